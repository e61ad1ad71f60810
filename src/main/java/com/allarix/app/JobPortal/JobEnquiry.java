/*
 * Collects a job enquiry, made of a category picked from a server-supplied list and a free-text
 * description, and posts it to the job API. Tapping the category field fetches the categories into
 * two parallel lists and opens a searchable picker. Picking an entry stores that entry's id in
 * jobCategoryindex. Submit checks that both fields are filled, then InsertPost sends the form. On
 * success a dialog offers either an email chooser for sending a CV or a return to MainJobPortal.
 * Both requests share one lazily created Volley queue, which onDestroy stops.
 */
package com.allarix.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobEnquiry extends AppCompatActivity {
    Toolbar toolbar;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    Validation validation;
    /**
     * Parallel to jobCategory: index i of the names list pairs with index i of this id list,
     * because fetchJCatgories fills both in the same loop. The picker is built once with the
     * jobCategory list object, and fetchJCatgories refills that list in place rather than
     * replacing it.
     */
    ArrayList<String> jobCategory = new ArrayList<>();
    ArrayList<String> jobCategory_id = new ArrayList<>();
    SpinnerDialog spinnerDialogCategory;
    /**
     * Server id of the chosen category, sent as job_category. It stays null until an item is
     * picked in the spinner.
     */
    String jobCategoryindex;
    EditText etJobCat;
    EditText etJobDesc;
    FloatingTextButton btnSubmit;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it. The PIN flag chooses between the two themes.
        AppSettings settings = AppSettings.getInstance(this);
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ?  R.style.AppTheme :R.style.AppThemejob);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_enquiry);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        getSupportActionBar().setTitle(getResources().getString(R.string.job_enquiry));
        preferenceManager = new PreferenceManager(this);
        validation = new Validation();
        etJobCat = findViewById(R.id.etJobCat);
        etJobDesc = findViewById(R.id.etJobDesc);
        spinnerDialogCategory = new SpinnerDialog(JobEnquiry.this, jobCategory, "Select or Search job Category");
        spinnerDialogCategory = new SpinnerDialog(JobEnquiry.this, jobCategory, "Select or Search job Category", R.style.DialogAnimations_SmileWindow);
        btnSubmit = findViewById(R.id.btnSubmit);
        // Maps the chosen name back to its id through indexOf on the names list. For example, with
        // names [A, B] and ids [7, 9], picking B gives index 1 and id 9. If two names are equal,
        // indexOf returns the first match, so that entry's id is used.
        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJobCat.setText(item);
                int index = jobCategory.indexOf(item);
                jobCategoryindex = jobCategory_id.get(index);
            }

        });

        // Every tap fetches the categories from the server again before the picker is shown; an
        // earlier list is not reused.
        etJobCat.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchJCatgories();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked before giving up, so each blank field gets its own
                // error. The description is checked last, so it keeps focus when both fields are
                // blank.
                boolean x = true;
                if (validation.isBlank(etJobCat)) {
                    etJobCat.requestFocus();
                    etJobCat.setError("Cannot be Empty");
                    x = false;
                }
                 if (validation.isBlank(etJobDesc)) {
                    etJobDesc.requestFocus();
                    etJobDesc.setError("Cannot be Empty");
                    x = false;
                }
                if (x) {
                    InsertPost();
                }
            }
        });

    }

    /**
     * Both lists are cleared first so that a repeat fetch does not append duplicates and the names
     * and ids stay aligned.
     */
    private void fetchJCatgories() {
        jobCategory.clear();
        jobCategory_id.clear();
        // Kept in a field because the response and error callbacks below dismiss it.
        dialog = new MyProgressDialog(JobEnquiry.this);
        dialog.show();
        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/categories",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON object whose "data" array holds objects with "id" and
                            // "name". A missing key throws JSONException and goes to the catch,
                            // which leaves any entries added before the failure in both lists.
                            JSONArray loc = new JSONObject(response).getJSONArray("data");
                             for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                jobCategory_id.add(c.getString("id"));
                                jobCategory.add(c.getString("name"));
                            }
                            dialog.dismiss();
                            // An empty data array is treated like a failure, so the picker only
                            // opens when at least one category arrived.
                            if (jobCategory.isEmpty())
                            {
                                Snackbar snackbar=  Snackbar.make(etJobCat,getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                            else
                            {
                                spinnerDialogCategory.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar snackbar=  Snackbar.make(etJobCat,getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Snackbar snackbar=  Snackbar.make(etJobCat,getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });

        // The timeout is 5000 ms with one retry. The backoff multiplier of 1.0 means the retry
        // also waits 5000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * The progress dialog is local and final, so each response dismisses the dialog that this call
     * showed rather than the shared field.
     */
    private void InsertPost() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/insert_enq",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        Log.i("response1234",response);
                        try {
                            // Only a status string exactly equal to "1" counts as success; any
                            // other value shows the retry snackbar, and a missing key goes to the
                            // catch. On success the response is parsed a second time to read the
                            // insert id from "data".
                            String status = new JSONObject(response).getString("status");
                            Log.i("status1234",status);
                            if (status.equals("1")) {
                                final String insertid = new JSONObject(response).getString("data");
                                Snackbar snackbar = Snackbar.make(etJobCat, "Enquiry Submitted Successfully! ", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                                (new Handler()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Yes opens an email chooser whose subject carries
                                                // the insert id, which ties the mail to this
                                                // enquiry. No opens MainJobPortal. Both buttons
                                                // finish this activity. Closing the dialog without
                                                // pressing a button leaves the activity open.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                                        emailIntent.setData(Uri.parse("mailto:support@sampleapp.example?cc=hr@sampleapp.example"));
                                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Resume From SAMPLEAPP Job Enquiry (Enq id-"+insertid+")");
                                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Sent from SAMPLEAPP\n" + "Here My CV is Attached, PFA");
                                                        startActivity(Intent.createChooser(emailIntent, "Send Email"));
                                                        finish();
                                                        break;

                                                    case DialogInterface.BUTTON_NEGATIVE:

                                                        Intent intent = new Intent(JobEnquiry.this, MainJobPortal.class);
                                                        startActivity(intent);
                                                        finish();
                                                        break;
                                                }
                                            }
                                        };

                                        AlertDialog.Builder builder = new AlertDialog.Builder(JobEnquiry.this);
                                        builder.setMessage("Do you want to send us Resume? If Yes, then kindly click yes and  attach your CV.").setPositiveButton("Yes", dialogClickListener)
                                                .setNegativeButton("No", dialogClickListener).show();
                                    }
                                }, 1500);
                            }
                            else
                            {
                                Snackbar snackbar = Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }


                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error is shown as the no-internet message, including errors
                        // the server returned.
                        dialog.dismiss();
                        Log.i("Error.Response", String.valueOf(error));
                        Snackbar snackbar = Snackbar.make(etJobCat, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Sent as POST form fields. state and district are fixed values, city and
                // created_by come from PreferenceManager, and job_category is the id picked in the
                // spinner.
                Map<String, String> param = new HashMap();
                param.put("state","1");
                param.put("district","10");
                param.put("city", preferenceManager.getCityId());
                param.put("job_category", jobCategoryindex);
                param.put("enquiry_desc", etJobDesc.getText().toString());
                param.put("created_by", preferenceManager.getID());
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Creates the queue on first use so that both requests share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not run after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
