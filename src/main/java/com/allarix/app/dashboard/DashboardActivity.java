/*
 * Runs the app's home screen. onCreate routes a notification launch to the matching screen and
 * shows the dashboard fragment. It then fires Volley requests that fill the ticker bar, the banner
 * slider, the opening advertisement popup, the download count and the update prompt, and that
 * report the device's token, location, IP and device id. Every request goes through one lazily
 * built RequestQueue that onDestroy stops, and results are stored in PreferenceManager or
 * MyDBHandler before views read them back. Launch counters in two SharedPreferences files gate the
 * OTP screen and the update dialog by launch count and elapsed days, and several menu choices
 * restart the activity so every city- or language-dependent request runs again.
 */
package com.allarix.app.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.allarix.app.JobPortal.JobDetails;
import com.allarix.app.JobPortal.JobEnquiry;
import com.allarix.app.JobPortal.MainJobPortal;
import com.allarix.app.JobPortal.govtjobs.GovtJobPortal;
import com.allarix.app.MTWA.ContestActivity;
import com.allarix.app.MTWA.MTWAActivity;
import com.allarix.app.Property.BuyDeatilActivity;
import com.allarix.app.Property.RentDeatilActivity;
import com.allarix.app.R;
import com.allarix.app.buysell.DetailedProduct;
import com.allarix.app.chat.SingleChat;
import com.allarix.app.dashboard.customer.CustomerDashboard;
import com.allarix.app.dashboard.customer.CustomerLogin;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.events.EventDetails;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyPopupMenu;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SpotlightSequence1;
import com.allarix.app.helper.TrackGPS;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.horoscope.horoscope;
import com.allarix.app.news1.NewsActivity1;
import com.allarix.app.offer.OffersDetails;
import com.allarix.app.offline.OfflineActivity;
import com.allarix.app.pojo.AdvertisementBannerModel;
import com.allarix.app.usefulllinks.DynamicTabActivity;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mightyfrog.widget.MarqueeToolbar;

/**
 * Implements the slider click and page-change callbacks itself; showAdBanners registers this
 * activity on every slide and on the SliderLayout, and only onSliderClick does any work.
 */
