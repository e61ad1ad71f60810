// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: a camera move: a new target and/or a new zoom (null/NaN keep the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
