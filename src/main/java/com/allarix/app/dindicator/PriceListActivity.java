/*
 * Shows the price-list layout with its toolbar set as the action bar; the screen has no other
 * behaviour.
 */
package com.allarix.app.dindicator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.allarix.app.R;

/**
 * The metro museum's price list.
 */
public class PriceListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
