/*
 * Shows the entries for one subcategory. The intent's id, name and about extras supply the request
 * path, the toolbar title and an HTML text in party_deatils. fill_Recycler fetches JSON with
 * Volley, turns each element of "data" into a CityPojo appended to the list shared with the
 * adapter, and then shows the list, an empty-state view or a network-error view. A drawer is
 * toggled from an info menu item, using SlideState, which the drawer listener keeps current.
 */
package com.allarix.app.CityGuide.Politics;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.CityGuide.CityPojo;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsDetails extends AppCompatActivity{

    RecyclerView recyclerView;
    PoliticsDetailAdapter adapter;
    /**
     * This same list object is handed to the adapter; the response handler appends to it, and the
     * adapter reads it.
     */
    ArrayList<CityPojo> arrayList= new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    /**
     * sub_id comes from the "id" extra and forms part of the request path. All three stay null
     * when the intent has no extras.
     */
    String sub_id,name,about;
    LinearLayout net_error,no_post;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    /**
     * True between onDrawerOpened and onDrawerClosed; onOptionsItemSelected reads it to decide
     * whether to close or open the drawer.
     */
    boolean SlideState = false;
    TextView party_deatils;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_details);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        party_deatils = (TextView) findViewById(R.id.party_deatils);
        // The adapter builds its own PreferenceManager, so creating it before this activity's
        // manager is not a problem.
        adapter = new PoliticsDetailAdapter(this, arrayList);

        preferenceManager = new PreferenceManager(PoliticsDetails.this);

        // Without extras the toolbar keeps its default title, and sub_id stays null in the URL.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sub_id = bundle.getString("id");
            name = bundle.getString("name");
            about = bundle.getString("about");
            getSupportActionBar().setTitle(name);
        }

        // Both branches parse the same HTML. The two-argument form with FROM_HTML_MODE_LEGACY
        // exists only on API 24 and later, so older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            party_deatils.setText(Html.fromHtml(about,Html.FROM_HTML_MODE_LEGACY));
        } else {
            party_deatils.setText(Html.fromHtml(about));
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Only the open and closed callbacks do work, and their only job is to keep SlideState in
        // step with the drawer.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SlideState = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SlideState = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        fill_Recycler();
    }


    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Selecting an item only checks it and closes the drawer; no navigation
                        // happens.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The info item toggles the drawer at the START edge. Other items, such as the up arrow
        // enabled in onCreate, go to the superclass.
        if (item.getItemId() == R.id.info) {

            if (SlideState) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }



    /**
     * Runs from onCreate and again from the Snackbar retry action. Each call shows a new dialog
     * and reuses one request queue, which is stopped when the screen is destroyed.
     */
    private void fill_Recycler() {
        dialog = new MyProgressDialog(PoliticsDetails.this);
        dialog.show();
        // The URL is the base from preferences, a fixed path, sub_id, a slash and the city id; for
        // example, sub_id "7" and city id "3" end the path in "content/7/3".
        Log.i("city",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/content/"+sub_id+"/"+preferenceManager.getCityId());
        // start the loading animation
        setProgressBarIndeterminateVisibility(true);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/content/"+sub_id+"/"+preferenceManager.getCityId(),
                null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The layout manager and adapter are set on every success. clear() empties the
                    // shared list before the refill, so a retry does not duplicate rows.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(PoliticsDetails.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    // The dialog is dismissed before parsing, so a JSONException later in the
                    // block still leaves it closed.
                    dialog.dismiss();

                    JSONArray obj = response.getJSONArray("data");
                    // The slash is appended here and each photo name is added after it; for
                    // example, img_url "x/img" and photo "a.jpg" give "x/img/a.jpg".
                    String url = response.getString("img_url")+"/";
                    // Ten parallel arrays sized to the data length are filled by index in the
                    // first loop and combined into CityPojo objects in the second.
                    String id[] = new String[obj.length()];
                    String title[] = new String[obj.length()];
                    String titleh[] = new String[obj.length()];
                    String titlem[] = new String[obj.length()];
                    String photo[] = new String[obj.length()];
                    String contact[] = new String[obj.length()];
                    String post[] = new String[obj.length()];
                    String posth[] = new String[obj.length()];
                    String postm[] = new String[obj.length()];
                    String link[] = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        // getString throws for a missing key. Nothing has been added to arrayList
                        // yet at that point, so one bad element leaves the list empty and the
                        // empty-state view is shown.
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String ptitle_h = c.getString("hindi_title");
                        String ptitle_m = c.getString("regional_title");
                        String ppost = c.getString("position");
                        String pposth = c.getString("hindi_position");
                        String ppostm = c.getString("regional_position");
                        String pcontact = c.getString("contact");
                        String pphoto = url+c.getString("photo");
                        String plink = c.getString("link");
                        id[i] = pid;
                        title[i] = ptitle;
                        titleh[i] = ptitle_h;
                        titlem[i] = ptitle_m;
                        photo[i] = pphoto;
                        contact[i] = pcontact;
                        post[i] = ppost;
                        posth[i] = pposth;
                        postm[i] = ppostm;
                        link[i] = plink;
                    }
                    // i runs alongside the for-each over id so the other arrays are read at the
                    // same index.
                    int i=0;
                    for (String stid : id)
                    {
                        CityPojo dataProvider = new CityPojo(stid,title[i],titleh[i],titlem[i],photo[i],contact[i],post[i],posth[i],postm[i],link[i]);
                        arrayList.add(dataProvider);
                        i+=1;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getCount reads the shared list, which is zero after empty data or a parse
                // failure, so both cases show no_post.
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows the network-error view and an indefinite Snackbar whose
                // retry action runs fill_Recycler again.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error",String.valueOf(error));
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });

                ColoredSnackbar.alert(snackbar).show();
                // The action text colour is set after show, on the same Snackbar instance.
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // The queue is created on the first call only, and retries add their requests to it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PoliticsDetails.this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's cache and network dispatchers when the activity is
            // destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
