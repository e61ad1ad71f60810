/*
 * Shows the detail screen for one listing whose fields all arrive as string extras: name, owner,
 * contacts, address, services, description, map coordinates, a street view position and up to four
 * image paths. onCreate reads those extras, hides contact rows that are empty, and hides the map
 * and 360 view when both of their coordinates are blank or zero. It wires the rows and the
 * floating options menu to dial, email, SMS, share or open the website. The image paths feed a
 * ViewPager that a Timer advances every five seconds through a main-thread Handler, and onCreate
 * ends by calling fetchMennuCard, which loads up to six menu images over Volley and shows or hides
 * the menu section from the reply. onMapReady places the marker once the asynchronous map arrives,
 * and the lifecycle methods pause or release the street view widget, swipe timer and request
 * queue.
 */
package com.allarix.app.CityGuide.CityPride;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.joaquimley.faboptions.FabOptions;
import com.allarix.app.R;
import com.allarix.app.adapter.ItemPagerAdapter;
import com.allarix.app.adapter.MenuCardPagerAdapter;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SpotlightSequence1;
import com.allarix.app.helper.StreetPanoramaView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate delivers the map to
 * onMapReady.
 */
public class CityPrideDetails extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Raw string extras read once in onCreate and read again by the click listeners when they
     * fire. The street view pair stays as text because it is tested against blank and zero
     * spellings, parsed for the panorama, and forwarded unchanged to the full-screen view.
     */
    private String id, name, desc, ownername, contact1, contact2, email, address, service, img1, img2, img3, img4, web, street_view_lat, street_view_log, hours;
    /**
     * Map position parsed from the coord1/coord2 extras; both fall back to 0 when either fails to
     * parse, and onMapReady places the marker at whatever they hold.
     */
    double coord1, coord2;
    TextView business_name, pro_services, pro_address, owner_name, pro_description, tv_phone1, tv_phone2, tv_email, tv_web;
    ImageView zoom_out;
    PreferenceManager preferenceManager;
    SupportMapFragment mapFragment;

    FabOptions fabOptions;
    CoordinatorLayout coordinatorLayout;
    private String banner_or_contact, isPro, maddress, mdesc, mname, hdesc, hname, haddress, sub_cat, mowner, howner, mservices, hservices;
    RecyclerView rvMenuCard;
    LinearLayout layout_360view, containerMenu, lmap_fragment;
    StreetViewPanorama mPanorama;
    StreetViewPanoramaView streetViewPanoramaView;
    RecyclerView.LayoutManager menulayoutmanager;
    MenuCardPagerAdapter menuAdapter;
    /**
     * Menu image paths appended by fetchMennuCard's response handler; this same list object is
     * handed to menuAdapter in onCreate.
     */
    ArrayList<String> menuArrayList = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Static, so the slide position is shared by every instance of this screen and carries over
     * when the screen is opened again. The runnable below resets it once it reaches or passes the
     * image count.
     */
    private static int currentPage = 0;
    Toolbar toolbar;
    /**
     * Progress indicator for the menu card request; shown in fetchMennuCard and dismissed by
     * whichever Volley callback runs.
     */
    MyProgressDialog dialog;
    /**
     * Drives the image auto-swipe; cancelled in onDestroy so its thread stops posting ticks to the
     * pager.
     */
    Timer swipeTimer;
    /**
     * Created inside fetchMennuCard, which onCreate calls, so it exists by the time onDestroy
     * stops it.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings settings = AppSettings.getInstance(this);

        // The theme has to be applied before setContentView inflates the layout, or the inflated
        // views would not pick it up; the IS_PIN_SET setting selects between the two styles.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.CityPride);

        setContentView(R.layout.activity_city_pride_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has installed it,
        // so these calls must follow that line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        viewPager = (ViewPager) findViewById(R.id.pagers);

        fabOptions = (FabOptions) findViewById(R.id.fab_options);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        business_name = (TextView) findViewById(R.id.business_name);
        containerMenu = (LinearLayout) findViewById(R.id.containerMenu);
        lmap_fragment = (LinearLayout) findViewById(R.id.lmap_fragment);

        owner_name = (TextView) findViewById(R.id.owner_name);
        pro_address = (TextView) findViewById(R.id.pro_address);
        pro_description = (TextView) findViewById(R.id.pro_description);
        pro_services = (TextView) findViewById(R.id.pro_services);
        tv_email = (TextView) findViewById(R.id.email);
        tv_web = (TextView) findViewById(R.id.website);
        tv_phone1 = (TextView) findViewById(R.id.p_contact1);
        tv_phone2 = (TextView) findViewById(R.id.p_contact2);
        preferenceManager = new PreferenceManager(this);
        rvMenuCard = (RecyclerView) findViewById(R.id.rvMenuCard);

        layout_360view = (LinearLayout) findViewById(R.id.view_layout);
        zoom_out = (ImageView) findViewById(R.id.zoom_out);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.event_map_fragment);

        // The adapter is built before the network call so the response handler can clear and fill
        // it; it starts with the empty menuArrayList.
        menuAdapter = new MenuCardPagerAdapter(this, menuArrayList);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
            ownername = extras.getString("owner");
            contact1 = extras.getString("contact1");
            contact2 = extras.getString("contact2");
            email = extras.getString("email");
            web = extras.getString("web");
            try {
                // Both coordinates share one try block, so a bad value in either sets both to 0;
                // for example coord1 "18.5" with coord2 "abc" gives 0, 0.
                coord1 = Double.parseDouble(extras.getString("coord1"));
                coord2 = Double.parseDouble(extras.getString("coord2"));
            } catch (NumberFormatException e) {
                // Missing coordinates; the map is hidden below
                coord1 = 0;
                coord2 = 0;
            }
            img1 = extras.getString("img1");
            img2 = extras.getString("img2");
            img3 = extras.getString("img3");
            img4 = extras.getString("img4");
            address = extras.getString("address");
            service = extras.getString("services");
            desc = extras.getString("desc");
            hours = extras.getString("hours");
            //---360 view
            street_view_lat = extras.getString("street_view_lat");
            street_view_log = extras.getString("street_view_log");
            //---360 view
            if ((!extras.getString("coord1").equals("")
                    && !extras.getString("coord1").equals("0.000000")
                    && !extras.getString("coord1").equals("0")
                    && !extras.getString("coord1").equals("null"))
                    || (!extras.getString("coord2").equals("")
                    && !extras.getString("coord2").equals("0.000000")
                    && !extras.getString("coord2").equals("0")
                    && !extras.getString("coord2").equals("null"))) {
                // Reached when at least one coordinate string is something other than blank, "0",
                // "0.000000" or the text "null". For example coord1 "0" with coord2 "73.85" still
                // shows the map, while "0" paired with "0.000000" hides it. The test uses the raw
                // strings, not the parsed doubles.
                lmap_fragment.setVisibility(View.VISIBLE);
            } else {
                lmap_fragment.setVisibility(View.GONE);
            }
        }

// Retain our fragment across configuration changes.
        mapFragment.setRetainInstance(true);
// Get a handle to the GoogleMap object and display marker.
        mapFragment.getMapAsync(this);

        // Name, owner, address, services and description are set as given, with no blank check,
        // unlike the contact rows below.
        business_name.setText(name);
        owner_name.setText(ownername);
        pro_address.setText(address);
        pro_services.setText(service);
        pro_description.setText(desc);

        // Each contact row follows one rule: an empty value hides the row, any other value is
        // shown with a leading space. The dial, mail and web actions later use the raw field, not
        // the displayed text, so the space never reaches an intent.
        if (contact1.equals("")) {
            tv_phone1.setVisibility(View.GONE);
        } else {
            tv_phone1.setText(" " + contact1);
            tv_phone1.setVisibility(View.VISIBLE);
        }
        if (contact2.equals("")) {
            tv_phone2.setVisibility(View.GONE);
        } else {
            tv_phone2.setVisibility(View.VISIBLE);
            tv_phone2.setText(" " + contact2);
        }

        if (email.equals("")) {
            tv_email.setVisibility(View.GONE);
        } else {
            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(" " + email);
        }
        if (web.equals("")) {
            tv_web.setVisibility(View.GONE);
        } else {
            tv_web.setVisibility(View.VISIBLE);
            tv_web.setText(" " + web);
        }

        // Same rule as the map: the 360 view is visible if either street view string is not blank,
        // "0", "0.000000" or "null". Because && binds tighter than ||, the expression groups as
        // (all lat checks) || (all log checks) despite the uneven parentheses.
        if ((!street_view_lat.equals(""))
                && (!street_view_lat.equals("0.000000")
                && (!street_view_lat.equals("0"))
                && (!street_view_lat.equals("null"))
        ) || ((!street_view_log.equals(""))
                && (!street_view_log.equals("0.000000")
                && (!street_view_log.equals("0"))
                && (!street_view_log.equals("null")))
        )) {
            layout_360view.setVisibility(View.VISIBLE);
        } else {
            layout_360view.setVisibility(View.GONE);
        }

        streetViewPanoramaView = (StreetViewPanoramaView) findViewById(R.id.steet_view_panorama);
        // The panorama view needs the activity lifecycle forwarded to it, starting with this
        // onCreate; onResume, onPause and onDestroy below complete the set.
        streetViewPanoramaView.onCreate(savedInstanceState);
        streetViewPanoramaView.getStreetViewPanoramaAsync(
                new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                        try {
                            // The raw strings are parsed again here; if either fails, the position
                            // is left unset, and the panorama is still stored in mPanorama.
                            panorama.setPosition(new LatLng(Double.valueOf(street_view_lat), Double.valueOf(street_view_log)));
                        } catch (NumberFormatException e) {
                            // No usable street view position; the 360 view is hidden
                        }
                        mPanorama = panorama;

                    }
                });

        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen view receives the raw street view strings unchanged, plus a
                // fixed "class" extra of "pride".
                Intent intent = new Intent(CityPrideDetails.this, StreetPanoramaView.class);
                intent.putExtra("lat", street_view_lat);
                intent.putExtra("log", street_view_log);
                intent.putExtra("class", "pride");
                startActivity(intent);
            }
        });

        tv_phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"
                        + contact1));

                startActivity(callIntent);
            }
        });
        tv_phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"
                        + contact2));

                startActivity(callIntent);
            }
        });
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers two channels for the listing: item 0 composes an email to the listing
                // address with a fixed copy address, subject and body, and item 1 opens an SMS to
                // contact1 rather than to the email address. The dialog is dismissed after either
                // choice.
                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(CityPrideDetails.this);
                builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
                builder.setTitle("Select sending option");
                builder.setItems(new CharSequence[]
                                {"Email", "Message"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                switch (index) {
                                    case 0:

                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        emailIntent.setData(Uri.parse("mailto:" + email + "?cc=support@cityguide.example"));
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Inquiry from" + getResources().getString(R.string.app_name));
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Sent from CTZApp");
                                        startActivity(Intent.createChooser(emailIntent, "Send Email"));

                                        break;
                                    case 1:
                                        // The smsto: URI with contact1 fills in the recipient, and
                                        // the sms_body extra sets the starting message text.
                                        Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + contact1));
                                        intentsms.putExtra("sms_body", "\n Sent from CTZApp");
                                        startActivity(intentsms);

                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        });
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty web value gives a warning snackbar; otherwise the address goes as the
                // "url" extra to MetroActivity rather than to an external browser.
                if (web.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Website Not Available", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else {
                    Intent i = new Intent(CityPrideDetails.this, MetroActivity.class);
                    i.putExtra("url", web);
                    startActivity(i);
                }
            }
        });


        // The floating menu's buttons come from a menu resource; the single listener below
        // switches on the clicked view's id, so those ids must match the ones in that menu.
        fabOptions.setButtonsMenu(R.menu.faboptions);
        fabOptions.setBackgroundColor(this, ContextCompat.getColor(this, R.color.white));
        fabOptions.setFabColor(R.color.colorPrimary);
        //Set a menu buttons listener
        fabOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.faboptions_website:
                        if (web.isEmpty()) {
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "View Not Available", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else {
                            Intent i = new Intent(CityPrideDetails.this, MetroActivity.class);
                            i.putExtra("url", web);
                            startActivity(i);
                        }
                        break;
                    case R.id.faboptions_call:

                        // With no second number the dialer opens for contact1 at once; otherwise a
                        // chooser lists both numbers.
                        if (contact2.equals("")) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:"
                                    + contact1));

                            startActivity(callIntent);
                        } else {
                            final CharSequence[] items = {contact1, contact2};
                            AlertDialog.Builder builder = new AlertDialog.Builder(CityPrideDetails.this);
                            builder.setTitle("Select Contact");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    // The chosen entry is matched by its text, contact1 first;
                                    // when both numbers are equal the first branch wins, which
                                    // dials the same number either way.
                                    if (items[item].equals(contact1)) {
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel:"
                                                + contact1));
                                        startActivity(callIntent);
                                    } else if (items[item].equals(contact2)) {
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel:"
                                                + contact2));
                                        startActivity(callIntent);
                                    }
                                }
                            });

                            // The negative button only closes the chooser without dialing.
                            builder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        }
                        break;
                    case R.id.faboptions_share:
                        // The share text joins number, email, address, description and services
                        // with labels, then a footer with the app name and an install link; only
                        // contact1 is shared, not contact2.
                        String extras = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://app.example/install";
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
                        intent.putExtra(Intent.EXTRA_TEXT, "NUMBER : " + contact1 + " \nEMAIL : " + email + " \nADDRESS : " + address + " \nDESCRIPTION : " + desc + "\nSERVICES : " + service + "\n\n" + extras);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent, "Share Contact Card"));
                        break;
                    case R.id.faboptions_mail:
                        // Same two-option email or SMS dialog as the email row, repeated for the
                        // menu button.
                        CFAlertDialog.Builder builder = new CFAlertDialog.Builder((CityPrideDetails.this));
                        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
                        builder.setTitle("Select sending option");
                        builder.setItems(new CharSequence[]
                                        {"Email", "Message"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int index) {
                                        switch (index) {
                                            case 0:

                                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                                emailIntent.setData(Uri.parse("mailto:" + email + "?cc=support@cityguide.example"));
                                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Inquiry from" + getResources().getString(R.string.app_name));
                                                emailIntent.putExtra(Intent.EXTRA_TEXT, "Sent from CTZApp");
                                                startActivity(Intent.createChooser(emailIntent, "Send Email"));

                                                break;
                                            case 1:
                                                Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + contact1));
                                                intentsms.putExtra("sms_body", "\n Sent from CTZApp");
                                                startActivity(intentsms);

                                                break;
                                        }
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                        break;


                }
            }
        });


        // Slider images: each of img1 to img4 is kept only when isValidImagePath accepts it, in
        // that order, so a listing with only img1 and img3 valid shows two pages.
        final ArrayList<String> mDrawables = new ArrayList<>();


        if (isValidImagePath(img1)) {
            mDrawables.add(img1);
        }
        if (isValidImagePath(img2)) {
            mDrawables.add(img2);
        }
        if (isValidImagePath(img3)) {
            mDrawables.add(img3);
        }
        if (isValidImagePath(img4)) {
            mDrawables.add(img4);
        }

        final ItemPagerAdapter adapter = new ItemPagerAdapter(this, mDrawables);
        viewPager.setAdapter(adapter);


        //----------------------spotlight Tour -----------------------//
        SpotlightSequence1.getInstance(this, null)

                .addSpotlight(findViewById(R.id.pagers), "Tap to View", "You can swipe LEFT and RIGHT, And can zoom the image after tapping", "images")
                .addSpotlight(findViewById(R.id.fab_options), "Click", "Click here for more options...", "Options")
                .startSequence();


        // The Handler is created on the main thread, so Update runs there; Timer callbacks run on
        // the timer's own thread, where the ViewPager must not be touched.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                // Wraps before moving: with three images the pager visits 0, 1, 2, and when
                // currentPage reaches 3 it is reset to 0. The post-increment passes the current
                // value and stores the next one. With no images each tick resets to 0, calls
                // setCurrentItem(0) and leaves 1 behind, which the next tick resets again.
                if (currentPage >= mDrawables.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // First tick after 5000 ms, then one every 5000 ms until onDestroy cancels the timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);
        // The menu card is requested last, after all views it fills have been looked up.
        fetchMennuCard(id);
    }

    /**
     * Requests the menu card for this listing id and shows the result in rvMenuCard; the progress
     * dialog stays up until either callback dismisses it. The URL is the preference base, a fixed
     * path and the id, so id "42" ends the URL with menu_card/42.
     */
    private void fetchMennuCard(String id) {
        dialog = new MyProgressDialog(CityPrideDetails.this);
        dialog.show();
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/menu_card/" + id;
        Log.i("urlurlurl", url);
        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();

                        try {
                            // The RecyclerView is configured inside the success callback, so it
                            // gets its horizontal layout manager and adapter only after a reply
                            // arrives.
                            rvMenuCard.setHasFixedSize(true);
                            menulayoutmanager = new LinearLayoutManager(CityPrideDetails.this, LinearLayoutManager.HORIZONTAL, false);
                            rvMenuCard.setLayoutManager(menulayoutmanager);
                            rvMenuCard.setAdapter(menuAdapter);

                            // The adapter is cleared before the new paths are appended to
                            // menuArrayList.
                            menuAdapter.clear();

                            // Process the JSON
                            JSONObject result = response.getJSONObject("result");
                            // The reply must hold a "result" object with strings img1 to img6; a
                            // missing key throws JSONException, which is printed and leaves any
                            // paths already added in place, and the visibility check below still
                            // runs.
                            String img1 = result.getString("img1");
                            String img2 = result.getString("img2");
                            String img3 = result.getString("img3");
                            String img4 = result.getString("img4");
                            String img5 = result.getString("img5");
                            String img6 = result.getString("img6");
                            // A value is kept only when longer than one character, so "" and
                            // single-character placeholders are dropped; for example img1 "a.jpg"
                            // is kept and img2 "0" is skipped. Order follows img1 to img6.
                            if (img1.length() > 1) {
                                menuArrayList.add(img1);
                            }
                            if (img2.length() > 1) {
                                menuArrayList.add(img2);
                            }
                            if (img3.length() > 1) {
                                menuArrayList.add(img3);
                            }
                            if (img4.length() > 1) {
                                menuArrayList.add(img4);
                            }
                            if (img5.length() > 1) {
                                menuArrayList.add(img5);
                            }
                            if (img6.length() > 1) {
                                menuArrayList.add(img6);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Hide the menu card section when there are no menu images
                        if (menuAdapter.getCount() == 0) {
                            containerMenu.setVisibility(View.GONE);
                        } else {
                            containerMenu.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or server error the dialog is closed and the menu section
                        // hidden.
                        dialog.dismiss();
                        containerMenu.setVisibility(View.GONE);
                    }
                }
        );

        // Add the request to RequestQueue
        requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped in onDestroy.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Case-sensitive suffix check: a path passes only when it ends in .jpg, .jpeg or .png written
     * all in lower case or all in upper case, so "a.PNG" passes while "a.Png" and "a.gif" do not.
     */
    private boolean isValidImagePath(String img) {
        return img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".jpeg") || img.endsWith(".JPEG") || img.endsWith(".png") || img.endsWith(".PNG");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
// Add a marker for this item and set the camera
        LatLng momentLoc1 = new LatLng(coord1, coord2);
        // The marker is placed from coord1 and coord2 even when they fell back to 0 and the row is
        // hidden; its title appends the listing name.
        googleMap.addMarker(new MarkerOptions().position(momentLoc1).title("Marker for " + name));
        // The camera first jumps to the marker without animation, then zooms to level 15 with
        // animation around that point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(momentLoc1));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume so the panorama resumes along with the activity.
        streetViewPanoramaView.onResume();
    }

    @Override
    protected void onPause() {
        // The panorama is paused before super.onPause, the reverse of the resume order.
        streetViewPanoramaView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tear-down releases the panorama view, cancels the auto-swipe timer so no more ticks post
        // to the pager, and stops the Volley queue, all before super.onDestroy.
        streetViewPanoramaView.onDestroy();
        swipeTimer.cancel();
        requestQueue.stop();
        super.onDestroy();
    }
}
