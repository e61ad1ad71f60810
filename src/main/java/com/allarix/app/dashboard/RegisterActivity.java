/*
 * Collects a name, phone, optional email and blood group and posts them to a registration
 * endpoint. On a network error, a parse failure or status 0 or 1, local() saves the fields in
 * PreferenceManager and opens DashboardActivity. On creation, getBaseUrl first checks the
 * locally-pushed flag and jumps straight to the dashboard if it is set. It then asks a fixed
 * service for six base strings and saves them, and register and fetchlocation later put base1 in
 * front of their paths. The submit button checks the fields and the terms box before calling
 * register. fetchlocation fills the parallel items and items_id lists, which the city spinner
 * reads by name.
 */
package com.allarix.app.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allarix.app.R;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.helper.Validation;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    Toolbar toolbar;
    FloatingTextButton btnSubmit;
    LinearLayout activity_main;
    CheckBox chk, ref;
    TextView reg;
    EditText etName, etEmail, etPhone, etRefferal, etBloodGroup;
    MyProgressDialog dialog;
    LinearLayout Refferal;
    PreferenceManager preferenceManager;
    Validation validation;
    SpinnerDialog spinnerDialog;
    /**
     * Tap counter for the background listener. It is static, so a count survives a new instance of
     * this screen in the same process.
     */
    static int i = 0;
    String page_name = "Registeractivity";
    /**
     * Choices for the blood-group dialog. The position the dialog reports indexes straight into
     * this array.
     */
    String[] bg = {"A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-"};
    ArrayList<String> bloodgroup = new ArrayList<>();

    /**
     * City names, parallel to items_id: items[k] is the name whose id is items_id[k].
     * fetchlocation clears and refills both in the same loop, which keeps the indexes aligned.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> items_id = new ArrayList<>();
    // One queue on the application context, never stopped: getBaseUrl sends its request as this
    // screen finishes.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnSubmit = (FloatingTextButton) findViewById(R.id.btnSubmitl);

        activity_main = (LinearLayout) findViewById(R.id.activity_main);
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etBloodGroup = (EditText) findViewById(R.id.etBloodGroup);
        reg = (TextView) findViewById(R.id._link);
        chk = (CheckBox) findViewById(R.id.chk);

        validation = new Validation();
        preferenceManager = new PreferenceManager(this);

        spinnerDialog = new SpinnerDialog(RegisterActivity.this, items, "Select or Search City");
        // Only this second instance stays in spinnerDialog, and it is the one the listener below
        // is bound to.
        spinnerDialog = new SpinnerDialog(RegisterActivity.this, items, "Select or Search City", R.style.DialogAnimations_SmileWindow);

        // Runs before any listener is bound. If a local registration exists, it starts
        // DashboardActivity and calls finish(), yet onCreate still goes on to set up the listeners
        // below.
        getBaseUrl();


        etBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is pre-checked, so pressing OK without a tap fills in bg[0], "A+".
                new AlertDialog.Builder(
                        RegisterActivity.this)
                        .setSingleChoiceItems(bg, 0, null)
                        .setTitle("Select BloodGroup")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.dismiss();
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        etBloodGroup.setText(bg[selectedPosition]);
                                    }
                                }).show();
            }
        });



        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // The city is looked up by name rather than by position. If two cities share a
                // name, indexOf returns the first, so that city's id is stored.
                int index = items.indexOf(item);
                preferenceManager.setCityId(items_id.get(index));
                preferenceManager.setCityIdForContacts(items_id.get(index));
                preferenceManager.setCity(item);
                // A new city resets the sub-location to the placeholder text and id "0", so no
                // sub-location from the previous city carries over.
                preferenceManager.setLocation("Select Sub-Location");
                preferenceManager.setLocationId("0");
                preferenceManager.setHomeCity(item);
            }
        });
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the alerthelp layout in a dialog whose only button closes it without doing
                // anything else.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RegisterActivity.this);
                dialogBuilder.setPositiveButton(R.string.ok_link, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alerthelp, null);
                dialogBuilder.setView(dialogView);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }

        });


        // Five taps on the background fill in test data
        activity_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i++;
                // The counter goes back to 0 on the fifth tap, so every fifth tap fills the fields
                // again.
                if (i == 5) {
                    i = 0;
                    Toast.makeText(RegisterActivity.this, "Welcome, Developer!", Toast.LENGTH_SHORT).show();
                    etName.setText("Test User");
                    etPhone.setText("9876500000");
                }


            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays true only if every check passes. All checks run, rather than stopping at
                // the first failure, so each bad field shows its error at the same time.
                boolean x = true;

                // The language is stored on every press, even when validation then fails.
                preferenceManager.setLang("English");

                if (validation.isBlank(etName)) {
                    etName.setError("Cannot be empty...");
                    x = false;
                }
                if (!validation.isValidPhone(etPhone)) {
                    etPhone.setError("Invalid Number");
                    x = false;
                }

                if (chk.isChecked()) {
                    chk.setError(null);
                } else {
                    Toast.makeText(RegisterActivity.this, "Please Accept Terms and Conditions to Proceed...", Toast.LENGTH_SHORT).show();
                    x = false;
                }

                if (x) {
                    register();
                    // These writes run right after register() queues its request. getParams reads
                    // getCityId only when Volley builds the request body, so the city it sends
                    // comes from whatever is stored at that moment.
                    preferenceManager.setCityId("170");
                    preferenceManager.setCityIdForContacts("170");
                    preferenceManager.setCity("Shahapur");
                    preferenceManager.setLocation("Select Sub-Location");
                    preferenceManager.setLocationId("0");
                    preferenceManager.setHomeCity("Shahapur");
                }
            }
        });



    }

    /**
     * Clears both city lists and posts to the fetch_city path under base1 with a trailing 10. For
     * each row in the reply's data array it stores the id and name and saves the city through a
     * new MyDBHandler with a third value of "0". It then shows the city spinner, or an alert
     * snackbar if no city came back.
     */
    private void fetchlocation() {
        items.clear();
        items_id.clear();

        // Each call replaces the dialog field with a new progress dialog. The listeners dismiss
        // whichever dialog the field holds at that time.
        dialog = new MyProgressDialog(RegisterActivity.this);
        dialog.show();

        Log.i("locations", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 10);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 10,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray loc = null;
                        try {
                            loc = new JSONObject(response).getJSONArray("data");
                            // This i is local to the loop and shadows the static tap counter.
                            for(int i = 0; i < loc.length(); i++)
                            {
                                JSONObject c = loc.getJSONObject(i);
                                items_id.add(c.getString("id"));
                                items.add(c.getString("name"));
                                MyDBHandler myDBHandler = new MyDBHandler(RegisterActivity.this, null, null, 1);
                                myDBHandler.addCity(c.getString("id"), c.getString("name"), "0");
                            }
                            dialog.dismiss();
                            if (items.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(activity_main, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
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
                dialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(activity_main, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });

        // The first attempt times out after 5000 ms. Volley's defaults allow one retry, and since
        // the timeout grows by itself times the multiplier of 1, the retry waits 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(this).add(stringRequest);
    }


    /**
     * Posts the form fields as form parameters. Status 1 also stores the server id and the
     * registered flag before local() runs. A status other than "0" or "1" only dismisses the
     * progress dialog and leaves this screen open.
     */
    private void register() {
        dialog = new MyProgressDialog(RegisterActivity.this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/register.php?insert=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {

                            // Status and id are parsed separately, and id is read before status is
                            // checked. A status-0 reply without an id therefore throws, and the
                            // catch below still calls local().
                            String status = new JSONObject(response).getString("status");
                            String id = new JSONObject(response).getString("id");


                            if (status.equals("0")) {
                                local();
                            }
                            if (status.equals("1")) {
                                preferenceManager.setID(id);
                                preferenceManager.setRegistered(true);

                                local();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is still treated as a local
                            // registration.
                            e.printStackTrace();
                            local();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                local();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();

                try {
                    // Volley form-encodes the parameter map again when it builds the body. Name
                    // and phone are therefore encoded twice, while email and bg are encoded once.
                    param.put("name", URLEncoder.encode(String.valueOf(etName.getText()), "UTF-8"));
                    // Email is sent only when the field is non-empty; the other fields are always
                    // sent, even if empty.
                    if (!etEmail.getText().toString().equals("")) {
                        param.put("email", etEmail.getText().toString());
                    }
                    param.put("phone", URLEncoder.encode(String.valueOf(etPhone.getText()), "UTF-8"));
                    param.put("bg", etBloodGroup.getText().toString());
                    param.put("city", preferenceManager.getCityId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(this).add(stringRequest);
    }


    /**
     * Saves the four form fields and the locally-pushed flag, then opens DashboardActivity with
     * page_name and finishes this screen. That flag is what makes getBaseUrl skip this screen on a
     * later launch.
     */
    public void local() {
        Snackbar snackbar = Snackbar
                .make(activity_main, "Registered Locally !", Snackbar.LENGTH_LONG);
        ColoredSnackbar.confirm(snackbar).show();

        // String.valueOf on the field text gives "" for an empty field, so an email left blank is
        // stored as "".
        preferenceManager.setName(String.valueOf(etName.getText()));
        preferenceManager.setEmail(String.valueOf(etEmail.getText()));
        preferenceManager.setNumber(String.valueOf(etPhone.getText()));
        preferenceManager.setBg(String.valueOf(etBloodGroup.getText()));

        preferenceManager.setDataPushedLocally(true);

        Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
        intent.putExtra("page_name", page_name);
        startActivity(intent);
        finish();
    }


    /**
     * Hides the form, then either jumps to the dashboard when a local registration exists or shows
     * the form again. In both cases it still posts an empty body to the fixed base service, and it
     * stores base1 to base6 when the reply's status is "1".
     */
    private void getBaseUrl() {
        activity_main.setVisibility(View.GONE);
        Log.i("base", "http://www.base-service.example/base/");
        if (preferenceManager.getDataPushedLocally()) {
            Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
            intent.putExtra("page_name", page_name);
            startActivity(intent);
            finish();
        } else {
            activity_main.setVisibility(View.VISIBLE);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.base-service.example/base/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // All six values are read before status is checked. A reply with
                            // status "0" but no data object therefore lands in the catch and shows
                            // no toast.
                            String status = new JSONObject(response).getString("status");
                            String base1 = new JSONObject(response).getJSONObject("data").getString("base1");
                            String base2 = new JSONObject(response).getJSONObject("data").getString("base2");
                            String base3 = new JSONObject(response).getJSONObject("data").getString("base3");
                            String base4 = new JSONObject(response).getJSONObject("data").getString("base4");
                            String base5 = new JSONObject(response).getJSONObject("data").getString("base5");
                            String base6 = new JSONObject(response).getJSONObject("data").getString("base6");

                            if (status.equals("1")) {
                                preferenceManager.setBase1(base1);
                                preferenceManager.setBase2(base2);
                                preferenceManager.setBase3(base3);
                                preferenceManager.setBase4(base4);
                                preferenceManager.setBase5(base5);
                                preferenceManager.setBase6(base6);
                            } else {
                                if (status.equals("0")) {
                                    activity_main.setVisibility(View.VISIBLE);
                                    Toast.makeText(RegisterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only when both base1 and base2 are still empty does the screen ask for a
                // connection. Otherwise the base strings saved on an earlier run stay in use.
                if (preferenceManager.getBase1().equals("") && preferenceManager.getBase2().equals("")) {
                    activity_main.setVisibility(View.VISIBLE);
                    Toast.makeText(RegisterActivity.this, "Data Connection Required !", Toast.LENGTH_SHORT).show();
                } else {
                    // isFinishing() is true once the early branch above or local() has called
                    // finish(), so the dashboard is not started a second time from here.
                    if (preferenceManager.getDataPushedLocally() && !isFinishing()) {
                        Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
                        intent.putExtra("page_name", page_name);
                        startActivity(intent);
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The base service is sent an empty parameter map.
                return new HashMap<>();
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(this).add(stringRequest);
    }
}
