/*
 * Shows one place's details taken from the launching intent's string extras "image", "title",
 * "ns", "distance", "add" and "desc", filling five text views and loading the image with Glide.
 * When the intent carries no extras, the views keep their layout contents and no image load
 * starts.
 */
package com.allarix.app.dashboard.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;

public class ShoppingDescription extends AppCompatActivity {

    Toolbar toolbar;

    ImageView placeImage;

    TextView placeTitle, placeNearestStation, placeDistance, placeAddress, placeDesc;

    /**
     * Hold the extra values: ns is the nearest station and add the address.
     */
    String image, title, distance, add, desc, ns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_description);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Place Details");

        placeImage = (ImageView) findViewById(R.id.placeImage);
        placeTitle = (TextView) findViewById(R.id.placeTitle);
        placeNearestStation = (TextView) findViewById(R.id.placeNearestStation);
        placeDistance = (TextView) findViewById(R.id.placeDistance);
        placeAddress = (TextView) findViewById(R.id.placeAddress);
        placeDesc = (TextView) findViewById(R.id.placeDesc);

        Bundle extras = getIntent().getExtras();
        // Missing individual keys give null strings, which setText and Glide receive as they are.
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

            Glide.with(placeImage.getContext())
                    .load(image)
                    .placeholder(R.drawable.mapp)
                    .error(R.drawable.mapp)
                    .into(placeImage);

            // Alpha 51 of 255, about 20%, overlays a dark grey tint on the loaded image.
            placeImage.setColorFilter(Color.argb(51, 51, 51, 51));

        }

    }
}
