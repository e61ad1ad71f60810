/*
 * Shows the offers for the saved city in a list and opens PostOffer from the floating button.
 * onCreate sets up the toolbar and views and calls fill_Recycler once. That method POSTs to a URL
 * built from saved preferences, attaches an OfferAdapter over the shared arrayList, and appends
 * one OfferPojo per entry in "data". An empty result or a parse failure leads to a "no offers"
 * toast, and a failed request leads to a "no internet" toast. The Volley queue is created on first
 * use and stopped in onDestroy.
 */
package com.allarix.app.offer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offers extends AppCompatActivity {
    RecyclerView rvOffer;
    FloatingActionButton fab;
    OfferAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Handed to OfferAdapter by reference, so items appended in onResponse are the items the
     * adapter shows.
     */
    ArrayList<OfferPojo> arrayList = new ArrayList<OfferPojo>();
    private ProgressDialog pDialog;
    Toolbar toolbar;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is present here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_offers));

        rvOffer = (RecyclerView) findViewById(R.id.rvOffers);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fill_Recycler();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intend = new Intent(Offers.this,PostOffer.class);
                startActivity(intend);
            }
        });

    }

    public void fill_Recycler() {
        pDialog = new ProgressDialog(Offers.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // The URL is the preference base, a fixed API path, and the city id appended last, e.g. a
        // city id of 7 ends the URL in "/fetch/7"; both values are read when the request is built.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, new PreferenceManager(Offers.this).getBase1()+"maharashtra/admin/index.php/api/offers/fetch/" +new PreferenceManager(Offers.this).getCityId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing so the dialog closes even if parsing throws.
                pDialog.dismiss();
                try {
                    // Assigned before any JSON is read, so adapter is set even when parsing fails,
                    // and the getCount check after the catch can still run.
                    adapter = new OfferAdapter(Offers.this, arrayList);
                    rvOffer.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(Offers.this);
                    rvOffer.setLayoutManager(layoutmanager);
                    rvOffer.setAdapter(adapter);

                    // A missing or non-array "data" throws; the catch then leaves the list empty
                    // and the toast below fires.
                    JSONArray obj = response.getJSONArray("data");
                    String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] short_description = new String[obj.length()];
                    String[] price = new String[obj.length()];
                    String[] new_price = new String[obj.length()];
                    String[] menu = new String[obj.length()];
                    String[] details = new String[obj.length()];
                    String[] validity = new String[obj.length()];
                    String[] location = new String[obj.length()];
                    String[] redeem = new String[obj.length()];
                    String[] cancellation = new String[obj.length()];
                    String[] source = new String[obj.length()];
                    String[] photo = new String[obj.length()];
                    String[] terms = new String[obj.length()];
                    // Every key is required; one missing key throws, stops the loop, and no item
                    // from this reply is added.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pshort_description = c.getString("short_description");
                        String pprice = c.getString("price");
                        String pnew_price = c.getString("new_price");
                        String pmenu = c.getString("menu");
                        String pdetails = c.getString("details");
                        String pvalidity = c.getString("validity");
                        String plocation = c.getString("location");
                        String predeem = c.getString("redeem");
                        String pcancellation = c.getString("cancellation");
                        String psource = c.getString("source");
                        String pphoto = c.getString("photo");
                        String pterms = c.getString("terms");
                        id[i] = pid;
                        title[i] = ptitle;
                        short_description[i] = pshort_description;
                        price[i] = pprice;
                        new_price[i] = pnew_price;
                        menu[i] = pmenu;
                        details[i] = pdetails;
                        validity[i] = pvalidity;
                        location[i] = plocation;
                        redeem[i] = predeem;
                        cancellation[i] = pcancellation;
                        source[i] = psource;
                        photo[i] = pphoto;
                        terms[i] = pterms;
                    }
                    // Second pass: id.length sets the count and counter walks the parallel arrays,
                    // building one OfferPojo from slot i of each.
                    int counter = 0;
                    for (String temp : id) {
                        OfferPojo dataProvider = new OfferPojo(id[counter],title[counter],
                                short_description[counter],price[counter],
                                new_price[counter], menu[counter],details[counter],
                                validity[counter], location[counter],
                                redeem[counter],cancellation[counter],
                                source[counter],photo[counter],terms[counter]);

                        arrayList.add(dataProvider);
                        counter++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Zero both when "data" was an empty array and when parsing threw before any item
                // was added.
                if(adapter.getCount() == 0){
                    Toast.makeText(Offers.this, "No Offers, Come Again Later!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                pDialog.dismiss();
                // Only a toast is shown; the list and adapter are left as they were.
                Toast.makeText(Offers.this, "No Internet !!", Toast.LENGTH_SHORT).show();
            }
        });
        // The request queue is created on the first call and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Offers.this);
        }
        // Listeners are called back on the main thread, where they update the views.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopped before the activity's own teardown and nulled, so any later fill_Recycler call
        // would create a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
