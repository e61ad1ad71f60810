/*
 * Runs a multi-step "sell a product" form on a vertical stepper and hands the entered values to
 * the image screen. The stepper asks for one input view per step index and calls back when a step
 * opens and when the form is sent. Each step's text watcher marks the active step completed or
 * uncompleted. Category, subcategory and location come from server lists loaded with Volley into
 * parallel id/name lists and picked through searchable dialogs; the picked ids are kept in fields.
 * Session name, mobile and city are read before the stepper is built, and the subcategory fetch
 * uses the category id picked before it.
 */
package com.allarix.app.buysell;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.MultiSpinnerSearch;
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout;
import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stepper library drives this activity through the VerticalStepperForm callbacks:
 * createStepContentView for each step's view, onStepOpening when a step becomes active, and
 * sendData when the form is confirmed.
 */
public class SellDetails extends AppCompatActivity implements VerticalStepperForm{

    private ProgressDialog progressDialog;
    private VerticalStepperFormLayout verticalStepperForm;
    private EditText et_title;
    private EditText et_profilename;
    private EditText et_price;
    private EditText et_category;
    private EditText et_subcategory;
    private EditText et_contact;
    private  EditText et_location;
    private EditText et_prod_type;
    private EditText et_shortdesc;
    private Pair<Integer,Integer> time;
    private static final int MIN_CHARACTERS_ADTITLE = 3;

    /**
     * Step indices received by createStepContentView and onStepOpening; each must match the
     * position of that step's title in the steps_titles array given to the builder in
     * initializeActivity.
     */
    private static final int AD_TITLE_STEP = 0;
    private static final int PERSON_STEP = 1;
    private static final int PRICE_STEP = 2;
    private static final int CONTACT_STEP = 3;
    private static final int CATEGORY_STEP = 4;
    private static final int SUBCATEGORY_STEP = 5;
    private  static final int SHORTDESC_STEP =6;
    private  static final int LOCATION_STEP=7;
    private  static final  int NEW_OLD=8;

    public static final String STATE_TITLE = "title";
    public static final String STATE_PERSON = "person";
    public static final String STATE_PRICE = "price";
    public static final String STATE_CONTACT = "contact";
    public static final String STATE_CATEGORY = "category";
    public static final String STATE_SUBCATEGORY = "subcategory";
    public static final String STATE_SHORTDESC = "shortdesc";
    public static final String STATE_LOCATION = "location";
    public static final String STATE_NEW_OLD= "product_type";


    /**
     * Parallel lists filled together from the same JSON element, so entry i of categories names
     * the id at entry i of category_id, and the same holds for the subcategory pair. The pickers
     * show only the names, and the id is recovered with indexOf on the name list.
     */
    ArrayList<String> categories =new ArrayList<>();
    ArrayList<String> category_id = new ArrayList<>();
    ArrayList<String> subcategory_id = new ArrayList<>();
    ArrayList<String> subcategories= new ArrayList<>();

    /**
     * Entry order sets the index `which` in the type dialog: index 0 maps to type "1" and index 1
     * to type "2".
     */
    final CharSequence[] choice = {"Old/Used" , "New"};

    //Location
    ArrayList<String> loc_id = new ArrayList<>();
    /**
     * Location names shown in the location picker; entry i pairs with loc_id entry i, and both
     * lists are cleared and refilled on every location fetch.
     */
    ArrayList<String> loc_name = new ArrayList<>();
    /**
     * Pickers for categories, subcategories and locations in that order; the location picker is
     * rebuilt on every successful fetch, while the other two are built once when their step view
     * is created.
     */
    SpinnerDialog spinnerDialog;
    SpinnerDialog spinnerDialog1;
    SpinnerDialog spinnerDialog2;
    /**
     * Progress indicator for the latest fetch; each fetch stores a new instance here, and the
     * response and error callbacks dismiss whatever instance the field holds when they run.
     */
    MyProgressDialog dialog;
    /**
     * catid is set by the category picker and becomes the last path segment of the subcategory
     * request; catid and subcatid are both passed on as extras when the form is sent.
     */
    String catid,subcatid,categoryname,subcategoryname;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    PreferenceManager preferenceManager;
    ArrayList <String> items = new ArrayList<>();
    /**
     * locid is set by the location picker and type by the type dialog; either stays null until the
     * user picks a value and is passed on as null in that case.
     */
    String locid;
    String locationname;
    String type;

    // User name
    String session_name;
    // Mobile number
    String session_mobile;

    /**
     * Read from PreferenceManager once in onCreate; session_name and session_mobile prefill the
     * person and contact steps.
     */
    String session_loc;

