/*
 * Fetches a list of places as JSON with Volley, shows them in a RecyclerView through
 * TourGuideAdpater, and filters them by title as the user types in the toolbar search. onCreate
 * builds the adapter over arrayList and creates the PreferenceManager before calling
 * fill_Recycler, which needs both: the URL takes its base from getBase1(), and the response
 * handler attaches the adapter. The response handler appends one TourGuidePojo per result to
 * arrayList, and onQueryTextChange later reads that same list to build each filtered subset. The
 * request queue is kept in a field so onDestroy can stop it.
 */
package com.allarix.app.dashboard.tourguide;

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

public class TourGuideActivity extends AppCompatActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {

    RecyclerView rvTourGuide;
    Toolbar toolbar;
    private ProgressDialog pDialog;

    TourGuideAdpater adapter;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Full, unfiltered result list. The adapter is built over it in onCreate, onResponse only
     * appends to it, and the search filter reads it without changing it.
     */
    ArrayList<TourGuidePojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /** The kind of places listed: ws1/get/{type}. */
    protected String type = "contacts";
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_guide);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvTourGuide = (RecyclerView) findViewById(R.id.rvTourGuide);

        adapter = new TourGuideAdpater(TourGuideActivity.this, arrayList);

        preferenceManager = new PreferenceManager(TourGuideActivity.this);
        fill_Recycler();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tourguide, menu);

        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;

    }

    /**
     * Shows a progress dialog and queues one GET whose path ends in the field type, for example
     * ws1/get/contacts with the default value. The success and error callbacks each dismiss the
     * dialog first, so it closes however the request ends.
     */
    public void fill_Recycler() {


        pDialog = new ProgressDialog(TourGuideActivity.this);
        pDialog.setMessage("Loading Tour Guide...");
        pDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() +"maharashtra/admin/index.php/ws1/get/" + type, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        pDialog.dismiss();

                        try {
                            // The layout manager and adapter are attached only when a response
                            // arrives, so after a network error the RecyclerView has no adapter.
                            rvTourGuide.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(TourGuideActivity.this);
                            rvTourGuide.setLayoutManager(layoutmanager);
                            rvTourGuide.setAdapter(adapter);

                            // Both keys are read before the loop, so if either is missing the
                            // JSONException goes straight to the snackbar below before any entry
                            // is parsed.
                            String imgpath = response.getString("img_path");
                            JSONArray posts = response.getJSONArray("result");

                            String cid[] = new String[posts.length()];
                            String title[] = new String[posts.length()];
                            String nearestmetro[] = new String[posts.length()];
                            String distance[] = new String[posts.length()];
                            String address[] = new String[posts.length()];
                            String desc[] = new String[posts.length()];
                            String image[] = new String[posts.length()];
                            // This local array shadows the field type for the rest of onResponse;
                            // the URL above was built from the field before this callback ran.
                            String type[] = new String[posts.length()];

                            // Any entry missing one of these keys throws JSONException and skips
                            // the rest, and since nothing is added to arrayList until this loop
                            // finishes, one bad entry leaves the list empty and a snackbar says so.
                            for (int i = 0; i < posts.length(); i++) {
                                JSONObject c = posts.getJSONObject(i);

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

                            // Walks cid and uses i as a shared index into the parallel arrays, so
                            // every array must keep the length of posts. The image URL joins
                            // imgpath and c_image with no separator: "img/" and "a.jpg" give
                            // "img/a.jpg", while "img" would give "imga.jpg".
                            int i = 0;
                            for (String stid : cid) {

                                // The constructor takes type before address and desc, which is not
                                // the order the arrays are filled in, so keep this call in step
                                // with TourGuidePojo's parameters.
                                TourGuidePojo dataProvider = new TourGuidePojo(stid, imgpath + image[i], title[i], nearestmetro[i], distance[i], type[i], address[i], desc[i]);

                                arrayList.add(dataProvider);
                                i++;
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(rvTourGuide, "Unable to load Tour Guide !", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

                // Every Volley failure reaches this handler, including timeouts and server error
                // codes, and all of them show the same message.
                Snackbar snackbar = Snackbar.make(rvTourGuide, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });
        // The queue is created once and reused if fill_Recycler is called again.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(TourGuideActivity.this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; the filtering is done
        // in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matches on a case-insensitive substring of the title: the query "fort" keeps "Red Fort",
        // and an empty query passes every entry to setFilter. Each call builds a fresh list from
        // arrayList, so deleting characters widens the result again.
        newText = newText.toLowerCase();
        ArrayList<TourGuidePojo> newList = new ArrayList<>();
        for (TourGuidePojo tourGuidePojo : arrayList){
            String title = tourGuidePojo.getTitle().toLowerCase();
            if (title.contains(newText)) {
                newList.add(tourGuidePojo);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no queued request is processed after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
