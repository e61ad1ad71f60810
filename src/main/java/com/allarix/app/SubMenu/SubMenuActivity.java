/*
 * Shows one main category as a grid of subcategories with an advertisement slider. onCreate takes
 * the title from the "main_name" extra and picks the grid's list from PhoneSectionArray by the
 * "main_id" extra. Then subMenuBanners asks the server for banners of the stored city id and that
 * category. Parsed banners go to showAdBanners, which builds one slider page per banner; the local
 * database copy is used instead when the server answers without success, with bad JSON or not at
 * all. A tap records a view with BannerPostView and then opens ProActivity or a dial prompt. Both
 * requests share one lazily built Volley queue that onDestroy stops.
 */
package com.allarix.app.SubMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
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
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.allarix.app.R;
import com.allarix.app.adapter.SubMenuAdapter;
import com.allarix.app.dashboard.PhoneSectionArray;
import com.allarix.app.dashboard.ProActivity;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AdvertisementBannerModel;
import com.allarix.app.pojo.SubMenuItemDetails;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the slider's click listener and page-change listener, so showAdBanners
 * passes this to every page and to the slider.
 */
public class SubMenuActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    GridView lv1;
    TextView error_text;
    SubMenuAdapter adapter;
    /**
     * Static, so the values outlive this instance: when a later intent has no extras, main and
     * maincat_id keep what the previous SubMenuActivity read. maincat_id is set in
     * GetSearchResults and then used in the banner URL.
     */
    static String main, maincat_id;
    /**
     * Looked up again in every showAdBanners call, and stays null until the first banner callback
     * arrives.
     */
    private SliderLayout imageSlider;
    MyDBHandler dbHandler;
    PreferenceManager preferenceManager;
    /**
     * Reassigned for each banner in showAdBanners, so after the loop it holds only the last page
     * built.
     */
    TextSliderView textSliderView;
    Toolbar toolbar;
    /**
     * Created on first use by getRequestQueue and shared by the banner and view-count requests;
     * onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager = new PreferenceManager(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            main = extras.getString("main_name");
        }

        // If neither this intent nor an earlier one gave a name, the toolbar keeps its default
        // title.
        if (main != null) {
            getSupportActionBar().setTitle(main);
        }
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));

        // Must run before subMenuBanners, because it stores maincat_id, which the banner URL ends
        // with.
        ArrayList<SubMenuItemDetails> results = GetSearchResults();
        lv1 = (GridView) findViewById(R.id.grid);
        error_text = (TextView) findViewById(R.id.error_text);
        // Created before subMenuBanners queues its request, so every fallback path in the banner
        // callbacks can read the local banner table.
        dbHandler = new MyDBHandler(this, null, null, 1);
        adapter = new SubMenuAdapter(this, results);
        lv1.setAdapter(adapter);

        /***********
         * BANNER
         **************/
        subMenuBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the subtitle set in onCreate so that a city changed on another screen is shown
        // when the user comes back here.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps pending banner and view requests from being dispatched after
        // the activity is gone; nulling it lets getRequestQueue build a fresh one if one is needed
        // again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context so the queue does not keep this activity alive.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Maps the "main_id" extra to one of PhoneSectionArray's prebuilt subcategory lists. The ids
     * are matched as exact strings, so "01" would not match "1". The method starts from an empty
     * list, which is what the grid gets when no case matches.
     */
    private ArrayList<SubMenuItemDetails> GetSearchResults() {
        ArrayList<SubMenuItemDetails> results = new ArrayList<SubMenuItemDetails>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            maincat_id = extras.getString("main_id");
        }

        // maincat_id must be non-null here, since a switch on a null String throws
        // NullPointerException; it comes from this intent or, through the static field, from an
        // earlier instance.
        switch (maincat_id) {
            case "1": //Emergency Numbers
                results = new PhoneSectionArray(this).getEmergency_1();
                break;

            case "2": //Doctors
                results = new PhoneSectionArray(this).getDoctor_2();
                break;

            case "3": //Health Services
                results = new PhoneSectionArray(this).getHealth_7();
                break;

            case "4": //Food Zone
                results = new PhoneSectionArray(this).getFoodZone_11();
                break;

            case "5": //Daily Needs
                results = new PhoneSectionArray(this).getDailyNeeds_8();
                break;

            case "6": //Banking and Financial Services
                results = new PhoneSectionArray(this).getFinancialServices_14();
                break;

            case "7": //Services
                results = new PhoneSectionArray(this).getService_13();
                break;

            case "8": //Repair & Maintenance services
                results = new PhoneSectionArray(this).getRepairServices_16();
                break;

            case "9": //Electronics Stores, Repair Services and consumables
                results = new PhoneSectionArray(this).getElec_Comp_10();
                break;

            case "10": //Agents and consultants
                results = new PhoneSectionArray(this).getAgentConsultant_15();
                break;

            case "11": //Automobiles & its accessories
                results = new PhoneSectionArray(this).getAutomobiles_18();
                break;

            case "12": //Education
                results = new PhoneSectionArray(this).getEducation_6();
                break;

            case "13": //Shops
                results = new PhoneSectionArray(this).getShops_9();
                break;

            case "14": //Construction and Related
                results = new PhoneSectionArray(this).getConstruction_26();
                break;

            case "15": //Showrooms
                results = new PhoneSectionArray(this).getShowroom_17();
                break;

            case "16": //WholeSellers.
                results = new PhoneSectionArray(this).getWholeseller_27();
                break;

            case "17": //Government, Political
                results = new PhoneSectionArray(this).getGovernment_Political_3();
                break;

            case "18": //Transportation and Logistics
                results = new PhoneSectionArray(this).getTransport_19();
                break;

            case "19": //Mobile
                results = new PhoneSectionArray(this).getMobile_20();
                break;

            case "20": //Fashion and Fabrics
                results = new PhoneSectionArray(this).getFashion_Zone_12();
                break;

            case "21": //Marriage and Events
                results = new PhoneSectionArray(this).getMarriage_Events_21();
                break;

            case "22": //Agriculture&Agro Business
                results = new PhoneSectionArray(this).getAgriculture_Agro_Business_28();
                break;

            case "23": //Press & Media
                results = new PhoneSectionArray(this).getPress_Media_23();
                break;

            case "24": //Classifieds
                results = new PhoneSectionArray(this).getClassifieds_24();
                break;

            case "25": //Religous
                results = new PhoneSectionArray(this).getReligous_22();
                break;

            case "26": //NGO and Social Associations
                results = new PhoneSectionArray(this).getNGO_Social_Associations_5();
                break;

            case "27": //Authorized Service Centers
                results = new PhoneSectionArray(this).getAuthorized_Service_Centers_4();
                break;

            case "28": //Manufactures
                results = new PhoneSectionArray(this).getManufacturer_25();
                break;

            case "29": //Tourism
                results = new PhoneSectionArray(this).getTourism_29();
                break;

            // There is no case "30", so that id, like any id above "32", falls to the default.
            case "31": //Sports Club
                results = new PhoneSectionArray(this).getSports_Club_30();
                break;

            case "32": //Ladies Special
                results = new PhoneSectionArray(this).getLadies_special_31();
                break;


            // An unmatched id shows a toast and returns the empty list created above, so the grid
            // is empty and subMenuBanners still runs with that id.
            default:
                Toast.makeText(SubMenuActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                break;

        }
        return results;
    }

    private void subMenuBanners() {
        // For example, a stored city id "5" and category "2" give the base followed by
        // maharashtra/admin/index.php/ws1/banner/5/2. The request is a POST that carries
        // everything in the path and sends no form fields.
        final String url1 = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId() + "/" + maincat_id;
        Log.i("banner", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId() + "/" + maincat_id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Text that is not a JSON object throws here and also goes to the catch, which
                    // shows the local banners.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" key throws JSONException, which the catch below handles
                    // by showing the local banners.
                    String success = jsonObject.getString("success");

                    // Any value other than the string "1", such as "0", takes the local banners
                    // instead.
                    if (success.equals("1")) {
                        // Parses the response a second time to read the results array; an absent
                        // "results" key throws JSONException and also ends in the local fallback.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("results");

                        ArrayList<AdvertisementBannerModel> advertisementBannerModelArrayList = new ArrayList<>();
                        // getString throws on any absent key, so one incomplete item drops the
                        // whole server list and the local copy is shown instead.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each item becomes one AdvertisementBannerModel holding its English,
                            // Hindi and region text fields, kept in server order.
                            AdvertisementBannerModel addBannerModel = new AdvertisementBannerModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            addBannerModel.setId(jsonObject1.getString("id"));
                            addBannerModel.setBannerName(jsonObject1.getString("banner_name"));
                            addBannerModel.setBannerPath1(jsonObject1.getString("image_path1"));
                            addBannerModel.setBannerPath2(jsonObject1.getString("image_path2"));
                            addBannerModel.setBannerPath3(jsonObject1.getString("image_path3"));
                            addBannerModel.setBannerPath4(jsonObject1.getString("image_path4"));
                            addBannerModel.setContact_no(jsonObject1.getString("contact_no"));
                            addBannerModel.setContact_no2(jsonObject1.getString("contact_no2"));
                            addBannerModel.setBannerEmail(jsonObject1.getString("email"));
                            addBannerModel.setBannerAddress(jsonObject1.getString("address"));
                            addBannerModel.setBannerDescription(jsonObject1.getString("description"));
                            addBannerModel.setBannerServices(jsonObject1.getString("services"));
                            addBannerModel.setBannercoord1(jsonObject1.getString("coord1"));
                            addBannerModel.setBannercoord2(jsonObject1.getString("coord2"));
                            addBannerModel.setBannerowner(jsonObject1.getString("owner"));
                            addBannerModel.setBannerweb(jsonObject1.getString("web"));
                            addBannerModel.setBannerstreet_view_lat(jsonObject1.getString("street_view_lat"));
                            addBannerModel.setBannerstreet_view_log(jsonObject1.getString("street_view_log"));
                            addBannerModel.setBannerhours(jsonObject1.getString("hours"));
                            addBannerModel.setIsProBanner(jsonObject1.getString("isProBanner"));
                            addBannerModel.setBannerNameHindi(jsonObject1.getString("banner_name_hindi"));
                            addBannerModel.setOwnerNameHindi(jsonObject1.getString("owner_name_hindi"));
                            addBannerModel.setBannerAddressHindi(jsonObject1.getString("banner_address_hindi"));
                            addBannerModel.setBannerDescriptionHindi(jsonObject1.getString("banner_description_hindi"));
                            addBannerModel.setBannerServicesHindi(jsonObject1.getString("banner_services_hindi"));
                            addBannerModel.setBannerNameRegion(jsonObject1.getString("banner_name_region"));
                            addBannerModel.setOwnerNameRegion(jsonObject1.getString("owner_name_region"));
                            addBannerModel.setBannerAddressRegion(jsonObject1.getString("banner_address_region"));
                            addBannerModel.setBannerDescriptionRegion(jsonObject1.getString("banner_description_region"));
                            addBannerModel.setBannerServicesRegion(jsonObject1.getString("banner_services_region"));
                            advertisementBannerModelArrayList.add(addBannerModel);

                        }
                        // An empty results array still reaches showAdBanners, which then adds no
                        // pages.
                        showAdBanners(advertisementBannerModelArrayList);

                    } else {
                        showAdBanners(dbHandler.getAddBannerFromLocalDatabase());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showAdBanners(dbHandler.getAddBannerFromLocalDatabase());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and HTTP error statuses all land here once the
                // retries in the policy below are used up, and the slider is filled from the local
                // database.
                showAdBanners(dbHandler.getAddBannerFromLocalDatabase());
            }
        });


        // Waits 2000 ms per attempt with Volley's default retry count and backoff multiplier, so
        // an unreachable server falls back to local banners sooner than BannerPostView's 5000 ms
        // requests give up.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                2000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Turns each banner into a TextSliderView page showing image_path1 and stores every banner
     * field in that page's Bundle for onSliderClick. It then sets the slider's transition,
     * description animation and timing. It is called once per banner request, from whichever
     * branch of that request finishes.
     */
    private void showAdBanners(ArrayList<AdvertisementBannerModel> addBannerModelResult) {
        imageSlider = (SliderLayout) findViewById(R.id.slider);
        // Hidden whenever banners are shown, including when the list is empty.
        error_text.setVisibility(View.GONE);
        for (int i = 0; i < addBannerModelResult.size(); i++) {
            textSliderView = new TextSliderView(this);
            textSliderView
                    .image(addBannerModelResult.get(i).getBannerPath1())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // Only banners whose isProBanner is "1" get the caption from R.string.click_banner;
            // others get an empty caption. onSliderClick makes the same "1" test to choose between
            // ProActivity and the dial prompt.
            if (addBannerModelResult.get(i).getIsProBanner().equals("1")) {
                textSliderView.description(getResources().getString(R.string.click_banner));
            } else {
                textSliderView.description("");
            }

            String banner_path1, banner_path2, banner_path3, banner_path4;
            // Every path getter must return non-null, since equals is called on each; an empty
            // path stays an empty string in the Bundle.
            if (addBannerModelResult.get(i).getBannerPath1().equals("")) {
                banner_path1 = "";
            } else {
                banner_path1 = addBannerModelResult.get(i).getBannerPath1();
            }
            if (addBannerModelResult.get(i).getBannerPath2().equals("")) {
                banner_path2 = "";
            } else {
                banner_path2 = addBannerModelResult.get(i).getBannerPath2();
            }
            if (addBannerModelResult.get(i).getBannerPath3().equals("")) {
                banner_path3 = "";
            } else {
                banner_path3 = addBannerModelResult.get(i).getBannerPath3();
            }
            if (addBannerModelResult.get(i).getBannerPath4().equals("")) {
                banner_path4 = "";
            } else {
                banner_path4 = addBannerModelResult.get(i).getBannerPath4();
            }

            // A new Bundle per page holds the banner's fields under string keys. onSliderClick
            // reads them back by these exact names, so a key renamed here must be renamed there
            // too.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("id", addBannerModelResult.get(i).getId());
            textSliderView.getBundle().putString("contact_no", addBannerModelResult.get(i).getContact_no());
            textSliderView.getBundle().putString("contact_no2", addBannerModelResult.get(i).getContact_no2());
            textSliderView.getBundle().putString("banner_path1", banner_path1);
            textSliderView.getBundle().putString("banner_path2", banner_path2);
            textSliderView.getBundle().putString("banner_path3", banner_path3);
            textSliderView.getBundle().putString("banner_path4", banner_path4);
            textSliderView.getBundle().putString("isProBanner", addBannerModelResult.get(i).getIsProBanner());
            textSliderView.getBundle().putString("email", addBannerModelResult.get(i).getBannerEmail());
            textSliderView.getBundle().putString("address", addBannerModelResult.get(i).getBannerAddress());
            textSliderView.getBundle().putString("description", addBannerModelResult.get(i).getBannerDescription());
            textSliderView.getBundle().putString("services", addBannerModelResult.get(i).getBannerServices());
            textSliderView.getBundle().putString("coord1", addBannerModelResult.get(i).getBannercoord1());
            textSliderView.getBundle().putString("coord2", addBannerModelResult.get(i).getBannercoord2());
            textSliderView.getBundle().putString("owner", addBannerModelResult.get(i).getBannerowner());
            textSliderView.getBundle().putString("web", addBannerModelResult.get(i).getBannerweb());
            textSliderView.getBundle().putString("street_view_lat", addBannerModelResult.get(i).getBannerstreet_view_lat());
            textSliderView.getBundle().putString("street_view_log", addBannerModelResult.get(i).getBannerstreet_view_log());
            textSliderView.getBundle().putString("hours", addBannerModelResult.get(i).getBannerhours());
            //for english
            textSliderView.getBundle().putString("banner_name", addBannerModelResult.get(i).getBannerName());
            //for hindi
            textSliderView.getBundle().putString("banner_name_hindi", addBannerModelResult.get(i).getBannerNameHindi());
            textSliderView.getBundle().putString("owner_name_hindi", addBannerModelResult.get(i).getOwnerNameHindi());
            textSliderView.getBundle().putString("banner_address_hindi", addBannerModelResult.get(i).getBannerAddressHindi());
            textSliderView.getBundle().putString("banner_description_hindi", addBannerModelResult.get(i).getBannerDescriptionHindi());
            textSliderView.getBundle().putString("banner_services_hindi", addBannerModelResult.get(i).getBannerServicesHindi());
            //for region
            textSliderView.getBundle().putString("banner_name_region", addBannerModelResult.get(i).getBannerNameRegion());
            textSliderView.getBundle().putString("owner_name_region", addBannerModelResult.get(i).getOwnerNameRegion());
            textSliderView.getBundle().putString("banner_address_region", addBannerModelResult.get(i).getBannerAddressRegion());
            textSliderView.getBundle().putString("banner_description_region", addBannerModelResult.get(i).getBannerDescriptionRegion());
            textSliderView.getBundle().putString("banner_services_region", addBannerModelResult.get(i).getBannerServicesRegion());

            // Pages are added in list order, so the slider shows banners in the order the server
            // or the local table gave them.
            imageSlider.addSlider(textSliderView);


        }
        // set Slider Transition Animation
        imageSlider.setPresetTransformer(SliderLayout.Transformer.ZoomIn);
        // The description overlay is animated with DescriptionAnimation, the slider duration is
        // set to 3000 ms, and page changes are reported to this activity; these run even when no
        // page was added.
        imageSlider.setCustomAnimation(new DescriptionAnimation());
        imageSlider.setDuration(3000);
        imageSlider.addOnPageChangeListener(this);

    }

    /**
     * The three page-change callbacks are empty: the interface requires them, but no page event
     * changes anything on this screen.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Every tap first records a view through BannerPostView, whatever the banner type, and then
     * branches on the page's isProBanner value.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Each get(...).toString() here needs the stored value to be non-null, which holds only if
        // every field copied in showAdBanners was non-null.
        BannerPostView(slider.getBundle().get("id").toString());

        if (slider.getBundle().get("isProBanner").toString().equals("1")) {
            // Pro banners open ProActivity with the contact, web, map, image, hours and
            // street-view values, plus an empty sub_name and banner_or_contact set to "banner".
            Intent i = new Intent(getApplicationContext(), ProActivity.class);
            i.putExtra("id", slider.getBundle().get("id").toString());
            i.putExtra("sub_name", "");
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
            // The saved language picks which text set fills name, owner, address, desc and
            // services: "Marathi" uses the region fields, "Hindi" the Hindi ones, and any other
            // value the English ones.
            if(preferenceManager.getLang().equals("Marathi")){
                i.putExtra("name", slider.getBundle().get("banner_name_region").toString());
                i.putExtra("owner", slider.getBundle().get("owner_name_region").toString());
                i.putExtra("address", slider.getBundle().get("banner_address_region").toString());
                i.putExtra("desc", slider.getBundle().get("banner_description_region").toString());
                i.putExtra("services", slider.getBundle().get("banner_services_region").toString());
            }else if(preferenceManager.getLang().equals("Hindi")){
                i.putExtra("name", slider.getBundle().get("banner_name_hindi").toString());
                i.putExtra("owner", slider.getBundle().get("owner_name_hindi").toString());
                i.putExtra("address", slider.getBundle().get("banner_address_hindi").toString());
                i.putExtra("desc", slider.getBundle().get("banner_description_hindi").toString());
                i.putExtra("services", slider.getBundle().get("banner_services_hindi").toString());
            }else{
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
            // On API 21 and above the dialog uses the light Material alert theme; older devices
            // get the default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setMessage(getResources().getString(R.string.call_popup));
            // Cancel has no action beyond the dialog's own dismissal.
            builder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog_main, int which) {
                    // ACTION_DIAL only opens the dialer with contact_no filled in, so no call
                    // permission is needed; a contact_no of "12345" gives the data tel:12345.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + slider.getBundle().get("contact_no")));
                    startActivity(callIntent);
                }
            }).show();
        }


    }

    /**
     * Reports one banner view to the banner_views endpoint as the form fields user_id, banner_id
     * and city. The reply's status is logged but changes nothing on screen, and only a failed
     * request is shown to the user, as a toast.
     */
    private void BannerPostView(final String banner_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/banner_views/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("venresponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A reply without "status" throws JSONException, which is only printed.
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
                // For a ServerError that carries a response, the body is decoded with the charset
                // from its headers, falling back to UTF-8, and logged; other errors go straight to
                // the toast.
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
                // Shown after every failure, whether or not it was a server error.
                Toast.makeText(SubMenuActivity.this, "Post view" + " " + "failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends this map as the form-encoded POST body; banner_id is the id captured
            // when the slider was tapped.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("user_id", preferenceManager.getID());
                params.put("banner_id", banner_id);
                params.put("city", preferenceManager.getCityId());

                //returning parameters
                return params;
            }
        };

        // Allows 5000 ms per attempt, with Volley's default retries and backoff, before the error
        // listener's toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }
}
