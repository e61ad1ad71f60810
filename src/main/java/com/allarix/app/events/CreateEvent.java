/*
 * Runs the form for creating an event and submits it to the server as one multipart POST. Text
 * goes into the edit fields. Dates and times come from picker dialogs, and the address and
 * coordinates come from the place picker. City and category are fetched from the server into
 * searchable dialogs, and up to four images come from the camera or the gallery. Listeners and
 * request callbacks share state through fields: the parallel name/id lists, the four bitmaps,
 * imageUri, check_type and the uploadevent flag. A submit only goes through after image 1 is
 * decoded, a type radio is chosen, and a city and a category have been picked so their ids are
 * set.
 */
package com.allarix.app.events;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.CustomEditText;
import com.allarix.app.helper.DateDialog;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.VolleyMultipartRequest;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields, so the click listeners, activity results and Volley
 * callbacks read and write the same values. One RequestQueue is created lazily and shut down with
 * the activity.
 */
public class CreateEvent extends AppCompatActivity {


    FloatingTextButton btn_submitevent;
    CustomEditText et_event_name, et_event_city, et_event_address, et_event_organised_by,
            et_startevent_date, et_startevent_time, et_endevent_date, et_endevent_time, et_event_about,
            et_event_category, et_event_contact, et_event_email, et_event_website,
            et_event_startfee, et_event_endfee, et_event_opt;
    LinearLayout linear_createevent, feerupees_event;
    AlertDialog.Builder builder;
    /**
     * The image source chooser compares the tapped label against these exact strings, so renaming
     * an entry here silently disables its branch.
     */
    final CharSequence[] items = {"Camera", "Gallery"};
    /**
     * Only mHour and mMinute are written in this class; they seed each time picker with the
     * current clock time.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Captured once when the activity object is built and used only to derive curdate.
     */
    Calendar calendar = Calendar.getInstance();
    String event_name, event_category, event_detail, event_contact, event_email,
            event_website,event_startdate, event_starttime, event_enddate, event_endtime, event_minamt, event_maxamt, organised_by, event_type, event_loc, event_lat, event_long, other_city;
    /**
     * Decoded image for each slot, filled in onActivityResult and PNG-encoded in getByteData; slot
     * n pairs with img_event n.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * curdate is today's date formatted with sdf. Parsing it back into curdateobj drops the time
     * of day, so curdateobj is today at local midnight.
     */
    String curdate;
    Date curdateobj;
    /**
     * Validity flag for one submit tap: reset to true at the start of the tap and cleared by any
     * failing check.
     */
    boolean ret;
    RadioGroup radioGroup_type;
    TextView tv_paidprice,tv_pickevt_loc;
    PreferenceManager preferenceManager;
    String user_id;
    /**
     * check_type is "Free" or "Paid" from the radio group and stays null until a radio is chosen.
     * categoryname and eventcatid hold the picked category's name and server id.
     */
    String categoryname, check_type, eventcatid;
    MyProgressDialog dialog;
    /**
     * spinnerDialog lists categories and spinnerDialog1 lists cities. Both are built over the
     * ArrayLists below, which the fetch methods refill in place before showing the dialog.
     */
    SpinnerDialog spinnerDialog,spinnerDialog1;
    ImageView img_event1, img_event2, img_event3, img_event4,tv_removeimg1, tv_removeimg2, tv_removeimg3, tv_removeimg4;
    ImageButton imgbtn_add2, imgbtn_add3, imgbtn_add4;
    /**
     * Becomes true only when image 1 is decoded, and false again when image 1 is removed.
     * Submitting needs it to be true.
     */
    boolean uploadevent = false;
    /**
     * Parallel lists: the name at index i in eventcategories belongs to the id at index i in
     * eventcategory_id.
     */
    ArrayList<String> eventcategories = new ArrayList<>();
    ArrayList<String> eventcategory_id = new ArrayList<>();
    RelativeLayout r1, r2, r3, r4;
    EditText et_lat, et_long;
    ProgressBar progressBar;
    Date enddate, startdate;

    /**
     * Parallel city lists filled the same way; the fetch always ends them with the pair
     * "Other"/"0".
     */
    ArrayList<String> eventcity = new ArrayList<>();
    ArrayList<String> eventcity_id = new ArrayList<>();
    String cityid,cityname;

