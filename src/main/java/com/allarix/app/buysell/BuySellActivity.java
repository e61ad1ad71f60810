/*
 * Shows a grid of buy and sell ads fetched from the server for a chosen location, subcategory and
 * price order, and keeps the last successful result on disk so it can be shown offline. onCreate
 * wires the toolbar, the local/global toggle, the category filter and the price sort popup; each
 * one updates the shared fields entire_loc, subcatid and sortorder and then calls fetchadlist.
 * fetchadlist rebuilds the adapter over adnewsPojoList, posts the request, serializes each parsed
 * ad into the "buysell" file and records the count in cache; on a network error it reads that many
 * ads back. The sell button first asks the server whether posting needs a verified number, and the
 * search box filters the loaded ads locally.
 */
package com.allarix.app.buysell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.NewAdAdapter;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyPopupMenu;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SpinnerDialogNew;
import com.allarix.app.pojo.AdsPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the search view's text listener in onCreateOptionsMenu, so typing in the
 * toolbar search box runs onQueryTextChange over whatever ads are currently in adnewsPojoList.
 */
public class BuySellActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Progress dialog shown at the start of each network call and dismissed in both its success
     * handler and its error handler.
     */
    MyProgressDialog dialog;
    /**
     * Created lazily by getRequestQueue and used only for ad fetches, so onDestroy can stop it;
     * the category, city and permission requests each build a separate queue of their own.
     */
    private RequestQueue requestQueue;
    Button btn_sortprice_local,btn_filter_local;
    /**
     * Image base address taken from the last ad response; each ad's photo1 is stored as this
     * value, a slash, then the file name the server sent.
     */
    String imageurl;
    RelativeLayout relative_buysell;
    GridView grid_view_local;
    LinearLayout net_error,no_post;
    FloatingActionButton fab_sell_local;
    /*Category*/
    SpinnerDialogNew spinnerDialog;

    /*Cache*/
    private NewAdAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * replaced, so each adapter built over it in fetchadlist sees the same contents.
     */
    ArrayList<AdsPojo> adnewsPojoList = new ArrayList<>();
    /**
     * Number of ads written to the "buysell" file by the last successful fetch. The error handler
     * reads exactly this many objects back. It is also kept in this screen's preferences, so a
     * new process reads it back along with the file; 0 means nothing has been cached yet.
     */
    static int cache;

    PreferenceManager preferenceManager;
    /**
     * Current location id and display name, starting as the user's saved city; the location picker
     * and the local toggle overwrite them before refetching.
     */
    String entire_loc,entire_loc_name,userid;
    /**
     * Current subcategory id ("0" means all), its display name, the sort label shown in the
     * subtitle, and the order string sent to the server, which is "asc" or "desc".
     */
    String subcatid,sortname,subcategoryname,sortorder;
    /**
     * Parallel lists: the name at position n of category_list belongs to the id at position n of
     * category_id_list, with "All Categories" and id "0" placed first after each load.
     */
    ArrayList<String> category_list = new ArrayList<>();
    ArrayList<String> category_id_list = new ArrayList<>();
    /**
     * Parallel id and name lists for the location picker, filled the same way with "Entire Region"
     * and id "0" in front.
     */
    ArrayList<String> loc_id = new ArrayList<>();
    ArrayList<String> loc_name = new ArrayList<>();

    /**
     * Status field of the last ad response; only "1" makes the response be parsed, shown and
     * cached.
     */
    String status = null;
    /**
     * Position of the chosen location in loc_name, used to look up its id at the same position in
     * loc_id.
     */
    int index;

    ToggleGroup grp_buysell;
    ToggleButton btn_local_buysell,btn_global_buysell;
    SpinnerDialogNew spinnerDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so it applies to the
        // inflated layout; the PIN flag picks one of the two themes.
        AppSettings settings = AppSettings.getInstance(BuySellActivity.this);
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_sell);
        // Restores the ad count stored by the last successful fetch, so an error on the first
        // fetch after a restart can still show the ads saved in the file.
        cache = getPreferences(MODE_PRIVATE).getInt("cache", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.main_buyosell);
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));
        dialog = new MyProgressDialog(this);

        btn_sortprice_local = (Button) findViewById(R.id.btn_sortprice_local);
        btn_filter_local = (Button) findViewById(R.id.btn_filter_local);
        grid_view_local = (GridView)findViewById(R.id.grid_view_local);
        net_error = (LinearLayout)findViewById(R.id.error);
        no_post = (LinearLayout)findViewById(R.id.no_post);
        fab_sell_local = (FloatingActionButton)findViewById(R.id.fab_sell_local);
        relative_buysell = (RelativeLayout)findViewById(R.id.relative_buysell);
        grp_buysell = (ToggleGroup)findViewById(R.id.grp_buysell);
        btn_local_buysell = (ToggleButton)findViewById(R.id.btn_local_buysell);
        btn_global_buysell = (ToggleButton)findViewById(R.id.btn_global_buysell);

        spinnerDialog = new SpinnerDialogNew(BuySellActivity.this,category_list,"Select or Search category");

        fab_sell_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIfAllowed();
            }
        });

        preferenceManager = new PreferenceManager(this);
        entire_loc = preferenceManager.getCityId();
        entire_loc_name = preferenceManager.getCity();
        userid = preferenceManager.getID();
        // Start with all categories and ascending price order.
        subcatid = "0";
        sortorder = "asc";

        // sortorder was just set to "asc", so here only the first branch runs and the label reads
        // "Low to high".
        if(sortorder.equals("asc")){
            sortname = "Low to high";
        }
        if(sortorder.equals("desc")){
            sortname = "High to low";
        }

        // First load. fetchadlist also creates the adapter, so the click handlers below, which
        // call notifyDataSetChanged on it, rely on this call having run first.
        fetchadlist(entire_loc,subcatid,sortorder);

        // Global mode: highlight this button, dim the local one, then load the city list so the
        // user can pick any location before ads are refetched.
        btn_global_buysell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_global_buysell.setChecked(true);
                btn_global_buysell.setTextColor(getResources().getColor(R.color.white));
                btn_global_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary4));
                btn_local_buysell.setTextColor(getResources().getColor(R.color.black));
                btn_local_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
                fetchcitylist();
            }
        });

        // Local mode: restore the user's own city id and name from preferences and refetch with
        // the current category and sort order.
        btn_local_buysell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_local_buysell.setChecked(true);
                btn_local_buysell.setTextColor(getResources().getColor(R.color.white));
                btn_local_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary4));
                btn_global_buysell.setTextColor(getResources().getColor(R.color.black));
                btn_global_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
                entire_loc = preferenceManager.getCityId();
                entire_loc_name = preferenceManager.getCity();
                fetchadlist(entire_loc,subcatid,sortorder);
            }
        });

        // Maps the chosen category name back to its id and refetches. For a specific subcategory
        // both category lists are cleared as well; for "All Categories" they are kept as loaded.
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // indexOf returns the first match, so if two categories shared a name the first
                // one's id would be used; e.g. names ["All Categories","Cars"] with ids ["0","7"]
                // map "Cars" to "7".
                int index = category_list.indexOf(item);
                subcatid = category_id_list.get(index);
                subcategoryname = item;
                if (subcategoryname.equals("All Categories")) {
                    adnewsPojoList.clear();
                    adapter.notifyDataSetChanged();
                    fetchadlist(entire_loc,subcatid,sortorder);
                    adapter.notifyDataSetChanged();
                } else if (!subcategoryname.equals("")) {
                    category_id_list.clear();
                    category_list.clear();
                    adnewsPojoList.clear();
                    adapter.notifyDataSetChanged();
                    fetchadlist(entire_loc,subcatid,sortorder);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        /*Filter Menu*/
        btn_filter_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPopupMenu popupMenu = new MyPopupMenu(BuySellActivity.this, view);
                popupMenu.inflate(R.menu.filter_menu);

                popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getTitle().equals(getResources().getString(R.string.cat_filter))){
                            category_list.clear();
                            category_id_list.clear();

                            // On success the lists get "All Categories" with id "0" first, then
                            // each entry's id and name in response order; e.g. data
                            // [{id:"7",name:"Cars"}] gives ids ["0","7"] and names ["All
                            // Categories","Cars"].
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/subcategory/", new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    /*Parsing JSON Format*/
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray catarray = jsonObject.getJSONArray("data");
                                        category_id_list.add("0");
                                        category_list.add("All Categories");
                                        for (int i = 0; i<catarray.length(); i++){
                                            JSONObject c = catarray.getJSONObject(i);
                                            category_id_list.add(c.getString("id"));
                                            category_list.add(c.getString("name"));
                                        }
                                        if(category_list.isEmpty()){
                                            Toast.makeText(BuySellActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            spinnerDialog.showSpinerDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Snackbar snackbar = Snackbar.make(relative_buysell, "Poor Internet connection !", Snackbar.LENGTH_SHORT);
                                    ColoredSnackbar.alert(snackbar).show();
                                    Log.d("arrrrrrrrr2", String.valueOf(error));
                                    Toast.makeText(BuySellActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                                }

                            });

                            // Five second timeout with one retry; with a backoff multiplier of 1.0
                            // Volley raises the retry's timeout by 5000 × 1.0 to ten seconds, so a
                            // failing request ends after two attempts.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    5000,
                                    1,
                                    1.0f));

                            // A new queue is created for this request alone rather than reusing
                            // the one from getRequestQueue.
                            RequestQueue requestQueue  = Volley.newRequestQueue(BuySellActivity.this);
                            requestQueue.add(stringRequest);
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Both sort items clear the shown list at once, set the order and its subtitle label
        // together, and refetch with the current location and category.
        btn_sortprice_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPopupMenu popupMenu = new MyPopupMenu(BuySellActivity.this, view);
                popupMenu.inflate(R.menu.menu_pricefilter);

                popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getTitle().equals(getResources().getString(R.string.hightolow))) {
                            adnewsPojoList.clear();
                            adapter.notifyDataSetChanged();
                            sortorder = "desc";
                            sortname = "High to low";
                            fetchadlist(entire_loc,subcatid,sortorder);
                        }

                        if (item.getTitle().equals(getResources().getString(R.string.lowtohigh))) {
                            adnewsPojoList.clear();
                            adapter.notifyDataSetChanged();
                            sortorder = "asc";
                            sortname = "Low to high";
                            fetchadlist(entire_loc,subcatid,sortorder);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Loads the location list for global mode and shows it in a new searchable dialog; choosing an
     * entry sets entire_loc and entire_loc_name and refetches ads with the current category and
     * order.
     */
    private void fetchcitylist() {
        dialog.show();

        // Cleared before the request so a repeated tap does not append a second copy of the cities
        // to the previous list.
        loc_id.clear();
        loc_name.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/admin/index.php/ws1/fetch_city/10", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                /*Parsing JSON Format*/
                try {
                    // Dismissed before parsing so a JSON error cannot leave the progress dialog on
                    // screen.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray loc = jsonObject.getJSONArray("data");
                    loc_id.add("0");
                    loc_name.add("Entire Region");
                    for (int i = 0; i<loc.length(); i++){
                        JSONObject c = loc.getJSONObject(i);
                        loc_id.add(c.getString("id"));
                        loc_name.add(c.getString("name"));
                    }
                    if(loc_name.isEmpty()){
                        Toast.makeText(BuySellActivity.this, "Select proper location", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // A new dialog is built on each load because it is constructed over the
                        // freshly filled loc_name list.
                        spinnerDialog2 = new SpinnerDialogNew(BuySellActivity.this,loc_name,"Select or Search location");
                        spinnerDialog2.showSpinerDialog();
                        spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                            @Override
                            public void onClick(String item, int position) {
                                entire_loc_name = item;
                                // The position in loc_name picks the id from loc_id; e.g. "Entire
                                // Region" sits at 0 and gives id "0", and the first city from the
                                // response sits at 1.
                                index = loc_name.indexOf(item);
                                entire_loc = loc_id.get(index);
                                if (item.equals("Entire Region")) {
                                    fetchadlist(entire_loc, subcatid, sortorder);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // For a specific city both lists are cleared only after its id
                                    // has been read, so entire_loc still holds the chosen id.
                                    loc_id.clear();
                                    loc_name.clear();
                                    fetchadlist(entire_loc, subcatid, sortorder);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.d("arrrrrrrrr1", String.valueOf(error));
                Toast.makeText(BuySellActivity.this, "Poor Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts to fetch/<location>/<subcategory>/<userid>/10/<order>; e.g. location "12", subcategory
     * "0", user "5" and "asc" end in fetch/12/0/5/10/asc. The subtitle checks read the fields
     * subcatid and sortorder instead of the parameters, so callers keep those fields equal to what
     * they pass.
     */
    private void fetchadlist(String entire_loc, String subcategoryid,final String order) {
        dialog.show();

        // An empty order is labelled "No sort", and an empty or "0" subcategory is labelled as all
        // categories, replacing any name left from an earlier choice.
        if(sortorder.equals("")){
            sortname = "No sort";
        }
        if(subcatid.equals("0") || subcatid.equals("")){
            subcategoryname = "All categories";
        }

        // Subtitle shows location, category and sort in small text; e.g. location "Entire Region"
        // with subcategory "0" and "asc" reads "Entire Region/All categories/Low to high".
        getSupportActionBar().setSubtitle(Html.fromHtml("<small><small>"+entire_loc_name+"/"+subcategoryname+"/"+sortname+"</small></small>"));

        // A fresh adapter is attached on every fetch; handlers elsewhere call notifyDataSetChanged
        // on whichever adapter this line created last.
        adapter = new NewAdAdapter(BuySellActivity.this, adnewsPojoList);
        grid_view_local.setAdapter(adapter);

        // Cleared before the request so old ads disappear while loading; both handlers below
        // refill this same list.
        adnewsPojoList.clear();

        Log.i("jsnsj", preferenceManager.getBase3() +"maharashtra/admin/index.php/api/buysell/fetch/" + entire_loc + "/" + subcategoryid + "/" + userid + "/10/" + order);

        StringRequest adreq = new StringRequest(Request.Method.POST, preferenceManager.getBase3() +"maharashtra/admin/index.php/api/buysell/fetch/" + entire_loc + "/" + subcategoryid + "/" + userid + "/10/" + order, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // The body is parsed once per field; a missing status, img_url or data key
                    // throws JSONException and skips both the list fill and the cache update.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");
                    if(status.equals("1")) {
                        JSONArray adbuysellarray = new JSONObject(response).getJSONArray("data");
                        // MODE_PRIVATE overwrites the file, so the cache always holds only the
                        // latest successful response.
                        // The count is cleared while the file is rewritten and stored after it is
                        // closed, because the error handler reads back this many objects.
                        cache = 0;
                        getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                        FileOutputStream fos = openFileOutput("buysell", Context.MODE_PRIVATE);
                        ObjectOutputStream os = null;
                        try {
                        os = new ObjectOutputStream(fos);
                        for (int i = 0; i < adbuysellarray.length(); i++) {

                            JSONObject c = adbuysellarray.getJSONObject(i);

                            AdsPojo addetails = new AdsPojo();

                            addetails.setId(c.getString("id"));
                            addetails.setName(c.getString("name"));
                            addetails.setTitle(c.getString("title"));
                            addetails.setMobile(c.getString("mobile"));
                            addetails.setLocation(c.getString("location"));
                            addetails.setPhoto1(imageurl +"/"+ c.getString("photo1"));
                            addetails.setCategory(c.getString("category"));
                            addetails.setSub_category(c.getString("sub_category"));
                            addetails.setProduct_price(c.getString("product_price"));
                            addetails.setProduct_description(c.getString("product_description"));
                            addetails.setC_name(c.getString("c_name"));
                            addetails.setS_name(c.getString("s_name"));
                            addetails.setLocation_name(c.getString("location_name"));

                            // Each ad is written to the file and added to the shown list in the
                            // same pass, so the file holds the displayed ads in the same order.
                            os.writeObject(addetails);
                            adnewsPojoList.add(addetails);
                        }
                        } finally {
                            try {
                                if (os != null) {
                                    os.close();
                                }
                            } finally {
                                fos.close();
                            }
                        }
                        cache = adbuysellarray.length();
                        getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Shows the empty message when nothing was loaded, which includes any status other
                // than "1", and otherwise shows the grid; the network error panel is hidden in
                // both cases.
                if (adapter.getCount() == 0){
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_view_local.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    grid_view_local.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any request error the ads saved by the last successful fetch are shown in
                // place of fresh ones, if a count was stored.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(grid_view_local, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

                // Reattaches the adapter and empties the list before reading the file, so the grid
                // holds only cached ads.
                grid_view_local.setAdapter(adapter);
                adnewsPojoList.clear();
                // With no stored count the error panel replaces the grid, and a snackbar that
                // stays until dismissed offers a retry using the current location, category and
                // order fields.
                if (cache == 0) {

                    net_error.setVisibility(View.VISIBLE);
                    grid_view_local.setVisibility(View.GONE);

                    snackbar = Snackbar.make(grid_view_local, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fetchadlist(entire_loc,subcatid,sortorder);
                                }
                            });
                    ColoredSnackbar.alert(snackbar).show();

                    snackbar.setActionTextColor(Color.WHITE);


                } else {
                    grid_view_local.setVisibility(View.VISIBLE);
                }
                // Reads back exactly cache objects in the order they were written; e.g. a cache of
                // 3 reads three ads. With cache 0 the loop reads none, and a missing file is only
                // logged.
                try {
                    FileInputStream fis = openFileInput("buysell");
                    ObjectInputStream is = null;
                    try {
                    is = new ObjectInputStream(fis);
                    for (int i = 0; i < cache; i++){
                        AdsPojo newsPojoobj = (AdsPojo) is.readObject();
                        adnewsPojoList.add(newsPojoobj);
                    }
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            fis.close();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Ad fetches share the one lazily created queue, so onDestroy can stop any still pending.
        RequestQueue requestQueue  = getRequestQueue();
        requestQueue.add(adreq);
    }

    /**
     * Creates the queue on first use and returns that same queue on every later call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BuySellActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The shared queue exists only once a fetch has run, hence the null check before stopping
        // it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Asks the server whether posting needs a verified number. Popup "1" opens the sell form only
     * for a verified user and otherwise offers a trip to the profile screen; popup "0" opens the
     * form directly; any other value does nothing.
     */
    private void checkIfAllowed() {
        dialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/otp.php?check_otp_status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String popup= jsonObject.getString("popup");
                    if(popup.equals("1")){
                        if(preferenceManager.getUserVerified()){
                            Intent i = new Intent(BuySellActivity.this,SellDetails.class);
                            startActivity(i);
                        }else{
                            final AlertDialog.Builder builder;
                            // From Lollipop on the alert uses the framework's Material light alert
                            // theme; older versions use the activity's default dialog style.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(BuySellActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(BuySellActivity.this);
                            }
                            builder.setTitle("Caution");
                            builder.setMessage("Please verify your mobile number in order to use this facility.");
                            builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This dialog is the alert's own DialogInterface parameter,
                                    // which shadows the progress dialog field inside the click
                                    // handler.
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent i = new Intent(BuySellActivity.this,UserProfile.class);
                                    startActivity(i);
                                }
                            }).show();
                        }
                    }else if(popup.equals("0")){
                        Intent i = new Intent(BuySellActivity.this,SellDetails.class);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(relative_buysell, "Poor Internet !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Hooks the search action's view to this activity so each change to its text calls
     * onQueryTextChange.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.sell_menu) {
            View menuItemView = findViewById(R.id.sell_menu); // SAME ID AS MENU ID
            MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.sell_options_popup);
            // Routes by item title: the favourites item opens SellMyfavorite and the my posts item
            // opens SellMyPost; any other title does nothing.
            popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getTitle().equals(getResources().getString(R.string.my_fav))){
                        Intent i = new Intent(BuySellActivity.this,SellMyfavorite.class);
                        startActivity(i);
                    }
                    /*Open myPost*/
                    if(item.getTitle().equals(getResources().getString(R.string.my_post))){
                        Intent i = new Intent(BuySellActivity.this,SellMyPost.class);
                        startActivity(i);
                    }
                    return true;
                }
            });
            popupMenu.show();
        }

        // The sell item is still passed on to the superclass after its popup is shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the search view; filtering happens as the text
        // changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Lower-cases the query and each ad's title, location name, subcategory, category and
        // description, keeping the ad if any of them contains the query; e.g. "car" keeps an ad
        // titled "Used Car".
        s = s.toLowerCase();
        final ArrayList<AdsPojo> newList = new ArrayList<>();

        for (AdsPojo adsPojo : adnewsPojoList) {
            final String title = adsPojo.getTitle().toLowerCase();
            final String location = adsPojo.getLocation_name().toLowerCase();
            final String subcat = adsPojo.getS_name().toLowerCase();
            final String maincat = adsPojo.getC_name().toLowerCase();
            final String desc = adsPojo.getProduct_description().toLowerCase();

            if (title.contains(s) || location.contains(s) || subcat.contains(s) || maincat.contains(s) || desc.contains(s)) {
                newList.add(adsPojo);
            } else if(s.equals("")){
                subcatid = "0";
                adnewsPojoList.clear();
                adapter.notifyDataSetChanged();
                fetchadlist(entire_loc,subcatid,sortorder);
            }
        }
        /*Notify when user want to SEARCH*/
        adapter.setFilter(newList);
        return true;
    }
}