public class DashboardActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Static so that the static delayDays and updatedelayDays can reach them; they are assigned in
     * onCreate, so those two methods need an instance to have been created first, and each new
     * instance overwrites them.
     */
    static SharedPreferences prefs,update_prefs;
    static SharedPreferences.Editor editor,update_editor;
    /**
     * Days that must pass after the first recorded launch, plus any extra delay, before onCreate
     * may ask for the OTP screen; 3 days is 3*24*60*60*1000 = 259,200,000 ms.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int UPDATE_DAYS_UNTIL_PROMPT = 3; //Min number of days
    /**
     * Launches counted in the apprater file before the OTP gate can open; with 3, the third launch
     * counted after the first-time launch is the earliest that can pass.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 3;
    private final static int UPDATE_LAUNCHES_UNTIL_PROMPT = 3; //Min number of launches
    /**
     * Extra delay read from apprater's extra_days on each launch that is not the first; delayDays
     * is what grows that stored value.
     */
    private static long EXTRA_DELAY_MILLIS;
    /**
     * Extra delay for the update prompt, read from appUpdate's update_extra_days each time the
     * server reports a newer version; Skip in UpdatePopup adds four days to it.
     */
    private static long UPDATE_EXTRA_DELAY_MILLIS;
    Toolbar toolbar;
    MarqueeToolbar marqueeToolbar;
    MenuItem menuItem;
    PreferenceManager preferenceManager;
    private SliderLayout imageSlider;
    TextSliderView textSliderView;
    Otp_Fragment otp_fragment;
    MyDBHandler dbHandler;
    TextView error_text;
    ArrayList<AdvertisementBannerModel> advertisementBannerModels;
    Validation validation;
    AlertDialog alertDialog, alertDialog1;
    String downloadcount;
    View dialogView;
    FloatingTextButton floatingTextButton;
    MyProgressDialog dialog;
    EditText etFeedName, etFeedNo, etFeedMessage, etFeedCity, etFeedEmail;
    Spinner spFeedType;
    SpinnerDialog spinnerDialog;
    /**
     * items and items_id are parallel lists: the city name at index i belongs to the id at index
     * i. Both are refilled in place with clear and add, never reassigned, so the list object
     * passed to the SpinnerDialog in onCreate stays the same one.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> items_id = new ArrayList<>();
    /**
     * Most of these are filled from the notification extras in onCreate; img_url is different and
     * is overwritten by every advertisement response, then reused by the error fallback in
     * callimage.
     */
    String img_url, message, img_url_notify, is_unicast, item_id, title, category, sub_category, url;
    TextView tvFeedType;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Stay as empty strings until updatetoken obtains a location from TrackGPS; without one, empty
     * strings are posted as c1 and c2.
     */
    String latitude = "", longitude = "";
    private final static int PERMISSION_CALLBACK_CONSTANT = 100;
    private final static int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    /**
     * Order matters: checkpermissionforall tests indices 0 to 6 one by one, and the name at index
     * 0 also serves as the key of the asked-before flag in permissionStatus.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};
    TrackGPS gps;
    /**
     * Filled by checkpermissionforall from TelephonyManager, or from ANDROID_ID when that gives
     * null or an empty string, and then posted by addImei.
     */
    String deviceUniqueIdentifier = null;
    String ipAddress;
    String page_name = null;
    /**
     * Budget for fallbacks between checkimage and showAdPopupHEAD; each fallback that checks it
     * uses one, so at most two follow the first request. It is an instance field, so it starts at
     * 2 again whenever the activity is recreated.
     */
    private int ttl = 2;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy; other methods reach it
     * only through getRequestQueue.
     */
    RequestQueue requestQueue;

    /**
     * Sets up the screen in a fixed order: views and helpers, notification routing, offline
     * registration, the OTP gate, the dashboard fragment, then the network requests, permission
     * checks and listeners. Restarting the activity runs all of this again, which is how city and
     * language changes take effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Log.d("Oncreate", "Oncreate");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        marqueeToolbar = (MarqueeToolbar) findViewById(R.id.tiker);
        error_text = (TextView) findViewById(R.id.error_text);
        spinnerDialog = new SpinnerDialog(DashboardActivity.this, items, "Select or Search City");
        spinnerDialog = new SpinnerDialog(DashboardActivity.this, items, "Select or Search City", R.style.DialogAnimations_SmileWindow);
        preferenceManager = new PreferenceManager(DashboardActivity.this);
        otp_fragment = new Otp_Fragment();
        // Database helper shared by banner caching, the offline city list and the banner
        // truncation done when the city changes.
        dbHandler = new MyDBHandler(DashboardActivity.this, null, null, 1);

        /**
         * Checks if app is launched from Notification
         */
        setSupportActionBar(toolbar);
        // Shows whatever city is stored; onResume repeats this so a value stored while another
        // screen was on top shows on return.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        // Fired early so the count has a chance to arrive before the overflow menu is opened; the
        // menu reads the field as it stands at that moment.
        getdownloadcount();
        Intent intent = getIntent();
        // page_name is null on a normal launch, so the whole routing block is skipped and only the
        // dashboard setup below runs.
        page_name = intent.getStringExtra("page_name");

        if(page_name != null)
        {
            if(page_name.equals("Registeractivity"))
            {
            }

            // A notification launch starts a second screen on top of this one, but onCreate
            // carries on, so the dashboard and all its requests still load underneath.
            if (page_name.equals("Notification")) {
                is_unicast = intent.getStringExtra("is_unicast");
                item_id = intent.getStringExtra("item_id");
                title = intent.getStringExtra("title");
                message = intent.getStringExtra("message");
                img_url_notify = intent.getStringExtra("img_url");
                category = intent.getStringExtra("category");
                sub_category = intent.getStringExtra("sub_category");
                url = intent.getStringExtra("url");
                Log.i("category", category);
                Log.i("catesub_categoryory", sub_category);

            /* Intent to open the appropriate activity as per category */
                Intent in = null;
                // Category codes decide the target screen. Wherever is_unicast is "1", the user's
                // own notification list is opened instead of the item ("10" and "11" only when
                // sub_category is empty). Unknown codes fall to the user alerts screen.
                switch (category) {
                    // Code 1 starts nothing; the dashboard itself is the target.
                    case "1":
             /* Dashboard Notification */
                        break;
                    // Code 2 opens the store listing through ACTION_VIEW whatever is_unicast
                    // holds.
                    case "2":
            /* Update Notification */
                        in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.allarix.app"));
                        startActivity(in);
                        break;
                    case "3":
            /* News Notification */
                        if (is_unicast.equals("1")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                            // Codes 3 and 10 open the same two screens, but code 3 passes type 2
                            // and code 10 passes type 1.
                            in.putExtra("type", "2");
                        } else {
                            // An empty sub_category leaves no news key to open, so the general
                            // alerts list is shown instead.
                            if (!sub_category.equals("")) {
                                in = new Intent(DashboardActivity.this, NewsActivity1.class);
                                in.putExtra("type", "2");
                                in.putExtra("key", sub_category);
                                in.putExtra("item_id", item_id);
                                in.putExtra("page_name", page_name);
                            } else {
                                in = new Intent(DashboardActivity.this, UserAlerts1.class);
                            }
                        }
                        startActivity(in);
                        break;
                    case "4":
            /* Offers Notification */
                        if (is_unicast.equals("1")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                        } else {
                            // Offers test item_id against the empty string, whereas codes 8, 13
                            // and 14 test it against null.
                            if (!item_id.equals("")) {
                                in = new Intent(DashboardActivity.this, OffersDetails.class);
                                in.putExtra("item_id", item_id);
                                in.putExtra("page_name", page_name);
                            } else {
                                in = new Intent(DashboardActivity.this, UserAlerts1.class);
                            }
                        }
                        startActivity(in);
                        break;
                    case "5":
            /* Horoscope Notification */
                        in = new Intent(DashboardActivity.this, horoscope.class);
                        startActivity(in);
                        break;
                    case "6":
            /* Contest Notification */
                        if (is_unicast.equals("1")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                        } else {
                            // Contests are opened by sub_category rather than by item_id; an empty
                            // one falls back to the alerts list.
                            if (!sub_category.equals("")) {
                                in = new Intent(DashboardActivity.this, ContestActivity.class);
                                in.putExtra("sub_category", sub_category);
                                in.putExtra("page_name", page_name);
                            } else {
                                in = new Intent(DashboardActivity.this, UserAlerts1.class);
                            }
                        }
                        startActivity(in);
                        break;
                    // Games ignore is_unicast and item_id; key_type is fixed to Games for every
                    // notification of this code.
                    case "7":                                /* Games Notification */
                        in = new Intent(DashboardActivity.this, GamesActivity.class);
                        in.putExtra("key_type", "Games");
                        startActivity(in);
                        break;
                    case "8":                                /* Chat Notification */
                        if (is_unicast.equals("1")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                        } else {
                            // Here an absent item is detected by null only; an empty item_id still
                            // opens SingleChat.
                            if (item_id != null) {
                                in = new Intent(DashboardActivity.this, SingleChat.class);
                                in.putExtra("page_name", page_name);
                                in.putExtra("item_id", item_id);
                            } else {
                                in = new Intent(DashboardActivity.this, UserAlerts1.class);
                            }
                        }
                        startActivity(in);
                        break;
                    // Product, and codes 16 and 17 below, always open their detail screen and pass
                    // item_id as received, with no test for null or empty.
                    case "9":                                /* Product Notification */
                        in = new Intent(DashboardActivity.this, DetailedProduct.class);
                        in.putExtra("page_name", page_name);
                        in.putExtra("item_id", item_id);
                        startActivity(in);
                        break;
                    case "10":                                /* News Notification */
                        // Unlike code 3, unicast alone is not enough: My_Notification opens only
                        // when is_unicast is 1 and sub_category is empty, so a unicast that
                        // carries a key opens the news list for that key.
                        if (is_unicast.equals("1") && sub_category.equals("")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                            in.putExtra("type", "1");
                        } else {
                            in = new Intent(DashboardActivity.this, NewsActivity1.class);
                            in.putExtra("type", "1");
                            in.putExtra("key", sub_category);
                            in.putExtra("page_name", page_name);
                        }
                        startActivity(in);
                        break;
                    case "11":                                /* Dynamic Notification */
                        // Same rule as code 10: a unicast with a key still opens
                        // DynamicTabActivity on that key.
                        if (is_unicast.equals("1") && sub_category.equals("")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                        } else {
                            in = new Intent(DashboardActivity.this, DynamicTabActivity.class);
                            in.putExtra("page_name", page_name);
                            in.putExtra("key", sub_category);
                        }
                        startActivity(in);
                        break;
                    // Code 12 ignores is_unicast and item_id and passes only page_name.
                    case "12":
                        in = new Intent(DashboardActivity.this, MTWAActivity.class);
                        in.putExtra("page_name", page_name);
                        startActivity(in);
                        break;
                    case "13":                                 /* Events Notification */
                        if (is_unicast.equals("1")) {
                            in = new Intent(DashboardActivity.this, My_Notification.class);
                        } else {
                            // As with chat, only a null item_id falls back to the alerts list.
                            if (item_id != null) {
                                in = new Intent(DashboardActivity.this, EventDetails.class);
                                in.putExtra("page_name", page_name);
                                in.putExtra("item_id", item_id);
                            } else {
                                in = new Intent(DashboardActivity.this, UserAlerts1.class);
                            }
                        }
                        startActivity(in);
                        break;
                    case "14":                                 /* Job Notification */
                        // Job notifications skip the unicast test; with no item the job portal
                        // list opens, with one the job details.
                        if (item_id == null) {
                            in = new Intent(DashboardActivity.this, MainJobPortal.class);
                        } else {
                            in = new Intent(DashboardActivity.this, JobDetails.class);
                            in.putExtra("page_name", page_name);
                            in.putExtra("item_id", item_id);
                        }
                        startActivity(in);
                        break;
                    // Government jobs always open the portal list and pass nothing.
                    case "15":                                 /* Govt Job Notification */
                        in = new Intent(DashboardActivity.this, GovtJobPortal.class);
                        startActivity(in);
                        break;
                    case "16":
                        in = new Intent(DashboardActivity.this, BuyDeatilActivity.class);
                        in.putExtra("page_name", page_name);
                        in.putExtra("item_id", item_id);
                        startActivity(in);
                        break;
                    case "17":
                        in = new Intent(DashboardActivity.this, RentDeatilActivity.class);
                        in.putExtra("page_name", page_name);
                        in.putExtra("item_id", item_id);
                        startActivity(in);
                        break;
                    // Any code not listed above, including any other text, opens the alerts list.
                    default:
                        /* User Alerts */
                        in = new Intent(DashboardActivity.this, UserAlerts1.class);
                        startActivity(in);
                        break;
                }
            }
        }

        // Sends stored profile data to the server when it was kept locally and the user is neither
        // verified nor registered; offlineregister sets the registered flag on success, so this
        // stops firing after one successful reply.
        if (preferenceManager.getDataPushedLocally() && !preferenceManager.getUserVerified() && !preferenceManager.getRegistered()) {
            offlineregister();
        }

        // The apprater file holds launch_count, date_firstlaunch and extra_days for the OTP gate
        // below; the editor goes into a static field so delayDays can write to it.
        prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        editor = prefs.edit();

        // appUpdate holds the same three counters, with an update_ prefix, for updateAvailable.
        update_prefs = getSharedPreferences("appUpdate", MODE_PRIVATE);
        update_editor = update_prefs.edit();

        // On a first-time launch the OTP check runs at once and the counters are left untouched;
        // later launches must pass the count and day gate first.
        if (preferenceManager.isFirstTimeLaunch()) {
            if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                callotp();
            }
        } else {
            // Get the extra delay stored by delayDays
            EXTRA_DELAY_MILLIS = prefs.getLong("extra_days", 0);

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date difference from the first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

            // If first launch date is not set, set it to the current time
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait for at least the number of launches and the number of days needed
            // before prompting
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // Example: first launch stored at T and no extra days; from the third counted
                // launch the check passes once now is at least T + 259,200,000 ms. After
                // delayDays(2) it needs T + 432,000,000 ms.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) + EXTRA_DELAY_MILLIS) {

                    // Passing the gate only asks the server; callotp shows the OTP screen only
                    // when the reply says popup 1. The counter keeps growing, so every later
                    // launch past the gate asks again.
                    if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                        callotp();
                    }

                }
            }

            // Saves launch_count and, on the first counted launch, date_firstlaunch; without it
            // the counter would not advance from one launch to the next.
            editor.commit();
        }

        // Committed now; a later OTP reply from callotp replaces it in the same container, because
        // Volley delivers responses on the main thread, which cannot happen until onCreate has
        // returned.
        Dashboard_Fragment dashboard_fragment = new Dashboard_Fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dashboard_fragment).commit();
        setTicker();
        // The parity of the current second picks which front advertisement endpoint is tried
        // first: second 14 calls checkimage with front, second 15 calls showAdPopupHEAD. Each can
        // then fall back to the other while ttl lasts.
        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        if (seconds % 2 == 0) {
            checkimage("front");
        } else {
            showAdPopupHEAD();
        }
        // Starts the chain that ends in updatetoken; if the IP lookup fails, token, location and
        // IP are not posted on this launch.
        getIpAddress();
        // Fills the slider from the local banner table whether the request succeeds or fails.
        downloadBanner();
        updateAvailable();

        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // Either asks for all seven permissions or, once all are granted, reports the device id.
        checkpermissionforall();

        // Picking a city stores it and restarts the activity, so the ticker, banners,
        // advertisements and counts are requested again for the new city.
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // Entire Region stores id 0 only for contacts and location; setCityId is not
                // called, so requests built from getCityId keep the previous city, and the banner
                // table is not cleared.
                if (item.equals("Entire Region")) {
                    int index = items.indexOf(item);
                    preferenceManager.setCity(item);
                    preferenceManager.setCityIdForContacts("0");
                    preferenceManager.setLocationId("0");
                    preferenceManager.setLocation("Select Sub-Location");
                    getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
                    finish();
                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                } else {
                    int index = items.indexOf(item);
                    // indexOf returns the first match, so the id comes from the first city with
                    // this name; items and items_id must stay aligned for this lookup to hold.
                    preferenceManager.setCityId(items_id.get(index));
                    preferenceManager.setCityIdForContacts(items_id.get(index));
                    preferenceManager.setCity(item);
                    preferenceManager.setLocation("Select Sub-Location");
                    preferenceManager.setLocationId("0");
                    getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
                    // Clears the banners of the old city, so showAdBanners cannot show them if the
                    // next banner request fails.
                    dbHandler.truncateBanner();
                    // finish runs before the new start, so this instance leaves the back stack and
                    // Back from the new dashboard does not return to the old city.
                    finish();
                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                }
            }
        });
        marqueeToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ticker bar opens the full ticker screen.
                Intent intent = new Intent(DashboardActivity.this, TickerActivity.class);
                startActivity(intent);
            }
        });

        // The title comes from the stored ticker until setTicker stores and shows fresh text.
        showTicker();
        // The spotlight tour runs only while the stored prevent-animation value equals the empty
        // string; storing any text below ends it for every later launch.
        if(preferenceManager.getUserVerified() && preferenceManager.getPreventAnimation().equals(""))
        {
            // Posted 400 ms later on the main looper, so the tour starts only after this method
            // has finished setting up the screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpotlightSequence1.getInstance(DashboardActivity.this, null)
                            .addSpotlight(findViewById(R.id.slider),
                                    "Advertise Banners",
                                    "Tap for more information or call",
                                    "slider"
                                    )
                            .startSequence();
                }
            }, 400);
            // Stored at once, before the delayed tour runs, so a restart within those 400 ms does
            // not queue the tour again.
            preferenceManager.setPreventAnimation("something");
        }
    }
    /**
     * Asks the server for the latest version code and contact texts, stores the four contact
     * fields for the Contact Us dialog and decides whether to show UpdatePopup. The update
     * counters advance only on launches where the server reports a newer version.
     */
    private void updateAvailable() {

        // The package name ends the URL, so the server answers for this exact application id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/update_avail/" + getPackageName(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                JSONObject obj = new JSONObject(response).getJSONObject("data");
                                String versioncode = obj.getString("versioncode");

                                // Contact texts are stored before the version test, so they
                                // refresh even when no update is due; the Contact Us dialog picks
                                // one of them by the chosen language.
                                preferenceManager.setContactusReg(obj.getString("contact_us_regional"));
                                preferenceManager.setContactusEng(obj.getString("contact_us_eng"));
                                preferenceManager.setContactusHindi(obj.getString("contact_us_hindi"));
                                preferenceManager.setContactusNo(obj.getString("contact_no"));

                                int AppVersionCode;
                                // The version compared against is fixed at 9 here: a server
                                // versioncode of 10 prompts, 9 or lower does not.
                                AppVersionCode = 9;
                                int LatestVersionCode = Integer.parseInt(versioncode);
                                if (LatestVersionCode > AppVersionCode) {
                                    // Until Skip is pressed the popup shows on every launch that
                                    // sees a newer version; Skip clears the flag and adds four
                                    // days, after which the launch and day gate below applies.
                                    if (preferenceManager.isFirstUpdateLaunch()) {
                                        UpdatePopup();
                                    } else {

                                        // Get the extra delay stored when user clicks Skip
                                        UPDATE_EXTRA_DELAY_MILLIS = update_prefs.getLong("update_extra_days", 0);

                                        // Increment launch counter
                                        long update_launch_count = update_prefs.getLong("update_launch_count", 0) + 1;
                                        update_editor.putLong("update_launch_count", update_launch_count);

                                        // Get date difference from the first launch
                                        Long update_date_firstLaunch = update_prefs.getLong("update_date_firstlaunch", 0);

                                        // If first launch date is not set, set it to the current time
                                        if (update_date_firstLaunch == 0) {
                                            update_date_firstLaunch = System.currentTimeMillis();
                                            update_editor.putLong("update_date_firstlaunch", update_date_firstLaunch);
                                        }

                                        // Wait for at least the number of launches and the number of days needed
                                        // before prompting
                                        if (update_launch_count >= UPDATE_LAUNCHES_UNTIL_PROMPT) {
                                            if (System.currentTimeMillis() >= update_date_firstLaunch +
                                                    (UPDATE_DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) + UPDATE_EXTRA_DELAY_MILLIS) {
                                                UpdatePopup();
                                            }
                                        }

                                        // Saved even when no popup is shown, so the launch count
                                        // keeps rising.
                                        update_editor.commit();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 5000 ms timeout, one retry, backoff multiplier 1.0; all requests here except the IP
        // lookup use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Non-cancellable, so only one of its two buttons closes it. Update opens the store listing
     * for this package without touching the skip flag, so the popup comes back on the next launch
     * that sees a newer version; Skip records the choice and the extra days.
     */
    private void UpdatePopup() {
        new android.support.v7.app.AlertDialog.Builder(DashboardActivity.this, R.style.AlertDialogTheme)
                .setTitle("Update Available !")
                .setMessage("An update for " + getResources().getString(R.string.app_name)
                        + " is available on Play Store.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog_main, int which) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing the first-update flag moves updateAvailable onto the counted
                        // path; the four days add to any delay left by earlier skips.
                        preferenceManager.setFirstUpdateLaunch(false);
                        updatedelayDays(4); //Updating date difference to next four days.
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fetches the download count for the current city; only status 1 sets downloadcount, and any
     * failure leaves the earlier value, null on a fresh instance.
     */
    private void getdownloadcount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/download_count/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                JSONObject obj = new JSONObject(response).getJSONObject("data");

                                // Read by the overflow menu, which appends it to the downloads
                                // label.
                                downloadcount = obj.getString("count");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Probes the front advertisement for the city and opens showAdPopup only when status is 1;
     * status 0 falls back to the head banner while ttl is above zero. Other status values and
     * failures do nothing, and calls with any kind other than front fetch but ignore the reply.
     */
    private void checkimage(final String fe) {
        Log.d("tag", "frontcheck");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch/" + fe + "/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (fe.equals("front")) {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if (status.equals("1")) {
                                    showAdPopup();
                                } else if (status.equals("0")) {
                                    // Example of the budget: ttl 2, status 0 here leaves 1 and
                                    // asks the head banner; if that is inactive it leaves 0 and
                                    // comes back here, and a second status 0 stops the chain.
                                    if (ttl > 0) {
                                        --ttl;
                                        showAdPopupHEAD();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Adds numberOfDays to the stored extra delay rather than replacing it, so repeated calls
     * accumulate; 2 days adds 172,800,000 ms. It writes through the static prefs and editor set in
     * onCreate.
     */
    protected static void delayDays (int numberOfDays) {
        // Set 'extra_days' in shared preferences
        Long extra_days = prefs.getLong("extra_days", 0) + (numberOfDays * 1000 * 60 * 60 * 24);
        editor.putLong("extra_days", extra_days);
        editor.commit();
    }

    /**
     * Same as delayDays but for the update gate; UpdatePopup calls it with 4, adding 345,600,000
     * ms to update_extra_days.
     */
    protected static void updatedelayDays (int numberOfDays) {
        // Set 'update_extra_days' in shared preferences
        Long update_extra_days = update_prefs.getLong("update_extra_days", 0) + (numberOfDays * 1000 * 60 * 60 * 24);
        update_editor.putLong("update_extra_days", update_extra_days);
        update_editor.commit();
    }

    /**
     * Reports the device id only when all seven permissions are held. Otherwise it asks for the
     * whole set again, skipping the request only when no rationale is due for any of them and the
     * asked-before flag is already set.
     */
    private void checkpermissionforall() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[4]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[5]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[6]) == PackageManager.PERMISSION_GRANTED) {

            // getIMEI turns true after the server accepts the id, so the id is read and posted
            // only until one report succeeds.
            if (!preferenceManager.getIMEI()) {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceUniqueIdentifier = tm.getDeviceId();
                }
                // When the telephony service is absent or getDeviceId gives null or an empty
                // string, ANDROID_ID is used in its place.
                if (deviceUniqueIdentifier == null || 0 == deviceUniqueIdentifier.length()) {
                    deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                Log.i("imei", deviceUniqueIdentifier);
                addImei();
            }
        } else {
            // A rationale is due for at least one of the seven, so all seven are requested again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[5]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[6])) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                // Permissions were already requested before, so don't ask again

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
            // The flag is set after every pass that lacks a permission, so from the second such
            // launch the plain request is skipped unless a rationale is due; it is stored under
            // the camera permission's name.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }
    }

    /**
     * Asks a public IP echo service for the device's public address, takes the plain body as the
     * address and hands it to updatetoken. It sets no retry policy, so Volley's default applies.
     */
    private void getIpAddress() {
        RequestQueue queue = getRequestQueue();
        String urlip = "https://api.ipify.org/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlip, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ipAddress = response;
                updatetoken(ipAddress);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        queue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);

        // The alerts item's icon is a bitmap that carries the unread count; onResume and the
        // alerts click rebuild it, and menuItem stays null until this has run.
        menuItem = menu.findItem(R.id.alerts);
        menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(), R.drawable.ic_alerts));
        return true;
    }

    /**
     * Renders the counter layout off screen into a bitmap: measured with UNSPECIFIED specs so it
     * takes its natural size, laid out at 0,0 and drawn through the drawing cache. A count of 0
     * hides the badge panel and text, leaving only the background icon; a count of 3 shows " 3 "
     * with padding spaces.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);
        View counterTextPanel = view.findViewById(R.id.count_panel);
        TextView textView = (TextView) view.findViewById(R.id.count);
        if (count == 0) {
            counterTextPanel.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(" " + count + " ");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is read only between enabling and disabling it, so the bitmap is taken before
        // the cache is switched off.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Handles three action items: the overflow popup, search and alerts. The popup's choices are
     * told apart by comparing titles with resource strings, so each title must be unique in the
     * current language, and the downloads entry added at run time matches none of them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.bottom_menu) {
            // The popup is anchored to the toolbar view that carries the menu item's own id.
            final View menuItemView = findViewById(R.id.bottom_menu); // SAME ID AS MENU ID

            final MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.popupmenu);
            // Appended after inflating, so it sits last; its label carries downloadcount as it
            // stands when the menu opens.
            popupMenu.getMenu().add(getResources().getString(R.string.downloads) +" " + downloadcount).setIcon(getResources().getDrawable(R.drawable.total_download));
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals(getResources().getString(R.string.offline))) {
                        Intent i = new Intent(DashboardActivity.this, OfflineActivity.class);
                        startActivity(i);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.rate_us))) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.allarix.app"));
                        startActivity(in);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_contactus))) {
                        View mView = LayoutInflater.from(DashboardActivity.this).inflate(R.layout.contact_us, null);
                        final TextView contactus;
                        contactus = (TextView) mView.findViewById(R.id.contactus);
                        AlertDialog.Builder builder = null;
                        // On Lollipop and later the platform material alert theme is used; older
                        // versions use the default dialog theme.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(DashboardActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(DashboardActivity.this);
                        }
                        builder.setView(mView);
                        builder.setTitle(getResources().getString(R.string.app_contactus));
                        // Marathi reads the regional text, Hindi the Hindi text and any other
                        // language the English text, all stored earlier by updateAvailable.
                        if(preferenceManager.getLang().equals("Marathi"))
                        {
                            // The form of Html.fromHtml that takes a mode flag exists from Nougat
                            // on; earlier versions need the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusReg(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusReg()));
                            }
                        }
                        else if(preferenceManager.getLang().equals("Hindi"))
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusHindi(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusHindi()));
                            }
                        }
                        else
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusEng(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusEng()));
                            }
                        }
                        builder.setNeutralButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" +preferenceManager.getContactusNo()));
                                startActivity(callIntent);
                            }
                        })
                                .show();
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_share))) {
                        shareApp();
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.mynotification))) {
                        Intent i = new Intent(DashboardActivity.this, My_Notification.class);
                        startActivity(i);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.trending))) {
                        Intent i = new Intent(DashboardActivity.this, DashboardNotification.class);
                        startActivity(i);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_feedback))) {
                        // The feedback dialog's views are kept in fields, so the submit listener
                        // and the request's getParams can still reach them after this block
                        // returns.
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        dialogView = inflater.inflate(R.layout.feedback_form, null);
                        dialogBuilder.setView(dialogView);
                        alertDialog1 = dialogBuilder.create();
                        alertDialog1.show();

                        floatingTextButton = (FloatingTextButton) dialogView.findViewById(R.id.btnFeedSubmit);
                        etFeedName = (EditText) dialogView.findViewById(R.id.etFeedName);
                        etFeedNo = (EditText) dialogView.findViewById(R.id.etFeedPhone);
                        etFeedEmail = (EditText) dialogView.findViewById(R.id.etFeedEmail);
                        etFeedMessage = (EditText) dialogView.findViewById(R.id.etFeedMessage);
                        spFeedType = (Spinner) dialogView.findViewById(R.id.fed_spinner);
                        spFeedType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Choosing the sixth entry, position 5, opens JobEnquiry as soon
                                // as it is selected, before any submit; the feedback dialog stays
                                // open beneath it.
                                if (i == 5) {
                                    Intent intent = new Intent(DashboardActivity.this, JobEnquiry.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        // Prefilled from the stored profile; the user can change any of it before
                        // sending.
                        etFeedName.setText(preferenceManager.getName());
                        etFeedNo.setText(preferenceManager.getNumber());
                        etFeedEmail.setText(preferenceManager.getEmail());
                        validation = new Validation();
                        floatingTextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every check runs and marks its own field, so all errors show at
                                // once; x ends true only if none failed.
                                boolean x = true;
                                if (validation.isBlank(etFeedName)) {
                                    etFeedName.setError("Cannot be empty...");
                                    x = false;
                                }
                                if (!validation.isValidPhone(etFeedNo)) {
                                    etFeedNo.setError("Invalid Number");
                                    x = false;
                                }
                                if (!validation.isValidMail(etFeedEmail)) {
                                    etFeedEmail.setError("Wrong Email Format...");
                                    x = false;
                                }
                                // Position 0, the spinner's first entry, is treated as no type
                                // chosen; the error is set on the TextView of the selected row.
                                if (spFeedType.getSelectedItemPosition() < 1) {
                                    tvFeedType = (TextView) spFeedType.getSelectedView();
                                    tvFeedType.setError("Please Select Type Of Enquiry");
                                    x = false;
                                }
                                if (validation.isBlank(etFeedMessage)) {
                                    etFeedMessage.setError("Cannot be empty...");
                                    x = false;
                                }
                                if (x) {
                                    dialog = new MyProgressDialog(DashboardActivity.this);
                                    dialog.show();
                                    StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/feedback/",
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // The progress dialog closes before parsing, so it
                                                    // also closes when the body is not valid JSON.
                                                    dialog.dismiss();
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject(response);
                                                        String status = jsonObject.getString("status");
                                                        // Only status 1 gives the user a message; other
                                                        // values just close the progress dialog and leave
                                                        // the form open.
                                                        if (status.equals("1")) {
                                                            // Stays until OK is pressed, and OK closes the whole
                                                            // feedback dialog.
                                                            Snackbar snackbar = Snackbar.make(dialogView, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                                                    .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            alertDialog1.dismiss();
                                                                        }
                                                                    });
                                                            ColoredSnackbar.alert(snackbar).show();
                                                            snackbar.setActionTextColor(Color.WHITE);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            dialog.dismiss();
                                            Log.d("feed", String.valueOf(error));
                                            Snackbar snackbar = Snackbar.make(dialogView, "Check your Internet Connectivity !", Snackbar.LENGTH_SHORT);
                                            ColoredSnackbar.warning(snackbar).show();
                                        }
                                    }) {
                                        @Override
                                        protected Map<String, String> getParams() throws AuthFailureError {
                                            Map<String, String> param = new HashMap<String, String>();
                                            try {
                                                // Name, number and message are URL-encoded as UTF-8;
                                                // email and type are sent as typed. UTF-8 support is
                                                // required of every Java platform, so the catch
                                                // below does not run in practice.
                                                param.put("name", URLEncoder.encode(String.valueOf(etFeedName.getText()), "UTF-8"));
                                                param.put("number", URLEncoder.encode(String.valueOf(etFeedNo.getText()), "UTF-8"));
                                                param.put("msg", URLEncoder.encode(String.valueOf(etFeedMessage.getText()), "UTF-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            param.put("city", preferenceManager.getCityId());
                                            // District 10 and state 1 are fixed values sent with
                                            // every feedback.
                                            param.put("district", "10");
                                            param.put("state", "1");
                                            param.put("email", String.valueOf(etFeedEmail.getText()));
                                            // The text of the selected entry, not its position, is
                                            // sent as the type.
                                            param.put("type", String.valueOf(spFeedType.getSelectedItem()));
                                            return param;
                                        }
                                    };
                                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                                    getRequestQueue().add(stringRequest);
                                }
                            }
                        });

                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_userprofile))) {
                        Intent i = new Intent(DashboardActivity.this, UserProfile.class);
                        startActivity(i);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.custlogin))) {
                        // A stored customer login skips the login screen and opens the customer
                        // dashboard.
                        if (preferenceManager.isCustomerLoggedIn()) {
                            Intent i = new Intent(DashboardActivity.this, CustomerDashboard.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(DashboardActivity.this, CustomerLogin.class);
                            startActivity(i);
                        }
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_language_selection))) {

                        // The language submenu reuses the same toolbar anchor as the first popup.
                        final MyPopupMenu popupMenu = new MyPopupMenu(DashboardActivity.this, menuItemView);
                        popupMenu.inflate(R.menu.languagemenu);
                        popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if(item.getTitle().equals(getResources().getString(R.string.mar)))
                                {
                                    // Each language sets the process default locale, pushes it
                                    // into the base context's resources, stores the choice and
                                    // restarts the activity so every view is inflated again with
                                    // the new strings.
                                    Locale locale = new Locale("mr");

                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());

                                    // The stored name is what the Contact Us dialog and
                                    // onSliderClick use to pick which text to show.
                                    preferenceManager.setLang("Marathi");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }
                                if(item.getTitle().equals(getResources().getString(R.string.hin)))
                                {
                                    Locale locale = new Locale("hi");

                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());

                                    preferenceManager.setLang("Hindi");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }
                                if(item.getTitle().equals(getResources().getString(R.string.eng)))
                                {
                                    Locale locale = new Locale("");

                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());

                                    preferenceManager.setLang("English");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.app_loc_selection))) {
                        // The lists are emptied before the request, so cities from an earlier
                        // fetch never mix with the new ones.
                        items.clear();
                        items_id.clear();
                        dialog = new MyProgressDialog(DashboardActivity.this);
                        dialog.show();
                        // The city list is requested for the fixed id 10.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/10",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONArray loc = new JSONObject(response).getJSONArray("data");
                                            // Entire Region with id 0 goes first, so on success
                                            // index 0 of both lists holds this entry; the city
                                            // listener recognises it by name.
                                            items_id.add("0");
                                            items.add("Entire Region");
                                            // Each server city adds its id and name at the same
                                            // index, keeping the two lists aligned for the indexOf
                                            // lookup.
                                            for (int i = 0; i < loc.length(); i++) {
                                                JSONObject c = loc.getJSONObject(i);
                                                items_id.add(c.getString("id"));
                                                items.add(c.getString("name"));
                                            }
                                            dialog.dismiss();
                                            if (items.isEmpty()) {
                                                Snackbar snackbar = Snackbar.make(menuItemView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_SHORT);
                                                ColoredSnackbar.alert(snackbar).show();
                                            } else {
                                                spinnerDialog.showSpinerDialog();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                items.clear();
                                items_id.clear();
                                // Without a network reply the cached cities are used instead,
                                // without the Entire Region entry; getOfflineCities is called
                                // again for each read, so it must keep returning the same order.
                                for (int i = 0; i < dbHandler.getOfflineCities().size(); i++) {
                                    items.add(dbHandler.getOfflineCities().get(i).getCityname());
                                    items_id.add(dbHandler.getOfflineCities().get(i).getCityid());
                                }
                                dialog.dismiss();
                                if (items.isEmpty()) {
                                    Snackbar snackbar = Snackbar.make(menuItemView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_SHORT);
                                    ColoredSnackbar.alert(snackbar).show();
                                } else {
                                    spinnerDialog.showSpinerDialog();
                                }
                            }
                        });
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                        getRequestQueue().add(stringRequest);
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
        if (id == R.id.search) {
            startActivity(new Intent(DashboardActivity.this, SearchActivity.class));
        }
        // Opening alerts clears the unread count, and rebuilding the icon with 0 hides the badge.
        if (id == R.id.alerts) {
            Intent i = new Intent(DashboardActivity.this, UserAlerts1.class);
            startActivity(i);
            preferenceManager.setNot(0);
            menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(), R.drawable.ic_alerts));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a plain-text share whose subject and body name the app, give a short description and
     * an install link, and lets the user pick the target from a chooser.
     */
    private void shareApp() {
        final String extrasenderr = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'" + "\n" + "Install it from Google Play:" + "\n" + "https://goo.gl/Xpk1U7";
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "- Smart Android App" + "\n\n" + "City Guide Android App at your finger tip. Click" + " the link below to download." + "\n" + extrasenderr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name) + " App"));
    }

    /** Shows the stored ticker, if any, as the bar's title and makes the bar visible. */
    private void showTicker() {
        // Nothing happens when no ticker is stored, so the bar keeps whatever visibility the
        // layout gives it.
        if (preferenceManager.getTiker() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                marqueeToolbar.setTitle(Html.fromHtml(preferenceManager.getTiker(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                marqueeToolbar.setTitle(Html.fromHtml(preferenceManager.getTiker()));
            }
            marqueeToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The URL carries city id, user id and a fixed "1.0.8". Status "0" stores the plain "data"
     * string, and status "1" stores data.ticker. Either way the stored text is shown on the bar.
     */
    private void setTicker() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_ticker/" + preferenceManager.getCityId() + "/" + preferenceManager.getID() + "/1.0.8",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Other status values and parse errors leave the stored ticker unchanged,
                        // so the text shown by showTicker in onCreate stays.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                preferenceManager.setTiker(new JSONObject(response).getString("data"));
                                showTicker();
                            } else if (status.equals("1")) {
                                String ticker = new JSONObject(response).getJSONObject("data").getString("ticker");
                                preferenceManager.setTiker(ticker);
                                showTicker();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Posts the locally kept profile to the registration endpoint behind a progress dialog; status
     * 1 stores the returned id and marks the user registered. String.valueOf sends the text null
     * for any value stored as null.
     */
    private void offlineregister() {
        dialog = new MyProgressDialog(DashboardActivity.this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/register.php?insert=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // id is read before status, so a reply without id ends in the catch
                            // and nothing is stored, even with status 1.
                            String id = jsonObject.getString("id");
                            if (status.equals("1")) {
                                // This id is the user id that setTicker, callotp, updatetoken,
                                // addImei and BannerPostView send later.
                                preferenceManager.setID(id);
                                preferenceManager.setRegistered(true);
                                Toast.makeText(DashboardActivity.this, "Registration Successful...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("name", String.valueOf(preferenceManager.getName()));
                param.put("email", String.valueOf(preferenceManager.getEmail()));
                param.put("phone", String.valueOf(preferenceManager.getNumber()));
                param.put("refferal", String.valueOf(preferenceManager.getReff()));
                param.put("dob", String.valueOf(preferenceManager.getdob()));
                param.put("bg", String.valueOf(preferenceManager.getBg()));
                param.put("city", String.valueOf(preferenceManager.getCityId()));
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Asks the server whether the OTP screen is due; only popup 1 swaps the dashboard fragment for
     * the OTP fragment, passing the user id, the phone and source dashboard. Any other reply or a
     * failure leaves the dashboard in place.
     */
    private void callotp() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String popup = jsonObject.getString("popup");
                            if (popup.equals("1")) {
                                Bundle args = new Bundle();
                                args.putString("id", preferenceManager.getID());
                                args.putString("phone", preferenceManager.getNumber());
                                args.putString("source", "dashboard");
                                otp_fragment.setArguments(args);
                                // Arguments are set before the transaction, since a fragment
                                // rejects new arguments once it has been added; the replace is not
                                // put on the back stack.
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, otp_fragment).commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches the city's banners, stores them in the local table and shows the slider from that
     * table. On a network error the slider is built from whatever the table already holds, so the
     * last synced banners still show without a connection.
     */
    private void downloadBanner() {
        Log.i("bannerurl", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // A fresh list for each reply; if parsing stops partway it holds only the
                        // banners read before the error, and that partial list is still stored
                        // below.
                        advertisementBannerModels = new ArrayList<>();
                        try {
                            // This endpoint uses success and results keys, unlike the status and
                            // data keys the other endpoints here use.
                            String success = new JSONObject(response).getString("success");
                            if (success.equals("1")) {
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("results");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final AdvertisementBannerModel advertisementBannerModel = new AdvertisementBannerModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    advertisementBannerModel.setId(jsonObject.getString("id"));
                                    advertisementBannerModel.setBannerName(jsonObject.getString("banner_name"));
                                    advertisementBannerModel.setBannerPath1(jsonObject.getString("image_path1"));
                                    advertisementBannerModel.setBannerPath2(jsonObject.getString("image_path2"));
                                    advertisementBannerModel.setBannerPath3(jsonObject.getString("image_path3"));
                                    advertisementBannerModel.setBannerPath4(jsonObject.getString("image_path4"));
                                    advertisementBannerModel.setContact_no(jsonObject.getString("contact_no"));
                                    advertisementBannerModel.setContact_no2(jsonObject.getString("contact_no2"));
                                    advertisementBannerModel.setBannerEmail(jsonObject.getString("email"));
                                    advertisementBannerModel.setBannerAddress(jsonObject.getString("address"));
                                    advertisementBannerModel.setBannerDescription(jsonObject.getString("description"));
                                    advertisementBannerModel.setBannerServices(jsonObject.getString("services"));
                                    advertisementBannerModel.setBannercoord1(jsonObject.getString("coord1"));
                                    advertisementBannerModel.setBannercoord2(jsonObject.getString("coord2"));
                                    advertisementBannerModel.setBannerowner(jsonObject.getString("owner"));
                                    advertisementBannerModel.setBannerweb(jsonObject.getString("web"));
                                    advertisementBannerModel.setBannerstreet_view_lat(jsonObject.getString("street_view_lat"));
                                    advertisementBannerModel.setBannerstreet_view_log(jsonObject.getString("street_view_log"));
                                    advertisementBannerModel.setBannerhours(jsonObject.getString("hours"));
                                    advertisementBannerModel.setIsProBanner(jsonObject.getString("isProBanner"));
                                    advertisementBannerModel.setBannerNameHindi(jsonObject.getString("banner_name_hindi"));
                                    advertisementBannerModel.setOwnerNameHindi(jsonObject.getString("owner_name_hindi"));
                                    advertisementBannerModel.setBannerAddressHindi(jsonObject.getString("banner_address_hindi"));
                                    advertisementBannerModel.setBannerDescriptionHindi(jsonObject.getString("banner_description_hindi"));
                                    advertisementBannerModel.setBannerServicesHindi(jsonObject.getString("banner_services_hindi"));
                                    advertisementBannerModel.setBannerNameRegion(jsonObject.getString("banner_name_region"));
                                    advertisementBannerModel.setOwnerNameRegion(jsonObject.getString("owner_name_region"));
                                    advertisementBannerModel.setBannerAddressRegion(jsonObject.getString("banner_address_region"));
                                    advertisementBannerModel.setBannerDescriptionRegion(jsonObject.getString("banner_description_region"));
                                    advertisementBannerModel.setBannerServicesRegion(jsonObject.getString("banner_services_region"));
                                    advertisementBannerModels.add(advertisementBannerModel);
                                }
                            }
                            // Status 0 only shows a toast; the empty list is still handed to the
                            // database below.
                            if (success.equals("0")) {
                                DashboardActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "No Banners On Server", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after either status and after a JSON error; the slider is built
                        // only when the database reports that the store worked.
                        Boolean status = dbHandler.addAddBannersToLocalDatabase(advertisementBannerModels);
                        if (status) {
                            DashboardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAdBanners();
                                }
                            });
                        } else {
                            DashboardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Advertisement Banners Synced Failed", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showAdBanners();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds one slide per banner row read back from the database, not from the response list, so
     * the slider always shows the local table. Each slide keeps every banner field in its bundle,
     * and onSliderClick reads them back by the same keys, so a key renamed on one side alone
     * breaks the click.
     */
    private void showAdBanners() {
        imageSlider = (SliderLayout) findViewById(R.id.slider);
        // The error text is hidden whenever slides are built, even when the table is empty.
        error_text.setVisibility(View.GONE);

        final ArrayList<AdvertisementBannerModel> advertisementBannerModels = dbHandler.getAddBannerFromLocalDatabase();

        for (int i = 0; i < advertisementBannerModels.size(); i++) {
            textSliderView = new TextSliderView(this);
            String bannerPath1;
            String bannerPath2;
            String bannerPath3;
            String bannerPath4;

            // Only the first image path is shown on the slide; all four paths travel in the bundle
            // for the detail screen.
            textSliderView.image(advertisementBannerModels.get(i).getBannerPath1())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // Only pro banners get the tap hint; the rest show an empty description, as their tap
            // only offers a call.
            if (advertisementBannerModels.get(i).getIsProBanner().equals("1")) {
                textSliderView.description((getResources().getString(R.string.click_banner)));
            } else {
                textSliderView.description("");
            }

            if (advertisementBannerModels.get(i).getBannerPath1().equals("")) {
                bannerPath1 = "";
            } else {
                bannerPath1 = advertisementBannerModels.get(i).getBannerPath1();
            }
            if (advertisementBannerModels.get(i).getBannerPath2().equals("")) {
                bannerPath2 = "";
            } else {
                bannerPath2 = advertisementBannerModels.get(i).getBannerPath2();
            }
            if (advertisementBannerModels.get(i).getBannerPath3().equals("")) {
                bannerPath3 = "";
            } else {
                bannerPath3 = advertisementBannerModels.get(i).getBannerPath3();
            }
            if (advertisementBannerModels.get(i).getBannerPath4().equals("")) {
                bannerPath4 = "";
            } else {
                bannerPath4 = advertisementBannerModels.get(i).getBannerPath4();
            }
            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("id", advertisementBannerModels.get(i).getId());
            textSliderView.getBundle().putString("contact_no", advertisementBannerModels.get(i).getContact_no());
            textSliderView.getBundle().putString("contact_no2", advertisementBannerModels.get(i).getContact_no2());
            textSliderView.getBundle().putString("banner_path1", bannerPath1);
            textSliderView.getBundle().putString("banner_path2", bannerPath2);
            textSliderView.getBundle().putString("banner_path3", bannerPath3);
            textSliderView.getBundle().putString("banner_path4", bannerPath4);
            textSliderView.getBundle().putString("isProBanner", advertisementBannerModels.get(i).getIsProBanner());
            textSliderView.getBundle().putString("email", advertisementBannerModels.get(i).getBannerEmail());
            textSliderView.getBundle().putString("address", advertisementBannerModels.get(i).getBannerAddress());
            textSliderView.getBundle().putString("description", advertisementBannerModels.get(i).getBannerDescription());
            textSliderView.getBundle().putString("services", advertisementBannerModels.get(i).getBannerServices());
            textSliderView.getBundle().putString("coord1", advertisementBannerModels.get(i).getBannercoord1());
            textSliderView.getBundle().putString("coord2", advertisementBannerModels.get(i).getBannercoord2());
            textSliderView.getBundle().putString("owner", advertisementBannerModels.get(i).getBannerowner());
            textSliderView.getBundle().putString("web", advertisementBannerModels.get(i).getBannerweb());
            textSliderView.getBundle().putString("street_view_lat", advertisementBannerModels.get(i).getBannerstreet_view_lat());
            textSliderView.getBundle().putString("street_view_log", advertisementBannerModels.get(i).getBannerstreet_view_log());
            textSliderView.getBundle().putString("hours", advertisementBannerModels.get(i).getBannerhours());
            textSliderView.getBundle().putString("banner_name", advertisementBannerModels.get(i).getBannerName());
            textSliderView.getBundle().putString("banner_name_hindi", advertisementBannerModels.get(i).getBannerNameHindi());
            textSliderView.getBundle().putString("owner_name_hindi", advertisementBannerModels.get(i).getOwnerNameHindi());
            textSliderView.getBundle().putString("banner_address_hindi", advertisementBannerModels.get(i).getBannerAddressHindi());
            textSliderView.getBundle().putString("banner_description_hindi", advertisementBannerModels.get(i).getBannerDescriptionHindi());
            textSliderView.getBundle().putString("banner_services_hindi", advertisementBannerModels.get(i).getBannerServicesHindi());
            textSliderView.getBundle().putString("banner_name_region", advertisementBannerModels.get(i).getBannerNameRegion());
            textSliderView.getBundle().putString("owner_name_region", advertisementBannerModels.get(i).getOwnerNameRegion());
            textSliderView.getBundle().putString("banner_address_region", advertisementBannerModels.get(i).getBannerAddressRegion());
            textSliderView.getBundle().putString("banner_description_region", advertisementBannerModels.get(i).getBannerDescriptionRegion());
            textSliderView.getBundle().putString("banner_services_region", advertisementBannerModels.get(i).getBannerServicesRegion());
            imageSlider.addSlider(textSliderView);
        }
        // Stack transition, description animation and 3000 ms per slide; this activity receives
        // the page-change callbacks but ignores them.
        imageSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        imageSlider.setCustomAnimation(new DescriptionAnimation());
        imageSlider.setDuration(3000);
        imageSlider.addOnPageChangeListener(this);
    }

    /**
     * Records a view for every tapped banner first, then opens the detail screen for a pro banner,
     * or offers to dial the first contact number for any other banner.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Every get(...).toString() here needs the key present and non-null; showAdBanners puts
        // each of these keys into the bundle.
        BannerPostView(slider.getBundle().get("id").toString());
        if (slider.getBundle().get("isProBanner").toString().equals("1")) {
            Intent i = new Intent(getApplicationContext(), ProActivity.class);
            i.putExtra("id", slider.getBundle().get("id").toString());
            i.putExtra("sub_name", "");
            // conatct1 and conatct2 are the extra keys as spelled; the receiving screen must read
            // these exact keys.
            i.putExtra("conatct1", slider.getBundle().get("contact_no").toString());
            i.putExtra("conatct2", slider.getBundle().get("contact_no2").toString());
            i.putExtra("email", slider.getBundle().get("email").toString());
            i.putExtra("web", slider.getBundle().get("web").toString());
            i.putExtra("coord1", slider.getBundle().get("coord1").toString());
            i.putExtra("coord2", slider.getBundle().get("coord2").toString());
            i.putExtra("img1", slider.getBundle().get("banner_path1").toString());
            i.putExtra("img2", slider.getBundle().get("banner_path2").toString());
            i.putExtra("img3", slider.getBundle().get("banner_path3").toString());
            i.putExtra("img4", slider.getBundle().get("banner_path4").toString());
            i.putExtra("hours", slider.getBundle().get("hours").toString());
            i.putExtra("street_view_lat", slider.getBundle().get("street_view_lat").toString());
            i.putExtra("street_view_log", slider.getBundle().get("street_view_log").toString());
            // Marathi picks the region fields, Hindi the Hindi fields and any other language the
            // base fields, so name, owner, address, description and services all follow the chosen
            // language.
            if(preferenceManager.getLang().equals("Marathi"))
            {
                i.putExtra("name", slider.getBundle().get("banner_name_region").toString());
                i.putExtra("owner", slider.getBundle().get("owner_name_region").toString());
                i.putExtra("address", slider.getBundle().get("banner_address_region").toString());
                i.putExtra("desc", slider.getBundle().get("banner_description_region").toString());
                i.putExtra("services", slider.getBundle().get("banner_services_region").toString());
            }
            else if (preferenceManager.getLang().equals("Hindi"))
            {
                i.putExtra("name", slider.getBundle().get("banner_name_hindi").toString());
                i.putExtra("owner", slider.getBundle().get("owner_name_hindi").toString());
                i.putExtra("address", slider.getBundle().get("banner_address_hindi").toString());
                i.putExtra("desc", slider.getBundle().get("banner_description_hindi").toString());
                i.putExtra("services", slider.getBundle().get("banner_services_hindi").toString());
            }
            else
            {
                i.putExtra("name", slider.getBundle().get("banner_name").toString());
                i.putExtra("owner", slider.getBundle().get("owner").toString());
                i.putExtra("address", slider.getBundle().get("address").toString());
                i.putExtra("desc", slider.getBundle().get("description").toString());
                i.putExtra("services", slider.getBundle().get("services").toString());
            }
            i.putExtra("banner_or_contact", "banner");

            startActivity(i);
        } else {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(DashboardActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setMessage(getResources().getString(R.string.call_popup));
            builder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog_main, int which) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // Only the first contact number is dialed; contact_no2 is not offered here.
                    callIntent.setData(Uri.parse("tel:" + slider.getBundle().get("contact_no")));
                    startActivity(callIntent);
                }
            })
                    .show();
        }
    }

    /**
     * Posts the user id, banner id and city to record a banner view. The success reply is parsed
     * and logged but changes nothing; any failure shows a toast.
     */
    private void BannerPostView(final String banner_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/banner_views/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.i("venresponse", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.i("status", status);
                            if (status.equals("0")) {
                            }
                            if (status.equals("1")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("dsbgrgrg", String.valueOf(error));
                NetworkResponse response = error.networkResponse;
                // A ServerError with a body has that body decoded with the charset named in its
                // headers, or UTF-8 when none is given, and logged.
                if (error instanceof ServerError && response != null) {

                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }

                Toast.makeText(DashboardActivity.this, "Post view failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", preferenceManager.getID());
                param.put("banner_id", banner_id);
                param.put("city", preferenceManager.getCityId());
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * The page-change callbacks are required by the interface and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Back never finishes the activity directly: with an empty platform fragment back stack it
     * opens the exit dialog, whose Exit button calls finish, and otherwise it pops one entry.
     * super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            showBAckAd();
        } else {
            getFragmentManager().popBackStack();
        }
    }


    /**
     * Refreshes subtitle and badge on every return, so values stored while another screen was on
     * top show here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        // menuItem is null until onCreateOptionsMenu has run, so the badge update waits for the
        // menu to exist.
        if (menuItem != null) {
            menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(), R.drawable.ic_alerts));
        }
    }


    /**
     * One queue per activity instance, built on first use; each restart through finish and
     * startActivity gets a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Stops the queue's dispatchers before the activity goes, so queued requests are not processed
     * for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the exit dialog around the end advertisement: callimage fills the image or opens a
     * video instead, a tap on the image dials the stored end number, Dismiss closes the dialog and
     * Exit finishes the activity.
     */
    private void showBAckAd() {
        View dialogView = getLayoutInflater().inflate(R.layout.advertise, null);
        ImageView advertise_image = (ImageView) dialogView.findViewById(R.id.advertise_image);
        final TextView closead = (TextView) dialogView.findViewById(R.id.closead);
        // The close label starts invisible here, unlike in the front popup, where it closes the
        // advertisement.
        closead.setVisibility(View.INVISIBLE);
        callimage(advertise_image, "end");

        advertise_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end number comes from the last end reply with content type 1; an empty value
                // makes the tap do nothing.
                if (!preferenceManager.getENumber().equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:" + preferenceManager.getENumber()));
                    startActivity(intent1);
                }
            }
        });
        AlertDialog.Builder builders = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builders = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builders = new AlertDialog.Builder(this);
        }
        builders.setView(dialogView);
        builders.setTitle(getResources().getString(R.string.exit_popup));
        builders.setNegativeButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closead.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        builders.setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog_main, int which) {
                finish();
            }
        });
        builders.show();
    }

    /**
     * Shows the front advertisement in a dialog and asks callimage to fill it. alertDialog is
     * assigned after callimage queues its request, but the reply arrives on the main thread only
     * after this method returns, so callimage can still dismiss the dialog for a video.
     */
    private void showAdPopup() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.advertise, null);
        ImageView advertise_image = (ImageView) dialogView.findViewById(R.id.advertise_image);
        final TextView closead = (TextView) dialogView.findViewById(R.id.closead);
        closead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        advertise_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferenceManager.getFNumber().equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:" + preferenceManager.getFNumber()));
                    startActivity(intent1);
                }
            }
        });
        callimage(advertise_image, "front");
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // Touching outside or tapping the close label dismisses it; tapping the image dials the
        // front number when one is stored.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // Set after show so the window behind the advertisement layout is transparent.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Loads the front or end advertisement for the city into imageView. Content type 1 stores the
     * file name and contact number and loads img_url plus "/" plus the file through Glide; content
     * type 2 clears the stored name and shows the content as a video id in a YouTubeFragment
     * dialog instead. For front, a status other than 1 hands over to showAdPopupHEAD directly,
     * without using ttl.
     */
    private void callimage(final ImageView imageView, final String fe) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch/" + fe + "/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (fe.equals("front")) {
                                // data is read before status is checked, so a reply without a data
                                // object ends in the catch and leaves the dialog as it is.
                                JSONObject obj = new JSONObject(response).getJSONObject("data");
                                img_url = new JSONObject(response).getString("img_url");
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                Log.d("content_type", obj.getString("content_type"));
                                if (status.equals("1")) {
                                    // A video closes the image dialog first; the stored front
                                    // banner is cleared so the error fallback has no old image
                                    // name to load.
                                    if (obj.getString("content_type").equals("2")) {
                                        alertDialog.dismiss();
                                        preferenceManager.setFrontBanner("");
                                        YouTubeFragment nextFrag = new YouTubeFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("videoId", obj.getString("content"));
                                        bundle.putString("Title", DashboardActivity.this.getResources().getString(R.string.app_name));
                                        nextFrag.setArguments(bundle);
                                        nextFrag.show(getSupportFragmentManager(), "Youtube");
                                    } else if (obj.getString("content_type").equals("1")) {
                                        preferenceManager.setFrontBanner(obj.getString("content"));
                                        preferenceManager.setFNumber(obj.getString("contact"));
                                        // Example: img_url X and content a.jpg load X/a.jpg;
                                        // default_banners shows while loading and mapp if the load
                                        // fails.
                                        Glide.with(imageView.getContext())
                                                .load(img_url + "/" + obj.getString("content"))
                                                .placeholder(R.drawable.default_banners)
                                                .error(R.drawable.mapp)
                                                .into(imageView);
                                    }
                                } else {
                                    showAdPopupHEAD();
                                }
                            }
                            // The end case checks no status; any reply with data and a known
                            // content type is used.
                            if (fe.equals("end")) {
                                JSONObject obj = new JSONObject(response).getJSONObject("data");
                                img_url = new JSONObject(response).getString("img_url");
                                Log.d("content_type", obj.getString("content_type"));
                                if (obj.getString("content_type").equals("2")) {
                                    preferenceManager.setEndBanner("");
                                    // For a video the image is hidden, leaving the exit dialog
                                    // with its title and buttons while the video dialog opens over
                                    // it.
                                    imageView.setVisibility(View.GONE);
                                    YouTubeFragment nextFrag = new YouTubeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoId", obj.getString("content"));
                                    bundle.putString("Title", DashboardActivity.this.getResources().getString(R.string.app_name));
                                    nextFrag.setArguments(bundle);
                                    nextFrag.show(getSupportFragmentManager(), "Youtube");
                                } else if (obj.getString("content_type").equals("1")) {
                                    preferenceManager.setEndBanner(obj.getString("content"));
                                    preferenceManager.setENumber(obj.getString("contact"));
                                    Glide.with(imageView.getContext())
                                            .load(img_url + "/" + obj.getString("content"))
                                            .placeholder(R.drawable.default_banners)
                                            .error(R.drawable.mapp)
                                            .into(imageView);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Fall back to the last stored banner
                if (fe.equals("front")) {
                    // Uses img_url from whichever earlier advertisement reply set it and the file
                    // name last stored for this kind; after a video that name is empty.
                    Glide.with(imageView.getContext())
                            .load(img_url + "/" + preferenceManager.getFrontBanner())
                            .placeholder(R.drawable.default_banners)
                            .error(R.drawable.mapp)
                            .into(imageView);
                }
                if (fe.equals("end")) {
                    Glide.with(imageView.getContext())
                            .load(img_url + "/" + preferenceManager.getEndBanner())
                            .placeholder(R.drawable.default_banners)
                            .error(R.drawable.mapp)
                            .into(imageView);
                }
            }
        }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches the head advertisement for the city; when it is active it opens its own popup and
     * fills it, and when it is inactive it falls back to checkimage while ttl is above zero.
     * Failures do nothing. It shares alertDialog, img_url and the stored front banner and number
     * with the front path.
     */
    private void showAdPopupHEAD() {
        Log.d("fronthead", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/front_head_banner/" + preferenceManager.getCityId());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/front_head_banner/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response).getJSONObject("data");
                            img_url = new JSONObject(response).getString("img_url");
                            Log.d("content_typehead", obj.getString("content_type"));
                            Log.d("is_activehead", obj.getString("is_active"));
                            if(obj.getString("is_active").equals("1"))
                            {
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
                                View dialogView = getLayoutInflater().inflate(R.layout.advertise, null);
                                final ImageView advertise_image = (ImageView) dialogView.findViewById(R.id.advertise_image);
                                final TextView closead = (TextView) dialogView.findViewById(R.id.closead);
                                closead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses whichever dialog alertDialog holds at tap
                                        // time; showAdPopup assigns the same field.
                                        alertDialog.dismiss();
                                    }
                                });

                                advertise_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!preferenceManager.getFNumber().equals("")) {
                                            Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                            intent1.setData(Uri.parse("tel:" + preferenceManager.getFNumber()));
                                            startActivity(intent1);
                                        }
                                    }
                                });
                                dialogBuilder.setView(dialogView);
                                alertDialog = dialogBuilder.create();
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                // The dialog is shown before the content type is known, so a video
                                // closes it again at once.
                                if (obj.getString("content_type").equals("2")) {
                                    alertDialog.dismiss();
                                    preferenceManager.setFrontBanner("");
                                    YouTubeFragment nextFrag = new YouTubeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoId", obj.getString("content"));
                                    bundle.putString("Title", DashboardActivity.this.getResources().getString(R.string.app_name));
                                    nextFrag.setArguments(bundle);
                                    nextFrag.show(getSupportFragmentManager(), "Youtube");
                                } else if (obj.getString("content_type").equals("1")) {
                                    preferenceManager.setFrontBanner(obj.getString("content"));
                                    preferenceManager.setFNumber(obj.getString("contact"));
                                    // Uses mapp both while loading and on failure, unlike
                                    // callimage, which shows default_banners while loading.
                                    Glide.with(advertise_image.getContext())
                                            .load(img_url + "/" + obj.getString("content"))
                                            .placeholder(R.drawable.mapp)
                                            .error(R.drawable.mapp)
                                            .into(advertise_image);
                                }
                            }
                            else if (obj.getString("is_active").equals("0"))
                            {
                                // This branch and the status 0 branch in checkimage draw on the
                                // same ttl, so the two endpoints can hand over to each other at
                                // most twice in total.
                                if(ttl > 0)
                                {
                                    --ttl;
                                    checkimage("front");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Posts the user id, coordinates, push token and public IP. The reply is parsed but changes
     * nothing, and failures are ignored.
     */
    public void updatetoken(final String ipAddress) {
        Log.i("ipAddress", ipAddress);
        gps = new TrackGPS(this);
        // A new TrackGPS is made on each call; only when it can give a location are the
        // coordinates read, otherwise the fields keep earlier values, empty strings on a fresh
        // instance.
        if (gps.canGetLocation()) {
            longitude = String.valueOf(gps.getLongitude());
            latitude = String.valueOf(gps.getLatitude());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/updateToken1/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                            }
                            if (status.equals("1")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", preferenceManager.getID());
                param.put("c1", latitude);
                param.put("c2", longitude);
                param.put("fcm_id", preferenceManager.getToken());
                param.put("ip", ipAddress);
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Posts deviceUniqueIdentifier for the user id and records the outcome: status 1 sets the IMEI
     * flag so checkpermissionforall stops reporting, status 0 clears it so the next launch tries
     * again, and a failure leaves it unchanged.
     */
    private void addImei() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/updateImei/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                preferenceManager.setIMEI(false);
                            }
                            if (status.equals("1")) {
                                preferenceManager.setIMEI(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", preferenceManager.getID());
                param.put("imei", deviceUniqueIdentifier);
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }
}