    /**
     * Index 0 (camera) is special. Its name is the key of the "already asked" flag in
     * permissionStatus, and it is the permission rechecked on return from settings.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    ,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Private preferences that remember whether the permission request has been made before.
     */
    private SharedPreferences permissionStatus;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Set to true when the user is sent to the system app settings screen.
     */
    private boolean sentToSettings = false;
    private static double evtlatdouble, evtlondouble;
    int requestCode = 0;
    /**
     * Each image slot has its own camera code and gallery code, so onActivityResult knows which
     * bitmap and view to fill. These codes must stay distinct from each other and from
     * PLACE_PICKER and REQUEST_PERMISSION_SETTING.
     */
    private int CAMERA_REQUEST1 = 111,CAMERA_REQUEST2 = 112,CAMERA_REQUEST3 = 113,CAMERA_REQUEST4 = 114,
    PICK_IMAGE_REQUEST1 = 115,PICK_IMAGE_REQUEST2 = 116,PICK_IMAGE_REQUEST3 = 117,PICK_IMAGE_REQUEST4 = 118;
    String event_address = "";

    List<Address> addresses = null;
    /**
     * Content URI created before launching the camera; the camera app writes the full-size photo
     * there. It is saved in onSaveInstanceState so the result can still be read if the activity is
     * recreated while the camera is open.
     */
    private Uri imageUri;

