/*
 * Shows a list of events from a web service, lets the user narrow it by date, category, city and
 * old/upcoming, and opens event creation. onCreate resets the four shared filter fields and calls
 * fetchallevents. Each filter choice ends by changing one of those static fields and calling
 * fetchallevents again with all four. fetchallevents fills eventlist, which backs a new
 * EventAdapter on every call. On a status-1 reply it also serialises each parsed event to the
 * private "event" file, and when a request fails it reads cache objects back from that file to
 * show them offline. All requests share one lazily built Volley queue that onDestroy stops, and
 * the search box filters the loaded list with no network call.
 */
package com.allarix.app.events;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.EventAdapter;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EventsPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchView.OnQueryTextListener so the toolbar search box set up in
 * onCreateOptionsMenu reports each text change to onQueryTextChange.
 */
public class ViewEventActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    /**
     * Static, so the city and category filters are shared by every instance of this screen.
     * onCreate sets them back to the saved city and "0" each time one is created, and "0" is the
     * category id paired with "All events".
     */
    static String cat_id,cityid;
    private Menu menu;
    ToggleButton btn_local_event,btn_global_event;
    FloatingActionButton fab_addevent;
    MyProgressDialog dialog;
    String imageurl;
    Button btn_eventdatefilter,btn_eventcategoryfilter;
    ToggleGroup grp_events;
    ListView lst_events;
    /**
     * Parallel lists filled by fetcheventcategory: the name at position i has the id at position
     * i. After a successful load, position 0 is "All events" with id "0".
     */
    ArrayList<String> event_category_list=new ArrayList<>();
    ArrayList<String> event_category_id_list=new ArrayList<>();
    /**
     * datefilter is "0" for no date or a yyyy-MM-dd string from the date picker. isOld is "1" for
     * old events and "0" for upcoming. fetchallevents sends both as path segments.
     */
    static String datefilter,isOld;
    SpinnerDialog spinnerDialog,spinnerDialog2;
    EventAdapter eventAdapter;
    /**
     * Backing list shared by each adapter that fetchallevents builds. The fetch methods append
     * parsed events to it, the offline path appends deserialised ones, and onQueryTextChange
     * searches over it.
     */
    ArrayList<EventsPojo> eventlist=new ArrayList<>();
    RelativeLayout relative_event;
    /**
     * Filled from the current date each time the date picker opens, so the picker starts on today.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * status holds the last reply's status string and is read by the response handlers.
     * entire_loc_name and index hold the last city picked in fetchcitylist.
     */
    String entire_loc_name,status,cat_name;
    int index;
    /**
     * Parallel city lists from fetchcitylist, with id and name at the same position and
     * "0"/"Entire Region" first. fetchallevents uses them to turn the city id into a subtitle
     * name.
     */
    ArrayList<String> loc_id=new ArrayList<>();
    ArrayList<String> loc_name=new ArrayList<>();
    /**
     * Number of events in the last status-1 response from fetchallevents. It is also kept in this
     * screen's preferences, so a new process reads it back along with the file. The
     * error path reads back exactly this many objects from the "event" file and treats 0 as
     * nothing to show offline.
     */
    static int cache;
    PreferenceManager preferenceManager;
    LinearLayout no_post,net_error;
    /**
     * Created on first use by getRequestQueue, then stopped and dropped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //set theme
        AppSettings appSettings = AppSettings.getInstance(this);
        // The theme depends on whether a PIN is set. It is applied before super.onCreate and
        // setContentView, because views are inflated with the theme in force at that point.
        if (appSettings.getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme4);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_event);
        // Restores the offline event count before the first fetch. A failed first request in a new
        // process can then still read back what an earlier successful one wrote.
        cache = getPreferences(MODE_PRIVATE).getInt("cache", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Set title
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.main_event);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));



        dialog = new MyProgressDialog(ViewEventActivity.this);
        preferenceManager = new PreferenceManager(ViewEventActivity.this);

        grp_events = (ToggleGroup) findViewById(R.id.grp_events);
        relative_event=(RelativeLayout)findViewById(R.id.relative_event);
        btn_local_event=(ToggleButton)findViewById(R.id.btn_local_event);
        btn_global_event=(ToggleButton)findViewById(R.id.btn_global_event);
        lst_events=(ListView)findViewById(R.id.lst_events);
        fab_addevent=(FloatingActionButton)findViewById(R.id.fab_addevent);
        btn_eventdatefilter=(Button)findViewById(R.id.btn_eventdatefilter);
        btn_eventcategoryfilter=(Button)findViewById(R.id.btn_eventcategoryfilter);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout)findViewById(R.id.net_error);

        // The category dialog is built once here, with the same list object that
        // fetcheventcategory later clears and refills.
        spinnerDialog=new SpinnerDialog(ViewEventActivity.this,event_category_list,"Select or Search category");
        // The starting filter is the user's saved city, with category, date and the old flag all
        // "0". These overwrite any values an earlier instance left in the static fields.
        cityid= preferenceManager.getCityId();
        datefilter="0";
        cat_id="0";
        isOld="0";

        // The first load runs before any category or city list has been fetched, so fetchallevents
        // labels the subtitle with "All Events" and the saved city name.
        fetchallevents(cityid,cat_id,datefilter,isOld);

        btn_eventdatefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click, so the picker opens on the current day rather than the day
                // the screen was created.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ViewEventActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String pickedDate;
                                // Builds yyyy-MM-dd with zero padding done by hand; DatePicker
                                // months start at 0, hence the +1. For example, monthOfYear 2 with
                                // dayOfMonth 5 takes the first branch and gives year + "-03-05".
                                // monthOfYear 10 with dayOfMonth 5 takes the second branch and
                                // gives year + "-11-05".
                                if ((monthOfYear + 1) < 10 && dayOfMonth < 10 )
                                {
                                    pickedDate = year + "-0" + ( monthOfYear + 1 ) + "-0" + dayOfMonth;
                                }
                                else if (dayOfMonth < 10)
                                {
                                    pickedDate = year + "-" + ( monthOfYear + 1 ) + "-0" + dayOfMonth;
                                } else if ( monthOfYear + 1 < 10)
                                {
                                    pickedDate = year + "-0" + ( monthOfYear + 1 ) + "-" + dayOfMonth;
                                }
                                else
                                {
                                    pickedDate = year + "-" + ( monthOfYear + 1 ) + "-" + dayOfMonth;
                                }

                                // fetchallevents replaces this subtitle at once with its own
                                // date/category/city summary.
                                getSupportActionBar().setSubtitle(pickedDate);
                                datefilter=pickedDate;
                                fetchallevents(cityid,cat_id,datefilter,isOld);
                            }
                        }, mYear, mMonth, mDay);

                // The neutral "Reset" button sets the date filter back to "0" and reloads with the
                // other filters unchanged.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSupportActionBar().setSubtitle("");
                        datefilter="0";
                        fetchallevents(cityid,cat_id,datefilter,isOld);
                    }
                });
                datePickerDialog.show();
            }
        });

        btn_eventcategoryfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetcheventcategory();
            }
        });


        // Local returns the city filter to the saved city and keeps category, date and the old
        // flag. The two buttons' colours are swapped by hand to mark which one is active.
        btn_local_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityid=preferenceManager.getCityId();
                fetchallevents(cityid,cat_id,datefilter,isOld);
                btn_local_event.setTextColor(getResources().getColor(R.color.white));
                btn_global_event.setTextColor(getResources().getColor(R.color.black));
                btn_local_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_global_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
            }
        });

        // Global does not reload directly; the reload happens only when a city is picked in the
        // dialog that fetchcitylist opens. The button colours change at once, even if the city
        // request then fails.
        btn_global_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchcitylist();
                btn_global_event.setTextColor(getResources().getColor(R.color.white));
                btn_local_event.setTextColor(getResources().getColor(R.color.black));
                btn_global_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_local_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
            }
        });

        // Creation goes through the server check in checkIfAllowed instead of opening directly.
        fab_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkIfAllowed();

            }
        });

    }

    /**
     * Loads cities into loc_id and loc_name and opens a searchable dialog over the names; picking
     * one sets cityid and reloads events. The lists are cleared before the request, so a repeated
     * tap does not append a second copy.
     */
    private void fetchcitylist() {
        dialog.show();
        loc_id.clear();
        loc_name.clear();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/"+ 10,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed first inside the try, so a parse failure below cannot
                            // leave the progress dialog showing.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");

                            // "Entire Region" with id "0" goes ahead of the server's cities, so it
                            // is the first choice offered.
                            loc_id.add("0");
                            loc_name.add("Entire Region");
                            for(int i=0; i<loc.length(); i++)
                            {
                                JSONObject c = loc.getJSONObject(i);
                                loc_id.add(c.getString("id"));
                                loc_name.add(c.getString("name"));
                            }

                            if (loc_name.isEmpty())
                            {
                                Toast.makeText(ViewEventActivity.this, "Select proper location", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // A new dialog is built for each load, over the freshly filled
                                // name list.
                                spinnerDialog2=new SpinnerDialog(ViewEventActivity.this,loc_name,"Select or Search location");
                                spinnerDialog2.showSpinerDialog();
                                spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                                    @Override
                                    public void onClick(String s, int i) {
                                        entire_loc_name = s;
                                        // Maps the picked name back to its id by position. indexOf
                                        // returns the first match, so if two cities share a name,
                                        // the first one's id is used.
                                        index = loc_name.indexOf(entire_loc_name);

                                        cityid = loc_id.get(index);

                                        fetchallevents(cityid, cat_id,datefilter,isOld);
                                        eventAdapter.notifyDataSetChanged();

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged, leaving the lists partly filled
                            // and no dialog shown.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the progress dialog on any failure and reports it with a toast. The
                // lists stay empty because they were cleared before the request.
                dialog.dismiss();
                Log.d("arrrrrrrrr1", String.valueOf(error));
                Toast.makeText(ViewEventActivity.this,"Poor Internet Connection !",Toast.LENGTH_SHORT).show();
            }
        });

        // A 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Asks the server whether phone verification is needed before an event can be created. A
     * "popup" of "1" sends verified users to CreateEvent and others to a dialog offering
     * UserProfile. "0" opens CreateEvent directly. Any other value, or a reply that cannot be
     * parsed, does nothing beyond dismissing the progress dialog.
     */
    private void checkIfAllowed() {

        // A local progress dialog, separate from the field of the same name, so dismissing it here
        // cannot close one shown by an event or list fetch.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest  = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String popup = jsonObject.getString("popup");

                            if (popup.equals("1"))
                            {
                                // Verification is read from saved preferences, not from the reply.
                                if (preferenceManager.getUserVerified())
                                {
                                    Intent i=new Intent(ViewEventActivity.this,CreateEvent.class);
                                    startActivity(i);
                                }
                                else {
                                    AlertDialog.Builder builder;
                                    // The Material alert theme exists only from Lollipop on; older
                                    // versions get the default dialog theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(ViewEventActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(ViewEventActivity.this);
                                    }
                                    builder.setTitle("Caution");
                                    builder.setMessage("Please verify your mobile number in order to use this facility.");
                                    // The neutral button only closes the dialog.
                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent(ViewEventActivity.this, UserProfile.class);
                                            startActivity(i);
                                        }
                                    }).show();

                                }
                            }
                            else if (popup.equals("0"))
                            {
                                Intent i=new Intent(ViewEventActivity.this,CreateEvent.class);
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
                Snackbar snackbar = Snackbar.make(relative_event, "Poor Internet connection !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alert, menu);
        MenuItem menuItem = menu.findItem(R.id.search_alert);

        // The search field is the action view of the search_alert item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(this);

        return true;
    }


    /**
     * Only event_option is handled here, by opening a popup of list options. Every other item,
     * such as home-up, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == R.id.event_option) {
            final View menuItemView = findViewById(R.id.event_option); // SAME ID AS MENU ID
            PopupMenu popupMenu = new PopupMenu(ViewEventActivity.this, menuItemView);
            popupMenu.inflate(R.menu.menu_my_event);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {


                    // Items are told apart by comparing titles with string resources, so the
                    // titles in menu_my_event must match these strings exactly.
                    if (item.getTitle().equals(getResources().getString(R.string.myevent))) {
                        Intent i = new Intent(ViewEventActivity.this, MyEvents.class);
                        startActivity(i);
                    } else if (item.getTitle().equals(getResources().getString(R.string.oldevent))) {
                        // The old/upcoming choice sets isOld and the toolbar title, then reloads
                        // with the other filters kept.
                        isOld="1";
                        getSupportActionBar().setTitle("Old Events");
                        fetchallevents(cityid,cat_id,datefilter,isOld);
                    } else if (item.getTitle().equals(getResources().getString(R.string.upcomingevents))) {
                        isOld="0";
                        getSupportActionBar().setTitle("Upcoming Events");
                        fetchallevents(cityid,cat_id,datefilter,isOld);
                    } else if (item.getTitle().equals(getResources().getString(R.string.clearfilter))) {
                        // Clear filter resets city, date and category but keeps the old/upcoming
                        // choice in isOld.
                        cityid=preferenceManager.getCityId();
                        datefilter="0";
                        cat_id="0";
                        fetchallevents(cityid,cat_id,datefilter,isOld);
                        item.setTitle(R.string.oldevent);
                    }

                    return true;
                }
            });
            popupMenu.show();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Loads categories into the two parallel lists, puts "All events" with id "0" first, then
     * shows the category dialog. A pick sets cat_id and reloads events with the other filters
     * kept. Both lists are cleared before the request, so repeated taps do not stack copies.
     */
    private void fetcheventcategory() {

        event_category_id_list.clear();
        event_category_list.clear();
        dialog.show();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            JSONObject catobj = new JSONObject(response);
                            JSONArray loc = catobj.getJSONArray("data");

                            event_category_id_list.add("0");
                            event_category_list.add("All events");
                            for(int i=0; i<loc.length(); i++)
                            {
                                JSONObject c = loc.getJSONObject(i);
                                event_category_id_list.add(c.getString("id"));
                                event_category_list.add(c.getString("name"));
                            }

                            if (!event_category_list.isEmpty())
                            {
                                spinnerDialog.showSpinerDialog();
                                // The listener is bound after the dialog is shown, on the dialog
                                // object built in onCreate.
                                spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                    @Override
                                    public void onClick(String s, int i) {
                                        cat_name = s;
                                        // Looks up the id by the name's position, and the first
                                        // match wins if names repeat. For example, picking the
                                        // first server category finds index 1 and takes
                                        // event_category_id_list.get(1), because index 0 is "All
                                        // events".
                                        int index = event_category_list.indexOf(cat_name);
                                        cat_id = event_category_id_list.get(index);

                                        fetchallevents(cityid, cat_id,datefilter,isOld);
                                        eventAdapter.notifyDataSetChanged();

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
                Snackbar snackbar = Snackbar.make(relative_event, "Poor internet connection", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }


    /* fetch events from database based on category id and city id*/
    private void fetchcatevents(String cityid, String cat_id) {

        // Clears the shared list and refreshes the current adapter before the request, so the old
        // rows disappear while it runs. The path carries only city and category, and nothing is
        // written to the offline file.
        eventlist.clear();
        eventAdapter.notifyDataSetChanged();
        dialog.show();
        StringRequest eventreq =new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/"+cityid+"/"+cat_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            // status and imageurl are fields, so each reply from any fetch method
                            // overwrites them.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                            if (status.equals("1"))
                            {
                                JSONArray eventarray=new JSONObject(response).getJSONArray("data");

                                for (int i=0;i<eventarray.length();i++)
                                {
                                    JSONObject c=eventarray.getJSONObject(i);
                                    EventsPojo eventdetails=new EventsPojo();
                                    eventdetails.setEvent_id(c.getString("event_id"));
                                    eventdetails.setEvent_name(c.getString("event_name"));
                                    eventdetails.setEvent_category_name(c.getString("event_category_name"));
                                    eventdetails.setEvent_contact(c.getString("event_contact"));
                                    eventdetails.setEvent_email(c.getString("event_email"));
                                    eventdetails.setEvent_website(c.getString("event_website"));
                                    eventdetails.setEvent_date_new(c.getString("event_date_new"));
                                    eventdetails.setEvent_time_new(c.getString("event_time_new"));
                                    eventdetails.setEvent_end_date_new(c.getString("event_end_date_new"));
                                    eventdetails.setEvent_end_time_new(c.getString("event_end_time_new"));
                                    eventdetails.setEvent_detail(c.getString("event_detail"));
                                    // The image value is the reply's img_url prefix joined with
                                    // the event's event_img1 value.
                                    eventdetails.setEventimage(imageurl+ c.getString("event_img1"));
                                    eventdetails.setEvent_loc(c.getString("event_loc"));
                                    eventdetails.setEvent_address(c.getString("event_address"));
                                    eventdetails.setEvent_type(c.getString("event_type"));

                                    eventlist.add(eventdetails);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Shows the empty view or the list according to the adapter's count after
                        // parsing, including after a parse error.
                        if (eventAdapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            lst_events.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            lst_events.setVisibility(View.VISIBLE);
                        }

                        eventAdapter.notifyDataSetChanged();
                        if (status.equals("0"))
                        {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });

        getRequestQueue().add(eventreq);
    }


    /*fetchevents in between two dates*/
    private void fetchdatewisedata(final String eventtype) {

        // Works like the category fetch, but the event type and the current datefilter go in the
        // POST body through getParams rather than in the path.
        eventlist.clear();
        eventAdapter.notifyDataSetChanged();
        dialog.show();

        // The logged URL has type and date appended only for reading; the request below goes to
        // the bare fetch_between_date/ path.
        Log.i("trcyfvguhb",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_between_date/"+eventtype+"/"+datefilter);
        StringRequest eventreq =new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_between_date/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                            if (status.equals("1"))
                            {
                                JSONArray eventarray=new JSONObject(response).getJSONArray("data");

                                for (int i=0;i<eventarray.length();i++)
                                {
                                    JSONObject c=eventarray.getJSONObject(i);
                                    EventsPojo eventdetails=new EventsPojo();
                                    eventdetails.setEvent_id(c.getString("event_id"));
                                    eventdetails.setEvent_name(c.getString("event_name"));
                                    eventdetails.setEvent_category_name(c.getString("event_category_name"));
                                    eventdetails.setEvent_contact(c.getString("event_contact"));
                                    eventdetails.setEvent_email(c.getString("event_email"));
                                    eventdetails.setEvent_website(c.getString("event_website"));
                                    eventdetails.setEvent_date_new(c.getString("event_date_new"));
                                    eventdetails.setEvent_time_new(c.getString("event_time_new"));
                                    eventdetails.setEvent_end_date_new(c.getString("event_end_date_new"));
                                    eventdetails.setEvent_end_time_new(c.getString("event_end_time_new"));
                                    eventdetails.setEvent_detail(c.getString("event_detail"));
                                    eventdetails.setEventimage(imageurl+ c.getString("event_img1"));
                                    eventdetails.setEvent_loc(c.getString("event_loc"));
                                    eventdetails.setEvent_address(c.getString("event_address"));
                                    eventdetails.setEvent_type(c.getString("event_type"));

                                    eventlist.add(eventdetails);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (eventAdapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            lst_events.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            lst_events.setVisibility(View.VISIBLE);
                        }
                        eventAdapter.notifyDataSetChanged();

                        if (status.equals("0")){ }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so datefilter is read at
                // send time rather than when this method was called.
                Map<String, String> param = new HashMap<String, String>();
                // the POST parameters:
                param.put("type", eventtype);
                param.put("date", datefilter);
                return param;
            }
        };

        getRequestQueue().add(eventreq);
    }


    /* fetch events based on city id, category id, date and old/upcoming flag */
    private void fetchallevents(final String cityid, String catid, String dateevent, final String isOld) {

        // Builds the subtitle labels. "All Events" and the saved city name are the defaults until
        // the category or city list has been loaded; after that, the ids are looked up in those
        // lists.
        String cat="All Events";
        String loc=preferenceManager.getCity();
        if (!event_category_list.isEmpty())
        {
            int index=event_category_id_list.indexOf(catid);
            cat = event_category_list.get(index);
        }

        if (!loc_name.isEmpty())
        {
            int index1=loc_id.indexOf(cityid);
            loc = loc_name.get(index1);
        }

        String date=dateevent;
        // "0" is the no-date value and is shown as "All Dates".
        if (dateevent.equals("0"))
        {
            date="All Dates";
        }

        // For example, with no date, category "0", city id "0" and both lists loaded, the subtitle
        // reads "All Dates/All events/Entire Region". The two small tags shrink the text twice.
        getSupportActionBar().setSubtitle(Html.fromHtml("<small><small>"+date+"/"+cat+"/"+loc+"</small></small>"));
        dialog.show();
        // A new adapter over the same eventlist is set on each call, so eventAdapter refers to the
        // one the list view shows. The spinner listeners and the other fetch methods notify that
        // adapter.
        eventAdapter=new EventAdapter(ViewEventActivity.this,eventlist);
        lst_events.setAdapter(eventAdapter);
        eventAdapter.clear();

        Log.i("aaaaaa",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/"+cityid+"/"+catid+"/"+dateevent+"/"+isOld);

        // Filters go in the path in the order city, category, date, old flag, so the first load
        // ends in /<city>/0/0/0. No retry policy is set here, so Volley's default applies.
        StringRequest eventreq =new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/"+cityid+"/"+catid+"/"+dateevent+"/"+isOld,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            // Only status "1" parses events and rewrites the offline file. Any
                            // other status adds nothing to the list and leaves the file and cache
                            // untouched.
                            status = new JSONObject(response).getString("status");
                            if (status.equals("1")) {

                                imageurl = new JSONObject(response).getString("img_url");
                                JSONObject obj =new JSONObject(response);
                                JSONArray eventarray = obj.getJSONArray("data");
                                Log.i("pp", String.valueOf(eventarray));
                                Log.i("peerrrr", String.valueOf(obj.length()));
                                // MODE_PRIVATE replaces the file's contents, so each successful
                                // status-1 response starts "event" afresh. cache is 0 while the
                                // file is rewritten and is set to that response's event count
                                // once it is closed.
                                cache=0;
                                getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                                // The file is opened before parsing starts. A JSONException on any
                                // event still runs the finally block below, which closes both
                                // streams and leaves cache at 0.
                                FileOutputStream fos =openFileOutput("event", Context.MODE_PRIVATE);
                                ObjectOutputStream os =null;
                                try {
                                os =new ObjectOutputStream(fos);
                                for (int i = 0; i < eventarray.length(); i++) {
                                    JSONObject c = eventarray.getJSONObject(i);
                                    EventsPojo eventdetails = new EventsPojo();
                                    eventdetails.setEvent_id(c.getString("event_id"));
                                    eventdetails.setEvent_name(c.getString("event_name"));
                                    eventdetails.setEvent_category_name(c.getString("event_category_name"));
                                    eventdetails.setEvent_contact(c.getString("event_contact"));
                                    eventdetails.setEvent_email(c.getString("event_email"));
                                    eventdetails.setEvent_website(c.getString("event_website"));
                                    eventdetails.setEvent_date_new(c.getString("event_date_new"));
                                    eventdetails.setEvent_time_new(c.getString("event_time_new"));
                                    eventdetails.setEvent_end_date_new(c.getString("event_end_date_new"));
                                    eventdetails.setEvent_end_time_new(c.getString("event_end_time_new"));
                                    eventdetails.setEvent_detail(c.getString("event_detail"));
                                    eventdetails.setEventimage(imageurl + c.getString("event_img1"));
                                    eventdetails.setEvent_loc(c.getString("event_loc"));
                                    eventdetails.setEvent_address(c.getString("event_address"));
                                    eventdetails.setEvent_type(c.getString("event_type"));

                                    eventlist.add(eventdetails);
                                    // Each event is added to the list and written to the file in
                                    // the same step, so reading back cache objects restores them
                                    // in list order. EventsPojo must be Serializable for
                                    // writeObject to succeed; otherwise the IOException is caught
                                    // below and cache stays 0.
                                    os.writeObject(eventdetails);
                                }
                                } finally {
                                    // The nested finally closes fos even if closing the object
                                    // stream throws.
                                    try {
                                        if (os != null) {
                                            os.close();
                                        }
                                    } finally {
                                        fos.close();
                                    }
                                }
                                // Set only after both streams are closed, so cache counts only a
                                // fully written file. For example, a reply with 12 events leaves
                                // cache at 12 in the field and in preferences.
                                cache=eventarray.length();
                                getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                            }

                        } catch (JSONException e) {
                            // Parse, open and write failures are only logged, and the visibility
                            // check below still runs.
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }



                        // Visibility follows the adapter's count. net_error is hidden on every
                        // reply that reaches this point, undoing the offline state an earlier
                        // failure may have set.
                        if (eventAdapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            lst_events.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            lst_events.setVisibility(View.VISIBLE);

                        }
                        eventAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
                // On failure, the list is rebuilt from the offline file: a new adapter is set here
                // and the saved events are read back below.
                eventAdapter=new EventAdapter(ViewEventActivity.this,eventlist);
                lst_events.setAdapter(eventAdapter);
                eventAdapter.clear();
                // With cache at 0 nothing was saved, so the error panel and an indefinite snackbar
                // with a retry action are shown. Otherwise the list stays visible for the saved
                // events.
                if (cache==0)
                {
                    net_error.setVisibility(View.VISIBLE);
                    lst_events.setVisibility(View.GONE);
                    Snackbar snackbar1 = Snackbar.make(lst_events, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // Retry reuses this call's city id and old flag, because the
                                    // final parameters shadow the static fields of the same names.
                                    // It reads the current static cat_id and datefilter.
                                    fetchallevents(cityid,cat_id,datefilter,isOld);
                                }
                            });
                    ColoredSnackbar.alert(snackbar1).show();
                    snackbar1.setActionTextColor(Color.WHITE);
                }
                else
                {
                    no_post.setVisibility(View.GONE);
                    lst_events.setVisibility(View.VISIBLE);
                }

                // Reads back exactly cache objects. A missing file or a failed read is only
                // logged, and whatever was read before the failure is kept.
                try {
                    FileInputStream fis = openFileInput("event");
                    ObjectInputStream is = null;
                    try {
                    is = new ObjectInputStream(fis);
                    // For example, cache 12 reads the first 12 objects. With cache 0 the loop does
                    // not run, although the stream is still opened.
                    for (int i=0; i<cache; i++)
                    {
                        eventlist.add((EventsPojo)is.readObject( ));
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
                // Refreshes after the read, so the rows appear even when only part of the file
                // could be read.
                eventAdapter.notifyDataSetChanged();

            }
        });

        getRequestQueue().add(eventreq);

    }

    /**
     * One queue per activity instance, created on the first request and shared by every fetch
     * here.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers along with the activity. The field is cleared, so a later
        // call would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Returning false leaves submit to SearchView's default handling; filtering already happens as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        //Searchview listener function

        String userInput = newText.toLowerCase();
        // Matches are collected in a new list that is handed to the adapter.
        ArrayList<EventsPojo> newList = new ArrayList<>();

        for (EventsPojo eventsPojo : eventlist) {

            String event_name = eventsPojo.getEvent_name().toLowerCase();
            String event_location = eventsPojo.getEvent_loc().toLowerCase();
            String event_address = eventsPojo.getEvent_address().toLowerCase();
            String event_cat = eventsPojo.getEvent_category_name().toLowerCase();

            // Case-insensitive substring match on name, location, address or category. For
            // example, "hall" matches an event whose address contains "City Hall".
            if (event_name.contains(userInput) || event_location.contains(userInput) || event_address.contains(userInput) || event_cat.contains(userInput)) {
                newList.add(eventsPojo);
            }
            else if (userInput.equals(""))
            {
                eventlist.clear();
                eventAdapter.notifyDataSetChanged();
            }
        }

        // The matches go to setFilter. The search runs over eventlist as it stands, so it covers
        // only what the last fetch or offline read loaded.
        eventAdapter.setFilter(newList);

        return true;
    }
}
