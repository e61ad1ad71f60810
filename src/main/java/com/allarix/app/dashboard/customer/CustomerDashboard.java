/*
 * Hosts the customer dashboard: a pager with two tabs, Contact and Banner, each a fragment that
 * loads its own list. The options menu offers a password change and a logout. The password dialog
 * checks its three fields locally and, if they pass, posts the confirmed new password with the
 * stored customer id. A success status clears the customer login flag and opens CustomerLogin; a
 * failure status shows the server's message and closes the dialog. Logout asks for confirmation
 * and then does the same flag clear and redirect.
 */
package com.allarix.app.dashboard.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDashboard extends AppCompatActivity {
    Toolbar toolbar;
    SmartTabLayout viewPagerTab;
    ViewPager viewPager;
    PreferenceManager preferenceManager;
    String phoneno;
    /**
     * Tab order here is page order: Contact is page 0 and Banner is page 1.
     */
    FragmentPagerItems dynamicFragment;
    FragmentPagerItemAdapter adapter;
    /**
     * Field rather than local so the button listener, created before the dialog exists, reads the
     * dialog built at show time.
     */
    AlertDialog alertDialog;
    /**
     * Created on the first password change and reused for later ones.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dashboard);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.cust_dash));
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPagerTab= (SmartTabLayout)findViewById(R.id.viewpagertab);
        preferenceManager=new PreferenceManager(this);
        dynamicFragment = FragmentPagerItems.with(this).create();
        dynamicFragment.add(FragmentPagerItem.of("Contact", CustomerContactDash.class));
        dynamicFragment.add(FragmentPagerItem.of("Banner", CustomerBannerDash.class));
        // FragmentPagerItemAdapter instantiates each tab's fragment class through the support
        // fragment manager, and SmartTabLayout then labels tabs from the pager.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), dynamicFragment);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared vendor/customer menu, which must contain the changepass and logout
        // items handled below.
        getMenuInflater().inflate(R.menu.vender_cust, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.changepass) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.change_password, null);
            dialogBuilder.setView(dialogView);
            final EditText currentpass=(EditText)dialogView.findViewById(R.id.currentpass);
            final EditText newpass=(EditText)dialogView.findViewById(R.id.newpass);
            final EditText confirmnewpass=(EditText)dialogView.findViewById(R.id.confirmnewpass);
            FloatingTextButton btn=(FloatingTextButton)dialogView.findViewById(R.id.btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // x starts true, and any failed check sets it false. The request is sent only
                    // if every check passes.
                    boolean x = true;
                    // The current password is only required to be non-empty. Its value is not sent
                    // on.
                    if (   currentpass.getText().toString().equals("") ) {
                        currentpass.setError("Enter current password");
                        x = false;
                    }
                    else currentpass.setError(null);
                    // The checks on the new password run as a chain, so only the first problem
                    // among them is flagged. For example, new "abc" with confirmation "abd"
                    // reaches the last branch, shows "Match not found" and sends nothing.
                    if (newpass.getText().toString().equals("")  ) {
                        newpass.setError("Enter new password");
                        x = false;
                    }
                    else if(confirmnewpass.getText().toString().equals("") ){
                        confirmnewpass.setError("Enter new password for confirmation");
                        x = false;
                    }
                    else if (newpass.getText().toString().equals(confirmnewpass.getText().toString()))
                    {
                        confirmnewpass.setError(null);
                    }
                    else {
                        confirmnewpass.setError("Match not found");
                        x = false;
                    }
                    // alertDialog is read at click time, after the assignment below, so it refers
                    // to the dialog now on screen.
                    if (x) changePassword(confirmnewpass.getText().toString(),dialogView,alertDialog);
                }
            });
            // Assigned after the listener is set but before show, so a click can only happen once
            // the field holds this dialog.
            alertDialog = dialogBuilder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            return true;
        }
        if (id == R.id.logout) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts form parameters password and cust_id. The response body is JSON with a status string:
     * "0" carries a message in data, "1" means success. Other status values only dismiss the
     * progress dialog.
     */
    private void changePassword(final String password, final View dialogView, final AlertDialog alertDialog) {
        final MyProgressDialog dialog=new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/vendor/change_password/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.i("venresponse",response);
                try {
                    // A body that is not JSON or lacks status throws JSONException, which the
                    // catch block turns into the generic failure snackbar.
                    String status=new JSONObject(response).getString("status");
                    Log.i("status",status);
                    if (status.equals("0")){
                        String data=new JSONObject(response).getString("data");
                        Snackbar snackbar1 = Snackbar.make(dialogView,data, Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar1).show();
                        // The Handler is created on the thread running this listener, where Volley
                        // delivers responses. The dialog closes 1500 ms later, leaving the server
                        // message visible briefly.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                            }
                        },1500);
                    }
                    if (status.equals("1")){
                        // The indefinite snackbar stays until its OK action is tapped, so the user
                        // has to acknowledge before being signed out.
                        Snackbar.make(dialogView,"You password changed sucessfully.Login once again", Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.ok_link),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clearing the login flag before opening CustomerLogin
                                        // means the new login screen starts with the customer
                                        // marked as signed out.
                                        preferenceManager.setisCustomerLoggedIn(false);
                                        Intent intent = new Intent(CustomerDashboard.this, CustomerLogin.class);
                                        finish();
                                        startActivity(intent);
                                        alertDialog.dismiss();
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ColoredSnackbar.alert(Snackbar.make(dialogView,"Unable to change password. Please try again.", Snackbar.LENGTH_LONG)).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               dialog.dismiss();
               ColoredSnackbar.alert(Snackbar.make(dialogView,"Unable to change password. Please try again.", Snackbar.LENGTH_LONG)).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param=new HashMap<>();
                param.put("password",password);
                param.put("cust_id",preferenceManager.getCustID());
                return param;
            }
        };

        // Sets a 5000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Confirmation dialog. Only the positive button signs out, by clearing the customer login
     * flag, finishing this activity and opening CustomerLogin. Cancel just closes the dialog.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to Logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        preferenceManager.setisCustomerLoggedIn(false);
                        Intent intent = new Intent(CustomerDashboard.this, CustomerLogin.class);
                        finish();
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers when the activity goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
