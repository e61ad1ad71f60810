/*
 * Builds a tabbed movies screen from categories fetched over the network. onCreate sets up the
 * toolbar and status panels and then calls fetch, which posts a Volley request to an address built
 * from PreferenceManager's base value. A successful reply becomes one tab per category, each a
 * MoviesFragment given that category's id; a status of "0" shows the empty panel, and a network
 * failure shows the error panel with a retry snackbar that calls fetch again. One request queue is
 * shared by all fetches and stopped in onDestroy.
 */
package com.allarix.app.movies;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesActivity extends AppCompatActivity {

    Toolbar toolbar;
    PreferenceManager preferenceManager;
    FragmentPagerItemAdapter adapter;
    /**
     * container anchors the retry snackbar; no_post and net_error are toggled by the response
     * handlers.
     */
    LinearLayout no_post, net_error, container;
    View page;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar above makes the toolbar the action bar, so these calls configure it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_Movies));

        container = (LinearLayout) findViewById(R.id.container);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        preferenceManager = new PreferenceManager(this);

        // Must come after preferenceManager is set, since fetch builds its URL from it.
        fetch();
    }

    /**
     * Also called again from the retry action, and each call creates a new progress dialog. All
     * calls share one request queue, stopped when the screen is destroyed.
     */
    private void fetch() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();

        // The path is appended directly to the base value, so that value must supply the
        // separating slash for the URL to be well formed; no form parameters are sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/movies/movie_type",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even if the reply is
                            // not valid JSON.
                            dialog.dismiss();

                            // getString returns numbers as text too, so both "status":"0" and
                            // "status":0 select the empty panel.
                            if (new JSONObject(response).getString("status").equals("0")) {
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                            } else {
                                net_error.setVisibility(View.GONE);
                                JSONArray loc = new JSONObject(response).getJSONArray("data");

                                FragmentPagerItems dynamicFragment =
                                        FragmentPagerItems.with(MoviesActivity.this).create();

                                // Each entry needs "id" and "title"; a missing one throws
                                // JSONException, which skips the adapter setup below, so no tabs
                                // are shown at all.
                                for (int i = 0; i < loc.length(); i++) {
                                    JSONObject c = loc.getJSONObject(i);

                                    Bundle bundle = new Bundle();
                                    bundle.clear();
                                    bundle.putString("id", c.getString("id"));
                                    dynamicFragment.add(
                                            FragmentPagerItem.of(c.getString("title"), MoviesFragment.class, bundle)
                                    );
                                }


                                // A new adapter replaces any earlier one on each successful fetch.
                                adapter = new FragmentPagerItemAdapter(
                                        getSupportFragmentManager(), dynamicFragment);

                                ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                                viewPager.setAdapter(adapter);

                                SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                                viewPagerTab.setViewPager(viewPager);

                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the panels keep whatever visibility
                            // they had.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                // The indefinite snackbar stays until its retry action is tapped, and that action
                // starts a whole new fetch.
                final Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(
                        getResources().getString(R.string.retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetch();
                            }
                        }
                );

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // 5000 ms timeout with one retry; Volley grows the timeout by the timeout times the
        // multiplier, so the retry waits 10000 ms and an unresponsive server takes about 15 s to
        // reach the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers, and nulling the field drops the reference to
            // the stopped queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
