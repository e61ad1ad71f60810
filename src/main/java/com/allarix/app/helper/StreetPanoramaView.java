/*
 * Shows a full-screen street view panorama at a position passed in as two string extras, with an
 * up button that closes the screen. The panorama view needs its host's lifecycle passed on to it.
 * onCreate hands it the saved state, and onResume, onPause and onDestroy pass through in matching
 * order. The position is set only once the asynchronous callback delivers the panorama.
 */
package com.allarix.app.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.allarix.app.R;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

/**
 * The 360 degree street view of a place over the whole screen. Extras: "lat" and "log" (the raw
 * strings of the street view position) and "class", the screen that opened it ("pride" for
 * CityPrideDetails, whose theme it then keeps).
 */
public class StreetPanoramaView extends AppCompatActivity {
    StreetViewPanoramaView streetViewPanoramaView;
    Toolbar toolbar;
    String lat, log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views use it; any other or
        // missing "class" extra keeps the activity's default theme.
        if ("pride".equals(getIntent().getStringExtra("class"))) {
            setTheme(R.style.CityPride);
        }
        setContentView(R.layout.city_activity_street_panorama);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("360 View");

        lat = getIntent().getStringExtra("lat");
        log = getIntent().getStringExtra("log");

        streetViewPanoramaView = (StreetViewPanoramaView) findViewById(R.id.city_street_panorama);
        // The view must receive onCreate with the saved state before getStreetViewPanoramaAsync
        // asks it for the panorama.
        streetViewPanoramaView.onCreate(savedInstanceState);
        streetViewPanoramaView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                try {
                    // Double.valueOf throws NumberFormatException for text such as "" or "abc",
                    // and NullPointerException when an extra was absent, so both are caught. For
                    // example, "18.52" and "73.85" give LatLng(18.52, 73.85).
                    panorama.setPosition(new LatLng(Double.valueOf(lat), Double.valueOf(log)));
                } catch (NumberFormatException | NullPointerException e) {
                    // No usable position; the panorama stays where it is
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        streetViewPanoramaView.onResume();
    }

    @Override
    protected void onPause() {
        // The panorama is paused before the activity's own onPause, the reverse of onResume, and
        // it is likewise destroyed before super.onDestroy.
        streetViewPanoramaView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        streetViewPanoramaView.onDestroy();
        super.onDestroy();
    }
}
