/*
 * Shows the business listings for one subcategory in a scrollable list and lets the user pick a
 * location and filter the loaded entries by text. When the activity is created, one of two GET
 * endpoints is chosen from the "className" extra. Its JSON "data" array is parsed into
 * Listing_Pojo objects, which are sorted into four paid-status buckets, shuffled within each
 * bucket and appended to the shared arrayList that the online adapter displays. The location menu
 * fetches place names into two parallel lists, and picking one stores it in preferences and
 * reloads the listing. All network calls go through one lazily created Volley queue, which is
 * stopped in onDestroy.
 */
package com.allarix.app.Listing;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.ListingAdpater;
import com.allarix.app.adapter.ListingAdpaterO;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.Listing_Pojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the toolbar SearchView itself, so every keystroke goes to onQueryTextChange, which
 * filters the already loaded arrayList.
 */
public class BussinessListingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Online adapter over arrayList. The location picker replaces it, but the new adapter is built
     * over the same arrayList.
     */
    ListingAdpater adapter;
    /**
     * Adapter over rows read from the local database for subid. The business endpoint shows it
     * when its request fails.
     */
    ListingAdpaterO offlineadapter;
    RecyclerView recyclerView;
    /**
     * Full, ordered result of the last load. Search filters from this list, so clearing a query
     * restores every entry.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<>();
    /**
     * Buckets filled per response and cleared before each fill. They are appended to arrayList in
     * the order pro, paid, emergency, free.
     */
    ArrayList<Listing_Pojo> pro = new ArrayList<>();
    ArrayList<Listing_Pojo> paid = new ArrayList<>();
    ArrayList<Listing_Pojo> emergency = new ArrayList<>();
    ArrayList<Listing_Pojo> free = new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;

    PreferenceManager preferenceManager;

    /**
     * Subcategory id from the launching intent. It is used in every request URL and in the local
     * database lookup.
     */
    String subid;
    ProgressDialog dialog;

    /**
     * Location names for the picker. items_id holds the matching ids at the same index, so the two
     * lists must always be filled and cleared together.
     */
    ArrayList<String> items= new ArrayList<String>();
    ArrayList<String> items_id= new ArrayList<String>();
    SpinnerDialog spinnerDialog;

    DividerItemDecoration mDividerItemDecoration;
    LinearLayout no_post, net_error;
    Toolbar toolbar;
    private ProgressDialog pDialog;
    MyDBHandler dbHandler;
    /**
     * Subcategory name from the intent. It is used as the toolbar title and handed to both
     * adapters.
     */
    String main=null;
    /**
     * Selects the content source: exactly "Bussiness" uses the contacts endpoint, and any other
     * value uses the localised endpoint.
     */
    String className=null;
    /**
     * Created only on first use by getQueue, so onDestroy stops it only if a request was ever
     * sent.
     */
    private RequestQueue queue;
    /**
     * Reads the subcategory extras, starts the first load, then binds views and adapters. The load
     * can be started before recyclerView and adapter are assigned because Volley delivers the
     * response to the main thread later, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_listing);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        preferenceManager=new PreferenceManager(BussinessListingActivity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getLocation()));
        // Local database helper. The offline adapter below reads the saved rows for subid from it
        // once, here, at creation time.
        dbHandler = new MyDBHandler(this,null,null,1);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            main = bundle.getString("sub_name");
            className = bundle.getString("className");
            subid = bundle.getString("subid");
            getSupportActionBar().setTitle(main);
        }
        // The same test runs again after a location is picked, so both entry points load from the
        // same endpoint.
        if(className.equals("Bussiness")) {
            fill_Recycler();
        }else{
            fill_Recycler_localised();
        }
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);

        adapter=new ListingAdpater(BussinessListingActivity.this,arrayList,main);
        // Built eagerly so the business load's error callback can fall back to it without another
        // database read.
        offlineadapter = new ListingAdpaterO(BussinessListingActivity.this,dbHandler.getContactFromLocalDatabase(subid),main);
        spinnerDialog=new SpinnerDialog(BussinessListingActivity.this,items,"Select or Search City");
        // This second construction replaces the first dialog and adds the animation style. Only
        // this instance gets the click listener.
        spinnerDialog=new SpinnerDialog(BussinessListingActivity.this,items,"Select or Search City",R.style.DialogAnimations_SmileWindow);
        // A picked location becomes the toolbar subtitle and is saved as both id and name in
        // preferences. The listing is then reloaded with the new id.
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                getSupportActionBar().setSubtitle(s);
                // indexOf returns the first match, so if two places share a name, the id of the
                // first one is stored.
                int pos = items.indexOf(s);
                preferenceManager.setLocationId(items_id.get(pos));
                preferenceManager.setLocation(s);
                // The new adapter wraps the same arrayList that the reload fills.
                adapter=new ListingAdpater(BussinessListingActivity.this,arrayList,main);
                if(className.equals("Bussiness")) {
                    fill_Recycler();
                }else{
                    fill_Recycler_localised();
                }
            }
        });
    }

    /**
     * Inflates the listing menu and connects its search action view to this activity's text
     * listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.listingactivity,menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);


        return true;
    }

    /**
     * Handles only the edit-location item. It fetches the places for the current city and opens
     * the picker when the list arrives. Every item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==R.id.editlocation){
            // Both lists are cleared before each fetch, so repeated taps do not stack duplicate
            // entries.
            items_id.clear();
            items.clear();
            dialog = new ProgressDialog(BussinessListingActivity.this);
            dialog.setMessage("Loading Locations..");
            dialog.setTitle("Please Wait!");
            dialog.show();
            // The URL ends with the city id used for contacts. The response is plain text and is
            // parsed as JSON by hand.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_location/10/"+preferenceManager.getCityIdForContacts(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            try {

                                JSONObject jsonObject = new JSONObject(string);

                                String status = jsonObject.getString("status");
                                dialog.dismiss();
                                // A status of "0" means no places were found. A status of "1"
                                // fills the picker. Any other status only closes the progress
                                // dialog.
                                if (status.equals("0")){
                                    final Snackbar snackbar = Snackbar.make(recyclerView, "No Location Found.", Snackbar.LENGTH_SHORT);
                                    ColoredSnackbar.alert(snackbar).show();
                                }
                                else if (status.equals("1")) {
                                    // Each entry gives an id under "loc" and a name under
                                    // "l_name". They are added at the same index in items_id and
                                    // items.
                                    JSONArray loc = (new JSONObject(string)).getJSONArray("data");

                                    for(int i=0;i<loc.length();i++){
                                        JSONObject c = loc.getJSONObject(i);
                                        items_id.add(c.getString("loc"));
                                        items.add(c.getString("l_name"));
                                    }
                                    // A final choice with id "0" is always added. The listing
                                    // loads also send "0" when no location id is stored.
                                    items_id.add("0");
                                    items.add("Entire Region");

                                    dialog.dismiss();
                                    if (items.isEmpty()) {
                                        final Snackbar snackbar = Snackbar.make(recyclerView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                                        ColoredSnackbar.alert(snackbar).show();
                                    } else {
                                        spinnerDialog.showSpinerDialog();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(BussinessListingActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dialog.dismiss();
                            Toast.makeText(BussinessListingActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                        }
                    });

            // 5000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry also
            // waits 5000 ms. That is at most two attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            getQueue().add(stringRequest);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads listings from the contacts endpoint for subid, city and location. It buckets and
     * shuffles them into arrayList, then records a view through post_view. On a network error it
     * shows the locally stored rows instead.
     */
    public void fill_Recycler() {
        pDialog = new ProgressDialog(BussinessListingActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String city = preferenceManager.getCityIdForContacts();
        // An empty stored city becomes "0". The location id below gets the same treatment, giving
        // a URL tail such as ".../contacts/<subid>/10/0/0" when neither is set.
        if(city.equals(null) || city.equals(""))
            city="0";
        Log.i("hsbcjcb",city);
        String locid=preferenceManager.getLocationId();
        if(locid.equals(null) || locid.equals("") )
            locid="0";
        Log.i("hsbcjcblocid",locid);
        Log.i("checkresppponse",preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/contacts/" + subid + "/10/"+city+"/"+locid );
        // The listener and error listener run on the main thread, so they can update the views
        // directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1() +  "maharashtra/admin/index.php/ws1/contacts/" + subid + "/10/"+city+"/"+locid, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {


                    // The layout manager and adapter are set again on each response. A reload
                    // after a location change therefore shows the adapter the picker just built.
                    recyclerView.setHasFixedSize(true);

                    layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);

                    recyclerView.setAdapter(adapter);
                    adapter.clear();

                    // A missing "data" array or "img_url" value throws JSONException. Control then
                    // skips to the catch block with nothing added, and the empty-state check below
                    // still runs.
                    JSONArray obj = response.getJSONArray("data");
                    // The image base gets a trailing slash, so an img_url of "uploads" and an
                    // i_img1 of "a.jpg" become "uploads/a.jpg" in the Listing_Pojo.
                    String url = response.getString("img_url") + "/";

                    // One array per field, all indexed by the same position in "data". The loop
                    // below fills them, and the build loop reads them back by that position.
                    String[] id = new String[obj.length()];
                    String[] isPro = new String[obj.length()];
                    String[] business_name = new String[obj.length()];
                    String[] ownername = new String[obj.length()];
                    String[] address = new String[obj.length()];
                    String[] contact1 = new String[obj.length()];
                    String[] contact2 = new String[obj.length()];
                    String[] service = new String[obj.length()];
                    String[] desc = new String[obj.length()];
                    String[] email = new String[obj.length()];
                    String[] img1 = new String[obj.length()];
                    String[] img2 = new String[obj.length()];
                    String[] img3 = new String[obj.length()];
                    String[] img4 = new String[obj.length()];
                    String[] web = new String[obj.length()];
                    String[] paytype = new String[obj.length()];
                    String[] coord1 = new String[obj.length()];
                    String[] coord2 = new String[obj.length()];

                    String[] mname = new String[obj.length()];
                    String[] mowner = new String[obj.length()];
                    String[] maddress = new String[obj.length()];
                    String[] mservices = new String[obj.length()];
                    String[] mdesc = new String[obj.length()];
                    String[] mhours = new String[obj.length()];

                    String[] hname = new String[obj.length()];
                    String[] howner = new String[obj.length()];
                    String[] haddress = new String[obj.length()];
                    String[] hservices = new String[obj.length()];
                    String[] hdesc = new String[obj.length()];

                    String[] street_view_lat = new String[obj.length()];
                    String[] street_view_log = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {


                        JSONObject c = obj.getJSONObject(i);

                        // Every key is read with getString, so one missing key in any entry aborts
                        // the whole response through the catch block.
                        String pid         = c.getString("b_id");
                        String pisPro         = c.getString("b_is_pro");
                        String pbusiness_name = c.getString("i_name");
                        String pownername      = c.getString("i_owner");
                        String paddress = c.getString("i_address");
                        String pcontact1 = c.getString("i_num1");
                        String pcontact2 = c.getString("i_num2");
                        String pservice = c.getString("i_service");
                        String pdesc = c.getString("i_desc");
                        String pemail = c.getString("i_email");
                        String pimg1 =c.getString("i_img1");
                        String pimg2 =c.getString("i_img2");
                        String pimg3 =c.getString("i_img3");
                        String pimg4 = c.getString("i_img4");
                        String pweb = c.getString("i_web");
                        String ppaytype = c.getString("b_pay_type");

                        String pcoord1 = c.getString("i_c1");
                        String pcoord2 = c.getString("i_c2");

                        String pmname = c.getString("m_name");
                        String pmowner = c.getString("m_owner");
                        String pmaddress = c.getString("m_address");
                        String pmservices = c.getString("m_service");
                        String pmdesc = c.getString("m_desc");
                        String pmhours = c.getString("i_hours");

                        String phname = c.getString("h_name");
                        String phowner = c.getString("h_owner");
                        String phaddress = c.getString("h_address");

                        String phservices = c.getString("h_service");
                        String phdesc = c.getString("h_desc");
                        String pstreet_view_lat = c.getString("street_view_lat");
                        String pstreet_view_log = c.getString("street_view_log");

                        id[i] = pid;
                        isPro[i] = pisPro;
                        business_name[i] = pbusiness_name;
                        ownername[i] = pownername;
                        address[i] = paddress;
                        contact1[i] = pcontact1;
                        contact2[i] = pcontact2;
                        service[i] = pservice;
                        desc[i] = pdesc;
                        email[i] = pemail;
                        img1[i] = pimg1;
                        img2[i] = pimg2;
                        img3[i] = pimg3;
                        img4[i] = pimg4;
                        web[i] = pweb;
                        paytype[i] = ppaytype;

                        coord1[i] = pcoord1;
                        coord2[i] = pcoord2;

                        mname[i] = pmname;
                        mowner[i] = pmowner;
                        maddress[i] = pmaddress;
                        mservices[i] = pmservices;
                        mdesc[i] = pmdesc;
                        mhours[i] = pmhours;

                        hname[i] = phname;
                        howner[i] = phowner;
                        haddress[i] = phaddress;
                        hservices[i] = phservices;
                        hdesc[i] = phdesc;

                        street_view_lat[i] = pstreet_view_lat;
                        street_view_log[i] = pstreet_view_log;
                    }

                    // ui walks the parallel arrays in step with the business_name loop, so
                    // position i of every array describes the same listing.
                    int ui=0;
                    pro.clear();
                    paid.clear();
                    emergency.clear();
                    free.clear();

                    // The two "listing123" arguments are fixed values passed in the same place for
                    // every listing.
                    for (String stid : business_name) {
                        final Listing_Pojo dataProvider = new Listing_Pojo(id[ui],isPro[ui], stid,ownername[ui],address[ui],contact1[ui],contact2[ui],service[ui],desc[ui],email[ui],url+img1[ui],url+img2[ui],url+img3[ui],url+img4[ui],web[ui],paytype[ui],coord1[ui],coord2[ui],mname[ui],mowner[ui],maddress[ui],mservices[ui],mdesc[ui],"listing123","listing123",mhours[ui],hname[ui],howner[ui],haddress[ui],hservices[ui],hdesc[ui],street_view_lat[ui], street_view_log[ui]);

                        // Bucketing: is-pro "1" with pay type "2" is pro, and is-pro "0" with pay
                        // type "2" is paid. Pay type "3" is emergency and "1" is free. Any other
                        // combination, such as pay type "4" or is-pro "2" with pay type "2",
                        // matches no branch and is not shown.
                        if (dataProvider.getIsPro().equals("1") && dataProvider.getPaytype().equals("2")) {
                            pro.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("2") && dataProvider.getIsPro().equals("0")) {
                            paid.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("3")) {
                            emergency.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("1")) {
                            free.add(dataProvider);
                        }
                        ui++;
                    }

                    // Each group is shuffled, then shown in the order pro, paid, emergency, free
                    Collections.shuffle(pro);

                    Collections.shuffle(paid);

                    Collections.shuffle(emergency);

                    Collections.shuffle(free);

                    // Appending keeps the bucket order. Each bucket's own order changes on every
                    // load because of the shuffle above.
                    arrayList.addAll(pro);
                    arrayList.addAll(paid);
                    arrayList.addAll(emergency);
                    arrayList.addAll(free);

                    // Runs only after the whole response parsed without a JSONException. The
                    // localised load never calls it.
                    post_view();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty state is chosen from the adapter's count after parsing, whether or not
                // parsing succeeded.
                if(adapter.getCount() == 0){
                    no_post.setVisibility(View. VISIBLE );
                    net_error.setVisibility(View. GONE );
                    recyclerView.setVisibility(View. GONE );
                }
                else{
                    no_post.setVisibility(View. GONE );
                    net_error.setVisibility(View. GONE );
                    recyclerView.setVisibility(View. VISIBLE );
                }

            }

        }, new Response.ErrorListener() {
            // On a network failure, an indefinite snackbar with no action is shown, and the list
            // switches to the rows read from the local database at creation.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                no_post.setVisibility(View. GONE );
                Log.i("error",String.valueOf(error));

                // The message comes from the No_Internet string resource.
                final Snackbar snackbar = Snackbar.make(recyclerView,getResources().getString(R.string.No_Internet),Snackbar.LENGTH_INDEFINITE);
                ColoredSnackbar.alert(snackbar).show();

                recyclerView.setHasFixedSize(true);

                layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                recyclerView.setLayoutManager(layoutmanager);
                recyclerView.setAdapter(offlineadapter);
            }
        });

        getQueue().add(jsonObjectRequest);
    }

    /**
     * Sends a GET to the vendor user_insert endpoint with subid, the city id and the user id from
     * preferences. Success only dismisses the shared pDialog, which the listing response has
     * already closed. Failure shows a short toast.
     */
    private void post_view() {
        Log.i("postview",preferenceManager.getBase1()
                + "maharashtra/admin/index.php/api/vendor/user_insert/"+subid+"/1/10/10/"+preferenceManager.getCityId()+"/"+preferenceManager.getID());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1()
                + "maharashtra/admin/index.php/api/vendor/user_insert/"+subid+"/1/10/10/"+preferenceManager.getCityId()+"/"+preferenceManager.getID(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BussinessListingActivity.this, "Post view failed", Toast.LENGTH_SHORT).show();
            }
        });

        getQueue().add(jsonObjectRequest);
    }


    /**
     * Same parse, bucketing and shuffle as fill_Recycler, but against the localised endpoint. Its
     * URL carries subid, the city and a fixed "10", and does not use the location id. It sends no
     * view record and has no offline fallback.
     */
    public void fill_Recycler_localised() {
        pDialog = new ProgressDialog(BussinessListingActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String city = preferenceManager.getCityIdForContacts();
        if(city.equals(null) || city.equals(""))
            city="0";
        Log.i("hsbcjcb",city);
        String locid=preferenceManager.getLocationId();
        if(locid.equals(null) || locid.equals("") )
            locid="0";
        Log.i("hsbcjcblocid",locid);
        // The URL has a double slash before subid, and the location id computed above is only
        // logged.
        Log.i("checkresppponse",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/localised_business_content//" + subid + "/"+city+"/"+"10" );
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1() +  "maharashtra/admin/index.php/api/city_profile/localised_business_content//" + subid + "/"+city+"/"+"10", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {


                    recyclerView.setHasFixedSize(true);

                    layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);

                    recyclerView.setAdapter(adapter);
                    adapter.clear();

                    JSONArray obj = response.getJSONArray("data");
                    String url = response.getString("img_url") + "/";

                    String[] id = new String[obj.length()];
                    String[] isPro = new String[obj.length()];
                    String[] business_name = new String[obj.length()];
                    String[] ownername = new String[obj.length()];
                    String[] address = new String[obj.length()];
                    String[] contact1 = new String[obj.length()];
                    String[] contact2 = new String[obj.length()];
                    String[] service = new String[obj.length()];
                    String[] desc = new String[obj.length()];
                    String[] email = new String[obj.length()];
                    String[] img1 = new String[obj.length()];
                    String[] img2 = new String[obj.length()];
                    String[] img3 = new String[obj.length()];
                    String[] img4 = new String[obj.length()];
                    String[] web = new String[obj.length()];
                    String[] paytype = new String[obj.length()];
                    String[] coord1 = new String[obj.length()];
                    String[] coord2 = new String[obj.length()];

                    String[] mname = new String[obj.length()];
                    String[] mowner = new String[obj.length()];
                    String[] maddress = new String[obj.length()];
                    String[] mservices = new String[obj.length()];
                    String[] mdesc = new String[obj.length()];
                    String[] mhours = new String[obj.length()];

                    String[] hname = new String[obj.length()];
                    String[] howner = new String[obj.length()];
                    String[] haddress = new String[obj.length()];
                    String[] hservices = new String[obj.length()];
                    String[] hdesc = new String[obj.length()];

                    String[] street_view_lat = new String[obj.length()];
                    String[] street_view_log = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {


                        JSONObject c = obj.getJSONObject(i);

                        String pid         = c.getString("b_id");
                        String pisPro         = c.getString("b_is_pro");
                        String pbusiness_name = c.getString("i_name");
                        String pownername      = c.getString("i_owner");
                        String paddress = c.getString("i_address");
                        String pcontact1 = c.getString("i_num1");
                        String pcontact2 = c.getString("i_num2");
                        String pservice = c.getString("i_service");
                        String pdesc = c.getString("i_desc");
                        String pemail = c.getString("i_email");
                        String pimg1 =c.getString("i_img1");
                        String pimg2 =c.getString("i_img2");
                        String pimg3 =c.getString("i_img3");
                        String pimg4 = c.getString("i_img4");
                        String pweb = c.getString("i_web");
                        String ppaytype = c.getString("b_pay_type");

                        String pcoord1 = c.getString("i_c1");
                        String pcoord2 = c.getString("i_c2");

                        String pmname = c.getString("m_name");
                        String pmowner = c.getString("m_owner");
                        String pmaddress = c.getString("m_address");
                        String pmservices = c.getString("m_service");
                        String pmdesc = c.getString("m_desc");
                        String pmhours = c.getString("i_hours");

                        String phname = c.getString("h_name");
                        String phowner = c.getString("h_owner");
                        String phaddress = c.getString("h_address");

                        String phservices = c.getString("h_service");
                        String phdesc = c.getString("h_desc");
                        String pstreet_view_lat = c.getString("street_view_lat");
                        String pstreet_view_log = c.getString("street_view_log");

                        id[i] = pid;
                        isPro[i] = pisPro;
                        business_name[i] = pbusiness_name;
                        ownername[i] = pownername;
                        address[i] = paddress;
                        contact1[i] = pcontact1;
                        contact2[i] = pcontact2;
                        service[i] = pservice;
                        desc[i] = pdesc;
                        email[i] = pemail;
                        img1[i] = pimg1;
                        img2[i] = pimg2;
                        img3[i] = pimg3;
                        img4[i] = pimg4;
                        web[i] = pweb;
                        paytype[i] = ppaytype;

                        coord1[i] = pcoord1;
                        coord2[i] = pcoord2;

                        mname[i] = pmname;
                        mowner[i] = pmowner;
                        maddress[i] = pmaddress;
                        mservices[i] = pmservices;
                        mdesc[i] = pmdesc;
                        mhours[i] = pmhours;

                        hname[i] = phname;
                        howner[i] = phowner;
                        haddress[i] = phaddress;
                        hservices[i] = phservices;
                        hdesc[i] = phdesc;

                        street_view_lat[i] = pstreet_view_lat;
                        street_view_log[i] = pstreet_view_log;
                    }

                    int ui=0;
                    pro.clear();
                    paid.clear();
                    emergency.clear();
                    free.clear();

                    for (String stid : business_name) {
                        final Listing_Pojo dataProvider = new Listing_Pojo(id[ui],isPro[ui], stid,ownername[ui],address[ui],contact1[ui],contact2[ui],service[ui],desc[ui],email[ui],url+img1[ui],url+img2[ui],url+img3[ui],url+img4[ui],web[ui],paytype[ui],coord1[ui],coord2[ui],mname[ui],mowner[ui],maddress[ui],mservices[ui],mdesc[ui],"listing123","listing123",mhours[ui],hname[ui],howner[ui],haddress[ui],hservices[ui],hdesc[ui],street_view_lat[ui], street_view_log[ui]);

                        if (dataProvider.getIsPro().equals("1") && dataProvider.getPaytype().equals("2")) {
                            pro.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("2") && dataProvider.getIsPro().equals("0")) {
                            paid.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("3")) {
                            emergency.add(dataProvider);
                        }
                        else if (dataProvider.getPaytype().equals("1")) {
                            free.add(dataProvider);
                        }
                        ui++;
                    }

                    Collections.shuffle(pro);

                    Collections.shuffle(paid);

                    Collections.shuffle(emergency);

                    Collections.shuffle(free);

                    arrayList.addAll(pro);
                    arrayList.addAll(paid);
                    arrayList.addAll(emergency);
                    arrayList.addAll(free);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in the business load, the empty state depends on the adapter's count after
                // parsing.
                if(adapter.getCount() == 0){
                    no_post.setVisibility(View. VISIBLE );
                    net_error.setVisibility(View. GONE );
                    recyclerView.setVisibility(View. GONE );
                }
                else{
                    no_post.setVisibility(View. GONE );
                    net_error.setVisibility(View. GONE );
                    recyclerView.setVisibility(View. VISIBLE );
                }

            }

        }, new Response.ErrorListener() {
            // On a network failure, the network-error panel replaces the list, and an indefinite
            // snackbar offers a retry.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                net_error.setVisibility(View. VISIBLE );
                no_post.setVisibility(View. GONE );
                recyclerView.setVisibility(View. GONE );
                Log.i("error",String.valueOf(error));

                // The retry action calls this same method again. It builds a new request and a new
                // progress dialog each time.
                final Snackbar snackbar = Snackbar.make(recyclerView,getResources().getString(R.string.No_Internet),Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fill_Recycler_localised();
                    }
                });                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        getQueue().add(jsonObjectRequest);
    }

    /**
     * Creates the queue on first use with the application context, so the queue does not hold a
     * reference to this activity.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        return queue;
    }

    /**
     * Stops the shared queue's dispatchers when the activity is destroyed. Pending requests are
     * then not processed and their callbacks do not reach the views.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Returning false leaves submit handling to the SearchView, since filtering already happens as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Rebuilds the visible list from the full arrayList on each keystroke. A listing matches when
     * the lowercased query is a substring of its lowercased name, address or first contact number.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Both sides are lowercased, so the query "abc" matches a name containing "ABC". An empty
        // query matches every listing, because every string contains "".
        newText = newText.toLowerCase();
        ArrayList<Listing_Pojo> newList  = new ArrayList<>();
        for(Listing_Pojo listing_pojo : arrayList){
            String title = listing_pojo.getName().toLowerCase();
            String address = listing_pojo.getAddress().toLowerCase();
            String num1 = listing_pojo.getContact1().toLowerCase();
            if(title.contains(newText) || address.contains(newText) || num1.contains(newText)){
                newList.add(listing_pojo);
            }
        }
        // The filtered list goes to the current online adapter. The offline adapter shown after a
        // failed business load is not filtered.
        adapter.setFilter(newList);
        return true;
    }
}
