/*
 * Hosts a two-tab screen in which two toggle buttons swap a frame between CreatedFragment and
 * InterestedFragment. The theme comes from a stored setting and must be applied before the
 * activity inflates anything. The created-events tab is loaded first. Each click restyles both
 * buttons, giving the chosen one white text on the dark colour and the other black text on the
 * light colour, and then replaces the frame with a fresh fragment.
 */
package com.allarix.app.events;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allarix.app.R;
import com.allarix.app.adapter.EventAdapter;
import com.allarix.app.adapter.EventTypeAdapter;
import com.allarix.app.adapter.MyEventAdapter;
import com.allarix.app.helper.AppSettings;

public class MyEvents extends AppCompatActivity {
    ToggleButton btn_my_event, btn_interested_event;
    FrameLayout myFrame;
    LinearLayout linear;
    ToggleGroup grp_events;
    EventTypeAdapter adapter;
    EventAdapter adapter1;
    MyEventAdapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings settings = AppSettings.getInstance(MyEvents.this);
        // setTheme has to come before super.onCreate and setContentView, or the inflated views
        // would keep the default theme.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme4);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_events);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_myevent_back);
        // SRC_ATOP tints only the drawn pixels of the back arrow, so its shape stays and it turns
        // white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.myevent);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));


        grp_events = (ToggleGroup) findViewById(R.id.grp_events);
        linear = (LinearLayout) findViewById(R.id.linear);
        btn_my_event = (ToggleButton) findViewById(R.id.btn_my_event);
        btn_interested_event = (ToggleButton) findViewById(R.id.btn_interested_event);
        myFrame = (FrameLayout) findViewById(R.id.myFrame);

        // Runs on every onCreate, including recreation, so the frame always opens on the
        // created-events tab with the buttons left in their layout styling.
        CreatedFragment fragment = new CreatedFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.myFrame, fragment);
        transaction.commit();

       btn_my_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_my_event.setTextColor(getResources().getColor(R.color.white));
                btn_interested_event.setTextColor(getResources().getColor(R.color.black));
                btn_my_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_interested_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
                // A new instance on each click, so its view and its data are built again. replace
                // removes the previous fragment from the frame.
                CreatedFragment fragment = new CreatedFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.myFrame, fragment);
                transaction.commit();
            }
        });

       btn_interested_event.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               btn_interested_event.setTextColor(getResources().getColor(R.color.white));
               btn_my_event.setTextColor(getResources().getColor(R.color.black));
               btn_interested_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
               btn_my_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
               // Because no back stack is used, replace lets the old InterestedFragment be
               // destroyed, and its onDestroy cancels any fetch still pending.
               InterestedFragment fragment1 = new InterestedFragment();
               FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
               transaction.replace(R.id.myFrame, fragment1);
               transaction.commit();

           }
       });
    }
}
