/*
 * Saves the new Firebase messaging token through PreferenceManager each time Firebase reports a
 * refresh. Only the fact of the refresh is logged, never the token value.
 */
package com.allarix.app.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.allarix.app.helper.PreferenceManager;

public class MyFirebaseInstanceIdServices extends FirebaseInstanceIdService {
    private static final String REG_TOKEN = "REG_TOKEN";
    PreferenceManager preferenceManager;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String recentToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(REG_TOKEN, "Token refreshed");

        // Uses the application context because a service has no activity.
        preferenceManager = new PreferenceManager(getApplicationContext());
        preferenceManager.setToken(recentToken);




    }
}
