// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: told when a map is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
