/*
 * Builds a swipeable tab strip of news categories fetched from the server, for channels or for
 * papers depending on the "type" extra. onCreate reads the launching intent, calls
 * fetchNewsChannel when type is "1" and fetchNews otherwise, and sets the matching title. Each
 * fetch shows a progress dialog and posts to a fixed path under the base address from
 * PreferenceManager. Its response handler builds a FragmentPagerItems list and a fresh adapter,
 * then binds the ViewPager to the SmartTabLayout. Failures show an error layout and an indefinite
 * snackbar whose retry reruns the same fetch, and onDestroy stops and drops the lazily made
 * request queue.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class NewsActivity1 extends AppCompatActivity {
    /**
     * Replaced by each successful response, and still null until the first one arrives.
     */
    FragmentPagerItemAdapter adapter;
    String newstype;
    String url;
    String page_name = "NewsActivity";
    /**
     * Raw and parsed "key" extra, set only for the Notification entry; subcatid is the tab index
     * selected once the tabs load.
     */
    String sub_category;
    int subcatid;
    LinearLayout container, net_error;
    PreferenceManager preferenceManager;
    /**
     * Each ends up holding the id of the last category parsed by its fetch, overwritten once per
     * category.
     */
    int selid_channel, selid_news;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager = new PreferenceManager(this);
        net_error = (LinearLayout)findViewById(R.id.net_error);
        container = (LinearLayout) findViewById(R.id.container);
        Intent i = getIntent();
        // getStringExtra gives null when the extra is absent, which sends control to the else
        // branch that reads type from the extras bundle. A page_name other than the three handled
        // values starts no fetch, so the pager stays empty and no request queue is made.
        page_name = i.getStringExtra("page_name");
        if (page_name != null) {
            if (page_name.equals("Dashboardfragment")) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    newstype = extras.getString("type");
                    // Any value other than "1" selects the newspaper fetch; the type extra must be
                    // present or equals throws.
                    if (newstype.equals("1")) {

                        fetchNewsChannel();

                        getSupportActionBar().setTitle("News Channel");
                    } else {
                        fetchNews();

                        getSupportActionBar().setTitle("News Paper");
                    }
                }
            }

            if (page_name.equals("Notification")) {

                newstype = i.getStringExtra("type");
                sub_category = i.getStringExtra("key");
                // The key must be a decimal integer string or parseInt throws and the screen does
                // not finish creating. The value is later used as a tab index, where in channel
                // mode 0 is the fixed local tab and 1 the first server category.
                subcatid = Integer.parseInt(sub_category);
                if (newstype.equals("1")) {

                    fetchNewsChannel();

                    getSupportActionBar().setTitle("News Channel");
                } else {
                    fetchNews();

                    getSupportActionBar().setTitle("News Paper");
                }

            }
            if (page_name.equals("useralerts")) {
                newstype = i.getStringExtra("type");
                if (newstype.equals("1")) {
                    fetchNewsChannel();

                    getSupportActionBar().setTitle("News Channel");
                } else {
                    fetchNews();
                    getSupportActionBar().setTitle("News Paper");
                }

            }

        }



        else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                newstype = extras.getString("type");
                if (newstype.equals("1")) {
                    fetchNewsChannel();

                    getSupportActionBar().setTitle("News Channel");
                } else {
                    fetchNews();
                    getSupportActionBar().setTitle("News Paper");
                }
            }
        }


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Volley posts responses to the main thread after onCreate returns, so the adapter field
        // is still null here and the pager starts with no pages; the response handler installs the
        // real adapter.
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

    }

    private void fetchNewsChannel() {

        // A new dialog per call, captured by both listeners of this request, so a retry dismisses
        // only its own dialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();

        // POST with no body; only the path segment, channel here and news in fetchNews, differs
        // between the two fetches.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news_category/channel/1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)

            {
                try {

                    // The dialog is dismissed and the error layout hidden before parsing, so even
                    // a malformed body clears an earlier failure view before the toast appears.
                    dialog.dismiss();
                    net_error.setVisibility(View.GONE);
                    JSONObject reader = new JSONObject(response);

                    String id_status = reader.getString("status");
                    // Status "0" means no categories: only a toast is shown, and any tabs
                    // installed earlier stay in place.
                    if (id_status.equals("0")) {

                        Toast.makeText(NewsActivity1.this, "Data Not Found !", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject reader2 = new JSONObject(response);
                        JSONArray categories = reader2.getJSONArray("data");
                       
                        FragmentPagerItems dynamicFragment = FragmentPagerItems.with(NewsActivity1.this).create();
                        // Tab 0 is always the local channels page and server categories follow in
                        // response order, so category n (counting from 0) sits at index n+1; a
                        // data array of two entries gives three tabs.
                        dynamicFragment.add(FragmentPagerItem.of("Local News Channels", LocalNewsChannelFragment.class));
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject c = categories.getJSONObject(i);
                            selid_channel = Integer.parseInt(c.getString("id"));
                            // Each tab gets its own bundle with the category id as key and its
                            // news_type as type, passed as arguments to that tab's fragment.
                            Bundle bundle = new Bundle();
                            bundle.clear();
                            bundle.putString("key", c.getString("id"));
                            bundle.putString("type", c.getString("news_type"));
                            dynamicFragment.add(FragmentPagerItem.of(c.getString("name"), MarathiNewspaperFragment.class, bundle));

                        }

                        // A fresh adapter per response replaces the previous one, so a retried
                        // fetch rebuilds the whole tab set instead of appending to it.
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), dynamicFragment);

                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                        // Only the Notification entry jumps to a tab; ViewPager clamps an index
                        // past the last tab to the last one.
                        if ("Notification".equals(page_name)) {
                            viewPager.setCurrentItem(subcatid);

                        }
                        if ("useralerts".equals(page_name)) {
                        }
                    }
                } catch (JSONException e) {
                    // Reached for a body that is not JSON or lacks status, data, id, name or
                    // news_type; the dialog is already gone and no new tabs are built.
                    e.printStackTrace();
                    Toast.makeText(NewsActivity1.this, "Data Not Found !", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The error layout stays visible until a later successful response hides it.
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                // The snackbar stays until acted on. Retry reruns the whole fetch with a new
                // dialog on the same queue.
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchNewsChannel();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        // The first attempt times out at 5000 ms and one retry follows with multiplier 1.0, so the
        // retry waits 5000 + 5000 × 1.0 = 10000 ms and a dead network reaches the error listener
        // after about 15 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Both fetches share one RequestQueue, stopped when the screen is destroyed.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Same flow as fetchNewsChannel but against the news path, placing the server categories
     * between two fixed leading tabs and seven fixed trailing ones.
     */
    private void fetchNews() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news_category/news/1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    dialog.dismiss();
                    net_error.setVisibility(View.GONE);
                    JSONObject reader = new JSONObject(response);

                    // Unlike the channel fetch, a status other than "1" shows no toast and builds
                    // nothing.
                    String id_status = reader.getString("status");
                    // Tabs are built only for an explicit success status
                    if (!id_status.equals("0") && id_status.equals("1")) {

                        JSONObject reader2 = new JSONObject(response);
                        JSONArray categories = reader2.getJSONArray("data");

                        FragmentPagerItems dynamicFragment = FragmentPagerItems.with(NewsActivity1.this).create();
                        // Indices 0 and 1 are fixed, so server category n (from 0) sits at index
                        // n+2; with three categories there are 2 + 3 + 7 = 12 tabs and Breaking
                        // News is at index 5.
                        dynamicFragment.add(FragmentPagerItem.of("Local News", LocalNewsPaperFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("English", EnglishAPINewsFragment.class));


                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject c = categories.getJSONObject(i);
                            selid_news = Integer.parseInt(c.getString("id"));
                            Bundle bundle = new Bundle();
                            bundle.clear();
                            bundle.putString("key", c.getString("id"));
                            bundle.putString("type", c.getString("news_type"));
                            dynamicFragment.add(FragmentPagerItem.of(c.getString("name"), MarathiNewspaperFragment.class, bundle));

                        }
                        // News by type, after the server categories so their tab positions stay.
                        dynamicFragment.add(FragmentPagerItem.of("Breaking News", BreakingNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("National", NationalNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("International", InternationalNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("Maharashtra", MaharashtraNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("Sports", SpoartsNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("Jobs", JobsNewsFragment.class));
                        dynamicFragment.add(FragmentPagerItem.of("Page 3", Page3NewsFragment.class));

                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), dynamicFragment);


                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                        if ("Notification".equals(page_name)) {

                            // In news mode indices 0 and 1 are the local and English tabs, so the
                            // notification key counts those two as well.
                            viewPager.setCurrentItem(subcatid);
                        }
                        if ("useralerts".equals(page_name)) {
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NewsActivity1.this, "Data Not Found !", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                // Retry calls fetchNews again with a new dialog; each further failure shows
                // another snackbar.
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchNews();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Made on first use; after onDestroy nulls it, a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Null when no fetch ran, for example when page_name had an unhandled value.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