    /**
     * Start and end date text is parsed with this pattern at submit, and text in any other form
     * raises ParseException.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    int PLACE_PICKER = 1001;
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Builds the form and wires every listener. Nothing is sent from here; the network calls start
     * from the city and category taps and from the submit button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings settings = AppSettings.getInstance(this);
        // The theme has to be set before super.onCreate and setContentView for the inflated views
        // to use it. IS_PIN_SET chooses between the two styles.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme4);
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI so a capture result delivered after recreation still
        // finds its file.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_create_event);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.addevent);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));

        // Formatting and then reparsing with the date-only pattern strips the hours and minutes
        // from the current time.
        curdate = sdf.format(calendar.getTime());
        try {
            curdateobj = sdf.parse(curdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        preferenceManager = new PreferenceManager(this);
        user_id = preferenceManager.getID();
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        dialog = new MyProgressDialog(this);

        tv_pickevt_loc = findViewById(R.id.tv_pickevt_loc);
        SpannableString content = new SpannableString(getResources().getString(R.string.evt_pick_loc));
        // The underline span covers the whole string, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tv_pickevt_loc.setText(content);

        tv_paidprice = findViewById(R.id.tv_paidprice);
        imgbtn_add2 = findViewById(R.id.imgbtn_add2);
        imgbtn_add3 = findViewById(R.id.imgbtn_add3);
        imgbtn_add4 = findViewById(R.id.imgbtn_add4);
        et_event_name = findViewById(R.id.et_event_name);

        et_event_city = findViewById(R.id.et_event_city);
        // Removing the key listener stops typing but keeps clicks, so the city can only come from
        // the city dialog. The same is done to the category, date and time fields below.
        et_event_city.setKeyListener(null);

        et_event_address = findViewById(R.id.et_event_address);
        // TYPE_NULL keeps the keyboard away; the address is written only by the place picker
        // result, and a tap just shows a hint.
        et_event_address.setInputType(InputType.TYPE_NULL);
        et_event_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(CreateEvent.this,"Click on Pick location to enter address",Toast.LENGTH_LONG).show();
            }
        });

        et_event_organised_by = findViewById(R.id.et_event_organised_by);
        et_startevent_date = findViewById(R.id.et_startevent_date);
        et_startevent_date.setKeyListener(null);

        et_startevent_time = findViewById(R.id.et_startevent_time);
        et_startevent_time.setKeyListener(null);

        et_endevent_date = findViewById(R.id.et_endevent_date);
        et_endevent_date.setKeyListener(null);

        et_endevent_time = findViewById(R.id.et_endevent_time);
        et_endevent_time.setKeyListener(null);
        et_event_about = findViewById(R.id.et_event_about);

        et_event_category = findViewById(R.id.et_event_category);
        et_event_category.setKeyListener(null);

        et_event_contact = findViewById(R.id.et_event_contact);
        et_event_email = findViewById(R.id.et_event_email);
        et_event_website = findViewById(R.id.et_event_website);
        et_event_startfee = findViewById(R.id.et_event_startfee);
        et_event_endfee = findViewById(R.id.et_event_endfee);
        et_event_opt = findViewById(R.id.et_event_opt);

        radioGroup_type = findViewById(R.id.radioGroup_type);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);

        tv_removeimg1 = findViewById(R.id.tv_removeimg1);
        tv_removeimg2 = findViewById(R.id.tv_removeimg2);
        tv_removeimg3 = findViewById(R.id.tv_removeimg3);
        tv_removeimg4 = findViewById(R.id.tv_removeimg4);

        feerupees_event = findViewById(R.id.feerupees_event);
        // The fee range row starts hidden and appears only while "Paid" is checked.
        feerupees_event.setVisibility(View.GONE);
        linear_createevent = findViewById(R.id.linear_createevent);

        Validation validation = new Validation();
        btn_submitevent = findViewById(R.id.btn_submitevent);
        img_event1 = findViewById(R.id.img_event1);
        img_event2 = findViewById(R.id.img_event2);
        img_event3 = findViewById(R.id.img_event3);
        img_event4 = findViewById(R.id.img_event4);

        et_lat = findViewById(R.id.et_lat);
        et_long = findViewById(R.id.et_long);

        // Permissions are checked at startup because the camera, gallery and place picker paths
        // all depend on them.
        checkpermissionforall();

        tv_pickevt_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionCheck1 = ContextCompat.checkSelfPermission(CreateEvent.this, Manifest.permission.ACCESS_FINE_LOCATION);
                // Without fine location the tap does nothing.
                if (permissionCheck1==PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The place picker result comes back under PLACE_PICKER in
                        // onActivityResult, which fills the address and the latitude/longitude
                        // fields.
                        PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
                        Intent intent = intentBuilder.build(CreateEvent.this);
                        startActivityForResult(intent, CreateEvent.this.PLACE_PICKER);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateEvent.this, "Google Play services need an update", Toast.LENGTH_LONG).show();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateEvent.this, "Google Play services not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        imgbtn_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each add button reveals its slot container, opens the source chooser for that
                // slot, and then hides itself.
                r2.setVisibility(View.VISIBLE);
                selectimg2();
                imgbtn_add2.setVisibility(View.GONE);
            }
        });
        imgbtn_add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r3.setVisibility(View.VISIBLE);
                selectimg3();
                imgbtn_add3.setVisibility(View.GONE);
            }
        });
        imgbtn_add4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                r4.setVisibility(View.VISIBLE);
                selectimg4();
                imgbtn_add4.setVisibility(View.GONE);
            }
        });

        radioGroup_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // get selected radio button from radioGroup
                int selectedradioId = radioGroup_type.getCheckedRadioButtonId();

                // The two checks use separate ifs, but the radio ids are distinct, so at most one
                // matches. Each check sets both the type and the visibility of the fee row.
                if (selectedradioId == R.id.rd_btnfree) {
                    check_type = "Free";
                    feerupees_event.setVisibility(View.GONE);
                }

                if (selectedradioId == R.id.rd_btnpaid) {
                    check_type = "Paid";
                    feerupees_event.setVisibility(View.VISIBLE);
                }
            }
        });

        et_event_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is fetched again on every tap, so the dialog always shows the server's
                // current cities.
                fetch_event_cities();
            }
        });

        et_event_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetch_eventcategory();
            }
        });

        spinnerDialog1 = new SpinnerDialog(this, eventcity, "Select or Search city");
        spinnerDialog1.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                cityname = item;
                et_event_city.setText(item);
                // The chosen name is mapped back to its id through indexOf on the same list. With
                // duplicate names this picks the id of the first match.
                int index = eventcity.indexOf(item);
                cityid = eventcity_id.get(index);
                // "Other" reveals et_event_opt for a free-text city, and that text is sent as
                // other_city.
                if (item.equals("Other")) {
                    et_event_opt.setVisibility(View.VISIBLE);
                } else {
                    et_event_opt.setVisibility(View.GONE);
                }
            }
        });

        spinnerDialog = new SpinnerDialog(this, eventcategories, "Select or Search category");
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                categoryname = item;
                et_event_category.setText(item);
                // Same name-to-id lookup as for cities; eventcatid is the value sent as
                // event_category.
                int index = eventcategories.indexOf(item);
                eventcatid = eventcategory_id.get(index);
            }
        });

        img_event1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectimg1();
            }
        });
        img_event2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectimg2();
            }
        });
        img_event3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectimg3();
            }
        });
        img_event4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectimg4();
            }
        });

        tv_removeimg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setImageResource(0) clears the drawable, so getByteData leaves this slot out.
                // Only slot 1 also resets uploadevent, because only image 1 is required.
                img_event1.setImageResource(0);
                uploadevent = false;
            }
        });
        tv_removeimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_event2.setImageResource(0);
            }
        });
        tv_removeimg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_event3.setImageResource(0);
            }
        });
        tv_removeimg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_event4.setImageResource(0);
            }
        });

        btn_submitevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each submit starts out valid, and any failing check below turns it invalid.
                ret = true;
                // Snapshots every field as it is now; getParams reads these copies when the
                // request body is built.
                event_name = et_event_name.getText().toString();
                event_contact = et_event_contact.getText().toString();
                event_address = et_event_address.getText().toString();
                event_email = et_event_email.getText().toString();
                event_website = et_event_website.getText().toString();
                event_category = et_event_category.getText().toString();
                event_startdate = et_startevent_date.getText().toString();
                event_starttime = et_startevent_time.getText().toString();
                event_enddate = et_endevent_date.getText().toString();
                event_endtime = et_endevent_time.getText().toString();
                event_detail = et_event_about.getText().toString();
                event_loc = et_event_city.getText().toString();
                organised_by = et_event_organised_by.getText().toString();
                event_lat = et_lat.getText().toString();
                event_long = et_long.getText().toString();
                other_city = et_event_opt.getText().toString();

                // All checks run, even after one fails, so every bad field shows its error at the
                // same time.
                if (validation.isBlank(et_event_name)) {
                    et_event_name.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                if (!validation.isValidPhone(et_event_contact)) {
                    et_event_contact.setError("Invalid Number");
                    ret = false;
                }

                if (validation.isBlank(et_event_address)) {
                    et_event_address.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                // Email is optional: it is flagged only when it is non-empty and fails the mail
                // check.
                if (!validation.isValidMail(et_event_email) && !et_event_email.getText().toString().equals("")) {
                    et_event_email.setError("Invalid Email Format");
                    ret = false;
                }


                if (validation.isBlank(et_event_category)) {
                    et_event_category.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                if (validation.isValidDate(et_startevent_date)) {
                    et_startevent_date.setError("Invalid Start Date");
                    ret = false;
                }
                if (validation.isValidDate(et_endevent_date)) {
                    et_endevent_date.setError("Invalid End Date");
                    ret = false;
                }

                if (validation.isBlank(et_event_about)) {
                    et_event_about.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                if (validation.isBlank(et_startevent_time)) {
                    et_startevent_time.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                if (validation.isBlank(et_endevent_time)) {
                    et_endevent_time.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                if (validation.isBlank(et_event_city)) {
                    et_event_city.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                if (validation.isBlank(et_event_organised_by)) {
                    et_event_organised_by.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                // The generic snackbar covers two cases: an invalid field, or no image 1.
                if (!ret || !uploadevent) {
                    Snackbar snackbar = Snackbar.make(linear_createevent, "Please fill mandatory fields", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else if (ret && uploadevent) {
                    // Each required value must still have content after trimming; if one is
                    // whitespace only, nothing is sent and no message is shown.
                    if (event_name.trim().length() > 0 && event_startdate.trim().length() > 0 && event_starttime.trim().length() > 0 &&
                            event_enddate.trim().length() > 0 && event_endtime.trim().length() > 0 && event_address.trim().length() > 0
                            && event_loc.trim().length() > 0 && event_detail.trim().length() > 0 && event_contact.trim().length() > 0
                            && event_category.trim().length() > 0) {
                        try {
                            startdate = sdf.parse(event_startdate);
                            enddate = sdf.parse(event_enddate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Only the dates are compared, not the times. A start one day after the
                        // end gives compareTo 1 and is rejected, while the same day gives 0 and is
                        // accepted.
                        if (startdate.compareTo(enddate) != 0 && startdate.compareTo(enddate) >= 0) {
                            Snackbar snackbar = Snackbar.make(linear_createevent, "Start date cannot be greater than end date", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else {
                            // A free event sends "0" for both amounts. If no radio is chosen,
                            // check_type is null, neither branch runs, and nothing is sent.
                            if ("Free".equals(check_type)) {
                                event_type = "Free";
                                event_minamt = "0";
                                event_maxamt = "0";
                                sendeventdata();
                            } else if ("Paid".equals(check_type)) {
                                event_type = "Paid";
                                event_minamt = et_event_startfee.getText().toString();
                                event_maxamt = et_event_endfee.getText().toString();
                                // Both fee fields are checked before returning, so both can show
                                // an error together.
                                if (validation.isBlank(et_event_startfee)) {
                                    et_event_startfee.requestFocus();
                                    et_event_startfee.setError(getResources().getString(R.string.empty));
                                    ret = false;
                                }
                                if (validation.isBlank(et_event_endfee)) {
                                    et_event_endfee.requestFocus();
                                    et_event_endfee.setError(getResources().getString(R.string.empty));
                                    ret = false;
                                }
                                // blank fees cannot be parsed
                                if (!ret) {
                                    return;
                                }
                                // Fees are read as whole numbers. Equal values pass: 100 and 100
                                // are sent, while 500 and 200 fail the check below.
                                int minamt = Integer.parseInt(event_minamt);
                                int maxamt = Integer.parseInt(event_maxamt);
                                if (minamt > maxamt) {
                                    Toast.makeText(CreateEvent.this, "Invalid amounts entered", Toast.LENGTH_LONG).show();
                                } else {
                                    sendeventdata();
                                }
                            }
                        }
                    }
                }
            }
        });

        et_startevent_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialog dialog = new DateDialog(view, "events");
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                dialog.show(ft, "date_picker");
                // Opening the picker clears any stale error left on the field by a previous
                // submit.
                et_startevent_date.setError(null);

            }
        });

        et_startevent_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current time in 12-hour mode. The chosen time is stored
                // as zero-padded 24-hour text, so 9:05 pm becomes "21:05".
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateEvent.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                et_startevent_time.setText(String.format("%02d:%02d", hourOfDay, minute));
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        et_endevent_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialog dialog = new DateDialog(view, "events");
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                dialog.show(ft, "date_picker");
                et_endevent_date.setError(null);

            }
        });

        et_endevent_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateEvent.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                et_endevent_time.setText(String.format("%02d:%02d", hourOfDay, minute));
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });
    }



    /**
     * Lets the user fill slot 4 from the camera or the gallery; the result arrives as
     * CAMERA_REQUEST4 or PICK_IMAGE_REQUEST4.
     */
    private void selectimg4() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    // A MediaStore row is inserted first so there is a URI for the camera to write
                    // to. onActivityResult later decodes that same imageUri, because the camera
                    // puts no data URI in its result.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CAMERA_REQUEST4);
                } else if (items[item].equals("Gallery")) {
                    // The gallery path returns the picked image's URI in the result intent's data.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST4);
                }
            }
        });
        builder.show();
    }

    /**
     * Same chooser for slot 3, using CAMERA_REQUEST3 and PICK_IMAGE_REQUEST3.
     */
    private void selectimg3() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CAMERA_REQUEST3);
                } else if (items[item].equals("Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST3);
                }
            }
        });
        builder.show();
    }

    /**
     * Same chooser for slot 2, using CAMERA_REQUEST2 and PICK_IMAGE_REQUEST2.
     */
    private void selectimg2() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CAMERA_REQUEST2);
                } else if (items[item].equals("Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST2);
                }
            }
        });
        builder.show();
    }

    /**
     * Same chooser for slot 1, using CAMERA_REQUEST1 and PICK_IMAGE_REQUEST1. Only results for
     * this slot set uploadevent.
     */
    private void selectimg1() {
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CAMERA_REQUEST1);
                } else if (items[item].equals("Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST1);
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches the cities, rebuilds eventcity and eventcity_id, and opens the city dialog. The
     * progress dialog is dismissed on every path: success, JSON failure or network error.
     */
    private void fetch_event_cities() {

        // Clearing before the request means the dialog never shows an old list while the new one
        // loads.
        eventcity.clear();
        eventcity_id.clear();
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/fetch_city/" + 10, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray loc = jsonObject.getJSONArray("data");
                    // Cleared again on arrival so the lists hold only this response, even if an
                    // earlier tap's response was added meanwhile.
                    eventcity.clear();
                    eventcity_id.clear();

                    for (int i = 0; i < loc.length(); i++) {
                        JSONObject c = loc.getJSONObject(i);
                        String cityid = c.getString("id");
                        eventcity_id.add(cityid);
                        String cityname = c.getString("name");
                        eventcity.add(cityname);
                    }
                    // The fixed "Other" entry with id "0" goes last and is added even when the
                    // server list is empty.
                    eventcity.add("Other");
                    eventcity_id.add("0");

                    dialog.dismiss();
                    if (eventcity.isEmpty()){
                        Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {

                        spinnerDialog1.showSpinerDialog();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // A 5000 ms timeout with one retry and backoff 1.0: the retry timeout grows by 5000 × 1.0
        // to 10000 ms, so the call can wait about 15 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Same fetch-and-show flow for categories, with no "Other" entry appended. The error snackbar
     * shows when the server returns an empty array.
     */
    private void fetch_eventcategory() {

        eventcategories.clear();
        eventcategory_id.clear();
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/category", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray loc = jsonObject.getJSONArray("data");
                    eventcategories.clear();
                    eventcategory_id.clear();

                    for (int i = 0; i < loc.length(); i++) {
                        JSONObject c = loc.getJSONObject(i);
                        String id = c.getString("id");
                        eventcategory_id.add(id);
                        String name = c.getString("name");
                        eventcategories.add(name);
                    }

                    dialog.dismiss();
                    if (eventcategories.isEmpty()){
                        Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {

                        spinnerDialog.showSpinerDialog();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(linear_createevent, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Same timing as the city fetch: 5000 ms, then one retry at 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Asks whether to add more images. YES reveals later slots and opens a source chooser for each
     * one, based on which of bitmap1 to bitmap3 are already set. The three tests are cumulative,
     * so several blocks can run on one tap. NO only closes the dialog.
     */
    public void continueaddimages() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("Do you want to add more images?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (bitmap1 != null) {
                    dialog.dismiss();
                    r2.setVisibility(View.VISIBLE);
                    builder = new AlertDialog.Builder(CreateEvent.this);
                    builder.setItems(items, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Camera")) {
                                // These camera launches pass no EXTRA_OUTPUT; the gallery launches
                                // return a data URI as usual.
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, CAMERA_REQUEST2);
                            } else if (items[item].equals("Gallery")) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST2);
                            }
                        }
                    });
                    builder.show();
                }

                if (bitmap1 != null && bitmap2 != null) {
                    dialog.dismiss();
                    r3.setVisibility(View.VISIBLE);
                    builder = new AlertDialog.Builder(CreateEvent.this);
                    builder.setItems(items, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Camera")) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, CAMERA_REQUEST3);
                            } else if (items[item].equals("Gallery")) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST3);
                            }
                        }
                    });
                    builder.show();
                }
                if (bitmap1 != null && bitmap2 != null && bitmap3 != null) {
                    dialog.dismiss();
                    r4.setVisibility(View.VISIBLE);
                    builder = new AlertDialog.Builder(CreateEvent.this);
                    builder.setItems(items, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Camera")) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, CAMERA_REQUEST4);
                            } else if (items[item].equals("Gallery")) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST4);
                            }
                        }
                    });
                    builder.show();
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs only when at least one of the five permissions is missing. First run: no rationale is
     * due and the saved flag is false, so the system request is made directly and the flag is
     * stored. On a later launch with permissions still missing and no rationale due, the saved
     * flag leads to a dialog that sends the user to app settings instead.
     */
    private void checkpermissionforall() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
         || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
         || ActivityCompat.checkSelfPermission(this, permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(this, permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED
         || ActivityCompat.checkSelfPermission(this, permissionsRequired[4]) != PackageManager.PERMISSION_GRANTED ) {
            // When shouldShowRequestPermissionRationale is false for all five, either nothing has
            // been asked yet or the user chose not to be asked again; the saved flag tells these
            // two cases apart.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0]) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1]) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2]) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3]) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])) {
                if (permissionStatus.getBoolean(permissionsRequired[0],false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera,Gallery and Location permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Camera and Location", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                }
            } else {
                // At least one permission wants a rationale, so an explanation is shown first and
                // the request is made only on "Grant".
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera, Gallery and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(CreateEvent.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }

            // The flag is written whichever branch ran, so the next check treats permissions as
            // already requested.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and posts the multipart request. The body
     * combines getParams fields with getByteData images. Status "1" shows the approval snackbar,
     * "0" shows an error, and any other status shows nothing.
     */
    private void sendeventdata() {
        // This local dialog shadows the field of the same name, so the fetch methods' progress
        // dialog is left alone.
        final MyProgressDialog dialog = new MyProgressDialog(CreateEvent.this);
        dialog.setCancelable(false);
        dialog.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/insert",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        dialog.dismiss();
                        try {
                            Log.d("resss", String.valueOf(response));
                            // The body is decoded as a String with the platform default charset
                            // and must be JSON with a "status" field. A parse failure is only
                            // logged, and the progress dialog is already gone by then.
                            JSONObject obj = new JSONObject(new String(response.data));
                            String status = obj.getString("status");
                            if (status.equals("0"))  {
                                Snackbar snackbar = Snackbar.make(linear_createevent, "Something went wrong", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            }
                            if (status.equals("1")) {

                                // An indefinite snackbar stays until its action is tapped. The
                                // action clears the form and then closes the activity with
                                // finish().
                                Snackbar snackbar = Snackbar.make(linear_createevent, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                et_event_name.setText("");
                                                et_event_city.setText("");
                                                et_event_address.setText("");
                                                et_event_organised_by.setText("");
                                                et_startevent_date.setText("");
                                                et_startevent_time.setText("");
                                                et_endevent_date.setText("");
                                                et_endevent_time.setText("");
                                                et_event_about.setText("");
                                                et_event_category.setText("");
                                                et_event_contact.setText("");
                                                et_event_email.setText("");
                                                et_event_website.setText("");
                                                et_event_startfee.setText("");
                                                et_event_endfee.setText("");
                                                et_event_opt.setText("");
                                                img_event1.setImageResource(0);
                                                img_event2.setImageResource(0);
                                                img_event3.setImageResource(0);
                                                img_event4.setImageResource(0);

                                                finish();
                                            }
                                        });

                                ColoredSnackbar.confirm(snackbar).show();
                                snackbar.setActionTextColor(Color.WHITE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                dialog.dismiss();
                // Every Volley error shows the same connection warning. For server errors with a
                // response, the body is also logged, decoded with the charset from the response
                // headers or UTF-8 when none is given.
                Snackbar snackbar = Snackbar.make(linear_createevent, "Poor internet connection", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }) {

            // Builds the text part of the form. Most user text is URL-encoded before it goes into
            // the map, while the ids and fixed values are sent as they are.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                // Fixed literal values sent with every event; "district" and "event_district" both
                // carry "10", matching the number in the city fetch URL.
                param.put("state", "1");
                param.put("district", "10");
                param.put("city", cityid);

                try {
                    param.put("event_name", URLEncoder.encode(event_name,"UTF-8"));
                    param.put("event_contact", URLEncoder.encode(event_contact,"UTF-8"));
                    param.put("event_address", URLEncoder.encode(event_address,"UTF-8"));
                    param.put("event_loc", "");
                    param.put("event_email", URLEncoder.encode(event_email,"UTF-8"));
                    param.put("event_website", URLEncoder.encode(event_website.trim().isEmpty() || event_website.matches("(?i)^https?://.*") ? event_website.trim() : "http://" + event_website,"UTF-8"));
                    param.put("event_end_date", URLEncoder.encode(event_enddate,"UTF-8"));
                    param.put("event_end_time", URLEncoder.encode(event_endtime,"UTF-8"));
                    param.put("event_date", URLEncoder.encode(event_startdate,"UTF-8"));
                    param.put("event_time", URLEncoder.encode(event_starttime,"UTF-8"));
                    param.put("event_detail", URLEncoder.encode(event_detail,"UTF-8"));
                    param.put("event_category",eventcatid);
                    param.put("event_district","10");
                    param.put("event_organised_by", URLEncoder.encode(organised_by,"UTF-8"));
                    param.put("event_type", URLEncoder.encode(event_type,"UTF-8"));
                    param.put("minamt", URLEncoder.encode(event_minamt,"UTF-8"));
                    param.put("maxamt", URLEncoder.encode(event_maxamt,"UTF-8"));
                    param.put("created_by", user_id);
                    param.put("lat", URLEncoder.encode(event_lat,"UTF-8"));
                    param.put("lon", URLEncoder.encode(event_long,"UTF-8"));
                    param.put("other_city",URLEncoder.encode(other_city,"UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    // UTF-8 support is guaranteed on Java platforms, so in practice this catch is
                    // never reached.
                    e.printStackTrace();
                }
                return param;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                // A slot is included only while its ImageView has a drawable, and its bytes come
                // from the matching bitmap field. All parts share one millisecond-based file name,
                // so only the map keys tell them apart.
                Map<String, DataPart> params = new HashMap<>();

                long imagename = System.currentTimeMillis();

                boolean hasDrawable1 = (img_event1.getDrawable() != null);
                boolean hasDrawable2 = (img_event2.getDrawable() != null);
                boolean hasDrawable3 = (img_event3.getDrawable() != null);
                boolean hasDrawable4= (img_event4.getDrawable() != null);

                if (hasDrawable1) {
                    params.put("event_img1", new VolleyMultipartRequest.DataPart(imagename + ".png", getFileDataFromDrawable(bitmap1)));
                } else {
                    // An empty slot 1 clears uploadevent and shows a warning, but the request
                    // still goes out without event_img1.
                    uploadevent = false;
                    Snackbar snackbar = Snackbar.make(linear_createevent, "Image 1 is compulsory", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                }

                if (hasDrawable2) {
                    params.put("event_img2", new VolleyMultipartRequest.DataPart(imagename + ".png", getFileDataFromDrawable(bitmap2)));
                }
                if (hasDrawable3) {
                    params.put("event_img3", new VolleyMultipartRequest.DataPart(imagename + ".png", getFileDataFromDrawable(bitmap3)));
                }
                if (hasDrawable4) {
                    params.put("event_img4", new VolleyMultipartRequest.DataPart(imagename + ".png", getFileDataFromDrawable(bitmap4)));
                }
                return params;
            }
        };

    // The upload gets a 10000 ms timeout with one retry; with backoff 1.0 the retry waits 20000
    // ms.
    volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
    getRequestQueue().add(volleyMultipartRequest);
}

    /**
     * Creates the queue on first use. onDestroy nulls the field, so a later call would build a new
     * queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads when the activity goes away.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality value 80 does not
     * change the output.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera URI across recreation; onCreate reads it back under the same
        // key.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Sends each result to its handler by request code. The codes are distinct, so at most one
     * block matches per call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER && resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(this, data);
            // Formatting with "%s" turns a null address into the text "null". The coordinates are
            // stored as decimal text in et_lat and et_long, which are read at submit.
            String address = String.format("%s", place.getAddress());
            Double latitude = place.getLatLng().latitude;
            Double longitude = place.getLatLng().longitude;
            et_lat.setText(String.valueOf(latitude));
            et_long.setText(String.valueOf(longitude));
            et_event_address.setText(address);

        }
        if ((requestCode == PICK_IMAGE_REQUEST1) && (resultCode == RESULT_OK) && (data != null) && (data.getData() != null)) {
            Uri filePath = data.getData();
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), filePath);
                img_event1.setImageBitmap(bitmap1);
                // A gallery pick for slot 1 satisfies the image requirement as soon as it decodes
                // without an exception.
                uploadevent = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {

                try {
                    // The camera wrote to imageUri, set just before launch, so the photo is
                    // decoded from there and not from the intent.
                    bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    img_event1.setImageBitmap(bitmap1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Only a decoded slot 1 image satisfies the requirement; a null bitmap shows a toast
            // and ends the method.
            if (bitmap1 == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
                return;
            } else {
                uploadevent = true;
            }
        }

        if ((requestCode == PICK_IMAGE_REQUEST2) && (resultCode == RESULT_OK) && (data != null) && (data.getData() != null)) {
            Uri filePath = data.getData();
            try {
                // Slots 2 to 4 are optional, so their results never touch uploadevent.
                bitmap2 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), filePath);
                img_event2.setImageBitmap(bitmap2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CAMERA_REQUEST2 && resultCode == RESULT_OK) {
            try {
                bitmap2 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                img_event2.setImageBitmap(bitmap2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap2 == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if ((requestCode == PICK_IMAGE_REQUEST3) && (resultCode == RESULT_OK) && (data != null) && (data.getData() != null)) {
            Uri filePath = data.getData();
            try {
                bitmap3 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), filePath);
                img_event3.setImageBitmap(bitmap3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CAMERA_REQUEST3 && resultCode == RESULT_OK) {
            try {
                bitmap3 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                img_event3.setImageBitmap(bitmap3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap3 == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if ((requestCode == PICK_IMAGE_REQUEST4) && (resultCode == RESULT_OK) && (data != null) && (data.getData() != null)) {
            Uri filePath = data.getData();
            try {
                bitmap4 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), filePath);
                img_event4.setImageBitmap(bitmap4);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CAMERA_REQUEST4 && resultCode == RESULT_OK) {
            try {
                bitmap4 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                img_event4.setImageBitmap(bitmap4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap4 == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
            }
        }
    }
}
