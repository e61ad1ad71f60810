/*
 * An activity that only sets activity_city_map as its screen; no views, state or listeners are
 * bound in code.
 */
package com.allarix.app.CityGuide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allarix.app.R;

public class CityMap extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_map);


    }
}
