/*
 * Shows job posts fetched from a remote API and lets the user narrow them with filter pickers in a
 * side drawer and a text search in the toolbar. Six filter values (gender, qualification, work
 * experience, category, district, city) are kept in fields. The pickers set them, and apply, reset
 * and back all pass them to fill_Recycler, which builds a GET path from them, rebuilds arrayList
 * and hands it to the adapter. onResume sends the same fetch again from the current field values.
 * The search box only narrows arrayList in memory, with no request. The floating button asks the
 * server whether to check the user's verified flag before opening the job posting form.
 */
package com.allarix.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own SearchView listener, so typing in the toolbar search calls
 * onQueryTextChange directly.
 */
public class MainJobPortal extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * A new LinearLayoutManager is assigned here on every successful fetch, replacing the previous
     * one.
     */
    RecyclerView.LayoutManager layoutmanager;
    TextView cancel_drawer;
    Button reset, apply;
    /**
     * After each fetch exactly one of no_post, net_error and recyclerView is visible. container is
     * the anchor view for the snackbars shown by the picker fetches.
     */
    LinearLayout container, citylayout, net_error, no_post, no_net;
    EditText etFilterCategory, etFilterWrkExp, etFilterQualification, etFilterGender, etFilterDist, etFilterCity;
    String[] quali, wrkexp, category;
    /**
     * Each label starts with a space, so every comparison against these labels trims first.
     */
    String[] gender = {" Male", " Female", " Any"};
    /**
     * Full, unfiltered result of the latest fetch. Search always filters from this list, so
     * widening a query brings back rows without a new request.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    JobPortalAdpater adapter;
    MyProgressDialog pDialog;
    /**
     * Shared index for the row-building loops in fill_Recycler and onResume. Each loop resets it
     * to 0 before use, so it only matters during one parse.
     */
    int i;
    PreferenceManager preferenceManager;
    // filter values
    String genderF = "0";
    /**
     * A value of "0" means no filter. Apply and back compare these four against "0" to decide
     * whether any filter is active.
     */
    String qualificationF = "0";
    String workexpF = "0";
    String categoryF = "0";
    /**
     * distF and cityF default to dist and cty, not to "0". dist and cty keep those defaults so
     * that reset and back can restore them.
     */
    String distF, cityF, cty, dist;
    /**
     * The name lists and _id lists are parallel: index k in a name list pairs with index k in its
     * id list. Each picker maps a chosen name to its id through indexOf on the name list.
     */
    ArrayList<String> Category = new ArrayList<>();
    ArrayList<String> Category_id = new ArrayList<>();
    ArrayList<String> workexp = new ArrayList<>();
    ArrayList<String> workexp_id = new ArrayList<>();
    ArrayList<String> Qualification = new ArrayList<>();
    ArrayList<String> Qualification_id = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> district = new ArrayList<>();
    ArrayList<String> district_id = new ArrayList<>();
    ArrayList<String> city_id = new ArrayList<>();
    Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    /**
     * Each dialog is built over one of the name lists above. That list stays empty until its fetch
     * method fills it just before the dialog is shown.
     */
    SpinnerDialog spinnerDialogQualification;
    SpinnerDialog spinnerDialogWrkExp;
    SpinnerDialog spinnerDialogCategory;
    SpinnerDialog spinnerDialogDist;
    SpinnerDialog spinnerDialogCity;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    /**
     * Created lazily by getQueue and released in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The job theme is the default. A true IS_PIN_SET flag switches to the general app theme
        // instead.
        AppSettings settings = AppSettings.getInstance(this);
        int theme = R.style.AppThemejob;
        if (settings.getBoolean(AppSettings.Key.IS_PIN_SET)){
            theme = R.style.AppTheme;
        }

        // setTheme has to run before setContentView, or the layout is inflated with the manifest
        // theme rather than the one chosen above.
        setTheme(theme);

        setContentView(R.layout.activity_main_job_portal);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(MainJobPortal.this);

        // The home arrow's click is delivered to onOptionsItemSelected, which opens the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_JobPortal));
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));

        fab = (FloatingActionButton) findViewById(R.id.jobfab);
        fab.show();
        // The button does not open the post form directly. checkIfAllowed first asks the server
        // whether the user's verified flag must be checked.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIfAllowed();
            }
        });

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        etFilterGender = (EditText) findViewById(R.id.spinner1);
        etFilterQualification = (EditText) findViewById(R.id.spinner2);
        etFilterWrkExp = (EditText) findViewById(R.id.spinner3);
        etFilterCategory = (EditText) findViewById(R.id.spinner4);
        etFilterDist = (EditText) findViewById(R.id.spinner5);
        etFilterCity = (EditText) findViewById(R.id.spinner6);

        cancel_drawer = (TextView) findViewById(R.id.cancel_drawer);
        reset = (Button) findViewById(R.id.btnReset);
        apply = (Button) findViewById(R.id.btnFilter);

        container = (LinearLayout) findViewById(R.id.container);
        citylayout = (LinearLayout) findViewById(R.id.city);
        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A single adapter is made over arrayList and reused by every fetch. Fetches clear and
        // refill it rather than creating a new one.
        adapter = new JobPortalAdpater(this, arrayList);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling the content down (positive dy) hides the button and scrolling up shows
                // it again. A zero dy leaves it unchanged.
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });

        // The drawer only gets its item listener when the layout actually contains the navigation
        // view.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        // Starting filter state. The first fetch at the end of onCreate therefore asks for
        // fetch/<user id>/0/0/0/0/10/<saved city id>, meaning no gender, qualification, category
        // or experience filter, with the default district and the city stored in preferences.
        dist = "10";
        cty = preferenceManager.getCityId();
        genderF = "0";
        qualificationF = "0";
        workexpF = "0";
        categoryF = "0";
        distF = dist;
        cityF = cty;
        etFilterGender.setText("");
        etFilterQualification.setText("");
        etFilterWrkExp.setText("");
        etFilterCategory.setText("");
        etFilterDist.setText("");
        etFilterCity.setText("");

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dist and city are tested by their text boxes, not by distF and cityF, because
                // those two start at non-"0" defaults. An empty text box is the only sign that no
                // location was picked.
                if (genderF.equals("0") && qualificationF.equals("0") && workexpF.equals("0") && categoryF.equals("0") && etFilterDist.getText().toString().equals("") && etFilterCity.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar
                            .make(view, getResources().getString(R.string.Select_Filter_Option), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else {
                    // The drawer closes before the request so the progress dialog and the results
                    // are not covered by it.
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    // The value sent is the opposite of the label picked: Male sends "Female",
                    // Female sends "Male", and Any or anything else sends "0". It is mapped from
                    // the picked label, so pressing apply again sends the same value.
                    String picked = etFilterGender.getText().toString().trim();
                    if (picked.equals("Male")) {
                        genderF = "Female";
                    } else if (picked.equals("Any")) {
                        genderF = "0";
                    } else if (picked.equals("Female")) {
                        genderF = "Male";
                    } else {
                        genderF = "0";
                    }
                    // Arguments are passed in parameter order (gender, qualification, experience,
                    // category). fill_Recycler reorders them when it builds the path.
                    fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                }
            }
        });
        // Cancel only hides the drawer. Values already picked stay in the fields and are used by a
        // later apply or checked by back.
        cancel_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the same defaults onCreate set, clears every text box and refetches, so
                // the list matches the starting view again.
                genderF = "0";
                qualificationF = "0";
                workexpF = "0";
                categoryF = "0";
                distF = dist;
                cityF = cty;
                etFilterGender.setText("");
                etFilterQualification.setText("");
                etFilterWrkExp.setText("");
                etFilterCategory.setText("");
                etFilterDist.setText("");
                etFilterCity.setText("");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
            }
        });

        //For District
        spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District));
        // The district dialog is backed by the district list, which fetchJDistrict refills on
        // every tap before opening it.
        spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);
// With 	Custom Animation
        etFilterDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJDistrict();
            }
        });
        spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterDist.setText(item);
                // The chosen name is looked up in district and its id read from district_id at the
                // same index. If two districts share a name, the first one's id is used.
                int index = district.indexOf(item);
                distF = district_id.get(index);
                // Changing district drops any city picked earlier, since that city belongs to the
                // old district's list.
                cityF = "0";
                etFilterCity.setText("");
                // Picking the "Entire" row (id "0") sets both location values to "0", which means
                // no location filter rather than the defaults. For example, the path then ends in
                // /0/0 instead of /10/<city id>.
                if (distF.equals("0")) {
                    cityF = "0";
                    distF = "0";
                }

            }
        });

        //For City
        spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City));
        spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City), R.style.DialogAnimations_SmileWindow);
// With 	Custom Animation
        etFilterCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fetchJCity asks for the cities of the current distF. Before any district is
                // picked, that is the default dist value.
                fetchJCity();
            }
        });
        spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterCity.setText(item);
                // The chosen city name is mapped to its id by position. Duplicate names resolve to
                // the first match.
                int index = city.indexOf(item);
                cityF = city_id.get(index);

            }
        });

        //For Qualification
        spinnerDialogQualification = new SpinnerDialog(this, Qualification, "Select or Search Qualification");
        // Only the second construction, with the animation style, is kept in the field and bound
        // to a listener below.
        spinnerDialogQualification = new SpinnerDialog(this, Qualification, "Select or Search Qualification", R.style.DialogAnimations_SmileWindow);
// With 	Custom Animation

        etFilterQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJQualification();
            }
        });

        spinnerDialogQualification.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterQualification.setText(item);

                // The chosen name is turned into the qualification id sent in the fetch path.
                int index = Qualification.indexOf(item);
                qualificationF = Qualification_id.get(index);

            }
        });

//For Work Exp.

        spinnerDialogWrkExp = new SpinnerDialog(this, workexp, "Select or Search Work Experience");

        // Only this animated instance stays in the field and receives the listener bound below.
        spinnerDialogWrkExp = new SpinnerDialog(this, workexp, "Select or Search Work Experience", R.style.DialogAnimations_SmileWindow);
// With 	Custom Animation

        etFilterWrkExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJWorkExp();
            }
        });

        spinnerDialogWrkExp.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {

                etFilterWrkExp.setText(item);
                // The chosen name is turned into its experience id, which fill_Recycler places
                // after the category in the path.
                int index = workexp.indexOf(item);
                workexpF = workexp_id.get(index);

            }
        });

//for category
        spinnerDialogCategory = new SpinnerDialog(this, Category, "Select or Search Job Role");
        // Only this animated instance is kept and bound to the listener below.
        spinnerDialogCategory = new SpinnerDialog(this, Category, "Select or Search Job Role", R.style.DialogAnimations_SmileWindow);
// With 	Custom Animation

        etFilterCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJCatgories();
            }
        });

        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterCategory.setText(item);
                // The chosen name is turned into its category id, which is sent before the
                // experience id in the fetch path.
                int index = Category.indexOf(item);
                categoryF = Category_id.get(index);

            }
        });

        // Gender has no server list. The dialog lists the three fixed labels from the gender
        // array.
        etFilterGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new AlertDialog.Builder(MainJobPortal.this))

                        .setSingleChoiceItems(
                                gender, 0, null)
                        .setTitle(getResources().getString(R.string.Select_Gender))
                        .setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView()
                                        .getCheckedItemPosition();
                                // The label is stored trimmed. For example, " Female" becomes
                                // "Female" in genderF, and apply then turns it into the value sent
                                // to the server.
                                etFilterGender.setText(gender[selectedPosition]);
                                genderF = etFilterGender.getText().toString().trim();

                            }
                        })
                        .show();
            }
        });
        // Initial fetch with the defaults set above.
        fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
    }

    /**
     * Shows a progress dialog and POSTs a status check. If "popup" is "1", a verified user goes
     * straight to PostJob, and anyone else gets a caution dialog whose OK opens UserProfile. If
     * "popup" is "0", PostJob opens without checking the flag. Any other value, or a reply that is
     * not JSON with a "popup" key, only dismisses the progress dialog.
     */
    private void checkIfAllowed() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        // This check is built on getBase1, while every other request in this class uses getBase4.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String popup = jsonObject.getString("popup");
                            if (popup.equals("1")) {
                                if (preferenceManager.getUserVerified()) {
                                    Intent i = new Intent(MainJobPortal.this, PostJob.class);
                                    startActivity(i);
                                } else {
                                    AlertDialog.Builder builder;
                                    // On API 21 and above the caution dialog uses the platform
                                    // Material light alert theme. Older devices use the default
                                    // builder theme.
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(MainJobPortal.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(MainJobPortal.this);
                                    }
                                    builder.setTitle(getResources().getString(R.string.Caution));
                                    builder.setMessage(getResources().getString(R.string.verify_mobile));
                                    // The neutral button just closes the caution dialog and stays
                                    // on the list.
                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent i = new Intent(MainJobPortal.this, UserProfile.class);
                                            startActivity(i);
                                        }
                                    }).show();
                                }
                            } else if (popup.equals("0")) {
                                Intent i = new Intent(MainJobPortal.this, PostJob.class);
                                startActivity(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // Volley failures, including timeouts after retries, show a short snackbar
                        // on the toolbar. No screen is opened.
                        Snackbar snackbar = Snackbar
                                .make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        // The first attempt times out after 5000 ms. Retry count and backoff use Volley's
        // defaults. The other fetch methods use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One queue is shared by every fetch method and stopped in onDestroy.
        getQueue().add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when all six values equal their defaults. Otherwise the
        // first press clears the filters and refetches. For example, after picking a
        // qualification, the first back resets the list and the second back finishes. Picking the
        // "Entire" district also counts as a change, because "0" differs from dist.
        if (genderF.equals("0") && qualificationF.equals("0") && workexpF.equals("0") && categoryF.equals("0") && distF.equals(dist) && cityF.equals(cty)) {
            finish();
        } else {
            genderF = "0";
            qualificationF = "0";
            workexpF = "0";
            categoryF = "0";
            distF = dist;
            cityF = cty;
            etFilterGender.setText("");
            etFilterQualification.setText("");
            etFilterWrkExp.setText("");
            etFilterCategory.setText("");
            etFilterDist.setText("");
            etFilterCity.setText("");
            fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
        }

    }

    /**
     * The search item's action view is cast to the support SearchView, so the menu must declare
     * that class for the cast to hold.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_job, menu);
        MenuItem menuItem = menu.findItem(R.id.job_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Every keystroke then reaches onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search box closes the drawer so the two do not overlap.
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Handled items return true at the end. Anything else falls through to the superclass.
        if (id == R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.my_fav_job) {
            // Favourites, own posts and enquiries each open their own activity. This screen's
            // filter state stays as it is for when the user returns.
            Intent intent = new Intent(MainJobPortal.this, JobFav.class);
            startActivity(intent);
        } else if (id == R.id.my_job) {
            Intent intent = new Intent(MainJobPortal.this, MyJobPost.class);
            startActivity(intent);
        } else if (id == R.id.enquiry) {
            Intent intent = new Intent(MainJobPortal.this, JobEnquiry.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Drawer items are only marked checked and the drawer closed. No item opens anything here.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * Clears the city lists, then POSTs for the cities of the current distF, which is appended as
     * the last path segment. A non-empty result opens the city picker. An empty list, unparseable
     * JSON or a network failure shows the No_Internet snackbar instead. The progress dialog is
     * dismissed on every one of these paths.
     */
    private void fetchJCity() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        // Clearing before the request keeps repeated taps from piling duplicate entries into the
        // lists the picker reads.
        city.clear();
        city_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/fetch_city/" + distF,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jobj = new JSONObject(s);
                            // Getting JSON Array node
                            JSONArray loc = jobj.getJSONArray("data");

                            // Each id and name is appended in the same step, which keeps city and
                            // city_id parallel. A missing "id" or "name" throws mid-loop, leaving
                            // the entries added so far and going to the catch.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                // Storing each json item in variable
                                city_id.add(c.getString("id"));
                                city.add(c.getString("name"));
                            }

                            dialog.dismiss();

                            if (city.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogCity.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        getQueue().add(stringRequest);
    }

    /**
     * Fetches every district (path segment 0) and opens the district picker. The error paths
     * mirror fetchJCity, except that an empty list shows the app_no_post text.
     */
    private void fetchJDistrict() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        district.clear();
        district_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/fetch_district/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jobj = new JSONObject(s);
                            // Getting JSON Array node
                            JSONArray loc = jobj.getJSONArray("data");
                            // "Entire" with id "0" is inserted before the server rows. It
                            // therefore always sits at position 0, and picking it clears the
                            // location filter.
                            district.add("Entire");
                            district_id.add("0");
                            // Server rows follow the synthetic first entry. district_id and
                            // district each gain one entry per row, so they stay aligned with it.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                // Storing each json item in variable
                                district_id.add(c.getString("id"));
                                district.add(c.getString("name"));
                            }

                            dialog.dismiss();
                            if (district.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogDist.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        getQueue().add(stringRequest);
    }

    /**
     * Same pattern as the other picker fetches: clear both category lists, POST, fill them in
     * parallel from "data", then open the picker or show a snackbar.
     */
    private void fetchJCatgories() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        Category.clear();
        Category_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/categories",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jobj = new JSONObject(s);
                            // Getting JSON Array node
                            JSONArray loc = jobj.getJSONArray("data");

                            // A row missing "id" or "name" stops the loop. The lists keep the rows
                            // read so far, and the catch shows No_Internet.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                // Storing each json item in variable
                                Category_id.add(c.getString("id"));
                                Category.add(c.getString("name"));
                            }

                            dialog.dismiss();
                            if (Category.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogCategory.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        getQueue().add(stringRequest);
    }

    /**
     * Refills the qualification lists from the server on every tap of the field, then opens the
     * picker if any rows came back.
     */
    private void fetchJQualification() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        Qualification.clear();
        Qualification_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/qualification",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jobj = new JSONObject(s);
                            // Getting JSON Array node
                            JSONArray loc = jobj.getJSONArray("data");

                            // Ids and names are appended in the same order, so the picker's
                            // indexOf lookup finds the matching id.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                // Storing each json item in variable
                                Qualification_id.add(c.getString("id"));
                                Qualification.add(c.getString("name"));
                            }

                            dialog.dismiss();

                            if (Qualification.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogQualification.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        getQueue().add(stringRequest);
    }

    /**
     * Refills the work experience lists on every tap and opens that picker on success, with the
     * same failure handling as the other picker fetches.
     */
    private void fetchJWorkExp() {
        final MyProgressDialog dialog = new MyProgressDialog(MainJobPortal.this);
        dialog.show();
        workexp.clear();
        workexp_id.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/experience",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jobj = new JSONObject(s);
                            // Getting JSON Array node
                            JSONArray loc = jobj.getJSONArray("data");

                            // One id and one name per row keeps workexp and workexp_id at equal
                            // length.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                // Storing each json item in variable
                                workexp_id.add(c.getString("id"));
                                workexp.add(c.getString("name"));
                            }

                            dialog.dismiss();

                            if (workexp.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogWrkExp.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        getQueue().add(stringRequest);
    }

    /**
     * GETs job rows for the given filters, rebuilds arrayList and shows either the list or the
     * empty view. On failure it shows net_error and an indefinite snackbar with a retry action.
     * The parameters shadow the fields of the same name and are final, so the retry resends
     * exactly this call even if the fields change afterwards. With the defaults the path is
     * fetch/<user id>/0/0/0/0/10/<city id>. With qualification "3" and category "5" it becomes
     * fetch/<user id>/0/3/5/0/10/<city id>, with the category before the experience.
     */
    private void fill_Recycler(final String genderF, final String qualificationF, final String workexpF, final String categoryF, final String distF, final String cityF) {
        // fetch/<user id>/<gender pref>/<minimum education>/<job category>/<work experience>/<district>/<city>

        pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();
        // Logs the exact request path under the "joburl" tag, which helps when matching filter ids
        // to server results.
        Log.e("joburl", preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a JSON failure below cannot leave the dialog on
                // screen.
                pDialog.dismiss();
                try {
                    // Layout manager and adapter are attached on each response instead of once in
                    // onCreate.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(MainJobPortal.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Rows are appended to arrayList and handed to the adapter once parsed, as a
                    // search may have left the adapter on a copy. The empty check below reads the
                    // count from the adapter.
                    arrayList.clear();
                    adapter.clear();

                    // A missing "data" array throws straight to the catch. Because both lists were
                    // already cleared, the count check below then shows no_post.
                    JSONArray obj = response.getJSONArray("data");

                    // Twenty-two parallel arrays sized to the response, one slot per row for each
                    // field.
                    String[] id = new String[obj.length()];
                    String[] companyName = new String[obj.length()];
                    String[] mobile = new String[obj.length()];
                    String[] contactPerson = new String[obj.length()];
                    String[] emailId = new String[obj.length()];
                    String[] nOpenings = new String[obj.length()];
                    String[] jobCategory = new String[obj.length()];
                    String[] jobLocation = new String[obj.length()];
                    String[] jobTitle = new String[obj.length()];
                    String[] genderPreference = new String[obj.length()];
                    String[] minimumQualification = new String[obj.length()];
                    String[] monthlySalary = new String[obj.length()];
                    String[] jobAddress = new String[obj.length()];
                    String[] JobDescription = new String[obj.length()];
                    String[] jobRequirements = new String[obj.length()];
                    String[] candidateExperience = new String[obj.length()];
                    String[] interviewDetails = new String[obj.length()];
                    String[] description = new String[obj.length()];

                    String[] createdBy = new String[obj.length()];
                    String[] createdOn = new String[obj.length()];
                    String[] isFav = new String[obj.length()];
                    String[] Seen = new String[obj.length()];

                    // Every key is read with getString, so each row must have all twenty-two keys.
                    // One missing key aborts the whole parse before any row reaches arrayList,
                    // because rows are only added in the second loop.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String pcompanyName = c.getString("company_name");
                        String pmobile = c.getString("mobile");
                        String pcontactPerson = c.getString("contact_person");
                        String pemailId = c.getString("email_id");
                        String pnOpenings = c.getString("no_of_openings");
                        String pjobCategory = c.getString("job_category");
                        String pjobLocation = c.getString("city");
                        String pjobTitle = c.getString("job_title");
                        String pgenderPreference = c.getString("gender_preference");
                        String pminimumQualification = c.getString("minimum_qualification");
                        String pmonthlySalary = c.getString("monthly_in_hand_salary");
                        String pjobAddress = c.getString("job_address");
                        String pJobDescription = c.getString("Job_info_job_description");
                        String pjobRequirements = c.getString("job_requirements");
                        String pcandidateExperience = c.getString("candidate_experience_needed");
                        String pinterviewDetails = c.getString("interview_details");
                        String pdescription = c.getString("description");

                        String pcreatedBy = c.getString("created_by");
                        String pcreatedOn = c.getString("created_on");
                        String pisFav = c.getString("is_favourite");
                        String pSeen = c.getString("seen");


                        id[i] = pid;
                        companyName[i] = pcompanyName;
                        mobile[i] = pmobile;
                        contactPerson[i] = pcontactPerson;
                        emailId[i] = pemailId;
                        nOpenings[i] = pnOpenings;
                        jobCategory[i] = pjobCategory;
                        jobLocation[i] = pjobLocation;
                        jobTitle[i] = pjobTitle;
                        genderPreference[i] = pgenderPreference;
                        minimumQualification[i] = pminimumQualification;
                        monthlySalary[i] = pmonthlySalary;
                        jobAddress[i] = pjobAddress;
                        JobDescription[i] = pJobDescription;
                        jobRequirements[i] = pjobRequirements;
                        candidateExperience[i] = pcandidateExperience;
                        interviewDetails[i] = pinterviewDetails;
                        description[i] = pdescription;
                        createdBy[i] = pcreatedBy;
                        createdOn[i] = pcreatedOn;
                        isFav[i] = pisFav;
                        Seen[i] = pSeen;

                    }
                    // Resets the shared field index. The loop walks createdBy, so i runs from 0 to
                    // n-1 alongside it, and stid is that row's created_by value.
                    i = 0;
                    for (String stid : createdBy) {
                        JobPortalPojo dataProvider = new JobPortalPojo(
                                id[i],
                                companyName[i],
                                mobile[i],
                                contactPerson[i],
                                emailId[i],
                                nOpenings[i],
                                jobCategory[i],
                                jobLocation[i],
                                jobTitle[i],
                                genderPreference[i],
                                minimumQualification[i],
                                monthlySalary[i],
                                jobAddress[i],
                                JobDescription[i],
                                jobRequirements[i],
                                candidateExperience[i],
                                interviewDetails[i],
                                description[i],

                                stid,
                                createdOn[i],
                                isFav[i],
                                Seen[i]
                        );
                        arrayList.add(dataProvider);
                        i++;
                    }
                    // Hands the rebuilt list back to the adapter.
                    adapter.setFilter(arrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty view wins whenever the adapter holds no rows, whether the server sent
                // none or parsing failed.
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
                // A failed request hides both the list and the empty view and shows the network
                // error panel.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until dismissed or retried. Retry calls fill_Recycler again
                // with the same filter values this call received.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        getQueue().add(jsonObjectRequest);
    }

    /**
     * Returning false leaves submission to the SearchView's default handling. Filtering happens as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Keeps each row in which any of seven fields (title, company, address, gender preference,
     * category, experience or location) contains the query, case-insensitively. An empty query
     * matches every row, because every string contains "", so clearing the box restores the full
     * list. For example, "driver" keeps rows whose title or category contains "Driver".
     */
    @Override
    public boolean onQueryTextChange(String s) {
        s = s.toLowerCase();
        ArrayList<JobPortalPojo> newlist = new ArrayList<>();
        // Search always starts from arrayList, not from the adapter's current rows. Each keystroke
        // therefore filters the full last fetch rather than the previous search result.
        for (JobPortalPojo jobPortalPojo : arrayList) {
            String title = jobPortalPojo.getJobTitle().toLowerCase();
            String company = jobPortalPojo.getCompanyName().toLowerCase();
            String address = jobPortalPojo.getJobAddress().toLowerCase();
            String gender = jobPortalPojo.getGenderPreference().toLowerCase();
            String role = jobPortalPojo.getJobCategory().toLowerCase();
            String workexp = jobPortalPojo.getCandidateExperience().toLowerCase();
            String city = jobPortalPojo.getJobLocation().toLowerCase();

            if ((title.contains(s)) || (company.contains(s)) || (address.contains(s)) || (gender.contains(s)) || (role.contains(s)) || (workexp.contains(s)) || (city.contains(s))) {
                newlist.add(jobPortalPojo);
            }
        }
        adapter.setFilter(newlist);
        return true;
    }

    /**
     * Sends the same job fetch from the current field values each time the screen resumes, for
     * example after returning from the post form. No progress dialog is shown for it. onResume
     * also runs right after onCreate, so on first start both requests rebuild the list as each one
     * answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/" + "admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(MainJobPortal.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Clears both lists before parsing, so a failed parse leaves the screen
                    // showing no_post rather than stale rows.
                    arrayList.clear();
                    adapter.clear();

                    JSONArray obj = response.getJSONArray("data");

                    String[] id = new String[obj.length()];
                    String[] companyName = new String[obj.length()];
                    String[] mobile = new String[obj.length()];
                    String[] contactPerson = new String[obj.length()];
                    String[] emailId = new String[obj.length()];
                    String[] nOpenings = new String[obj.length()];
                    String[] jobCategory = new String[obj.length()];
                    String[] jobLocation = new String[obj.length()];
                    String[] jobTitle = new String[obj.length()];
                    String[] genderPreference = new String[obj.length()];
                    String[] minimumQualification = new String[obj.length()];
                    String[] monthlySalary = new String[obj.length()];
                    String[] jobAddress = new String[obj.length()];
                    String[] JobDescription = new String[obj.length()];
                    String[] jobRequirements = new String[obj.length()];
                    String[] candidateExperience = new String[obj.length()];
                    String[] interviewDetails = new String[obj.length()];
                    String[] description = new String[obj.length()];

                    String[] createdBy = new String[obj.length()];
                    String[] createdOn = new String[obj.length()];
                    String[] isFav = new String[obj.length()];
                    String[] Seen = new String[obj.length()];

                    // Same all-keys-required parse as in fill_Recycler. Any missing key abandons
                    // every row.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String pcompanyName = c.getString("company_name");
                        String pmobile = c.getString("mobile");
                        String pcontactPerson = c.getString("contact_person");
                        String pemailId = c.getString("email_id");
                        String pnOpenings = c.getString("no_of_openings");
                        String pjobCategory = c.getString("job_category");
                        String pjobLocation = c.getString("city");
                        String pjobTitle = c.getString("job_title");
                        String pgenderPreference = c.getString("gender_preference");
                        String pminimumQualification = c.getString("minimum_qualification");
                        String pmonthlySalary = c.getString("monthly_in_hand_salary");
                        String pjobAddress = c.getString("job_address");
                        String pJobDescription = c.getString("Job_info_job_description");
                        String pjobRequirements = c.getString("job_requirements");
                        String pcandidateExperience = c.getString("candidate_experience_needed");
                        String pinterviewDetails = c.getString("interview_details");
                        String pdescription = c.getString("description");

                        String pcreatedBy = c.getString("created_by");
                        String pcreatedOn = c.getString("created_on");
                        String pisFav = c.getString("is_favourite");
                        String pSeen = c.getString("seen");


                        id[i] = pid;
                        companyName[i] = pcompanyName;
                        mobile[i] = pmobile;
                        contactPerson[i] = pcontactPerson;
                        emailId[i] = pemailId;
                        nOpenings[i] = pnOpenings;
                        jobCategory[i] = pjobCategory;
                        jobLocation[i] = pjobLocation;
                        jobTitle[i] = pjobTitle;
                        genderPreference[i] = pgenderPreference;
                        minimumQualification[i] = pminimumQualification;
                        monthlySalary[i] = pmonthlySalary;
                        jobAddress[i] = pjobAddress;
                        JobDescription[i] = pJobDescription;
                        jobRequirements[i] = pjobRequirements;
                        candidateExperience[i] = pcandidateExperience;
                        interviewDetails[i] = pinterviewDetails;
                        description[i] = pdescription;
                        createdBy[i] = pcreatedBy;
                        createdOn[i] = pcreatedOn;
                        isFav[i] = pisFav;
                        Seen[i] = pSeen;

                    }
                    // Same index reset as in fill_Recycler. The field counts rows while walking
                    // createdBy.
                    i = 0;
                    for (String stid : createdBy) {
                        JobPortalPojo dataProvider = new JobPortalPojo(
                                id[i],
                                companyName[i],
                                mobile[i],
                                contactPerson[i],
                                emailId[i],
                                nOpenings[i],
                                jobCategory[i],
                                jobLocation[i],
                                jobTitle[i],
                                genderPreference[i],
                                minimumQualification[i],
                                monthlySalary[i],
                                jobAddress[i],
                                JobDescription[i],
                                jobRequirements[i],
                                candidateExperience[i],
                                interviewDetails[i],
                                description[i],

                                stid,
                                createdOn[i],
                                isFav[i],
                                Seen[i]
                        );
                        arrayList.add(dataProvider);
                        i++;
                    }
                    adapter.setFilter(arrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same visibility rule as fill_Recycler: no rows shows no_post, and otherwise the
                // list is shown.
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
                // This request never assigned pDialog, so the dismiss acts on whatever dialog the
                // latest fill_Recycler call created.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike fill_Recycler's retry, this one reads the fields when
                                // tapped. It therefore uses any filters picked after the failure.
                                fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });
        getQueue().add(jsonObjectRequest);
    }

    /**
     * Builds the queue on first use and returns the same instance afterwards. If it was nulled in
     * onDestroy, the next call builds a fresh one.
     */
    private RequestQueue getQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(MainJobPortal.this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy halts its dispatching, and nulling it lets
        // getQueue rebuild it if asked again.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }
}
