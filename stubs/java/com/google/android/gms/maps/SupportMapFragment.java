// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: a support Fragment (declared in layouts with <fragment class=...>) whose view is a
// MapView; getMapAsync hands its GoogleMap to the callback, posted on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    private MapView mapView() {
        if (mapView == null) mapView = new MapView(getActivity());
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView != null && mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        return mapView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapView().getMapAsync(callback);
    }
}
