// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: a street view panorama without imagery that keeps its position and shows it in its
// StreetViewPanoramaView.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    private final StreetViewPanoramaView view;
    private LatLng position;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.showPosition(position);
    }
}
