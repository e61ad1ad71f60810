package com.allarix.app.adapter;

import android.content.Context;

import com.allarix.app.pojo.SelfiePojo;

import java.util.ArrayList;

/** Rows of the multi list (one vote a photo): SelfieAdpater's rows, the vote sent to checklikemultiple. */
public class SelfieAdpater1 extends SelfieAdpater {

    public SelfieAdpater1(Context context, ArrayList<SelfiePojo> arrayList) {
        super(context, arrayList, "maharashtra/voting.php?checklikemultiple=1");
    }
}
