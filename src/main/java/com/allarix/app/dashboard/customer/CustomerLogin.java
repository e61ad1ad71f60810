/*
 * Signs a user in by checking that the username and password fields are filled, then sending both
 * as path segments of a GET request to a login endpoint under preferenceManager.getBase1() and
 * acting on the JSON reply. A status of "1" stores the returned id and number in
 * PreferenceManager, sets the logged-in flag and replaces this screen with CustomerDashboard. A
 * status of "0" clears the flag and shows an alert. A progress dialog covers the request and is
 * dismissed on every reply or error, and the lazily created request queue is stopped in onDestroy.
 */
package com.allarix.app.dashboard.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLogin extends AppCompatActivity {

    EditText etusername, etpassword;

    FloatingTextButton btnlogin;

    Validation validation;

    LinearLayout container;

    PreferenceManager preferenceManager;
    /**
     * Created on the first login attempt and reused for later attempts on the same screen.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_login);

        etusername = (EditText) findViewById(R.id.etusername);
        etpassword = (EditText) findViewById(R.id.etpassword);
        btnlogin = (FloatingTextButton) findViewById(R.id.btnlogin);
        container = (LinearLayout) findViewById(R.id.container);

        validation = new Validation();
        preferenceManager = new PreferenceManager(this);

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks always run so both blank fields get an error at once; because the
                // password check runs second, focus ends on the password field when both are
                // blank.
                boolean x = true;

                if (validation.isBlank(etusername)) {
                    etusername.requestFocus();
                    etusername.setError("Field username Cannot be blank");
                    x = false;
                }

                if (validation.isBlank(etpassword)) {
                    etpassword.requestFocus();
                    etpassword.setError("Field password cannot be blank");
                    x = false;
                }

                if (x) {
                    doLogin();
                }
            }
        });

    }

    /**
     * Called only after both fields passed the blank check; the reply is handled asynchronously in
     * the listeners below.
     */
    private void doLogin() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();

        // Only the username is logged, and unencoded, so this can differ from the URL actually
        // sent.
        Log.i("login", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/login/" + etusername.getText().toString());

        // Uri.encode keeps each value inside one path segment, for example "a b/c" is sent as
        // "a%20b%2Fc" instead of adding an extra segment.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/login/" + Uri.encode(etusername.getText().toString()) + "/" + Uri.encode(etpassword.getText().toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing so the dialog closes even when the reply is not
                        // valid JSON.
                        dialog.dismiss();

                        try {
                            JSONObject obj = new JSONObject(response);

                            String status = obj.getString("status");

                            // A status other than "0" or "1" leaves the screen as it is with no
                            // message; a reply without "status" throws and ends in the catch
                            // below.
                            if (status.equals("0")) {


                                Snackbar snackbar = Snackbar.make(container, "Invalid credentials", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                                preferenceManager.setisCustomerLoggedIn(false);

                            }


                            if (status.equals("1")) {

                                JSONObject object = obj.getJSONObject("data");

                                String custid = object.getString("i_id");

                                String phoneno = object.getString("i_num1");

                                preferenceManager.setCustID(custid);

                                preferenceManager.setCustNo(phoneno);

                                Intent intent = new Intent(CustomerLogin.this, CustomerDashboard.class);
                                // finish() only schedules this activity's removal, so
                                // startActivity still runs, and going back from the dashboard does
                                // not return to this login screen.
                                finish();
                                startActivity(intent);

                                preferenceManager.setisCustomerLoggedIn(true);
                            }

                        } catch (JSONException e) {
                            // A parse failure is only printed; the dialog is already closed and
                            // the user sees no message.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs for network failures, timeouts and HTTP error codes alike, showing the same
                // generic message.
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(container, "Unable to login, please try again", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // No parameters are supplied here; the credentials travel in the URL path.
                return new HashMap<String, String>();
            }
        };


        // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }

    @Override
    protected void onDestroy() {
        // The queue is still null if no login was ever attempted.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
