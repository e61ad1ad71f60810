// Stand-in for Google Maps (com.google.android.gms.maps), which needs Play services that Robolectric
// lacks: the view that shows a GoogleMap: a plain panel listing the camera position and each
// marker (title, snippet, position) as text. getMapAsync hands the map to the callback once the
// calling code has returned (posted on the main thread).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class MapView extends LinearLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(229, 227, 223));
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    void showMap(List<Marker> markers, CameraPosition camera) {
        removeAllViews();
        TextView cam = new TextView(getContext());
        cam.setTextColor(Color.DKGRAY);
        cam.setText("Camera " + camera.target.latitude + ", " + camera.target.longitude
                + " zoom " + camera.zoom);
        addView(cam);
        for (Marker marker : markers) {
            TextView line = new TextView(getContext());
            line.setTextColor(Color.BLACK);
            StringBuilder text = new StringBuilder("\u25CF ");
            if (marker.getTitle() != null) text.append(marker.getTitle());
            if (marker.getSnippet() != null) text.append(" - ").append(marker.getSnippet());
            if (marker.getPosition() != null) {
                text.append(" (").append(marker.getPosition().latitude).append(", ")
                        .append(marker.getPosition().longitude).append(")");
            }
            line.setText(text);
            addView(line);
        }
    }
}
