/*
 * Shows one place's details in text views and an image loaded by Glide. The values come from the
 * launching Intent's extras under the keys image, title, ns, distance, add and desc.
 */
package com.allarix.app.dashboard.tourguide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;

public class TourGuideDescription extends AppCompatActivity {

    Toolbar toolbar;
    TextView placeTitle, placeNearestStation, placeDistance, placeAddress, placeDesc;
    ImageView placeImage;
    String image, title, ns, distance, add, desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_guide_description);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Place Details");

        placeImage = (ImageView)findViewById(R.id.placeImage);
        placeTitle = (TextView)findViewById(R.id.placeTitle);
        placeNearestStation = (TextView)findViewById(R.id.placeNearestStation);
        placeDistance = (TextView)findViewById(R.id.placeDistance);
        placeAddress = (TextView)findViewById(R.id.placeAddress);
        placeDesc = (TextView)findViewById(R.id.placeDesc);

        Bundle extras = getIntent().getExtras();
        // Without extras nothing is set or loaded, and the views keep what the layout declares. A
        // single missing key gives a null string, which setText shows as empty.
        if (extras != null) {
             image = extras.getString("image");
             title = extras.getString("title");
             ns = extras.getString("ns");
             distance = extras.getString("distance");
             add = extras.getString("add");
             desc = extras.getString("desc");

            placeTitle.setText(title);
            placeNearestStation.setText(ns);
            placeDistance.setText(distance);
            placeAddress.setText(add);
            placeDesc.setText(desc);

            // The mapp drawable is shown while the image loads and again if the load fails.
            Glide.with(placeImage.getContext()).load(image).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(placeImage);
            // Color.argb(51, 51, 51, 51) is a dark grey at alpha 51 of 255, about 20 percent, laid
            // over the image to dim it.
            placeImage.setColorFilter(Color.argb(51,51,51,51));


        }
    }

}
