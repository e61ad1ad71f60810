/*
 * Shows property listings in a two-tab pager (Buy, Rent) and gates posting behind a login flag
 * kept in PreferenceManager. The add-post menu item opens a bottom sheet choosing the sell or rent
 * posting screen when that flag is set, and otherwise opens a dialog that toggles between login
 * and registration forms. Form buttons validate their fields, then call login, register or
 * forgotpass. Each of these posts a Volley StringRequest to a path under
 * preferenceManager.getBase1(), shows a progress dialog until the reply arrives, and branches on
 * the reply's JSON "status" of "0" or "1". All requests go through one lazily created queue that
 * onDestroy stops, and logout clears the flag and restarts the activity.
 */
package com.allarix.app.Property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.Property.Fav.PropertyFav;
import com.allarix.app.Property.Mypost.PropertyMypost;
import com.allarix.app.Property.post.RentActivity;
import com.allarix.app.Property.post.SellActivity;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Property extends AppCompatActivity {

    Toolbar toolbar;
    Validation validation;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    PreferenceManager preferenceManager;
    /**
     * Holds the login/register dialog. Click handlers read this field when clicked, not when
     * wired, so they see the dialog assigned last.
     */
    AlertDialog alertDialog;
    FragmentPagerItemAdapter adapter;
    /**
     * Null until the first getRequestQueue call; onDestroy stops it only if some request created
     * it.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_property));

        preferenceManager = new PreferenceManager(this);
        validation= new Validation();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
         viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
         // Pages are added in order, so position 0 is Buy and position 1 is Rent; the adapter
         // instantiates BuyFragment and RentFragment from their classes when a page is first
         // needed.
         adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(Property.this)
                .add("Buy", BuyFragment.class)
                .add("Rent", RentFragment.class)
                .create());
         viewPager.setAdapter(adapter);
         // Bound after setAdapter so the tab strip can read the page titles from the pager's
         // adapter.
         viewPagerTab.setViewPager(viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_property, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; anything else, including the up arrow enabled in
        // onCreate, falls through to the superclass.
        int id = item.getItemId();
        if (id == R.id.add_post) {
            // The stored login flag picks the post-type sheet or the login/register dialog; login
            // sets it, and a failed login or logout clears it.
            if(preferenceManager.isLoginProperty()==true) {

                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.post_property, null);
                TextView sell=(TextView)promptsView.findViewById(R.id.sell);
                TextView rent=(TextView)promptsView.findViewById(R.id.rent);
                // A plain Dialog stretched to full width with bottom gravity acts as a bottom
                // sheet; its look comes from R.style.MaterialDialogSheet.
                final Dialog mBottomSheetDialog = new Dialog (this, R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView (promptsView);
                mBottomSheetDialog.setCancelable (true);
                mBottomSheetDialog.getWindow ().setLayout (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
                mBottomSheetDialog.show ();
                // Each choice starts its posting screen and then dismisses the sheet, so coming
                // back leaves no sheet open.
                sell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1=new Intent(Property.this,SellActivity.class);
                        startActivity(intent1);
                        mBottomSheetDialog.dismiss();
                    }
                });
                rent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1=new Intent(Property.this,RentActivity.class);
                        startActivity(intent1);
                        mBottomSheetDialog.dismiss();
                    }
                });

            }
            else {
                // Not logged in: one dialog holds both the login and registration forms, and the
                // radio group shows one layout at a time.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.activity_property_register, null);
                dialogBuilder.setView(dialogView);
                final RadioRealButtonGroup group = (RadioRealButtonGroup) dialogView.findViewById(R.id.group);
                RadioRealButton button1 = (RadioRealButton) dialogView.findViewById(R.id.register);
                RadioRealButton button2 = (RadioRealButton) dialogView.findViewById(R.id.login);
                final LinearLayout loginLayout = (LinearLayout) dialogView.findViewById(R.id.loginlayout);
                final LinearLayout registerLayout = (LinearLayout) dialogView.findViewById(R.id.registerlayout);
                final EditText userid = (EditText) dialogView.findViewById(R.id.etlogPhone);
                final EditText password = (EditText) dialogView.findViewById(R.id.etlogPass);
                FloatingTextButton btnsignin = (FloatingTextButton) dialogView.findViewById(R.id.btnsignin);
                final EditText etName=(EditText)dialogView.findViewById(R.id.etName);
                final EditText etEmail=(EditText)dialogView.findViewById(R.id.etEmail);
                final EditText etPhone=(EditText)dialogView.findViewById(R.id.etPhone);
                final EditText etPass=(EditText)dialogView.findViewById(R.id.etPass);
                final EditText etConfirmPass=(EditText)dialogView.findViewById(R.id.etConfirmPass);
                TextView etForgetpass = (TextView) dialogView.findViewById(R.id.forgetpass);
                FloatingTextButton btnSubmitl = (FloatingTextButton) dialogView.findViewById(R.id.btnSubmitl);
                // Opens a second dialog on top of the login dialog, with the phone field prefilled
                // from the stored number.
                etForgetpass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Property.this);
                        final View dialogView = getLayoutInflater().inflate(R.layout.forgotpass, null);
                        dialogBuilder.setView(dialogView);
                        final AlertDialog forgotDialog= dialogBuilder.create();
                        final EditText Phone=(EditText)dialogView.findViewById(R.id.etPhone);
                        FloatingTextButton btn=(FloatingTextButton)dialogView.findViewById(R.id.btn);
                        Phone.setText(preferenceManager.getNumber());
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The forgot-password dialog created above is the dialog that
                                // closes.
                                forgotpass(Phone.getText().toString(),dialogView,forgotDialog);
                            }
                        });
                        forgotDialog.setCanceledOnTouchOutside(false);
                        forgotDialog.show();
                    }
                });
                btnsignin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // x stays true only if both checks pass. When both fields are blank, both
                        // get errors and focus ends on password, the last field checked.
                        boolean x = true;
                        if (validation.isBlank(userid)) {
                            x = false;
                            userid.setError("User id Cannot be blank");
                            userid.requestFocus();
                        }
                        if (validation.isBlank(password)) {
                            x = false;
                            password.setError("password cannot be empty");
                            password.requestFocus();
                        }
                        if(x){
                            // Passes the dialog so login can dismiss it once the server accepts
                            // the credentials.
                            login(userid.getText().toString(),password.getText().toString(),dialogView,alertDialog);
                        }

                    }
                });
                btnSubmitl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every check runs rather than stopping at the first failure, so all bad
                        // fields show errors at once and focus settles on the last failing one.
                        // Email shows either the blank or the malformed error, and its error is
                        // cleared when valid.
                        boolean x=true;
                        if(validation.isBlank(etName)){
                            x=false;
                            etName.setError("Enter Full Name");
                            etName.requestFocus();
                        }
                        if(validation.isBlank(etEmail)){
                            x=false;
                            etEmail.setError("Email id cannot be blank");
                            etEmail.requestFocus();
                        }
                        else if(!validation.isValidMail(etEmail)){
                            x=false;
                            etEmail.setError("Incorrect mail id");
                            etEmail.requestFocus();
                        }
                        else {
                            etEmail.setError(null);
                        }
                        if(validation.isBlank(etPhone)){
                            x=false;
                            etPhone.setError("Mobile Number cannot be blank");
                            etPhone.requestFocus();
                        }
                        else if(!validation.isValidPhone(etPhone)){
                            x=false;
                            etPhone.setError("Incorrect phone no");
                            etPhone.requestFocus();
                        }
                        if(validation.isBlank(etPass)){
                            x=false;
                            etPass.setError("password canot be blank");
                            etPass.requestFocus();
                        }
                        // Both values are trimmed before comparing, so "abc " and "abc" match,
                        // while register is sent the untrimmed etPass text.
                        if(!etPass.getText().toString().trim().equals(etConfirmPass.getText().toString().trim())){
                            x=false;
                            etConfirmPass.setError("Incorrect Confiirm password");
                            etConfirmPass.requestFocus();
                        }
                        if(x){
                            // The group and both layouts are passed so a successful registration
                            // can flip the dialog to the login form.
                            register(etName.getText().toString(),etEmail.getText().toString(),etPhone.getText().toString(),etPass.getText().toString(),group,registerLayout,loginLayout,dialogView);
                        }
                    }
                });
                // Position 0 shows the login form and position 1 the registration form; any other
                // position changes nothing.
                group.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
                    @Override
                    public void onClickedButton(RadioRealButton button, int position) {
                        if (position == 0) {

                            loginLayout.setVisibility(View.VISIBLE);
                            registerLayout.setVisibility(View.GONE);
                        }
                        else if (position == 1) {

                            registerLayout.setVisibility(View.VISIBLE);
                            loginLayout.setVisibility(View.GONE);
                        }
                    }


                });
                // Assigned to the field before show, so the sign-in handler above reads this
                // dialog when clicked.
                alertDialog = dialogBuilder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
            return true;
        }
        // My posts and favourites make no login check here; they only start their activities.
        if (id == R.id.my_post) {
            Intent intent=new Intent(this ,PropertyMypost.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.my_fav) {
            Intent intent=new Intent(this ,PropertyFav.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.logout) {
            logout();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the phone number as the last path segment of a POST with an empty form body. Status
     * "0" shows the server's "data" text as an alert, status "1" a confirmation; either way the
     * passed dialog closes 1500 ms later, keeping the snackbar in view that long. Any other
     * status, unparsable JSON or a network error only closes the progress dialog.
     */
    private void forgotpass(final String number, final View dialogView, final AlertDialog alertDialog) {
        final MyProgressDialog dialog=new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/forgot_password/"+number,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            // getString turns a numeric status into text, so a reply of 1 or "1"
                            // both match; a missing key throws JSONException, which is only
                            // printed.
                            String status = new JSONObject(response).getString("status");
                            if(status.equals("0")){
                                String data = new JSONObject(response).getString("data");
                                Snackbar snackbar=Snackbar.make(dialogView,data,Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                    }
                                }, 1500);
                            }
                            if(status.equals("1")){
                                Snackbar snackbar=Snackbar.make(dialogView,"You will recive password on given number shortly.",Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                    }
                                }, 1500);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();                      }
                }
        ) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return new HashMap<String,String>();
            };
        };
        // DefaultRetryPolicy(5000, 1, 1.0f) waits 5000 ms, then retries once with the timeout
        // grown by 5000 × 1.0 to 10000 ms before the error listener runs; register and login use
        // the same policy.
        int socketTimeout = 5000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        // All calls share one request queue.
        RequestQueue requestQueue= getRequestQueue();
        requestQueue.add(stringRequest);

    }
    /**
     * Asks for confirmation first, and Cancel does nothing. The intent is built up front with
     * CLEAR_TASK and NEW_TASK, so confirming replaces the task with a fresh Property whose menu
     * sees the cleared flag.
     */
    private void logout() {
        final Intent intent=new Intent(this,Property.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to Logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before the restart so the new instance opens logged out.
                        preferenceManager.setLoginProperty(false);
                        finish();
                        startActivity(intent);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }
    /**
     * Posts the registration form. Status "1" switches the dialog to the login form with a success
     * message, status "0" shows a failure snackbar and stays on the form, and network errors only
     * close the progress dialog.
     */
    private void register(final String name, final String email, final String phone ,final String pass,final RadioRealButtonGroup group,final LinearLayout registerLayout,final LinearLayout loginLayout,final View dialogView) {
        final MyProgressDialog dialog=new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/insert_user",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            String status = new JSONObject(response).getString("status");
                            if(status.equals("0")){
                                Snackbar snackbar=Snackbar.make(dialogView,"Registration failed try again",Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                            if(status.equals("1")){
                                // The layouts are also set directly, so the form switches even if
                                // setPosition does not fire the group's click listener.
                                group.setPosition(0);
                                registerLayout.setVisibility(View.GONE);
                                loginLayout.setVisibility(View.VISIBLE);
                                Snackbar snackbar=Snackbar.make(dialogView,"Registered sucessfully...\nLogin to continue..",Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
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
                    }
                }
        ) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // Volley URL-encodes each map value again when it builds the body, so a space in
                // name, sent as "+" by this encode, reaches the server as "+" after it decodes the
                // body once.
                Map<String,String> param = new HashMap<String,String>();
                try {
                    param.put("name", URLEncoder.encode(name, "UTF-8"));
                    param.put("email",email);
                    param.put("mobile",phone);
                    param.put("password",pass);
                    // state, district and sub_district are fixed values, while city comes from the
                    // city id stored in preferences.
                    param.put("state","1");
                    param.put("district","10");
                    param.put("sub_district","10");
                    param.put("city",preferenceManager.getCityId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                return param;
            };
        };
        int socketTimeout = 5000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue= getRequestQueue();
        requestQueue.add(stringRequest);

    }
    /**
     * Sends mobile and password as form fields. Status "1" stores the login flag and dismisses the
     * passed dialog; status "0" clears the flag and leaves the dialog open for another try.
     */
    private void login(final String userd, final String password, final View dialogView, final AlertDialog alertDialog) {
        final MyProgressDialog dialog=new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/login_user",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            String status = new JSONObject(response).getString("status");
                            if(status.equals("0")){
                                Snackbar snackbar=Snackbar.make(dialogView,"Login failed",Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                                preferenceManager.setLoginProperty(false);
                            }
                            if(status.equals("1")){

                                // Set before dismissing, so the next add-post tap goes straight to
                                // the post-type sheet.
                                preferenceManager.setLoginProperty(true);
                                alertDialog.dismiss();
                                Snackbar snackbar=Snackbar.make(dialogView,"Sucessfully Login...",Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();                      }
                }
        ) {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> param = new HashMap<String,String>();
                param.put("mobile",userd);
                param.put("password",password);

                return param;
            };
        };
        int socketTimeout = 5000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue= getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Created on first use with the application context, so the queue holds no reference to this
     * activity; later calls return the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so queued requests are not processed after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
