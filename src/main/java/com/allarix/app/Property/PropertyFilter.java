/*
 * Shows the property filter layout and nothing more: no views are looked up or wired here.
 */
package com.allarix.app.Property;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allarix.app.R;

public class PropertyFilter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_filter);
    }

}
