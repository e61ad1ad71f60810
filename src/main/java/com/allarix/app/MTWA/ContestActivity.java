/*
 * Shows a scrollable list of contest entries for one contest type, fetched with Volley from a
 * server and then filtered, sorted and searched on the device. onCreate reads the contest type id,
 * title, post type and optional url from the launching intent, then fires two requests: fetchAbout
 * for the type's description and fill_Recycler for the entries, whose request path carries the
 * city filter, sort key, user id, type id and district filter. The options menu relaunches the
 * screen with a new sort key, opens a district and city filter dialog backed by fetchDistrict and
 * fetchCity, or shows the description, while typing in the search view narrows the adapter to
 * entries whose title or author contains the text. The floating button asks the server whether
 * mobile verification is required and then opens the posting screen, a browser or MetroActivity.
 * All requests go through one lazily created queue that is stopped in onDestroy.
 */
package com.allarix.app.MTWA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.ContestAdpater;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyPopupMenu;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.MTWAPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    /**
     * Recreated on every successful list response in fill_Recycler, which then scrolls it to the
     * stored position.
     */
    RecyclerView.LayoutManager layoutmanager;
    ContestAdpater adapter;
    /**
     * Progress dialog for list loads; each call to fill_Recycler assigns a new one, and the
     * response and error callbacks dismiss the one the field holds at that moment.
     */
    MyProgressDialog pDialog;
    /**
     * Full, unfiltered result of the last successful load; the search filter copies matching
     * entries out of it and never changes it.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /**
     * Static, so a value set just before relaunching this activity from the sort menu is copied by
     * the new instance's onCreate into listSort, which all its fill_Recycler calls use.
     */
    static String sort = "id";
    Toolbar toolbar;
    LinearLayout no_post, net_error;
    FloatingActionButton fab;
    /**
     * id is the contest type id put into every server path; a non-empty url sends the floating
     * button away from the posting screen; posttype is passed to the posting screen and stored in
     * each entry.
     */
    String id, name, item_id, posttype, url, terms_and_conditions;
    /**
     * about holds the type description from fetchAbout and stays null until that request succeeds
     * with status "1".
     */
    String page_name = null,about;
    /**
     * Current district and city ids for the list filter, sent as path segments by fill_Recycler;
     * onCreate and Reset set the district to "10" and the city to the stored city id, and "0" is
     * the district id of the Entire entry.
     */
    String distF, cityF;
    /**
     * district and district_id are parallel lists: the name at index i belongs to the id at index
     * i, so a picked name's index gives its id. city and city_id follow the same rule.
     */
    ArrayList<String> district = new ArrayList<>();
    ArrayList<String> district_id = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> city_id = new ArrayList<>();
    SpinnerDialog spinnerDialogDist, spinnerDialogCity;
    /**
     * Progress dialog for checkIfAllowed, kept apart from pDialog so a list load and the
     * permission check each dismiss their own.
     */
    private MyProgressDialog dialog;
    private RequestQueue queue;
    private String listSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent i = getIntent();
        // page_name selects how the extras are read: "Notification" takes the type id from
        // sub_category and fixes the title, while "Entertainment" or no page_name reads id, name,
        // url, type and terms from the extras; any other value leaves them all null.
        page_name = i.getStringExtra("page_name");
        if (page_name != null) {
            if (page_name.equals("Notification")) {
                // On this path url and posttype stay null, so the floating button never takes the
                // url branch.
                id = i.getStringExtra("sub_category");
                item_id = i.getStringExtra("item_id");
                name = "Contest";
            }
            if (page_name.equals("Entertainment")) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    id = bundle.getString("id");
                    name = bundle.getString("name");
                    url = bundle.getString("url");
                    posttype = bundle.getString("type");
                    terms_and_conditions = bundle.getString("terms_and_conditions");
                }
            }

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                id = bundle.getString("id");
                name = bundle.getString("name");
                posttype = bundle.getString("type");
                url = bundle.getString("url");
                terms_and_conditions = bundle.getString("terms_and_conditions");
            }
        }


        // Installs a VM policy built with no checks enabled, replacing the process-wide VM policy
        // that was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        getSupportActionBar().setTitle(name);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The adapter is built over arrayList. fill_Recycler refills this list and hands it to the
        // adapter, and the search filter reads from it.
        adapter = new ContestAdpater(this, arrayList, id, name);
        // Hides the floating button while the list scrolls down and shows it again on upward
        // scrolls; a zero vertical delta leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIfAllowed(posttype);
            }
        });
        // Default filter used for the first load and restored by Reset.
        distF = "10";
        cityF = preferenceManager.getCityIdForContacts();
        // Read once here, so this instance keeps its sort key even after onStop resets the static
        // field.
        listSort = sort;
        // The two requests run independently, so the list may appear before about is filled.
        fetchAbout();
        fill_Recycler(cityF, distF);
    }

    /**
     * Asks the server whether the mobile-verification popup applies, then routes the user. With
     * popup "1" an unverified user gets a dialog leading to UserProfile, while a verified one goes
     * to ContestPostActivity when url is null or empty, or to a browser otherwise; with popup "0"
     * verification is not checked and a non-empty url opens MetroActivity instead. Any other popup
     * value or an unparsable response does nothing beyond dismissing the progress dialog.
     */
    private void checkIfAllowed(final String posttype) {

        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            String popup = (new JSONObject(response)).getString("popup");
                            if (popup.equals("1")) {
                                if (preferenceManager.getUserVerified()) {

                                    // An empty url means the in-app posting screen; anything else
                                    // is opened with ACTION_VIEW, which Android hands to an app
                                    // that can show it.
                                    if (url == null || url.equals("")) {
                                        Intent intent = new Intent(ContestActivity.this, ContestPostActivity.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("name", name);
                                        intent.putExtra("type", posttype);
                                        startActivity(intent);
                                    } else {
                                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(launchBrowser);
                                    }
                                } else {
                                    AlertDialog.Builder builder;
                                    // From Lollipop on, the dialog uses the platform Material
                                    // light alert theme; older versions get the default theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(ContestActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(ContestActivity.this);
                                    }
                                    builder.setTitle(getResources().getString(R.string.Caution));
                                    builder.setMessage(getResources().getString(R.string.verify_mobile));
                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(ContestActivity.this, UserProfile.class);
                                            startActivity(i);
                                        }
                                    }).show();
                                }
                            } else if (popup.equals("0")) {

                                // With popup "0" a non-empty url goes to MetroActivity rather than
                                // to an outside browser.
                                if (url == null || url.equals("")) {
                                    Intent intent = new Intent(ContestActivity.this, ContestPostActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("name", name);
                                    intent.putExtra("type", posttype);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ContestActivity.this, MetroActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // 5 second timeout with one retry and Volley's default backoff multiplier; fetchDistrict,
        // fetchCity and fetchAbout use the same policy, while fill_Recycler keeps Volley's
        // default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All requests on this screen share one Volley queue, stopped when the screen is
        // destroyed.
        getQueue().add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contest, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        // Every keystroke goes to onQueryTextChange, which filters the loaded list.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort and filter items are checked with separate ifs, and the call then falls through
        // to the superclass, so the home button and other items keep their default handling.
        int itemid = item.getItemId();
        if (itemid == R.id.menu_sort) {

            // The popup anchors to the toolbar view that shows the sort action.
            View menuItemView = findViewById(R.id.menu_sort); // SAME ID AS MENU ID
            MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.popupmenu_sort);
            popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {

                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public boolean onMenuItemClick(MenuItem item) {
                    // All three sort choices rebuild the screen the same way. They close this
                    // instance, reset the saved scroll position to 0 so the new list starts at the
                    // top, and start a fresh instance carrying the same extras.
                    if (item.getTitle().equals(getResources().getString(R.string.sbl))) {
                        finish();
                        preferenceManager.setWTMAPos(0);
                        Intent intent = new Intent(ContestActivity.this, ContestActivity.class);
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        // Assigned after startActivity but still before the new instance's
                        // onCreate reads it, because that onCreate runs only after this callback
                        // returns.
                        sort = "likes";
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.sbd))) {
                        finish();
                        preferenceManager.setWTMAPos(0);
                        Intent intent = new Intent(ContestActivity.this, ContestActivity.class);
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        sort = "id";
                    }

                    if (item.getTitle().equals(getResources().getString(R.string.rank))) {
                        finish();
                        preferenceManager.setWTMAPos(0);
                        Intent intent = new Intent(ContestActivity.this, ContestActivity.class);
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        sort = "rank";
                    }

                    // Shows the description fetched at startup; if fetchAbout has not yet
                    // succeeded, the text view is given null and shows nothing.
                    if (item.getTitle().equals(getResources().getString(R.string.about_contest))) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ContestActivity.this);
                        dialogBuilder.setPositiveButton(R.string.ok_link, new DialogInterface.OnClickListener() {
                            // The OK button only closes the dialog, which AlertDialog does by
                            // itself for any button.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.alerthelp, null);
                        dialogBuilder.setView(dialogView);
                        TextView term = (TextView) dialogView.findViewById(R.id.text);
                        term.setText(about);
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }

                    return true;
                }
            });
            popupMenu.show();
        }
        if (itemid == R.id.filter) {
            // The filter dialog edits distF and cityF in place; the list reloads only when Filter
            // is pressed.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ContestActivity.this);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.filter_dialog, null);
            dialogBuilder.setView(dialogView);
            LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.container);
            final EditText etDistrict = (EditText) dialogView.findViewById(R.id.etdistrict);
            final EditText etCity = (EditText) dialogView.findViewById(R.id.etcity);
            Button btnFilter = (Button) dialogView.findViewById(R.id.btnFilter);
            Button btnReset = (Button) dialogView.findViewById(R.id.btnReset);
            spinnerDialogDist = new SpinnerDialog(ContestActivity.this, district, getResources().getString(R.string.Select_or_Search_District));
            spinnerDialogDist = new SpinnerDialog(ContestActivity.this, district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);
            // Tapping the district field fetches the districts for this contest type and opens the
            // picker once they arrive.
            etDistrict.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchDistrict(dialogView,dialogBuilder);
                }
            });
            spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    etDistrict.setText(item);
                    // indexOf returns the first match, so when two districts share a name the
                    // first one's id is used.
                    int index = district.indexOf(item);
                    distF = district_id.get(index);
                    // A new district invalidates the chosen city, so cityF goes back to "0" and
                    // the city field is emptied; picking Entire (id "0") leaves both at "0".
                    cityF = "0";
                    etCity.setText("");
                    if (distF.equals("0")) {
                        cityF = "0";
                        distF = "0";
                    }

                }
            });
            spinnerDialogCity = new SpinnerDialog(ContestActivity.this, city, getResources().getString(R.string.Select_or_Search_City));
            spinnerDialogCity = new SpinnerDialog(ContestActivity.this, city, getResources().getString(R.string.Select_or_Search_City), R.style.DialogAnimations_SmileWindow);
            // Picking a city keeps distF, so both the district and the city go into the next load.
            spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    etCity.setText(item);
                    int index = city.indexOf(item);
                    cityF = city_id.get(index);
                }
            });
            // fetchCity uses distF as it stands, so with no district picked it asks for the cities
            // under the default "10".
            etCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchCity(dialogView, dialogBuilder);

                }
            });
            final AlertDialog alertDialog = dialogBuilder.create();
            btnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the fields as the pickers left them; the dialog's views are rebuilt
                    // each time the filter item is opened, but distF and cityF carry over between
                    // openings.
                    fill_Recycler(cityF, distF);
                    alertDialog.dismiss();
                }
            });
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset restores the startup filter but does not reload; the list keeps its
                    // current filter until Filter is pressed in a later dialog.
                    etDistrict.setText("");
                    etCity.setText("");
                    distF = "10";
                    cityF = preferenceManager.getCityIdForContacts();
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads district and district_id from the server for this contest type and opens the
     * district picker. Both lists are cleared before the request, so they stay empty until the
     * response arrives. On status "1", "Entire" with id "0" is put first, then each returned entry
     * in server order; for two returned entries A and B the lists become Entire, A, B. Any other
     * status, a parse error or a network error dismisses the progress dialog without showing the
     * picker, and the first and last also show a snackbar on the filter dialog.
     */
    private void fetchDistrict(final View dialogView, final AlertDialog.Builder dialogBuilder) {
        final MyProgressDialog dialog = new MyProgressDialog(ContestActivity.this);
        dialog.show();
        district.clear();
        district_id.clear();
        String url = preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/fetch_district/" + id;
        Log.i("distContest", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject myObj = null;
                        try {
                            myObj = new JSONObject(response);
                            String status = myObj.getString("status");
                            if (status.equals("1")) {
                                dialog.dismiss();
                                JSONArray loc = (new JSONObject(response)).getJSONArray("data");
                                district.add("Entire");
                                district_id.add("0");
                                for (int i = 0; i < loc.length(); i++) {
                                    JSONObject c = loc.getJSONObject(i);
                                    district_id.add(c.getString("id"));
                                    district.add(c.getString("name"));
                                }
                                if (district.isEmpty()) {
                                    Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                    ColoredSnackbar.alert(snackbar).show();
                                } else {
                                    spinnerDialogDist.showSpinerDialog();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(stringRequest);
    }

    /**
     * Reloads city and city_id for this contest type within the district held in distF, then opens
     * the city picker. Unlike fetchDistrict, no Entire entry is added, so an empty data array
     * shows a snackbar instead of the picker. A status other than "1" and a network error show the
     * same snackbar text, while a parse error only dismisses the progress dialog.
     */
    private void fetchCity(final View dialogView, final AlertDialog.Builder dialogBuilder) {
        final MyProgressDialog dialog = new MyProgressDialog(ContestActivity.this);
        dialog.show();
        city.clear();
        city_id.clear();
        String url = preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/fetch_city/" + id + "/" + distF;
        Log.i("city", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject myObj = null;
                        try {
                            myObj = new JSONObject(response);
                            String status = myObj.getString("status");
                            if (status.equals("1")) {
                                dialog.dismiss();
                                JSONArray loc = (new JSONObject(response)).getJSONArray("data");
                                for (int i = 0; i < loc.length(); i++) {

                                    JSONObject c = loc.getJSONObject(i);
                                    city_id.add(c.getString("id"));
                                    city.add(c.getString("name"));
                                }
                                if (city.isEmpty()) {
                                    Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                                    ColoredSnackbar.alert(snackbar).show();

                                } else {
                                    spinnerDialogCity.showSpinerDialog();
                                }
                            } else {
                                Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(stringRequest);
    }
    /**
     * Loads the type description into about without a progress dialog. Only status "1" stores it;
     * status "0", any other status or a parse error leaves about unchanged, and a network error
     * shows a short snackbar on the toolbar.
     */
    private void fetchAbout() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/contest_type_by_id/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        String status;
                        try {
                            status = (new JSONObject(response)).getString("status");
                            if (!status.equals("0")) {

                                if (status.equals("1")) {
                                 about = (new JSONObject(response)).getJSONObject("data").getString("about");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar.make(toolbar, "Poor Internet!", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(stringRequest);
    }
    /**
     * Loads the entries for the given city and district, with this instance's listSort, the stored
     * user id and the contest type id as the other path segments, in the order city, sort, user,
     * type, district. On success it resets the layout, parses every row, hands the full list to
     * the adapter and then shows either the list or the empty-state view. The parameters shadow
     * the fields of the same name, so the Retry action on a network error repeats this call's
     * filter even if the dialog has changed the fields since.
     */
    public void fill_Recycler(final String cityF, final String distF) {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        Log.d("contesttt", preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_contest/" + cityF + "/" + listSort + "/" + preferenceManager.getID() + "/" + id + "/" + distF);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_contest/" + cityF + "/" + listSort + "/" + preferenceManager.getID() + "/" + id + "/" + distF, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {

                            // The layout manager is replaced on every response and scrolled to the
                            // stored position, which the sort menu resets to 0 before relaunching.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(ContestActivity.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            layoutmanager.scrollToPosition(preferenceManager.getWTMAPos());
                            // Rows are appended to arrayList and handed to the adapter once parsed,
                            // as a search may have left the adapter on a copy.
                            arrayList.clear();
                            adapter.clear();
                            // A missing data or img_url key, or a row missing any field, throws
                            // before any entry is built, because entries are only created after
                            // every row is parsed; arrayList then stays empty, setFilter is
                            // skipped and the empty-state check below runs on the cleared adapter.
                            JSONArray obj = response.getJSONArray("data");
                            // One image base url with a trailing slash added; every entry gets
                            // this same value.
                            String url = response.getString("img_url") + "/";
                            // This id array shadows the contest type id field inside this
                            // callback, just as the url local above shadows the url field.
                            String[] id = new String[obj.length()];
                            String[] title = new String[obj.length()];
                            String[] content = new String[obj.length()];
                            String[] likes = new String[obj.length()];
                            String[] dislikes = new String[obj.length()];
                            String[] content_type = new String[obj.length()];
                            String[] photo = new String[obj.length()];
                            String[] comment_count = new String[obj.length()];
                            String[] author = new String[obj.length()];
                            String[] islike = new String[obj.length()];
                            String[] isdislike = new String[obj.length()];
                            String[] city_name = new String[obj.length()];
                            for (int i = 0; i < obj.length(); i++) {

                                JSONObject c = obj.getJSONObject(i);
                                String pid = c.getString("id");
                                String ptitle = c.getString("title");
                                String pcontent = c.getString("content");
                                String plikes = c.getString("likes");
                                String pdislikes = c.getString("dislikes");
                                String pcontent_type = c.getString("content_type");
                                String pphoto = c.getString("photo");
                                String pcomment_count = c.getString("comment_count");
                                String pauthor = c.getString("author");
                                String pislike = c.getString("is_like");
                                String pisdislike = c.getString("is_dislike");
                                String pcity_name = c.getString("city_name");

                                id[i] = pid;
                                title[i] = ptitle;
                                content[i] = pcontent;
                                likes[i] = plikes;
                                dislikes[i] = pdislikes;
                                content_type[i] = pcontent_type;
                                photo[i] = pphoto;
                                author[i] = pauthor;
                                comment_count[i] = pcomment_count;
                                islike[i] = pislike;
                                isdislike[i] = pisdislike;
                                city_name[i] = pcity_name;
                            }

                            // The second pass pairs each id with the values at the same index;
                            // with three rows, i runs from 0 to 2 and three entries are added in
                            // server order.
                            int i = 0;
                            for (String stid : id) {
                                MTWAPojo dataProvider = new MTWAPojo(stid, title[i], content[i], likes[i], dislikes[i], photo[i], author[i], islike[i], isdislike[i], content_type[i], url, comment_count[i], city_name[i],posttype);
                                arrayList.add(dataProvider);
                                i++;
                            }
                            adapter.setFilter(arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Exactly one of the views is shown here: the empty view when the adapter
                        // holds nothing, otherwise the list; the error view is only shown by the
                        // error callback.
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
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shows a new progress dialog and sends the same request again.
                                fill_Recycler(cityF, distF);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
// Adding request to request queue
        getQueue().add(jsonObjectRequest);
    }

    /**
     * Returns the text that follows youtu.be/, watch?v=, /videos/ or embed/ in the url, up to the
     * first #, & or ?, using a lookbehind so that the prefix is not part of the match. For input
     * ending in watch?v=abc123&t=5 it returns abc123; when no prefix occurs it returns the string
     * "error".
     */
    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    /**
     * Builds a fresh list of the loaded entries whose title or author contains the typed text,
     * ignoring case, and hands it to the adapter; arrayList itself is not changed. An empty query
     * matches every entry, since every string contains the empty string, so clearing the search
     * restores the full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        String s = newText.toLowerCase();
        ArrayList<MTWAPojo> newList = new ArrayList<>();
        for (MTWAPojo pojo : arrayList) {
            String title = pojo.getTitle().toLowerCase();
            String author = pojo.getAuthor().toLowerCase();

            if (title.contains(s) || author.contains(s)) {
                newList.add(pojo);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    /**
     * Creates the queue on first use, so that every request of this instance shares it.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue only if one was created; stopping halts its dispatchers, so requests
        // still waiting in it are not sent.
        if (queue != null) {
            queue.stop();
        }
    }

    @Override
    protected void onStop() {
        // Resets the shared sort key whenever this screen leaves view, so the next freshly created
        // instance sorts by id unless the sort menu sets another key first, while this instance
        // keeps its own listSort. An instance relaunched from the sort menu has already read the
        // key by now, since Android creates the incoming activity before stopping the outgoing
        // one.
        super.onStop();
        sort = "id";
    }
}
