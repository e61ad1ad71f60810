package com.allarix.app.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allarix.app.R;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

/**
 * The 360 view full screen: the street view at the "lat"/"log" extras. "class" names the screen
 * that opened it ("pride", "pro").
 */
public class StreetPanoramaView extends AppCompatActivity {
    StreetViewPanoramaView streetViewPanoramaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_panorama_view);
        final String lat = getIntent().getStringExtra("lat");
        final String log = getIntent().getStringExtra("log");
        streetViewPanoramaView = (StreetViewPanoramaView) findViewById(R.id.street_panorama);
        streetViewPanoramaView.onCreate(savedInstanceState);
        streetViewPanoramaView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                try {
                    panorama.setPosition(new LatLng(Double.valueOf(lat), Double.valueOf(log)));
                } catch (NumberFormatException | NullPointerException e) {
                    // no usable position: the panorama stays where it opens
                }
            }
        });
    }
}
