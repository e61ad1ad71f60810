/*
 * Shows one rental listing. onCreate binds the views, makes an early map request, and picks the
 * post id from the intent extra that matches page_name. onCreateOptionsMenu binds the favourite
 * star and then calls fetch. fetch loads the listing JSON through a lazily built Volley queue,
 * fills the fields and views, sets the star, stores the coordinates read by onMapReady, and feeds
 * the photo URLs to a pager that a timer advances. The star posts its state through sendfav, and
 * share sends the first photo with the listing text.
 */
package com.allarix.app.Property;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wooplr.spotlight.SpotlightView;
import com.allarix.app.R;
import com.allarix.app.adapter.ItemPagerAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RentDeatilActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Static, so the pager position carries over between instances of this activity and keeps
     * counting from where the last one stopped.
     */
    private static int currentPage = 0;
    MyProgressDialog dialog;
    String pagename, postid;
    Toolbar toolbar;
    ImageView toolbar_button_back;
    PreferenceManager preferenceManager;
    FloatingActionButton fab;
    CoordinatorLayout container;
    /**
     * Latitude and longitude read by onMapReady; they stay at the field default 0.0 until a fetch
     * response sets them.
     */
    double coord1, coord2;
    TextView accommodation_for, onfloor, no_of_floors, bedroom_furnishing, area_unit_type, avail_from, location, postedby, rent, deposite, about_property, address, id;
    ViewPager viewPager;
    ItemPagerAdapter adapter;
    ArrayList<String> mDrawables;
    /**
     * Raw strings from the fetch response; the photo fields already carry the img_url prefix, and
     * created_by_phone_number and locations are read later by the dial button and the map marker.
     */
    private String photo1, photo2, photo3, photo4, rents, deposites, descriptions, areas, accommodation_fors, on_floorss, no_floorss, avail_froms, locations, addresss, pins, lats, logs, types, units, created_ons, created_by_username, created_by_phone_number, furnishing_titles, roomtype_titles, deposite_negotiables, rent_negotiables;
    LinearLayout lmap_fragment;
    SupportMapFragment mapFragment;
    /**
     * Bound in onCreateOptionsMenu from the menu's action view, so it is null before the menu is
     * created; fetch is called only after that.
     */
    CheckBox fav;
    String favourite;
    /**
     * Posts a pager step every 2500 ms; kept in a field so a new response and onDestroy can cancel
     * it.
     */
    Timer swipeTimer;
    /**
     * Held in a field because Picasso keeps targets only weakly; a local Target could be collected
     * before the bitmap arrives.
     */
    private Target shareTarget;
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings mSettings = AppSettings.getInstance(this);
        // setTheme runs before setContentView so the inflated views pick up the chosen theme:
        // AppTheme when the IS_PIN_SET setting is true, CityPride otherwise.
        setTheme(mSettings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.CityPride);
        setContentView(R.layout.activity_rent_deatil);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        id = (TextView) findViewById(R.id.id);
        toolbar_button_back = (ImageView) findViewById(R.id.toolbar_button_back);
        viewPager = (ViewPager) findViewById(R.id.pagers);
        onfloor = (TextView) findViewById(R.id.onfloor);
        no_of_floors = (TextView) findViewById(R.id.no_of_floors);
        bedroom_furnishing = (TextView) findViewById(R.id.bedroom_furnishing);
        area_unit_type = (TextView) findViewById(R.id.area_unit_type);
        avail_from = (TextView) findViewById(R.id.avail_from);
        location = (TextView) findViewById(R.id.location);
        postedby = (TextView) findViewById(R.id.postedby);
        rent = (TextView) findViewById(R.id.rent);
        deposite = (TextView) findViewById(R.id.deposite);
        about_property = (TextView) findViewById(R.id.about_property);
        address = (TextView) findViewById(R.id.address);
        location = (TextView) findViewById(R.id.location);
        accommodation_for = (TextView) findViewById(R.id.accommodation);
        container = (CoordinatorLayout) findViewById(R.id.container);
        lmap_fragment = (LinearLayout) findViewById(R.id.lmap_fragment);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        preferenceManager = new PreferenceManager(this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // Retaining the map fragment keeps it across configuration changes instead of rebuilding
        // it.
        mapFragment.setRetainInstance(true);
        // This first callback runs with coord1 and coord2 still 0 and locations unset; fetch asks
        // for the map again once real values arrive.
        mapFragment.getMapAsync(this);
        toolbar_button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent i = getIntent();
        pagename = i.getStringExtra("page_name");
        // Only "Notification" and "rent" set postid, from "item_id" and "id" respectively; any
        // other non-empty page name leaves postid null, and an empty one only shows a toast while
        // the activity stays open.
        if (!pagename.equals("")) {

            if (pagename.equals("Notification")) {
                postid = i.getStringExtra("item_id");
            }
            if (pagename.equals("rent")) {
                postid = i.getStringExtra("id");
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports a favourite toggle to the server. The state is carried as path segments, so for post
     * 42 and user 7 a favour ends in favourite_rent/42/7/1/0 and an unfavour in
     * favourite_rent/42/7/0/1. The response status is only logged; a network error shows a toast
     * and the star keeps its new state.
     */
    private void sendfav(final String postid, final String userid, final String fav, final String unfav) {
        Log.i("FavUrl", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/favourite_rent/" + postid + "/" + userid + "/" + fav + "/" + unfav);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/favourite_rent/" + postid + "/" + userid + "/" + fav + "/" + unfav,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.i("responsefav", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.i("fav", status);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast toast = Toast.makeText(RentDeatilActivity.this, "Something went wrong", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
        );

        // Volley timeout of 5000 ms with one retry; a backoff multiplier of 1 makes the retry's
        // timeout 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Loads one listing by id and the current user id from the getBase3 base, with a progress
     * dialog shown until the response or error arrives. Only status "1" fills the screen; any
     * other status just closes the dialog.
     */
    private void fetch(String postid) {
        {
            dialog = new MyProgressDialog(RentDeatilActivity.this);
            dialog.show();
            Log.d("fetchbyid", preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/fetch_rent_by_id/" + postid + "/" + preferenceManager.getID());
            StringRequest request = new StringRequest(Request.Method.GET, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/fetch_rent_by_id/" + postid + "/" + preferenceManager.getID(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            {
                                try {
                                    // Dismissed first so the dialog closes even when parsing below
                                    // throws.
                                    dialog.dismiss();
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // img_url gets a trailing slash so each photo name joins onto
                                    // it, for example "img" and "a.jpg" give "img/a.jpg".
                                    String imgurl = new JSONObject(response).getString("img_url") + "/";

                                    if (status.equals("1")) {
                                        // Any missing key throws JSONException, which stops the
                                        // fill at that key and leaves the fields read before it
                                        // set.
                                        JSONObject object = new JSONObject(response).getJSONObject("data");
                                        accommodation_fors = object.getString("accommodation_for_title");
                                        avail_froms = object.getString("avail_from");
                                        locations = object.getString("location");
                                        addresss = object.getString("address");
                                        pins = object.getString("pin");
                                        lats = object.getString("lat");
                                        logs = object.getString("log");
                                        areas = object.getString("area");
                                        on_floorss = object.getString("on_floors");
                                        no_floorss = object.getString("no_floors");
                                        deposites = object.getString("deposite");
                                        rents = object.getString("rent");
                                        descriptions = object.getString("description");
                                        deposite_negotiables = object.getString("deposite_negotiable");
                                        rent_negotiables = object.getString("rent_negotiable");
                                        types = object.getString("type_title");
                                        units = object.getString("unit_title");
                                        created_ons = object.getString("created_on");
                                        created_by_username = object.getString("created_by_username");
                                        created_by_phone_number = object.getString("created_by_phone_number");
                                        furnishing_titles = object.getString("furnishing_title");
                                        roomtype_titles = object.getString("roomtype_title");
                                        favourite = object.getString("favourite");
                                        photo1 = imgurl + object.getString("photo1");
                                        photo2 = imgurl + object.getString("photo2");
                                        photo3 = imgurl + object.getString("photo3");
                                        photo4 = imgurl + object.getString("photo4");
                                        if (favourite.equals("0")) {
                                            // setChecked fires the star's change listener when the
                                            // state actually changes, so a listing returned as
                                            // favourite also calls sendfav with "1" and "0".
                                            fav.setChecked(false);
                                        } else {
                                            fav.setChecked(true);
                                        }


                                        // A lat or log that is not a number gives 0. coord1 holds
                                        // the latitude and coord2 the longitude used by onMapReady.
                                        coord1 = parseCoord(lats);
                                        // For example lat "18.52" gives 18.52, while "null" gives
                                        // 0.
                                        coord2 = parseCoord(logs);
                                        mapFragment.setRetainInstance(true);
                                        // A second map request so onMapReady redraws the marker at
                                        // the coordinates just parsed.
                                        mapFragment.getMapAsync(RentDeatilActivity.this);
                                        // The dial button works only after a successful fetch,
                                        // since the number comes from the response. ACTION_DIAL
                                        // opens the dialer with the number filled in and does not
                                        // place the call.
                                        fab.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                callIntent.setData(Uri.parse("tel:" + created_by_phone_number));
                                                startActivity(callIntent);
                                            }
                                        });
                                        accommodation_for.setText("Accommodation for " + accommodation_fors);
                                        bedroom_furnishing.setText(roomtype_titles + "Flat ( " + furnishing_titles + " )");
                                        area_unit_type.setText(areas + " " + units + " " + types);
                                        avail_from.setText("Available from " + avail_froms);
                                        location.setText(locations);
                                        postedby.setText("By " + created_by_username);
                                        // Only the string "1" counts as negotiable; rent "8000"
                                        // then shows " Rent : 8000   Negotiable".
                                        if (rent_negotiables.equals("1")) {
                                            rent.setText(" Rent : " + rents + "   Negotiable");
                                        } else {
                                            rent.setText(" Rent : " + rents);
                                        }
                                        if (deposite_negotiables.equals("1")) {
                                            deposite.setText(" Deposite : " + deposites + "   Negotiable");
                                        } else {
                                            deposite.setText(" Deposite : " + deposites);
                                        }
                                        onfloor.setText("Property on floor no " + on_floorss);
                                        no_of_floors.setText("No of Floors " + no_floorss);
                                        about_property.setText(descriptions);
                                        address.setText(addresss + " " + pins);
                                        location.setText(locations);
                                        // The map is shown when either coordinate holds a usable value
                                        if ((!lats.equals("") && !lats.equals("0.000000") && !lats.equals("0") && !lats.equals("null")) || (!logs.equals("") && !logs.equals("0.000000") && !logs.equals("0") && !logs.equals("null"))) {
                                            // Only the four exact strings "", "0.000000", "0" and
                                            // "null" count as unusable, so "0.0" counts as usable,
                                            // and lat "0" with log "73.85" still shows the map.
                                            lmap_fragment.setVisibility(View.VISIBLE);
                                        } else {
                                            lmap_fragment.setVisibility(View.GONE);
                                        }
                                        // Photos are added in order 1 to 4 and skipped when the
                                        // name lacks an image extension, so an empty photo name,
                                        // which leaves just the "img/" prefix, drops out and the
                                        // pager holds from zero to four pages.
                                        mDrawables = new ArrayList<>();
                                        if (isValidImagePath(photo1)) {
                                            mDrawables.add(photo1);
                                        }
                                        if (isValidImagePath(photo2)) {
                                            mDrawables.add(photo2);
                                        }
                                        if (isValidImagePath(photo3)) {
                                            mDrawables.add(photo3);
                                        }
                                        if (isValidImagePath(photo4)) {
                                            mDrawables.add(photo4);
                                        }
                                        adapter = new ItemPagerAdapter(RentDeatilActivity.this, mDrawables);
                                        viewPager.setAdapter(adapter);
                                        // Points a one-time style spotlight at the pager under
                                        // usage id "images".
                                        showIntro(viewPager, "images", "Tap to View", "You can swipe LEFT and RIGHT, And can zoom the image after tapping");
                                        final Handler handler = new Handler();
                                        final Runnable Update = new Runnable() {
                                            public void run() {
                                                // Wraps before stepping; with three photos the pages
                                                // shown run 0, 1, 2, 0. With no photos it stays at
                                                // 0.
                                                if (currentPage >= mDrawables.size()) {
                                                    currentPage = 0;
                                                }
                                                // The post-increment shows currentPage and then
                                                // moves it on for the next tick.
                                                viewPager.setCurrentItem(currentPage++, true);
                                            }
                                        };

                                        // onCreateOptionsMenu can run again and trigger another
                                        // fetch; cancelling first keeps only one timer advancing
                                        // the pager.
                                        if (swipeTimer != null) {
                                            swipeTimer.cancel();
                                        }
                                        swipeTimer = new Timer();
                                        // TimerTask runs on the timer's own thread, so it posts
                                        // Update to the handler created here on the main thread,
                                        // where the pager may be touched. The first step comes
                                        // after 2500 ms, then every 2500 ms.
                                        swipeTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.post(Update);
                                            }
                                        }, 2500, 2500);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Closes the dialog and shows a colored snackbar; no retry follows
                            // beyond the one in the retry policy.
                            dialog.dismiss();
                            Snackbar snackBar = Snackbar.make(container, "Poor internet conection", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackBar).show();
                        }
                    }
            );
            // Same 5000 ms timeout with one 10000 ms retry as sendfav.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            getRequestQueue().add(request);
        }
    }

    public void showIntro(View view, String usageId, String title, String desc) {

        // SpotlightView dims the screen with a translucent black mask and draws a heading and
        // subheading over the target view; touch or back dismisses it.
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(desc)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId)
                .show();
    }

    private boolean isValidImagePath(String url) {
        // Case matters except for these two spellings: "a.jpg" and "a.JPG" pass, while "a.Jpg",
        // "a.gif" or a bare "img/" fail.
        return url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG") || url.endsWith(".png") || url.endsWith(".PNG");
    }

    private double parseCoord(String value) {
        // A value that is not a number, such as "null" or "", falls back to 0, so the marker then
        // sits at latitude or longitude 0.
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_property, menu);
        MenuItem menuItem = menu.findItem(R.id.fav);
        fav = (CheckBox) menuItem.getActionView();
        fav.setButtonDrawable(R.drawable.starfav_icon);
        // Every state change posts to the server, whether from a tap or from setChecked in fetch.
        // A checked star sends fav "1", unfav "0", and an unchecked star the reverse.
        fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                if (fav.isChecked()) {

                    sendfav(postid, preferenceManager.getID(), "1", "0");
                } else {

                    sendfav(postid, preferenceManager.getID(), "0", "1");
                }
            }
        });
        // The post is fetched once the star exists, since its response sets the star.
        fetch(postid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            // Sharing waits for Picasso to load the first photo; if the load fails nothing is
            // shared and no message appears.
            shareTarget = new Target() {


                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    prepareShareIntent(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {


                }
            };
            Picasso.with(this).load(photo1).into(shareTarget);

            return true;
        }
        // The star's taps are handled by its checkbox listener, so the menu item itself only needs
        // consuming here.
        if (id == R.id.fav) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The share text is read back from the text views, so it shows whatever fetch last wrote into
     * them, followed by the phone number and an install note.
     */
    private void prepareShareIntent(Bitmap bitmap) {
        Uri bmpUri = getLocalBitmapUri(bitmap);
        String link = "\n" + "\n-sent from '" + getResources().getString(R.string.app_name) + "'" + "\n" + "Install it from Google Play:" + "\n" + "https://share.example/app";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, bedroom_furnishing.getText().toString() + "\n" + area_unit_type.getText().toString() + "\n" + " Location : " + location.getText().toString() + "\n" + accommodation_for.getText().toString() + "\n" + rent.getText().toString() + "\n" + deposite.getText().toString() + "\n Description : " + about_property.getText().toString() + "\n" + no_of_floors.getText().toString() + "\n" + onfloor.getText().toString() + "\n" + avail_from.getText().toString() + "\n Address : " + address.getText().toString() + "\n Posted By" + postedby.getText().toString() + "\n" + created_by_phone_number + "\n\n" + link);
        // The stream is null when the image file could not be opened in getLocalBitmapUri, and the
        // text is then sent with a null stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Lets the receiving app read the content URI without holding storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Property to rent"));
    }

    /**
     * Writes the bitmap to the app's external pictures directory and wraps it in a FileProvider
     * content URI. Returns null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Appending the current millisecond count gives each share a new file rather than
        // overwriting the previous one.
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider throws IllegalArgumentException unless a provider with the authority
            // package name plus ".fileprovider" covers this directory.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * One queue per activity, built on first request; after onDestroy clears it, a later call
     * would build a fresh one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RentDeatilActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further pager posts once the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers; queued requests are not delivered
            // afterwards.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once from onCreate and again after each fetch, so it reads whatever coord1,
        // coord2 and locations hold at that moment.
        LatLng latLng = new LatLng(coord1, coord2);
        // Clearing first removes the marker placed by an earlier callback, so only one marker
        // shows.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(latLng)
                .title("Marker for " + locations));

        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // Moves to the point first, then animates to street-level zoom 15 around it.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));


    }
}
