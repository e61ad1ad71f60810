// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which Robolectric lacks: the
// place picker. IntentBuilder().build(activity) gives the Intent (action
// "com.google.android.gms.location.places.ui.PICK_PLACE") the caller starts for a result;
// getPlace(context, data) reads the picked place back from the result Intent's extras:
// "name" and "address" (String), "phone" (String), "latitude" and "longitude" (double).
// Null when the Intent holds no place.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        return readPlace(intent);
    }

    static Place readPlace(Intent intent) {
        if (intent == null || !intent.hasExtra("latitude") || !intent.hasExtra("longitude")) {
            return null;
        }
        return new Place(intent.getStringExtra("name"), intent.getStringExtra("address"), intent.getStringExtra("phone"),
                new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
    }
}
