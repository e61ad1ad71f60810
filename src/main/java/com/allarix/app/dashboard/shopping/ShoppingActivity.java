/*
 * Loads shopping places from an endpoint under preferenceManager.getBase1() and lists them in a
 * RecyclerView through TourGuideAdpater, with a toolbar search box that filters them by title.
 * onCreate builds the adapter over arrayList and starts the request; the success handler attaches
 * the layout manager and adapter, parses each entry of "result" into a TourGuidePojo and appends
 * it to arrayList. onQueryTextChange scans arrayList on every keystroke and passes the matches to
 * adapter.setFilter. The request queue is created lazily and stopped in onDestroy.
 */
package com.allarix.app.dashboard.shopping;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.TourGuideAdpater;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.TourGuidePojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    Toolbar toolbar;

    RecyclerView.LayoutManager layoutmanager;

    PreferenceManager preferenceManager;

    RecyclerView rvTourGuide;

    TourGuideAdpater adapter;

    private ProgressDialog pDialog;

    /**
     * Handed to the adapter in onCreate and filled later by the response handler; the search
     * filter reads from it.
     */
    ArrayList<TourGuidePojo> arrayList = new ArrayList<>();
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvTourGuide = (RecyclerView)findViewById(R.id.rvTourGuide);
        preferenceManager = new PreferenceManager(this);

        // The adapter is given the same list object that the response handler appends to.
        adapter = new TourGuideAdpater(this, arrayList);

        fill_Recycler();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.tourguide, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Routes search text to onQueryTextSubmit and onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        return true;

    }

    /**
     * Runs once from onCreate; the dialog stays up until the success or error listener dismisses
     * it.
     */
    public void fill_Recycler() {

        pDialog = new ProgressDialog(ShoppingActivity.this);
        pDialog.setMessage("Loading Tour Guide...");
        pDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/get/shopping", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        pDialog.dismiss();

                        try {

                            // The layout manager and adapter are attached only here, so after a
                            // failed request the list has neither.
                            rvTourGuide .setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(ShoppingActivity.this);
                            rvTourGuide .setLayoutManager(layoutmanager);
                            rvTourGuide .setAdapter(adapter);

                            // Prefix joined to each c_image when the items are built, e.g.
                            // img_path "p/" and c_image "a.jpg" give "p/a.jpg".
                            String imgpath = response.getString("img_path");

                            JSONArray obj = response.getJSONArray("result");

                            String cid[];
                            String title[];
                            String nearestmetro[];
                            String distance[];
                            String address[];
                            String desc[];
                            String image[];
                            String type[];

                            // Eight parallel arrays, one slot per result entry, all read by the
                            // same index in the second loop.
                            cid = new String[obj.length()];
                            title = new String[obj.length()];
                            nearestmetro = new String[obj.length()];
                            distance = new String[obj.length()];
                            address = new String[obj.length()];
                            desc = new String[obj.length()];
                            image = new String[obj.length()];
                            type = new String[obj.length()];

                            for (int i = 0; i < obj.length(); i++) {

                                // If any entry lacks one of these keys, getString throws and the
                                // whole parse stops; since items are only added in the second
                                // loop, none are added.
                                JSONObject c = obj.getJSONObject(i);

                                String pcid = c.getString("c_id");
                                String ptitle = c.getString("c_title");
                                String pnearestmetro = c.getString("c_nearest_metro_station");
                                String pdistance = c.getString("c_distance_nearest_metro_station");
                                String paddress = c.getString("c_address");
                                String pdesc = c.getString("c_desc");
                                String pimage = c.getString("c_image");
                                String ptype = c.getString("c_type");

                                cid[i] = pcid;
                                title[i] = ptitle;
                                nearestmetro[i] = pnearestmetro;
                                distance[i] = pdistance;
                                address[i] = paddress;
                                desc[i] = pdesc;
                                image[i] = pimage;
                                type[i] = ptype;

                            }

                            // Walks in step with cid so that each item reads the matching slot of
                            // every other array.
                            int i = 0;

                            // Build a TourGuidePojo for each entry and add it to the list
                            for (String stid : cid) {

                                // Constructor order is id, full image URL, title, nearest station,
                                // distance, type, address, description; type comes before address
                                // here.
                                TourGuidePojo dataProvider = new TourGuidePojo(stid, imgpath + image[i], title[i], nearestmetro[i], distance[i], type[i], address[i], desc[i]);
                                arrayList.add(dataProvider);
                                i++;
                            }

                        } catch (JSONException e) {
                            // A malformed response is only printed, leaving the list without items
                            // and no message shown.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error, including server errors and timeouts, is reported with the
                // same no-connection message.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(rvTourGuide, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(ShoppingActivity.this);
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each change.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Matching ignores case, e.g. "MALL" finds "City Mall"; empty text matches every title,
        // since contains("") is true.
        String s = newText.toLowerCase();

        ArrayList<TourGuidePojo> newList = new ArrayList<>();

        for (TourGuidePojo tourGuidePojo : arrayList) {

            String title = tourGuidePojo.getTitle().toLowerCase();

            if (title.contains(s)){

                newList.add(tourGuidePojo);

            }
        }

        // Gets a new list each time; arrayList itself is not changed by this method.
        adapter.setFilter(newList);

        return true;

    }

    @Override
    protected void onDestroy() {
        // Null only if no request was started.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
