/*
 * A stepper page that collects the price details: entire price, price per square foot, other
 * charges, maintenance charges and their duration, plus stamp-duty and no-broker flags. On
 * creation it fetches the duration titles from the server into the duration array, which supplies
 * the items of the single-choice dialog opened by tapping the duration field; the chosen 1-based
 * index is kept in mainDuration. nextIf reads the checkboxes as "1" or "0", writes every value
 * into the stepper's extras Bundle, and then runs validate, which requires the four amount fields
 * to be non-blank. The request queue is created on the first fetch and stopped in onDestroy.
 */
package com.allarix.app.Property.post;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepSell4 extends AbstractStep {

    View view;
    EditText etEntirePrice, etPriceSqft, etOtherCharges, etMaintenanceCharges, MaintenanceDuration;
    /**
     * The flags are kept as the strings "0" and "1" because that is how they go into the Bundle.
     */
    String stampduty = "0", nobroker = "0", error;
    CheckBox chkDutyCharges,chkNoBroker;
    ArrayList<String> durations = new ArrayList<>();
    /**
     * Stays null until the duration response arrives, then holds the titles from durations.
     */
    String[] duration;
    Validation validation;
    PreferenceManager preferenceManager;
    /**
     * 0 means no duration has been picked; otherwise it is the 1-based index of the chosen title.
     */
    Integer mainDuration = 0 ;
    RequestQueue requestQueue;
    boolean x = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_4, container, false);
        } catch (InflateException e) {
            throw e;
        }


        etEntirePrice = (EditText) view.findViewById(R.id.etEntirePrice);
        etPriceSqft = (EditText) view.findViewById(R.id.etPriceSqft);
        etOtherCharges = (EditText) view.findViewById(R.id.etOtherCharges);
        etMaintenanceCharges = (EditText) view.findViewById(R.id.etMaintenanceCharges);
        MaintenanceDuration = (EditText) view.findViewById(R.id.etMaintenanceDuration);

        chkDutyCharges = (CheckBox) view.findViewById(R.id.chkDutyCharges);
        chkNoBroker = (CheckBox) view.findViewById(R.id.chkNoBroker);


        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());

        // The dialog's items come from this request's response, so the duration field depends on
        // it finishing.
        fetchdurations();


        MaintenanceDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(duration, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                dialog.dismiss();// dismiss the alertbox after chose option
                                // For example, choosing the second title shows that title in the
                                // field and stores 2 in mainDuration.
                                int selected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                MaintenanceDuration.setText(duration[selected]);
                                mainDuration = selected+1;

                            }
                        })
                        .setTitle("Select Area Unit")
                        .show();
            }
        });

        // These reflect only the checkbox state when the view is built; nextIf reads the
        // checkboxes again.
        if (chkDutyCharges.isChecked()) {
            stampduty = "1";
        } else {
            stampduty = "0";
        }
        if (chkNoBroker.isChecked()) {
            nobroker = "1";
        } else {
            nobroker = "0";

        }
        return view;
    }


    private void fetchdurations(){

        durations.clear();

        // POST with no body, so the endpoint needs no parameters from this page.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/maintenance_charges_duration"
                ,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                durations.add(c.getString("title"));


                                // The array is rebuilt after each title is added, so when the loop
                                // ends it holds every title in server order.
                                duration = durations.toArray(new String[durations.size()]);


                            }
                            // An empty "data" array is reported with the same no-internet message
                            // as a network failure.
                            if (durations.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepSell4.this.error = view.getResources().getString(R.string.No_Internet);
                    }
                }
        );
        // A 5000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        // Created with the activity context the first time it is needed and reused for later
        // fetches in this instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    @Override
    public String name() {
        return "Price";
    }

    @Override
    public String optional() {
        return "All fields are mandatory";
    }

    /**
     * Checks all four fields rather than stopping at the first, so each blank field shows its own
     * inline error and a filled field loses an old one; focus and error end on the last blank
     * field. For example, if the price and other charges are blank, x is false and error reads
     * "Field Other Charges cannot be empty".
     */
    private boolean validate() {

        x = true;

        if (validation.isBlank(etEntirePrice)) {
            x = false;
            etEntirePrice.requestFocus();
            etEntirePrice.setError("Price cannot be empty");
            error = "Price cannot be empty";
        } else {
            etEntirePrice.setError(null);
        }

        if (validation.isBlank(etPriceSqft)) {
            x = false;
            etPriceSqft.requestFocus();
            etPriceSqft.setError("Field Price Per Sqft cannot be empty");
            error = "Field Price Per Sqft cannot be empty";
        } else {
            etPriceSqft.setError(null);
        }

        if (validation.isBlank(etOtherCharges)) {
            x = false;
            etOtherCharges.requestFocus();
            etOtherCharges.setError("Field Other Charges cannot be empty");
            error = "Field Other Charges cannot be empty";
        } else {
            etOtherCharges.setError(null);
        }

        if (validation.isBlank(etMaintenanceCharges)) {
            x = false;
            etMaintenanceCharges.requestFocus();
            etMaintenanceCharges.setError("Field Maintenance Charges cannot be empty");
            error = "Field Maintenance Charges cannot be empty";
        } else {
            etMaintenanceCharges.setError(null);
        }





        return x;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean nextIf() {
        // read the checkboxes now, not only when the view was created
        stampduty = chkDutyCharges.isChecked() ? "1" : "0";
        nobroker = chkNoBroker.isChecked() ? "1" : "0";

        // Values are written before validation, so a failed check still leaves the current entries
        // in the extras; the step advances only if validate returns true.
        Bundle data = mStepper.getExtras();
        data.putString("EntirePrice", etEntirePrice.getText().toString());
        data.putString("PricePerSqft", etPriceSqft.getText().toString());
        data.putString("OtherCharges", etOtherCharges.getText().toString());
        data.putString("maintananceCharge", etMaintenanceCharges.getText().toString());
        data.putString("StampDuty", stampduty.toString());
        data.putString("NoBroker", nobroker.toString());
        // If no duration was picked, this stores "0".
        data.putString("chargesDuration", String.valueOf(mainDuration));

        return validate();
    }

    @Override
    public String error() {
        // A fixed message whichever field failed; the specific text validate puts in error is not
        // returned here.
        return "<b>Complete the form</b>";
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers; setting the field to null lets a later fetch
        // build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
