/*
 * Shows one property listing fetched from a server, with text details, a photo pager, a map, a
 * dial button, a favourite star and sharing. onCreate works out the post id from the launching
 * intent. onCreateOptionsMenu creates the star checkbox and then starts fetch, whose response
 * fills every view, picks which cards show by type and sub_type, builds shareContent, starts the
 * auto-swiping pager and asks for the map again. The map callback reads coord1 and coord2, which
 * fetch sets, so a callback that arrives earlier uses their default zeros. Both network calls
 * share one lazily created Volley queue, which onDestroy stops along with the swipe timer.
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
import android.support.v7.widget.CardView;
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

/**
 * Implements OnMapReadyCallback so getMapAsync can hand the map to onMapReady; the map is
 * requested twice, once in onCreate and again after fetch has parsed the coordinates.
 */
public class BuyDeatilActivity extends AppCompatActivity implements OnMapReadyCallback {
    PreferenceManager preferenceManager;
    CoordinatorLayout container;
    ImageView toolbar_button_back;
    /**
     * coord1 is parsed from "lat" and coord2 from "log" in fetch; both are reset to 0 when either
     * string is not a number.
     */
    double coord1, coord2;
    TextView location, price_type, avail, no_floors, furnishing,area_unit_type, landproperty_type, config, property_type, etparking, etdescription, etagricultural, persqft,
            onfloor,
            maintenance_charge_duration, etother_charges, pantry_cafeteria, stamp, personalwashroom, name_seller_type_title, address_pin,washrooms;
    FloatingActionButton fab;
    Toolbar toolbar;
    LinearLayout elseLand;
    /**
     * All of these are filled from the "data" object in fetch, except postid and pagename, which
     * come from the intent, and shareContent, which fetch assembles from view text for
     * prepareShareIntent.
     */
    String location_name, available_from,address, pin_code,id,on_floors, no_of_floors,favourite,area_unit_title,area_type_title, bathroom_count, brokers, area, bedroom_title, parking, photo1, photo2,photo3,type, photo4, description,agricultural, furnishing_title, sub_type, type_title, sub_type_title,balcony,washroom,price,lats,logs,
            seller_type, price_per_sqft, maintenance_charges, maintenance_charges_duration, other_charges, stamp_duty,postid,pagename,seller_type_title,pantry_cafeteria_title,shareContent;
    /**
     * Index of the next page the auto-swipe shows; it wraps to 0 at the end of mDrawables, and
     * being static it is shared by every instance of this activity.
     */
    private static int currentPage = 0;
    /**
     * Action view of the fav menu item, created in onCreateOptionsMenu before fetch runs; the
     * fetch response checks or unchecks it from the "favourite" field.
     */
    CheckBox fav;
    MyProgressDialog dialog;
    ViewPager viewPager;
    /**
     * Image URLs that passed isValidImagePath, in photo1 to photo4 order; the pager adapter and
     * the swipe runnable both read it.
     */
    ArrayList<String> mDrawables;
    ItemPagerAdapter adapter;
    CardView ifLand,configur;
    LinearLayout lmap_fragment;
    SupportMapFragment mapFragment;
    Timer swipeTimer;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before onBitmapLoaded runs.
     */
    Target shareTarget;
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings appSettings = AppSettings.getInstance(this);
        // setTheme has to come before setContentView, or the inflated views would not pick up the
        // chosen style.
        setTheme(appSettings.getBoolean(AppSettings.Key.IS_PIN_SET)?
                R.style.AppTheme : R.style.CityPride);
        setContentView(R.layout.activity_buy_deatil);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar_button_back = findViewById(R.id.toolbar_button_back);
        elseLand=findViewById(R.id.elseLand);
        ifLand=findViewById(R.id.ifLand);
        configur=findViewById(R.id.configur);
        viewPager = findViewById(R.id.pagers);
        price_type = (TextView) findViewById(R.id.price_type);
        area_unit_type =  findViewById(R.id.area_unit_type);
        onfloor = findViewById(R.id.onfloor);
        no_floors = findViewById(R.id.no_of_floors);
        location = findViewById(R.id.location);
        persqft = findViewById(R.id.persqft);
        property_type = (TextView) findViewById(R.id.property_type);
        config =  findViewById(R.id.config);
        address_pin = findViewById(R.id.address_pin);
        washrooms = findViewById(R.id.washrooms);
        landproperty_type =findViewById(R.id.landproperty_type);
        avail = findViewById(R.id.avail);
        furnishing = findViewById(R.id.furnishing);
        stamp = findViewById(R.id.stamp);
        etdescription = findViewById(R.id.description);
        etparking = findViewById(R.id.parking);
        personalwashroom = findViewById(R.id.personalwashroom);
        etagricultural = findViewById(R.id.agricultural);
        maintenance_charge_duration = findViewById(R.id.maintenance_charges_duration);
        etother_charges = findViewById(R.id.other_charges);
        pantry_cafeteria = findViewById(R.id.pantry_cafeteria);
        name_seller_type_title= findViewById(R.id.name_seller_type_title);
        container=(CoordinatorLayout)findViewById(R.id.container);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        preferenceManager=new PreferenceManager(this);
        lmap_fragment=(LinearLayout) findViewById(R.id.lmap_fragment);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // Retaining the fragment keeps the same map across configuration changes; this first
        // getMapAsync can deliver the map before fetch has set any coordinates.
        mapFragment.setRetainInstance(true);
        mapFragment.getMapAsync(this);
        toolbar_button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // page_name decides which extra holds the post id: "Notification" reads item_id and "buy"
        // reads id, while any other non-empty name leaves postid unset. The fetch itself starts
        // later, from onCreateOptionsMenu.
        Intent getintent=getIntent();
        pagename=getintent.getStringExtra("page_name");
        if(!pagename.equals("")){
            if(pagename.equals("Notification")){
                postid=getintent.getStringExtra("item_id");
            }
            if(pagename.equals("buy")){
                postid=getintent.getStringExtra("id");
            }
        }else{
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Sends the favourite state as path segments postid/userid/fav/unfav; a checked star sends
     * "1","0" and an unchecked one "0","1". The parsed status is only logged, and on a network
     * error a toast appears but the checkbox keeps its new state.
     */
    private void sendfav(final String postid, final String userid,final String fav,final String unfav) {
        Log.i("FavUrl",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/favourite_sell/" +postid+"/"+userid+"/"+fav+"/"+unfav);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/favourite_sell/" + postid+"/"+userid+"/"+fav+"/"+unfav, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav",response);
                try {
                    String responses= new JSONObject(response).getString("status");
                    Log.i("fav",responses);
                    if(responses.equals("1")){
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BuyDeatilActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // Waits 5000 ms, then retries once; Volley grows the timeout by timeout times the
        // multiplier, so the retry waits 10000 ms, up to about 15 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Loads one post by id for the current user and fills the screen from it. The progress dialog
     * opened here is dismissed in both the success and error listeners.
     */
    private void fetch(String postid) {
        dialog=new MyProgressDialog(this);
        dialog.show();
        Log.d("fetchbyid", preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/fetch_sell_by_id/" + postid+"/"+preferenceManager.getID());
        StringRequest request;
        // The path ends with the post id and then the user id from PreferenceManager.
        request = new StringRequest(Request.Method.GET, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/fetch_sell_by_id/" + postid+"/"+preferenceManager.getID(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissing first means the dialog closes even when the JSON below fails to
                    // parse.
                    dialog.dismiss();
                    String responses="";

                    responses = new JSONObject(response).getString("status");
                    // A "/" is appended so each photo becomes img_url + "/" + file name; for
                    // example, img_url "base/uploads" and photo1 "a.jpg" give
                    // "base/uploads/a.jpg".
                    final String imgurl=new JSONObject(response).getString("img_url")+"/";
                    // Only status "1" fills the screen; any other status leaves the views empty.
                    // Any missing key makes getString throw, and the JSONException catch at the
                    // end skips everything after that key.
                    if (responses.equals("1")) {
                        final JSONObject obj = new JSONObject(response).getJSONObject("data");
                        location_name=obj.getString("location_name");


                        id=obj.getString("id");
                        seller_type=obj.getString("seller_type");

                        type=obj.getString("type");
                        sub_type=obj.getString("sub_type");
                        lats=obj.getString("lat");
                        logs=obj.getString("log");
                        address=obj.getString("address");
                        pin_code=obj.getString("pin_code");
                        bathroom_count=obj.getString("bathroom_count");
                        balcony=obj.getString("balcony");
                        washroom=obj.getString("washroom");
                        parking=obj.getString("parking");
                        available_from=obj.getString("available_from");
                        no_of_floors=obj.getString("no_of_floors");
                        on_floors=obj.getString("on_floors");
                        area=obj.getString("area");
                        description=obj.getString("description");
                        agricultural=obj.getString("agricultural");
                        price=obj.getString("price");
                        price_per_sqft=obj.getString("price_per_sqft");
                        other_charges=obj.getString("other_charges");
                        stamp_duty=obj.getString("stamp_duty");
                        maintenance_charges=obj.getString("maintenance_charges");
                        maintenance_charges_duration=obj.getString("maintenance_charges_duration");
                        brokers=obj.getString("brokers");
                        photo1=imgurl+obj.getString("photo1");
                        photo2=imgurl+obj.getString("photo2");
                        photo3=imgurl+obj.getString("photo3");
                        photo4=imgurl+obj.getString("photo4");
                        seller_type_title=obj.getString("seller_type_title");
                        type_title=obj.getString("type_title");
                        sub_type_title=obj.getString("sub_type_title");
                        bedroom_title=obj.getString("bedroom_title");
                        pantry_cafeteria_title=obj.getString("pantry_cafeteria_title");
                        furnishing_title=obj.getString("furnishing_title");
                        area_type_title=obj.getString("area_type_title");
                        area_unit_title=obj.getString("area_unit_title");
                        favourite=obj.getString("favourite");
                        final String phone=obj.getString("created_by_phone_number");
                        String name_seller=obj.getString("created_by_username");
                        String maintenance_charges_duration_title=obj.getString("maintenance_charges_duration_title");
                        try {
                            // A value such as "" or "null" throws NumberFormatException, which
                            // puts the marker at 0,0; the map card itself is hidden by the
                            // separate string test further down.
                            coord1 = Double.valueOf(lats);
                            coord2 = Double.valueOf(logs);
                        } catch (NumberFormatException e) {
                            coord1 = 0;
                            coord2 = 0;
                        }

                        mapFragment.setRetainInstance(true);
                        // Asking again makes onMapReady run now that coord1 and coord2 hold the
                        // parsed values.
                        mapFragment.getMapAsync(BuyDeatilActivity.this);
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is used; phone is final so the listener can
                                // capture it.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:"+phone));
                                startActivity(callIntent);
                            }
                        });
                        // For example, area "1200" gives "1200 <unit title> <area type title>",
                        // joined with single spaces.
                        area_unit_type.setText(area+" "+area_unit_title+" "+area_type_title);
                        location.setText(location_name);

                        price_type.setText(price+" "+type_title);
                        persqft.setText("Price per sqft : "+price_per_sqft);
                        onfloor.setText("Property on floor number : "+on_floors);
                        no_floors.setText("Number of Floors : "+no_of_floors);
                        property_type.setText("Property type : "+sub_type_title);
                        landproperty_type.setText("Property type : "+sub_type_title);
                        config.setText(bedroom_title+" ,"+bathroom_count+" bathroom ,"+balcony+" balcony ");
                        address_pin.setText(address+" "+pin_code);
                        avail.setText("Available from "+available_from);
                        furnishing.setText("Furnishing : "+furnishing_title);
                        // The change listener is already attached to fav, so when this changes the
                        // checked state it also calls sendfav; for example, favourite "1" on an
                        // unchecked star sends "1","0".
                        if(favourite.equals("0")){
                            fav.setChecked(false);
                        }else{
                            fav.setChecked(true);
                        }

                        // Each flag below treats "0" as the negative case and anything else as
                        // positive, except agricultural, which is positive only for exactly "1".
                        if(stamp_duty.equals("0")){
                            stamp.setText("Stamp Duty & Registration charges excluded.");
                        }else{
                            stamp.setText("Stamp Duty & Registration charges included.");
                        }
                        etdescription.setText(description);
                        if(parking.equals("0")){
                            etparking.setText("Four wheeler parking Not available");
                        }else{
                            etparking.setText("Four wheeler parking available");
                        }
                        washrooms.setText(bathroom_count+" washrooms");
                        if(washroom.equals("0")){
                            personalwashroom.setText("Persoal washroom Not available");
                        }else{
                            personalwashroom.setText("Persoal washroom available");
                        }
                        if(agricultural.equals("1")){
                            etagricultural.setText("Land is Agricultural");
                        }else{
                            etagricultural.setText("Land is Non Agricultural");
                        }
                        maintenance_charge_duration.setText("Maintenance charges : "+maintenance_charges+" "+maintenance_charges_duration_title);
                        etother_charges.setText("Other Charges : "+other_charges);
                        pantry_cafeteria.setText("Pantry / Cafeteria : "+pantry_cafeteria_title);
                        name_seller_type_title.setText(name_seller+" | "+seller_type_title);
                        // The map is shown when either coordinate holds a usable value
                        if (!lats.equals("")&&!lats.equals("0.000000")&&!lats.equals("0")&&!lats.equals("null")
                                ||!logs.equals("")&&!logs.equals("0.000000")&&!logs.equals("0")&&!logs.equals("null")){
                            // Because && binds tighter than ||, each coordinate is tested on its
                            // own; lats "0" with logs "73.85" still shows the map, and the card is
                            // hidden only when both strings fail the checks.
                            lmap_fragment.setVisibility(View.VISIBLE);
                        } else{
                            lmap_fragment.setVisibility(View.GONE);
                        }
                        // type and sub_type pick the layout: type "1" with sub_type "5", and type
                        // "2" with sub_type "4" or "5", show the ifLand card, and other sub_types
                        // show elseLand. For any other type, visibility is left as inflated and
                        // shareContent stays unset. Share text is read back from the views, so it
                        // carries the labels set above.
                        if(type.equals("1")){
                            if(sub_type.equals("5")){
                                shareContent=price_type.getText().toString()+"\n"+area_unit_type.getText().toString()+"\n Location : "+location.getText().toString()+"\n"
                                        +persqft.getText().toString()+"\n"
                                        +maintenance_charge_duration.getText().toString()+"\n"
                                        +etother_charges.getText().toString()+"\n"
                                        +property_type.getText().toString()+"\n"+"Description : "+etdescription.getText().toString()+"\n"
                                        +etagricultural.getText().toString()+stamp.getText().toString()+"\nPosted by : "+
                                        name_seller_type_title.getText().toString()+"\n"+phone;
                                elseLand.setVisibility(View.GONE);
                                ifLand.setVisibility(View.VISIBLE);
                            }else{
                                shareContent=price_type.getText().toString()+"\n"+area_unit_type.getText().toString()+"\n Location : "+location.getText().toString()+"\n"
                                        +persqft.getText().toString()+"\n"
                                        +maintenance_charge_duration.getText().toString()+"\n"
                                        +etother_charges.getText().toString()+"\n"
                                        +config.getText().toString()+"\n"
                                        +furnishing.getText().toString()+"\n"
                                        +no_floors.getText().toString()+"\n"
                                        +onfloor.getText().toString()+"\n"
                                        +property_type.getText().toString()+"\n"
                                        +stamp.getText().toString()+"\n"
                                        +etparking.getText().toString()+"\n"
                                        +avail.getText().toString()+"\nAddress : "
                                        +address_pin.getText().toString()+"\nPosted by : " +
                                        name_seller_type_title.getText().toString()+"\n"+phone;
                                ifLand.setVisibility(View.GONE);
                                elseLand.setVisibility(View.VISIBLE);
                                washrooms.setVisibility(View.GONE);
                                // Under type "1", the configur card is shown and the washroom,
                                // pantry and personal washroom lines are hidden.
                                configur.setVisibility(View.VISIBLE);
                                pantry_cafeteria.setVisibility(View.GONE);
                                personalwashroom.setVisibility(View.GONE);
                            }

                        } else if(type.equals("2")){
                            if(sub_type.equals("5") ||sub_type.equals("4") ) {
                                shareContent=price_type.getText().toString()+"\n"+area_unit_type.getText().toString()+"\n Location : "+location.getText().toString()+"\n"
                                        +persqft.getText().toString()+"\n"
                                        +maintenance_charge_duration.getText().toString()+"\n"
                                        +etother_charges.getText().toString()+"\n"
                                        +property_type.getText().toString()+"\n"+"Description : "+etdescription.getText().toString()+"\n"
                                        +etagricultural.getText().toString()
                                        +stamp.getText().toString()
                                        +"\nPosted by : "+name_seller_type_title.getText().toString()+"\n"+phone;
                                elseLand.setVisibility(View.GONE);
                                ifLand.setVisibility(View.VISIBLE);
                            }else{
                                shareContent=price_type.getText().toString()+"\n"+area_unit_type.getText().toString()+"\n Location : "+location.getText().toString()+"\n"
                                        +persqft.getText().toString()+"\n"
                                        +maintenance_charge_duration.getText().toString()+"\n"
                                        +etother_charges.getText().toString()+"\n"
                                        +furnishing.getText().toString()+"\n"
                                        +no_floors.getText().toString()+"\n"
                                        +washrooms.getText().toString()+"\n"
                                        +onfloor.getText().toString()+"\n"
                                        +property_type.getText().toString()+"\n"
                                        +stamp.getText().toString()+"\n"
                                        +etparking.getText().toString()+"\n"
                                        +personalwashroom.getText().toString()+"\n"
                                        +pantry_cafeteria.getText().toString()+"\n"
                                        +avail.getText().toString()+"\nAddress : "
                                        +address_pin.getText().toString()+"\nPosted by : "+name_seller_type_title.getText().toString()+"\n"+phone;
                                ifLand.setVisibility(View.GONE);
                                elseLand.setVisibility(View.VISIBLE);
                                // Under type "2", the reverse holds: the washroom, pantry and
                                // personal washroom lines are shown and configur is hidden.
                                configur.setVisibility(View.GONE);
                                washrooms.setVisibility(View.VISIBLE);
                                pantry_cafeteria.setVisibility(View.VISIBLE);
                                personalwashroom.setVisibility(View.VISIBLE);
                            }
                        }
                        // A photo with an empty file name becomes img_url plus "/", which fails
                        // the extension check and is skipped, so three real photos give a
                        // three-page pager.
                        mDrawables=new ArrayList<String>();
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

                        adapter=new ItemPagerAdapter(BuyDeatilActivity.this, mDrawables);
                        viewPager.setAdapter(adapter);
                        showIntro(viewPager, "images","Tap to View", "You can swipe LEFT and RIGHT, " +
                                "And can zoom the image after tapping");
                        // Volley delivers responses on the main thread, so this Handler posts back
                        // to it; the Timer runs on its own thread and must not touch the ViewPager
                        // directly.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            @Override
                            public void run() {
                                // With three images, the pages go 0, 1, 2, then currentPage
                                // reaches 3 and resets, so it shows 0 again; with no images, it
                                // resets to 0 on every tick.
                                if (currentPage >= mDrawables.size()) {
                                    currentPage = 0;
                                }
                                viewPager.setCurrentItem(currentPage++, true);
                            }
                        };

                        swipeTimer = new Timer();
                        // First tick after 2500 ms, then one every 2500 ms until onDestroy cancels
                        // the timer.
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                // LENGTH_INDEFINITE keeps the message on screen until it is dismissed; the request
                // is not retried from here.
                Snackbar snackbar = Snackbar.make(container, "Poor internet conection", Snackbar.LENGTH_INDEFINITE);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Shows a spotlight overlay on the given view with the heading and sub-heading text, which a
     * touch or the back key dismisses.
     */
    public void showIntro(View view, String usageId, String title, String desc) {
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
                .usageId(usageId) //UNIQUE ID
                .show();
    }
    /**
     * Matches only the six listed suffixes exactly, so "a.Jpg" or "a.jpg?v=2" is rejected, and so
     * is a URL that ends in "/".
     */
    private boolean isValidImagePath(String url) {
        if (url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG") || url.endsWith(".png") || url.endsWith(".PNG")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_property, menu);
        MenuItem menuItem = menu.findItem(R.id.fav);
        // The fav item's action view in menu_property has to be a CheckBox for this cast to work.
        fav = (CheckBox) menuItem.getActionView();
        fav.setButtonDrawable(R.drawable.starfav_icon);
        fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // fav.isChecked() here equals isChecked, so the state after the toggle decides
                // which pair of flags is sent.
                if(fav.isChecked()) {
                    sendfav(postid,preferenceManager.getID(),"1","0");
                }else{
                    sendfav(postid,preferenceManager.getID(),"0","1");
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
            // Loads photo1 whether or not it passed isValidImagePath; if loading fails,
            // onBitmapFailed does nothing and no share dialog opens.
            Picasso.with(this).load(photo1).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                    prepareShareIntent(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
            return true;
        }else if (id == R.id.fav) {
            // Returns true without further action, because the checkbox listener already handles
            // the toggle.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the share chooser from the saved bitmap and the text fetch prepared in shareContent.
     */
    private void prepareShareIntent(Bitmap bpm) {
        // Get access to the URI for the bitmap
        Uri bmpUri = getLocalBitmapUri(bpm);

        // Footer appended after shareContent, built from the app_name string resource.
        String link="\n\n-sent from '"+ getResources().getString(R.string.app_name)+"'\n" +
                "Install it from Google Play:\n" +
                "https://share.example/app";

        // Construct a ShareIntent with link to image
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+"- Smart Android App");
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareContent+link);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Launch sharing dialog for image
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Property to sell"));
    }


    /**
     * Writes the bitmap to a new PNG in the app's external pictures directory and returns its
     * FileProvider content URI. Returns null when the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the app's external pictures directory
        File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".fileprovider", and it has to match a
            // FileProvider declared for the app, or getUriForFile throws.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Creates the queue on first use and reuses it for both fetch and sendfav.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BuyDeatilActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it posting swipe updates after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch threads, and clearing the field means a later
            // getRequestQueue call would build a new one.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng latlng = new LatLng(coord1, coord2);
        // clear() removes the marker from the earlier callback, since this runs once for
        // onCreate's request and again after fetch.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(latlng).title("Marker for " + location_name));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        // The camera jumps to the point and then animates to zoom level 15; before fetch has run,
        // this is 0,0.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }
}
