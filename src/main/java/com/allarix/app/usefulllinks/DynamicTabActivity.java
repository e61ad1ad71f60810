/*
 * Shows useful links as swipeable tabs. It fetches the category list from the server with a POST
 * request, then builds a fixed "Local" tab followed by one tab per returned category. Each
 * category tab gets the category id and a page name in its arguments, which the fragment uses to
 * decide whether to load and what to load. The intent extra page_name controls start-up; when it
 * is "Notification", a numeric "key" extra picks which tab is selected once the tabs are built. If
 * the request fails, an error panel and a snackbar with a retry action appear. The retry action
 * calls the same fetch again on one request queue, which is created lazily and stopped in
 * onDestroy.
 */
package com.allarix.app.usefulllinks;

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
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTabActivity extends AppCompatActivity {

    FragmentPagerItemAdapter adapter;
    MyProgressDialog dialog;
    LinearLayout net_error;
    LinearLayout container;
    /**
     * Passed to every category tab as page_name. DynamicTabFragment loads only for "Dynamictab" or
     * "Notification", so this exact value is what makes each tab fetch its links.
     */
    String pagename1 = "Dynamictab";
    PreferenceManager preferenceManager;
    String pagename=null;
    /**
     * Tab index taken from the notification extra. Index 0 is always the Local tab, so a key of
     * "1" selects the first server category.
     */
    int selimplink;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        container = (LinearLayout)findViewById(R.id.container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.links));
        preferenceManager = new PreferenceManager(this);
        net_error.setVisibility(View.GONE);
        Intent i=getIntent();
        // This is null when the activity is opened without the extra, and the else branch below
        // still fetches in that case.
        pagename=i.getStringExtra("page_name");
        // The fetch starts only when the extra is missing or is one of these three page names.
        if(pagename!=null) {

            if (pagename.equals("Dashboardfragment")) {
                fetchTabs();

            }
            if (pagename.equals("Notification")) {
                // The "key" extra must be a decimal integer string. Otherwise parseInt throws
                // before any fetch starts.
                selimplink=Integer.parseInt(i.getStringExtra("key"));
                fetchTabs();
            }
            if (pagename.equals("useralerts")) {
                fetchTabs();
            }
        }
        else {
            fetchTabs();
        }
    }

    /**
     * Each call shows a new progress dialog and uses the screen's one request queue, which is
     * stopped in onDestroy. The snackbar's retry action calls it again.
     */
    public void fetchTabs() {

        dialog = new MyProgressDialog(this);
        dialog.show();
        // The URL is the base address stored in preferences followed by a fixed path. The request
        // is sent with no body parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() +"maharashtra/admin/index.php/news_ws/fetch_imp_category/1", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so a JSONException caught below
                    // still closes it.
                    dialog.dismiss();
                    String status = new JSONObject(response).getString("status");
                    // Only "0" and "1" are handled. Any other status closes the dialog and shows
                    // nothing.
                    if (status.equals("0"))
                    {
                        Toast.makeText(DynamicTabActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                    }
                  else if (status.equals("1"))
                    {
                        // Every category object needs "id" and "name". A missing field throws
                        // before the adapter is set, so no tabs appear and the catch shows a
                        // toast.
                        JSONArray loc=new JSONObject(response).getJSONArray("data");
                        // First tab shows the local links, one more tab per category from the server
                        FragmentPagerItems dynamicFragment=FragmentPagerItems.with(DynamicTabActivity.this).create();
                        dynamicFragment.add(FragmentPagerItem.of("Local", StaticTabFragment.class));
                        for(int i=0;i<loc.length();i++)
                        {
                            JSONObject c= loc.getJSONObject(i);
                            Bundle bundle = new Bundle();
                            bundle.clear();
                            bundle.putString("key", c.getString("id"));
                            bundle.putString("page_name",pagename1);
                            // The tab title is the category name. The fragment receives the
                            // category id under "key".
                            dynamicFragment.add(FragmentPagerItem.of(c.getString("name"), DynamicTabFragment.class,bundle));
                        }
                        // A retry that succeeds builds a new adapter and replaces the one the
                        // ViewPager held before.
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), dynamicFragment);
                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                        if ("Notification".equals(pagename)) {
                            // Applied only after the adapter is set, because before that the pager
                            // has no pages to select. ViewPager clamps an index outside the range
                            // to the nearest existing tab.
                            viewPager.setCurrentItem(selimplink);
                        }
                        if ("useralerts".equals(pagename)) {}
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DynamicTabActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the message on screen until the action is tapped or the
                // snackbar is dismissed. Tapping retry shows a new dialog and reuses the existing
                // queue.
                Snackbar snackbar=  Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fetchTabs();
                            }
                        });
                    ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // The timeout is 5000 ms with one retry and a backoff multiplier of 1.0. The retry's
        // timeout becomes 5000 + 5000 × 1.0 = 10000 ms, so the error listener can fire after about
        // 15 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000 ,1, 1.0f));
        // Created only once per activity, so retries do not create extra queues.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatcher threads. Setting it to null means any later
            // fetch builds a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}
