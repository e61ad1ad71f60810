/*
 * Sets the layout and toolbar, titles the screen with the tour-guide string and places
 * Dindicator_Fragment in the container; the up arrow finishes the activity.
 */
package com.allarix.app.dindicator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.allarix.app.R;
import com.allarix.app.dashboard.Dindicator_Fragment;

/**
 * Hosts Dindicator_Fragment: tour guide, shopping, metro, adventure and the metro museum.
 */
public class DindicatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dindicator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.sub_tour_guide));
        // On recreation the fragment manager restores the fragment itself, so adding another would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Dindicator_Fragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
