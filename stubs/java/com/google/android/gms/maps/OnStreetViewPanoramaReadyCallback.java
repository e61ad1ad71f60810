// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: told when a street view panorama is ready.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
