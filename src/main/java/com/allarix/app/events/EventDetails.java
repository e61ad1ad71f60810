/*
 * Shows one event fetched from a server, lets the user answer yes or maybe to attending, and
 * offers share, website, email and call actions. onCreate picks a theme, binds the views, reads
 * the event id from an intent extra chosen by the "page_name" extra, and calls geteventbyid. That
 * method fills the text views, the attendance toggles, the image pager, its auto-swipe timer and
 * the map from the JSON reply. The toggle listeners set the interested and maybe flags and call
 * senduserinterest, which posts them and, on success, calls geteventbyid again to refresh the
 * screen. Both requests share one lazily built Volley queue, and onDestroy tears down the queue
 * and the timer.
 */
package com.allarix.app.events;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.eightbitlab.bottomnavigationbar.BottomNavigationBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wooplr.spotlight.SpotlightView;
import com.allarix.app.R;
import com.allarix.app.adapter.ItemPagerAdapter;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that the map fragment reports back to this activity, which then
 * draws the event marker in onMapReady.
 */
public class EventDetails extends AppCompatActivity implements OnMapReadyCallback {
    ViewPager event_viewpager;
    TextView tv_event_title, tv_event_date, tv_event_location,tv_event_about,tv_event_more,tv_i_count,tv_event_organiser,tv_event_category,tv_event_createdby,tv_event_payment_type;
    /**
     * interested and maybe hold "1" or "0". The toggle listeners set them just before
     * senduserinterest, and its success handler reads them again to choose which toggle turns
     * green. email is filled from the event reply and used by the email navigation item.
     */
    String email,maybe,interested,imgfullpath1,imgfullpath2,imgfullpath3,imgfullpath4,is_interested,is_may_be;
    private GoogleApiClient googleApiClient;
    /**
     * Set from "event_website" in geteventbyid. It stays null until the first successful reply,
     * and the website navigation item checks for both null and empty.
     */
    String website;
    Button btn_yes_event,btn_maybe_event;
    BottomNavigationBar bottomNavigationBar;
    /**
     * Static, so its value is kept across instances of this activity. The Update runnable wraps it
     * back to 0 once it reaches the image count.
     */
    private static int currentPage = 0;
    /**
     * Replaced on every successful fetch. Any earlier timer is cancelled first, so only one timer
     * drives the pager, and onDestroy cancels the current one.
     */
    Timer swipeTimer;
    /**
     * Built on first use by getRequestQueue. onDestroy stops it and sets it back to null.
     */
    RequestQueue requestQueue;
    String strlat,strlon;
    /**
     * Read from preferences in onCreate and placed in the interest URL path. geteventbyid calls
     * preferenceManager.getID() directly instead of using this field.
     */
    String user_id = null;
    String user_idnotify = null;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    private GoogleMap gmap;
    SupportMapFragment mapFragment;
    /**
     * Parsed from the "lat" and "lon" strings before getMapAsync is called, so onMapReady reads
     * the coordinates of the latest fetch.
     */
    double evt_latitude, evt_longitude;
    private MapView mapView;
    /**
     * Filled in onCreate from one of two extras, depending on page_name. It is placed into both
     * request URLs as it stands.
     */
    String event_id;
    ToggleGroup grp_events_attend;
    ToggleButton btn_attend_yes,btn_attend_maybe;
    BottomNavigationView bottomNavigationView;
    ItemPagerAdapter adapter;
    /**
     * The photolink fields hold the raw image names from the reply, and imgurl is the prefix taken
     * from the top-level "img_url" field. A full image address is imgurl followed by the name.
     */
    String photolink1, photolink2, photolink3, photolink4,imgurl;
    LinearLayout framelayout;
    String contact_no;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that the
        // inflated views pick it up.
        AppSettings appSettings = AppSettings.getInstance(this);
        if (appSettings.getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme4);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));
        getSupportActionBar().setTitle(R.string.eventdetails);
            framelayout=(LinearLayout)findViewById(R.id.framelayout);
            bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottom_navigation);
        dialog = new MyProgressDialog(this);
        preferenceManager = new PreferenceManager(this);
        user_id = preferenceManager.getID();
        // The map fragment is only looked up here. getMapAsync waits until the event's coordinates
        // have arrived in geteventbyid.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.event_map_fragment);
        Validation validation = new Validation();
        tv_event_title = (TextView) findViewById(R.id.tv_event_title);
        tv_event_date = (TextView) findViewById(R.id.tv_event_date);
        tv_event_location = (TextView) findViewById(R.id.tv_event_location);
        tv_event_about=(TextView)findViewById(R.id.tv_event_about);
        tv_event_more=(TextView)findViewById(R.id.tv_event_more);
        tv_i_count=(TextView)findViewById(R.id.tv_i_count);
        btn_yes_event=(Button)findViewById(R.id.btn_yes_event);
        btn_maybe_event=(Button)findViewById(R.id.btn_maybe_event);
        tv_event_organiser=(TextView)findViewById(R.id.tv_event_organiser);
        tv_event_category=(TextView)findViewById(R.id.tv_event_category);
        tv_event_createdby=(TextView)findViewById(R.id.tv_event_createdby);
        tv_event_payment_type=(TextView)findViewById(R.id.tv_event_payment_type);
        event_viewpager = (ViewPager) findViewById(R.id.event_viewpager);
        grp_events_attend=(ToggleGroup)findViewById(R.id.grp_events_attend);
        btn_attend_yes=(ToggleButton)findViewById(R.id.btn_attend_yes);
        btn_attend_maybe=(ToggleButton)findViewById(R.id.btn_attend_maybe);
        Intent i = getIntent();
        // page_name decides which extra holds the id: "item_id" for "Notification", and "event_id"
        // for "ViewEvent", "Createdevent" and "Interestedevent". Any other value leaves event_id
        // unset.
        pagename = i.getStringExtra("page_name");

        if(pagename != null) {
            if (pagename.equals("Notification")) {
                event_id = i.getStringExtra("item_id");
            }
            if (pagename.equals("ViewEvent"))
            {
                event_id = i.getStringExtra("event_id");
            }
            if (pagename.equals("Createdevent"))
            {
                event_id = i.getStringExtra("event_id");
            }
            if (pagename.equals("Interestedevent"))
            {
                event_id = i.getStringExtra("event_id");
            }
        }
        else
        {
            // A missing page_name only shows a toast. The fetch below still runs.
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
        geteventbyid();

            // The flags must be set before senduserinterest runs, because its response handler
            // reads them to decide which toggle shows as chosen.
            btn_attend_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interested="1";
                    maybe="0";
                    senduserinterest();
                }
            });
        // Mirrors the yes toggle with the flags swapped: interested is "0" and maybe is "1".
        btn_attend_maybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interested="0";
                maybe="1";
                senduserinterest();
            }
        });
        // Each navigation item opens an outside action built from fields that the last fetch
        // filled in. Returning false below keeps the tapped item from being displayed as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch(item.getItemId())
                {
                    case R.id.websiteitem:
                    // Before a successful fetch, website is null, so this branch shows the toast
                    // instead of opening MetroActivity.
                    if(website == null || website.equals(""))
                    {
                        Toast.makeText(EventDetails.this, "No website available", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent i = new Intent(EventDetails.this, MetroActivity.class);
                        i.putExtra("url", website);
                        startActivity(i);
                    }
                            break;
                    case R.id.emailitem:
                        // Opens a mailto: URI built from the event email, which lets the user's
                        // mail app prepare a message to that address.
                        Intent testIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        Uri data = Uri.parse("mailto:"
                                + email);

                        testIntent.setData(data);
                        startActivity(testIntent);
                        break;
                    case R.id.callitem:
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. Because of that, no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:"+contact_no));
                        startActivity(callIntent);
                        break;
                    default:
                        Toast.makeText(EventDetails.this, "Invalid option", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });


        }

    /**
     * Inflates the menu that holds the share action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_eventshare, menu);
        return true;
    }

    /**
     * Only share_event is handled here. Every other item, including the up arrow, goes to the
     * superclass, and its result is returned unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status;
        switch (item.getItemId()) {
            case R.id.share_event: {
                // The share text is read from the views as they are currently shown, so it
                // reflects whatever the last fetch displayed.
                String title = tv_event_title.getText().toString();
                String locat = tv_event_location.getText().toString();
                String personname = tv_event_organiser.getText().toString();
                // A footer naming the app, added after the event lines.
                final String extras = "\n\n-sent from '" + getResources().getString(R.string.app_name) +
                        "'\nInstall it from Google Play:\nhttps://goo.gl/Xpk1U7";
                Intent in = new Intent(android.content.Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name) + "- Smart Android App");
                in.putExtra(Intent.EXTRA_TEXT, "" +
                        "Event : " + title + " " +
                        "\nContact : " + contact_no +
                        " \n Location : " + locat +
                        " \nOrganised by : " + personname +
                        " \n\n" + extras);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser asks the user to pick the target app each time, rather than using a
                // remembered default.
                startActivity(Intent.createChooser(in, "Share event"));
                status = true;
            }
            break;
            default:
                status = super.onOptionsItemSelected(item);
        }
        return status;
    }
    /**
     * Posts the user's yes or maybe answer for event_id. All four values travel in the URL path
     * and the request has no body. The progress dialog stays up until the reply or the error
     * arrives.
     */
    private void senduserinterest()
    {
        dialog.show();
        StringRequest  stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/interested/"+event_id+"/"+user_id+"/"+interested+"/"+maybe,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            dialog.dismiss();
                            // The reply is a JSON object, and its "status" field equal to "1"
                            // means the answer was recorded.
                            JSONObject jsonobj=new JSONObject(response);
                            String status = jsonobj.getString("status");
                            if(status.equals("1"))
                            {
                               // The listeners always set exactly one of interested and maybe to
                               // "1", so only one of these two blocks runs. It marks that toggle
                               // as checked and green and the other as unchecked and gray.
                               if(interested.equals("1"))
                               {
                                   btn_attend_yes.setChecked(true);
                                   btn_attend_maybe.setChecked(false);
                                   btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.green));
                                   btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.gray));
                               }
                                if(maybe.equals("1"))
                                {
                                    btn_attend_yes.setChecked(false);
                                    btn_attend_maybe.setChecked(true);
                                    btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.green));
                                    btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.gray));
                                }
                                Snackbar snackbar = Snackbar
                                        .make(framelayout, "Your feedback sent", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();

                                // Fetches the event again so that values from the server, such as
                                // the interested count, are refreshed. This also rebuilds the
                                // pager and restarts the swipe timer.
                                geteventbyid();
                            }
                            else
                            {
                                Snackbar snackbar = Snackbar
                                        .make(framelayout, "Your feedback failed", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }

                        }
                        catch (JSONException e) {
                            // The dialog is dismissed before parsing, so a malformed reply only
                            // logs a stack trace and does not leave the progress dialog on screen.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network failure or timeout ends here, after the retry below has been used.
                dialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(framelayout, "Low internet connection", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        });
        // Gives a 5000 ms first timeout and one retry. With a backoff multiplier of 1.0, Volley
        // doubles the timeout for the retry to 10000 ms, so about 15 s can pass before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Cuts the text to a number of lines and adds a clickable label at the end. This has to wait
     * for layout, because line ends are only known once the text has been laid out. lineLimit 0
     * keeps the first line, a positive value keeps that many lines if the text has at least that
     * many, and any other case, including -1, keeps all the text. The tag holds the full text so
     * the label's click can restore it.
     */
    public static void makeTextViewResizable(final TextView tv_event_about, final int lineLimit, final String moreText, final boolean collapsible) {

        // The tag is only set when it is empty, so the collapse and expand calls keep the original
        // full text. geteventbyid clears the tag before each new description so that the new text
        // gets stored.
        if (tv_event_about.getTag() == null) {
            tv_event_about.setTag(tv_event_about.getText());
        }
        ViewTreeObserver vto = tv_event_about.getViewTreeObserver();
        // The listener removes itself on its first callback, so each call to this method reshapes
        // the text once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv_event_about.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);

                String text;
                int lineEndIndex;
                if (lineLimit == 0) {
                    lineEndIndex = tv_event_about.getLayout().getLineEnd(0);
                    // Cuts at the first line's end minus the label length plus one, so the kept
                    // text, a space and the label take about the room of that line. For example,
                    // if the line ends at 120 and the label is "View More" (9 characters),
                    // characters 0 to 111 are kept, followed by " View More".
                    text = tv_event_about.getText().subSequence(0, lineEndIndex - moreText.length() + 1) + " " +moreText;
                } else if (lineLimit > 0 && tv_event_about.getLineCount() >= lineLimit) {
                    lineEndIndex = tv_event_about.getLayout().getLineEnd(lineLimit - 1);
                    text = tv_event_about.getText().subSequence(0, lineEndIndex - moreText.length() + 1) +" "+moreText;
                } else {
                    // Also reached with -1 from the expand click: the whole text is kept, followed
                    // by the label, for example " View Less".
                    lineEndIndex = tv_event_about.getLayout().getLineEnd(tv_event_about.getLayout().getLineCount() - 1);
                    text = tv_event_about.getText().subSequence(0, lineEndIndex) + " " +
                            moreText;
                }
                tv_event_about.setText(text);
                tv_event_about.setMovementMethod(LinkMovementMethod.getInstance());
                // The text goes through Html.fromHtml, so markup in the description is rendered
                // before the label is made clickable. LinkMovementMethod, set just above, is what
                // lets taps on the span reach its onClick.
                tv_event_about.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv_event_about.getText().toString()), tv_event_about, lineEndIndex, moreText,
                                collapsible), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText in the text clickable. A click restores the full
     * text from the tag and runs the resize again in the opposite mode. When viewMore is true it
     * expands to all lines with "View Less", and otherwise it collapses to 3 lines with "View
     * More".
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv_event_about,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // If the label is not found in the text, no span is added and the builder is returned with
        // the text unchanged.
        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    tv_event_about.setLayoutParams(tv_event_about.getLayoutParams());
                    // Restores the untruncated text saved in the tag before the text is reshaped
                    // again.
                    tv_event_about.setText(tv_event_about.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv_event_about.invalidate();
                    if (viewMore) {

                        makeTextViewResizable(tv_event_about, -1, "View Less", false);
                    } else {
                        makeTextViewResizable(tv_event_about, 3, "View More", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
    /**
     * Loads the event for event_id as seen by the current user, whose id also decides the
     * is_interested and is_may_be flags. Only a "status" of "1" updates the screen, and any other
     * status just closes the dialog.
     */
    private void geteventbyid()
    {
        dialog.show();
        Log.i("aaa",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/fetch_by_id/"+event_id+"/"+preferenceManager.getID());
        StringRequest eventreq = new StringRequest(Request.Method.GET,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/fetch_by_id/"+event_id+"/"+preferenceManager.getID(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    dialog.dismiss();

                    String status = new JSONObject(response).getString("status");

                    if (status.equals("1")) {
                         // The image prefix sits at the top level of the reply, while the event
                         // fields are inside "data".
                         imgurl=new JSONObject(response).getString("img_url");
                        JSONObject obj= new JSONObject(response).getJSONObject("data");
                        tv_event_title.setText(obj.getString("event_name"));
                        contact_no=obj.getString("event_contact");
                        website=obj.getString("event_website");
                        tv_event_location.setText(obj.getString("event_loc")+"\n"+obj.getString("event_address"));
                        // Both dates are split on commas. The first part of the start date, plus
                        // the first and second parts of the end date, go into the text. For
                        // example, a start of "A,B" and an end of "C,D" show as "A to C", then
                        // "D", then the start and end times.
                        String[] eventdate = obj.getString("event_date_new").split(",");
                        String[] eventdate1 = obj.getString("event_end_date_new").split(",");
                        tv_event_date.setText(eventdate[0]+" to "+eventdate1[0]+"\n"+eventdate1[1]+"\n"+obj.getString("event_time_new")+" to \n"+obj.getString("event_end_time_new"));
                        tv_event_about.setText(obj.getString("event_detail"));
                        // Clearing the tag makes makeTextViewResizable store this new description
                        // as the full text, instead of keeping the one from an earlier fetch.
                        tv_event_about.setTag(null);
                        makeTextViewResizable(tv_event_about, 3, "View More", true);
                        tv_event_createdby.setText(obj.getString("created_by"));
                        is_interested=obj.getString("is_interested");
                        is_may_be=obj.getString("is_may_be");
                        // A toggle is only switched on and made green when its flag is "1". A "0"
                        // leaves that toggle as it already was.
                        if(is_interested.equals("1"))
                        {
                            btn_attend_yes.setChecked(true);
                            btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.green));
                        }
                        if(is_may_be.equals("1"))
                        {
                            btn_attend_maybe.setChecked(true);
                            btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.green));
                        }
                        strlat = obj.getString("lat");
                        strlon = obj.getString("lon");
                        photolink1 = obj.getString("event_img1");
                        photolink2 = obj.getString("event_img2");
                        photolink3 = obj.getString("event_img3");
                        photolink4 = obj.getString("event_img4");
                        evt_latitude = Double.valueOf(strlat);
                        evt_longitude = Double.valueOf(strlon);
                        // Every successful fetch calls getMapAsync again, so onMapReady runs again
                        // with the latest coordinates.
                        mapFragment.setRetainInstance(true);
                        mapFragment.getMapAsync(EventDetails.this);
                        tv_event_category.setText(obj.getString("event_category_name"));
                        tv_event_organiser.setText(obj.getString("event_organised_by"));
                        email=obj.getString("event_email");
                        tv_i_count.setText(obj.getString("event_interested"));
                        // Only the exact value "Paid" shows the price range built from minamt and
                        // maxamt. Every other value is shown as free.
                        if(obj.getString("event_type").equals("Paid"))
                            tv_event_payment_type.setText("Event Paid Rs. "+obj.getString("minamt")+" - "+obj.getString("maxamt"));
                        else
                            tv_event_payment_type.setText("Event Free");
                        // An image is kept only when its trimmed name is longer than one
                        // character, and the order img1 to img4 is kept. For example, if only img2
                        // is blank, the pages are img1, img3 and img4 at positions 0, 1 and 2.
                        final ArrayList<String> mDrawables = new ArrayList<>();
                        if (photolink1.trim().length() > 1) {
                            imgfullpath1 = imgurl + obj.getString("event_img1");
                            mDrawables.add(imgfullpath1);
                        }
                        if (photolink2.trim().length() > 1) {
                            imgfullpath2 = imgurl + obj.getString("event_img2");
                            mDrawables.add(imgfullpath2);
                        }
                        if (photolink3.trim().length() > 1) {
                            imgfullpath3 = imgurl + obj.getString("event_img3");
                            mDrawables.add(imgfullpath3);
                        }
                        if (photolink4.trim().length() > 1) {
                            imgfullpath4 = imgurl + obj.getString("event_img4");
                            mDrawables.add(imgfullpath4);
                        }
                        // A new adapter replaces the old one on every fetch, so the pager always
                        // shows the latest image list.
                        adapter = new ItemPagerAdapter(EventDetails.this, mDrawables);
                        event_viewpager.setAdapter(adapter);
                        // Volley runs response callbacks on the main thread, so this Handler is
                        // bound to it. The Timer thread posts Update through the Handler so that
                        // setCurrentItem runs on the UI thread.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            @Override
                            public void run() {
                                // Wraps to the first page once the counter reaches or passes the
                                // image count. With three images the pages go 0, 1, 2, 0, ….
                                if (currentPage >= mDrawables.size()) {
                                    currentPage = 0;
                                }
                                // The post-increment shows the current page first and then moves
                                // the counter to the next one.
                                event_viewpager.setCurrentItem(currentPage++, true);
                            }
                        };
                        // A refetch would otherwise leave the old timer running next to the new
                        // one.
                        if (swipeTimer != null) {
                            swipeTimer.cancel();
                        }
                        swipeTimer = new Timer();
                        // The first swipe comes 5000 ms after scheduling, and later swipes follow
                        // every 5000 ms.
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 5000, 5000);
                   }

                }
                catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(framelayout, "Poor Internet connection !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        eventreq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(eventreq);
    }

    /**
     * Both requests share one queue. It is built on first use and built again if onDestroy has set
     * it to null.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(EventDetails.this);
        }
        return requestQueue;
    }

    /**
     * Holds the "page_name" extra from the launching intent, read once in onCreate.
     */
    String pagename = null;

    /**
     * Cancelling the timer stops the posts to the pager after the activity is gone. Stopping the
     * queue halts its dispatchers, and setting it to null makes any later getRequestQueue call
     * build a new one.
     */
    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

     /**
      * Shows a spotlight overlay around v with the title and description. It uses a black mask at
      * alpha 200 of 255 and 400 ms animations, and it closes on touch or on back.
      */
     public void showIntro(View v, String usageId,String title,String desc) {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#1976D2"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(desc)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(v)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#2196F3"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();
    }

    /**
     * Adds a marker at the fetched coordinates and moves the camera there. It then animates the
     * zoom to level 15, so only the zoom is animated and not the move.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng latLng = new LatLng(evt_latitude, evt_longitude);
        googleMap.addMarker(new MarkerOptions().position(latLng).title("Marker for Event"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
    }
}
