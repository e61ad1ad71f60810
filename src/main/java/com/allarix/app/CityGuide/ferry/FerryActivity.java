/*
 * Hosts one FerryFragment in the container layout, under a toolbar that serves as the action bar
 * with an up arrow and a fixed title.
 */
package com.allarix.app.CityGuide.ferry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.allarix.app.R;

public class FerryActivity extends AppCompatActivity {
    LinearLayout linearLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ferry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran on the
        // line before; swapping these lines would leave it null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ferry");

        FerryFragment ferryFragment = new FerryFragment();
        linearLayout = (LinearLayout) findViewById(R.id.container);
        // replace removes any fragment already in the container, so a recreated activity ends up
        // with one fresh FerryFragment in it rather than two stacked ones.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ferryFragment).commit();
    }
}
