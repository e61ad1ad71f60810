// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: where the camera of a GoogleMap looks (target) and its zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
