/*
 * Shows a list of listings fetched from a server for a city id and a second id, and lets the user
 * retry when the request fails. onCreate wires the views and a CityPrideAdapter that shares this
 * activity's arrayList, then calls fill_Recycler with the stored city id; the options item repeats
 * the call with city id "0". fill_Recycler sends a Volley GET. Its success listener clears the
 * shared list, parses the "data" array into Listing_Pojo rows and then switches between the list
 * and the empty panel. Its error listener shows the network-error panel and a retry snackbar. The
 * progress dialog is shown for each request and dismissed in either listener, and the single
 * request queue is stopped in onDestroy.
 */
package com.allarix.app.CityGuide.CityPride;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.Listing_Pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPride extends AppCompatActivity {

    Toolbar toolbar;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;

    RecyclerView recyclerView;
    CityPrideAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * After each response or error, exactly one of no_post, net_error and recyclerView is made
     * visible.
     */
    LinearLayout no_post,net_error;

    /**
     * The adapter holds this same list object. Its clear() empties this list, and the success
     * listener adds to it directly, so both always see the same rows.
     */
    ArrayList<Listing_Pojo> arrayList=new ArrayList<Listing_Pojo>();
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pride);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dialog = new MyProgressDialog(this);
        preferenceManager = new PreferenceManager(this);
        // getSupportActionBar returns the toolbar-backed bar only because setSupportActionBar ran
        // first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.city_pride));

        no_post = (LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The adapter is built here but is attached to recyclerView, with its layout manager, only
        // inside the request listeners.
        adapter = new CityPrideAdapter(CityPride.this, arrayList);
        // The first load uses the city id stored in preferences; "10" is passed unchanged as the
        // last path segment.
        fill_Recycler(preferenceManager.getCityId(),"10");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dist,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dist item reloads with city id "0" and the same second id "10". The current rows are
        // replaced only when the response arrives.
        if(item.getItemId()==R.id.dist) {
            fill_Recycler("0", "10");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends one GET to the preference base URL plus the city_pride path, with city_id and dist_id
     * as the last two segments, and replaces the list with the result. Both ids are final because
     * the listeners and the retry action capture them.
     */
    public void fill_Recycler(final String city_id , final String dist_id) {

        // The dialog is shown before the request is queued, and both listeners dismiss it, so each
        // call ends with one dismiss.
        dialog.show();
        Log.i("checkresppponse", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/city_pride//" +city_id+ "/" + dist_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/city_pride//" +city_id+ "/" + dist_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                dialog.dismiss();
                try {
                    // A fresh LinearLayoutManager and the adapter are attached on every successful
                    // response, replacing whatever the view held before.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(CityPride.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);

                    // Clearing first makes a reload replace the rows instead of appending to them.
                    // If parsing fails after this point, the list stays empty and the empty panel
                    // is shown below.
                    adapter.clear();
                    JSONArray obj = response.getJSONArray("data");
                    // Every image name is prefixed with img_url plus a slash. For img_url "pics"
                    // and i_img1 "a.jpg", the stored image is "pics/a.jpg".
                    String url = response.getString("img_url") + "/";

                    // These parallel arrays, indexed by element position, collect every field
                    // first. Rows are built only after the whole array has parsed.
                    String[] id = new String[obj.length()];
                    String[] isPro = new String[obj.length()];
                    String[] business_name = new String[obj.length()];
                    String[] ownername = new String[obj.length()];
                    String[] address = new String[obj.length()];
                    String[] contact1 = new String[obj.length()];
                    String[] contact2 = new String[obj.length()];
                    String[] service = new String[obj.length()];
                    String[] desc = new String[obj.length()];
                    String[] email  = new String[obj.length()];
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
                    String[] msubname = new String[obj.length()];
                    String[] mhours = new String[obj.length()];

                    String[] hname = new String[obj.length()];
                    String[] howner = new String[obj.length()];
                    String[] haddress = new String[obj.length()];
                    String[] hservices = new String[obj.length()];
                    String[] hdesc = new String[obj.length()];
                    String[] street_view_lat = new String[obj.length()];
                    String[] street_view_log = new String[obj.length()];

                    // getString throws JSONException for a missing key. A single incomplete
                    // element therefore aborts parsing before any row from this response is added.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        final String pid= c.getString("b_id");
                        final String pisPro = c.getString("b_is_pro");
                        final String pbusiness_name= c.getString("i_name");
                        final String pownername = c.getString("i_owner");
                        final String paddress= c.getString("i_address");
                        final String pcontact1 = c.getString("i_num1");
                        final String pcontact2 = c.getString("i_num2");
                        final String pservice = c.getString("i_service");
                        final String pdesc = c.getString("i_desc");
                        final String pemail = c.getString("i_email");
                        final String pimg1 = c.getString("i_img1");
                        final String pimg2 = c.getString("i_img2");
                        final String pimg3 = c.getString("i_img3");
                        final String pimg4 = c.getString("i_img4");
                        final String pweb = c.getString("i_web");
                        final String ppaytype = c.getString("b_pay_type");
                        final String pcoord1 = c.getString("i_c1");
                        final String pcoord2 = c.getString("i_c2");

                        final String pmname = c.getString("m_name");
                        final String pmowner = c.getString("m_owner");
                        final String pmaddress = c.getString("m_address");
                        final String pmservices = c.getString("m_service");
                        final String pmdesc = c.getString("m_desc");
                        final String pmsubname = c.getString("s_name");
                        final String pmhours = c.getString("i_hours");

                        final String phname = c.getString("h_name");
                        final String phowner = c.getString("h_owner");
                        final String phaddress = c.getString("h_address");
                        final String phservices = c.getString("h_service");
                        final String phdesc = c.getString("h_desc");
                        final String pstreet_view_lat = c.getString("street_view_lat");
                        final String pstreet_view_log = c.getString("street_view_log");


                        id[i] = pid;
                        isPro[i] = pisPro;
                        business_name[i] = pbusiness_name;
                        ownername[i]=pownername;
                        address[i]=paddress;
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
                        msubname[i] = pmsubname;
                        mhours[i] = pmhours;

                        hname[i] = phname;
                        howner[i] = phowner;
                        haddress[i] = phaddress;
                        hservices[i] = phservices;
                        hdesc[i] = phdesc;

                        street_view_lat[i] = pstreet_view_lat;
                        street_view_log[i] = pstreet_view_log;
                    }

                    // i walks the parallel arrays alongside the names, so row k takes every field
                    // from element k. With 3 elements, i runs 0, 1, 2.
                    int i = 0;
                    for (String stid : business_name) {
                        // Latitude and longitude stay separate in the row; the adapter joins them
                        // with a comma for display.
                        Listing_Pojo dataProvider = new Listing_Pojo(id[i], isPro[i], stid,ownername[i],address[i],contact1[i],contact2[i],
                                service[i], desc[i], email[i], url + img1[i], url + img2[i], url + img3[i],
                                url + img4[i], web[i],paytype[i],coord1[i],coord2[i],mname[i],mowner[i],maddress[i],mservices[i],mdesc[i],
                                msubname[i],mhours[i],hname[i],howner[i],haddress[i],hservices[i],hdesc[i],street_view_lat[i],street_view_log[i]);
                        // Adding to arrayList fills the adapter directly, because both hold the
                        // same list.
                        arrayList.add(dataProvider);
                        i++;
                    }

                } catch (JSONException e) {
                    // A parse error is only logged. Control still reaches the visibility check
                    // below, which then sees an empty list and shows no_post.
                    e.printStackTrace();
                }

                // getCount reads the shared list size: 0 shows no_post, and any other size shows
                // the list. net_error is hidden in both cases, so a panel left by an earlier
                // failure is cleared.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley failure, including timeouts and server error codes, ends here and
                // shows the network-error panel in place of the list.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until acted on. Retry repeats the request with the same
                // city id and dist id that failed.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler(city_id, dist_id);
                            }
                        });

                ColoredSnackbar.alert(snackbar).show();

                snackbar.setActionTextColor(Color.WHITE);
                // The adapter is attached on failure too, so the view has a layout manager even if
                // no response has ever arrived.
                recyclerView.setHasFixedSize(true);
                layoutmanager = new LinearLayoutManager(CityPride.this);
                recyclerView.setLayoutManager(layoutmanager);
                recyclerView.setAdapter(adapter);

            }
        });

        // The request queue is built once, reused by later calls and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatchers, so queued requests are not processed after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }




}
