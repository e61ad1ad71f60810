package com.allarix.app.helper;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue on the application context, for requests that may outlive the screen or
 * adapter that sends them (list adapters, screens that send as they finish). It lives as long as
 * the app, so nothing stops it.
 */
public class SharedQueue {

    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