    /**
     * Created on first use by getRequestQueue and shared by all three fetches; it stays null if no
     * fetch ever runs.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checking whether pin is set or not
        AppSettings settings = AppSettings.getInstance(this);
        // The theme has to be set before super.onCreate and setContentView, because views inflated
        // afterwards take their styling from it.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_title);

        // This second title call runs after the one above, so the toolbar ends up showing the
        // literal "Sell Product" text.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sell Product");
        }

        preferenceManager=new PreferenceManager(this);
        // The session values are assigned before initializeActivity, so they are already set when
        // the step views that prefill from them are built.
        session_loc = preferenceManager.getCity();
        session_mobile = preferenceManager.getNumber();
        session_name = preferenceManager.getName();
        initializeActivity();
    }

    //******************************************************************************************

    @Override
    public View createStepContentView(int stepNumber) {

        // Stays null for any step number not listed in the switch.
        View view = null;
        switch (stepNumber) {
            case AD_TITLE_STEP:
                view = createadtitlestep();
                break;
            case PERSON_STEP:
                view = createpersonstep();
                break;
            case PRICE_STEP:
                view = createpricestep();
                break;
            case CONTACT_STEP:
                view = createcontactstep();
                break;
            case CATEGORY_STEP:
                view = createcategorystep();
                break;
            case SUBCATEGORY_STEP:
                view = createsubcategorystep();
                break;
            case SHORTDESC_STEP:
                view = createshortdescstep();
                break;
            case LOCATION_STEP:
                view=createlocstep();
                break;
            case NEW_OLD:
                view=producttypestep();
                break;

        }
        return view;
    }

    /**
     * Builds the product type step: a field that cannot take focus from touch, so a tap opens a
     * choice dialog instead of a keyboard, and picking an entry writes the chosen label into the
     * field.
     */
    private View producttypestep() {
        et_prod_type= new EditText(this);
        et_prod_type.setHint(R.string.type);
        et_prod_type.setSingleLine(true);
        et_prod_type.setFocusableInTouchMode(false);
        et_prod_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(SellDetails.this);
                alert.setTitle("Select Type");

                // Passing -1 leaves no entry preselected, and tapping an entry sets type and the
                // field text at once, without waiting for OK.
                alert.setSingleChoiceItems(choice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         // choice holds these same literal String objects, so the reference
                         // comparison matches the tapped entry; for example which = 1 gives "New",
                         // sets type to "2" and shows "New".
                         if(choice[which]=="Old/Used"){
                             type = "1";
                             et_prod_type.setText("Old/Used");
                         }
                         else if(choice[which]=="New"){
                             type = "2";
                             et_prod_type.setText("New");
                         }
                    }
                });

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK warns only when nothing has been chosen yet, and the dialog still
                        // closes after the button is pressed.
                        if(type == null){
                            Toast.makeText(SellDetails.this,"Select type",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.show();

            }
        });

        et_prod_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged runs before the text is replaced, so the value checked here is
                // the previous text, not the newly picked label.
                checktypestep(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_prod_type.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, after the stepper has
                // already been moved on to the next step.
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_prod_type;
    }



    private View createpersonstep() {
        et_profilename = new EditText(this);
        et_profilename.setHint(R.string.form_hint_personname);
        et_profilename.setSingleLine(true);
        // The watcher is added after this prefill, so the prefilled name is not checked here;
        // onStepOpening checks it when the step opens.
        et_profilename.setText(session_name);

        et_profilename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkprofileStep(s.toString());
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_profilename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_profilename;
    }

    /**
     * Builds the location step: the field is not touch-focusable, and every tap runs a new
     * location fetch whose picker writes the chosen name into the field.
     */
    private View createlocstep() {
        et_location = new EditText(this);
        et_location.setHint(R.string.form_hint_location);
        et_location.setSingleLine(true);
        et_location.setFocusableInTouchMode(false);


        et_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fetchlocation();
            }
        });

        et_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Like the type step, this runs on the text as it was before the edit.
                checklocstep(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_location.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_location;
    }

    private boolean checklocstep(String s) {
        boolean locIsCorrect = false;
        int locstringlength = s.length();
        if (locstringlength >= 0) {
            locIsCorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_locc);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return locIsCorrect;
    }

    private boolean checktypestep(String s) {
        boolean IsCorrect = false;
        int typestepstringlength = s.length();
        if (typestepstringlength >= 0) {
            IsCorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_locc);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return IsCorrect;
    }


    /**
     * Shows a progress indicator, POSTs to the city endpoint under the base address from
     * PreferenceManager, and refills loc_id and loc_name from the "data" array of the reply. It
     * then opens a new searchable picker over the names. A network error closes the whole
     * activity.
     */
    private void fetchlocation() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3() +"maharashtra/admin/index.php/ws1/fetch_city/10",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the indicator also goes away when the
                            // reply is not valid JSON; in that case only the stack trace is
                            // printed.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");
                            // Both lists are cleared before refilling, so repeated taps do not
                            // append duplicate entries.
                            loc_id.clear();
                            loc_name.clear();
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                loc_id.add(c.getString("id"));
                                loc_name.add(c.getString("name"));
                            }
                            // An empty "data" array shows a toast and opens no picker, leaving the
                            // previous location text and locid as they were.
                            if (loc_name.isEmpty() == true) {
                                Toast.makeText(SellDetails.this, "Something Went Wrong !!!", Toast.LENGTH_SHORT).show();
                            } else {

                                spinnerDialog2 = new SpinnerDialog(SellDetails.this, loc_name, "Select or Search location");
                                spinnerDialog2.showSpinerDialog();

                                spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                                    @Override
                                    public void onClick(String item, int position) {

                                        locationname = item;
                                        et_location.setText(item);
                                        // indexOf returns the first match, so with duplicate names
                                        // the first id wins; for names ["A","B","A"], picking
                                        // either "A" gives index 0 and the id at position 0.
                                        int index = loc_name.indexOf(item);
                                        locid = loc_id.get(index);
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
                Toast.makeText(SellDetails.this,"Poor Internet Connection !",Toast.LENGTH_SHORT).show();
                // A failed location request ends the activity, so everything typed into the form
                // so far is discarded.
                SellDetails.this.finish();
            }
        });
        // Each attempt waits 5000 ms, with Volley's default retry count and backoff multiplier
        // applied between attempts.
        int socketTimeout = 5000;//samay nirdharan...in milliseconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //adding our string request to queue
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the multi-line description step, which completes only once the text is non-empty.
     */
    private View createshortdescstep() {
        et_shortdesc = new EditText(this);
        et_shortdesc.setHint(R.string.form_hint_desc);
        et_shortdesc.setSingleLine(false);
        et_shortdesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkshortdesc(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_shortdesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });

        return et_shortdesc;
    }

    private boolean checkshortdesc(String s) {
        boolean descIsCorrect = false;
        int descstringlength = s.length();
        // Any non-empty description passes; an empty one marks the active step uncompleted with
        // the description error.
        if (descstringlength > 0) {
            descIsCorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_desc);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return descIsCorrect;
    }

    /**
     * Builds the subcategory step: the picker is created once over the subcategories list, and
     * each tap refills that same list for the current category before showing the picker.
     */
    private View createsubcategorystep() {
        et_subcategory = new EditText(this);
        et_subcategory.setHint(R.string.form_hint_subcategory);
        et_subcategory.setSingleLine(true);
        // TYPE_NULL and no touch focus keep the soft keyboard away, so the field text changes only
        // through the picker or through the clear done by the category field.
        et_subcategory.setInputType(InputType.TYPE_NULL);
        et_subcategory.setFocusableInTouchMode(false);

        spinnerDialog1 = new SpinnerDialog(SellDetails.this,subcategories,"Select or Search subcategory");

        spinnerDialog1.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {

                subcategoryname = item;
                et_subcategory.setText(item);
                int index = subcategories.indexOf(item);
                // Maps the picked name back to its id through the parallel list; the first match
                // wins on duplicate names, as in the location picker.
                subcatid = subcategory_id.get(index);
            }
        });

        et_subcategory.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Runs a fetch on every tap; if no category has been picked yet, catid is null and
                // string concatenation puts the text "null" in the request path.
                getsubcategorylist();

            }
        });

        et_subcategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checksubcategorystep(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_subcategory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_subcategory;
    }

    /**
     * Fetches subcategories for catid, refills the two parallel lists in place and shows the
     * picker only when at least one entry came back. Errors only dismiss the indicator.
     */
    private void getsubcategorylist() {
        dialog = new MyProgressDialog(SellDetails.this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/subcategory/" + catid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray subcatarray = jsonObject.getJSONArray("data");
                            subcategory_id.clear();
                            subcategories.clear();

                            for (int i = 0; i < subcatarray.length(); i++) {
                                JSONObject c = subcatarray.getJSONObject(i);
                                subcategory_id.add(c.getString("id"));
                                subcategories.add(c.getString("name"));
                            }
                            // Dismissed after the loop; if parsing fails part-way, the catch block
                            // dismisses it instead and shows a toast.
                            dialog.dismiss();
                            // An empty result opens no picker, so the subcategory field keeps
                            // whatever text it had.
                            if (subcategories.isEmpty() == false){
                                spinnerDialog1.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(SellDetails.this, "Something Went Wrong !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the indicator; no message is shown and the
                // activity stays open.
                dialog.dismiss();
            }
        });
        int socketTimeout = 5000;//samay nirdharan...in milliseconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //adding our string request to queue
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the category step in the same way as the subcategory step, fetching the category list
     * on every tap.
     */
    private View createcategorystep() {
        et_category = new EditText(this);
        et_category.setHint(R.string.form_hint_category);
        et_category.setSingleLine(true);
        et_category.setInputType(InputType.TYPE_NULL);
        et_category.setFocusableInTouchMode(false);

        spinnerDialog = new SpinnerDialog(SellDetails.this,categories,"Select or Search category");

        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {

                categoryname = item;
                et_category.setText(item);
                int index = categories.indexOf(item);
                // Picking a category sets catid, which the next subcategory fetch puts in its
                // path.
                catid = category_id.get(index);
            }
        });

        et_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getcategorylist();
                // Clears the subcategory text on every category tap, so a subcategory has to be
                // picked again for the newly chosen category.
                et_subcategory.setText("");

            }
        });

        et_category.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkcategorystep(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_category.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_category;
    }

    private boolean checksubcategorystep(String s) {
        boolean subcatiscorrect = false;
            int catstringlength = s.length();
            // At least one character is needed, and only a picker can supply the text; an empty
            // field marks the active step uncompleted.
            if (catstringlength >= 1) {
                subcatiscorrect = true;
                verticalStepperForm.setActiveStepAsCompleted();
            } else {
                String titleErrorString = getResources().getString(R.string.error_title_subcategory);
                verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
            }
            return subcatiscorrect;
    }

    private boolean checkcategorystep(String s) {
        boolean catiscorrect = false;
        int catstringlength = s.length();
        if (catstringlength >= 1) {
            catiscorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_category);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return catiscorrect;
    }

    /**
     * Fetches the full category list, refills categories and category_id in place, and shows the
     * category picker when the list is not empty. Parse failures show a toast.
     */
    private void getcategorylist() {
        dialog = new MyProgressDialog(SellDetails.this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray catarray = jsonObject.getJSONArray("data");
                            categories.clear();
                            category_id.clear();

                            for (int i = 0; i < catarray.length(); i++) {
                                JSONObject c = catarray.getJSONObject(i);
                                category_id.add(c.getString("id"));
                                categories.add(c.getString("name"));
                            }
                            dialog.dismiss();
                            if (categories.isEmpty() == false){
                                spinnerDialog.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(SellDetails.this, "Something Went Wrong !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        });
        int socketTimeout = 5000;//samay nirdharan...in milliseconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //adding our string request to queue
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the contact step, prefilled with the session mobile number. The field cannot take
     * focus and is limited to 10 characters, so its value normally stays whatever the session
     * supplied.
     */
    private View createcontactstep() {
        et_contact = new EditText(this);
        et_contact.setHint(R.string.form_hint_contact);
        et_contact.setSingleLine(true);
        et_contact.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_contact.setText(session_mobile);
        et_contact.setFocusable(false);
        et_contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkcontstep(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_contact;
    }

    private boolean checkcontstep(String s) {
        boolean contiscorrect = false;
        int contstringlength = s.length();
        // Only exactly 10 characters pass, so a prefilled number of 9 or 11 characters leaves this
        // step uncompleted with the contact error.
        if (contstringlength == 10) {
            contiscorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_contact);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return contiscorrect;
    }

    private View createpricestep() {
        et_price = new EditText(this);
        et_price.setHint(R.string.form_hint_price);
        et_price.setSingleLine(true);
        // Numeric input keeps the text to digits, which Long.parseLong in executeDataSending
        // relies on; this watcher validates in afterTextChanged, so it sees the final text.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkpricestep(s.toString());
            }
        });

        et_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_price;
    }

    /**
     * Builds the title step, checked on each change to require at least one character.
     */
    private View createadtitlestep() {
        et_title = new EditText(this);
        et_title.setHint(R.string.form_hint_title);
        et_title.setSingleLine(true);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkadTitleStep(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_title;
    }




    @Override
    public void onStepOpening(int stepNumber) {
        // Rechecks the current text of the steps that can already hold text (the prefilled name
        // and contact, or earlier edits) so the step state matches the content when the step
        // opens; steps 4 to 8 get their state only from their watchers.
        switch (stepNumber) {
            case AD_TITLE_STEP:
                checkadTitleStep(et_title.getText().toString());
                break;
            case PERSON_STEP:
               checkprofileStep(et_profilename.getText().toString());
                break;
            case PRICE_STEP:
                checkpricestep(et_price.getText().toString());
                break;
            case CONTACT_STEP:
                checkcontstep(et_contact.getText().toString());
                break;

        }
    }

    /**
     * Called by the stepper when the user confirms the last step.
     */
    @Override
    public void sendData() {
        executeDataSending();
    }

    /**
     * Any non-empty title passes; MIN_CHARACTERS_ADTITLE is not consulted.
     */
    private boolean checkadTitleStep(String s) {
        boolean titleIsCorrect = false;
        if (s.length() > 0) {
            titleIsCorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_min_characters);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return titleIsCorrect;
    }
    private boolean checkprofileStep(String s) {
        boolean nameIsCorrect = false;
        if (s.length() > 0 ) {
            nameIsCorrect = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_profilename);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return nameIsCorrect;
    }

    private boolean checkpricestep(String s){
        boolean priceiscorrect = false;
        int pricestringlength = s.length();
        // Accepts 1 to 10 digits; the longest allowed value, 9,999,999,999, fits easily in a long,
        // so the later parse cannot overflow.
        if ((pricestringlength)>0 && ((pricestringlength) <= 10)) {
            priceiscorrect =true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String titleErrorString = getResources().getString(R.string.error_title_price);
            verticalStepperForm.setActiveStepAsUncompleted(titleErrorString);
        }
        return priceiscorrect;
    }

    /**
     * Checks the price and the category and subcategory text, then packs every field and picked id
     * into an Intent for SellImageActivity. If a check fails, it shows a toast and the user stays
     * on the form.
     */
    private  void executeDataSending() {
        // Expects the digit-only text that the price step enforces; an empty price field would
        // make parseLong throw NumberFormatException.
        long pricevalue = Long.parseLong(et_price.getText().toString());
        String edtcatname=""+et_category.getText().toString();
        String edtsubcatname= ""+et_subcategory.getText().toString();
        // The price must be at least 30: for example 25 shows the minimum-price toast, while 30
        // goes on to the category check.
        if(pricevalue>=30){
            // Only the visible names are checked; catid and subcatid are passed as they are, so
            // they can be null if the text never came from a picker.
            if(edtcatname.length()>0 && edtsubcatname.length()>0 ){
            Intent i = new Intent(SellDetails.this,SellImageActivity.class);
            i.putExtra("adtitle", ""+et_title.getText().toString());
            i.putExtra("profilename",""+et_profilename.getText().toString());
            i.putExtra("price", ""+et_price.getText().toString());
            i.putExtra("category", ""+et_category.getText().toString());
            i.putExtra("catid",catid);
            i.putExtra("subcategory", ""+et_subcategory.getText().toString());
            i.putExtra("subcatid",subcatid);
            i.putExtra("contact", ""+et_contact.getText().toString());
            i.putExtra("shortdesc", ""+et_shortdesc.getText().toString());
            // type and locid go out as null when the user never chose a product type or location.
            i.putExtra("type",type);
            i.putExtra("locid",locid);

            // finish() only marks this activity to close, so startActivity still runs, and Back
            // from the image screen does not return to this form.
            SellDetails.this.finish();
            startActivity(i);}
            else
                Toast.makeText(this,"Categories and subcategories mismatch",Toast.LENGTH_LONG).show();
        } else{
            Toast.makeText(this,"Price cannot be less than 30 Rs.",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Lazily creates a single queue tied to this activity and reuses it for every later fetch.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the activity goes away; the null check covers the
        // case where no fetch ever ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void initializeActivity() {
        time = new Pair<>(9,30);
        int colorPrimary = ContextCompat.getColor(getApplicationContext(), R.color.lightsellform);
        int colorPrimaryDark = ContextCompat.getColor(getApplicationContext(), R.color.sellform);
        // The length of this titles array sets the number of steps the stepper builds, and each
        // position maps to one of the step index constants.
        String[] stepsTitles = getResources().getStringArray(R.array.steps_titles);
        verticalStepperForm = (VerticalStepperFormLayout)findViewById(R.id.vertical_stepper_form);
        // The activity is passed both as the host and as the form callback object; init() builds
        // the steps, which calls createStepContentView for each of them, so this has to run after
        // setContentView.
        VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm, stepsTitles, this, this)
                .primaryColor(colorPrimaryDark)
                .primaryDarkColor(colorPrimary)
                .displayBottomNavigation(true)
                .init();
    }

}
