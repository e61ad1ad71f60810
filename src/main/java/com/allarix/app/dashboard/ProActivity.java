/*
 * Fills a detail page entirely from string extras. Each text row is hidden when its value is empty
 * or "null". The map and street view links show only when a coordinate is a real place. Up to four
 * image URLs with an image file extension go into a swipeable pager. The contact, web and
 * coordinate values are kept in fields because the click listeners read them later to dial, send
 * an email, open the website in MetroActivity, ask a maps app for directions, or open
 * StreetPanoramaView.
 */
package com.allarix.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.adapter.ItemPagerAdapter;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.StreetPanoramaView;

import java.util.ArrayList;

/**
 * The page of a pro banner or pro contact: its pictures and details, with call, map, website and
 * street view. Everything comes from the extras that the banner slider and the listings send
 * ("conatct1"/"conatct2" spelt as they send them).
 */
public class ProActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    TextView tvName, tvOwner, tvAddress, tvDesc, tvServices, tvHours, tvContact1, tvContact2, tvEmail, tvWeb, tvMap, tvStreetView;
    /**
     * These fields are kept beyond onCreate for the click listeners set up below.
     */
    String contact1, contact2, email, web, coord1, coord2, street_view_lat, street_view_log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.pro_pager);
        tvName = (TextView) findViewById(R.id.pro_name);
        tvOwner = (TextView) findViewById(R.id.pro_owner);
        tvAddress = (TextView) findViewById(R.id.pro_address);
        tvDesc = (TextView) findViewById(R.id.pro_desc);
        tvServices = (TextView) findViewById(R.id.pro_services);
        tvHours = (TextView) findViewById(R.id.pro_hours);
        tvContact1 = (TextView) findViewById(R.id.pro_contact1);
        tvContact2 = (TextView) findViewById(R.id.pro_contact2);
        tvEmail = (TextView) findViewById(R.id.pro_email);
        tvWeb = (TextView) findViewById(R.id.pro_web);
        tvMap = (TextView) findViewById(R.id.pro_map);
        tvStreetView = (TextView) findViewById(R.id.pro_street_view);

        Intent intent = getIntent();
        String sub_name = extra(intent, "sub_name");
        String name = extra(intent, "name");
        contact1 = extra(intent, "conatct1");
        contact2 = extra(intent, "conatct2");
        email = extra(intent, "email");
        web = extra(intent, "web");
        coord1 = extra(intent, "coord1");
        coord2 = extra(intent, "coord2");
        street_view_lat = extra(intent, "street_view_lat");
        street_view_log = extra(intent, "street_view_log");

        // Since extra() turns a missing value into "null", this check also covers an absent
        // sub_name and falls back to name.
        getSupportActionBar().setTitle(sub_name.equals("") || sub_name.equals("null") ? name : sub_name);
        show(tvName, name);
        show(tvOwner, extra(intent, "owner"));
        show(tvAddress, extra(intent, "address"));
        show(tvDesc, extra(intent, "desc"));
        show(tvServices, extra(intent, "services"));
        show(tvHours, extra(intent, "hours"));
        show(tvContact1, contact1);
        show(tvContact2, contact2);
        show(tvEmail, email);
        show(tvWeb, web);
        // One real coordinate is enough: coord1 "12.5" with coord2 "0" still shows the map link.
        tvMap.setVisibility(isPlace(coord1) || isPlace(coord2) ? View.VISIBLE : View.GONE);
        tvStreetView.setVisibility(isPlace(street_view_lat) || isPlace(street_view_log) ? View.VISIBLE : View.GONE);

        ArrayList<String> mDrawables = new ArrayList<>();
        // Order is kept and non-images are skipped, so a missing extra ("null") or a URL ending in
        // ".gif" leaves no gap in the pager.
        for (String key : new String[]{"img1", "img2", "img3", "img4"}) {
            String img = extra(intent, key);
            if (isValidImagePath(img)) {
                mDrawables.add(img);
            }
        }
        // The adapter is set even when the list is empty; only the pager's visibility changes.
        viewPager.setVisibility(mDrawables.isEmpty() ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(new ItemPagerAdapter(this, mDrawables));

        tvContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dial(contact1);
            }
        });
        tvContact2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dial(contact2);
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address goes into a mailto URI, so the chooser offers only apps that handle
                // mailto links.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Inquiry from " + getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });
        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProActivity.this, MetroActivity.class);
                i.putExtra("url", web);
                startActivity(i);
            }
        });
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates are joined as coord1,coord2 into the daddr query, which asks for
                // directions to that point.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + coord1 + "," + coord2));
                startActivity(mapIntent);
            }
        });
        tvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProActivity.this, StreetPanoramaView.class);
                i.putExtra("lat", street_view_lat);
                i.putExtra("log", street_view_log);
                // The tag "pro" is passed under the key "class" along with the two coordinates.
                i.putExtra("class", "pro");
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes the page, returning to whichever screen opened it.
        finish();
        return true;
    }

    private static String extra(Intent intent, String key) {
        // String.valueOf turns a missing extra into the text "null", so later equals and endsWith
        // calls never get a null.
        return String.valueOf(intent.getStringExtra(key));
    }

    /** A value the senders leave unset arrives as "null" here; such rows are hidden. */
    private static void show(TextView view, String text) {
        if (text.equals("") || text.equals("null")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The listings' rule: "", "0", "0.000000" and "null" mean no place. */
    private static boolean isPlace(String coord) {
        return !coord.equals("") && !coord.equals("0") && !coord.equals("0.000000") && !coord.equals("null");
    }

    private static boolean isValidImagePath(String url) {
        // Only all-lower or all-upper extensions match, so "photo.Jpg" is left out.
        return url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG") || url.endsWith(".png") || url.endsWith(".PNG");
    }

    private void dial(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }
}
