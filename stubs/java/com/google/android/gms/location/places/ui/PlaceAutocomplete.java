// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which Robolectric lacks: the place
// search screen. IntentBuilder(mode).build(activity) gives the Intent (action
// "com.google.android.gms.location.places.ui.AUTOCOMPLETE", extra "mode") the caller starts for a
// result. getPlace(context, data) reads the place back from the result Intent's extras as
// PlacePicker.getPlace does ("name", "address", "phone", "latitude", "longitude"); with RESULT_ERROR,
// getStatus(context, data) gives the Status whose message is the extra "status_message".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE")
                    .putExtra("mode", mode);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        return PlacePicker.readPlace(intent);
    }

    public static Status getStatus(Context context, Intent intent) {
        String message = intent == null ? null : intent.getStringExtra("status_message");
        return new Status(message != null ? message : "Place search failed");
    }
}
