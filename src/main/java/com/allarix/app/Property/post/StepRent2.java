/*
 * Collects the size and price details of a rental listing as a stepper step: floor counts, area
 * with its type and unit, rent, deposit, negotiability and a description. Floor choices are
 * generated locally. Area types and units come from two server requests that share one Volley
 * queue, and each request fills a list and an array that a single-choice dialog shows. The
 * floor-count dialog also builds the choices for the on-floor dialog, so that dialog depends on a
 * count having been picked first. nextIf marks every blank field, and only when all are filled
 * does it copy the values as strings into the stepper's extras Bundle.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepRent2 extends AbstractStep {


    EditText etNoFloors, etOnFloors, etArea, etType, etUnit, etRent, etDeposite, etDescp;
    CheckBox rentNego, depositeNego;
    /**
     * Array forms of the choice lists handed to the dialogs: floorno holds "1" to "150", flooron
     * holds "1" up to the picked floor count, and areatype and areaunit hold the titles from the
     * server.
     */
    String[] floorno, flooron, areatype, areaunit;


    View view;

    PreferenceManager preferenceManager;

    //Lists backing the choice dialogs
    List floornos = new ArrayList();
    /**
     * Filled with the floors from 1 to the chosen count each time a count is picked; flooron is
     * its array copy.
     */
    List floorons = new ArrayList();

    /**
     * Parallel lists: index i of a title list and of its _id list come from the same server entry.
     */
    ArrayList<String> areaType = new ArrayList<String>();
    ArrayList<String> areaType_id = new ArrayList<String>();

    ArrayList<String> areaUnit = new ArrayList<String>();
    ArrayList<String> areaUnit_id = new ArrayList<String>();


    /**
     * type and unit hold the 1-based position picked in their dialogs and stay 0 until a pick is
     * made. The two negotiable flags are 0 or 1, and selectedofloor is the picked floor count.
     */
    Integer selectedofloor = 0, rentNegotiable = 0, depositeNegotiable = 0, type = 0,  unit = 0;

    /**
     * Set by the fetch callbacks when a list comes back empty or a request fails.
     */
    String error;

    RequestQueue requestQueue;

    //classes
    Validation validation;

    @Override
    public String name() {
        return "Price";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is taken off its old parent before a new one is
        // inflated into the field.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_rent2, container, false);

        } catch (InflateException e) {
            throw e;
        }
        //classes
        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());


        etNoFloors = (EditText)view.findViewById(R.id.etNoFloors);
        etOnFloors = (EditText)view.findViewById(R.id.etOnFloors);
        etArea = (EditText)view.findViewById(R.id.etArea);
        etType = (EditText)view.findViewById(R.id.etType);
        etUnit = (EditText)view.findViewById(R.id.etUnit);
        etRent = (EditText)view.findViewById(R.id.etRent);
        etDeposite = (EditText)view.findViewById(R.id.etDeposite);
        etDescp = (EditText)view.findViewById(R.id.etDescp);

        rentNego = (CheckBox)view.findViewById(R.id.rentNego);
        depositeNego = (CheckBox)view.findViewById(R.id.depositeNego);

        //choices for number of floors
        floornos.clear();
        // Builds the labels "1" to "150"; the array is refreshed on every pass and ends with 150
        // entries.
        for (int i = 1; i <= 150; i++) {
            floornos.add(Integer.toString(i));
            floorno = (String[]) floornos.toArray(new String[floornos.size()]);
        }
        etNoFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etNoFloors.setText(floorno[selectedPosition]);

                                // Parses the text just set, so picking "12" makes selectedofloor
                                // 12 and the loop below produces the on-floor choices "1" to "12".
                                selectedofloor = Integer.valueOf(etNoFloors.getText().toString().trim());
                                // Cleared first so choices from a previous, larger count do not
                                // remain; for example, picking 12 and then 4 leaves "1" to "4".
                                floorons.clear();
                                for (int i = 1; i <= selectedofloor; i++) {
                                    //adding it to list
                                    floorons.add(Integer.toString(i));
                                    flooron = (String[]) floorons.toArray(new String[floorons.size()]);
                                }
                            }
                        }).setTitle("Select No of Floors").show();
            }
        });

        etOnFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list here does not touch flooron, which is a separate array, so the
                // dialog below still lists the floors built by the last floor-count pick.
                floorons.clear();
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(flooron, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                // Only the text is kept; nextIf sends the floor to the Bundle as
                                // this field's text.
                                etOnFloors.setText(flooron[selectedPosition]);
                            }
                        }).setTitle("Select No of Floors").show();
            }
        });

        // Reads the boxes' state as inflated; nextIf reads them again before saving.
        if(rentNego.isChecked()){
            rentNegotiable=1;
        }else{
            rentNegotiable=0;
        }
        if(depositeNego.isChecked()){
            depositeNegotiable=1;
        }else{
            depositeNegotiable=0;
        }

        //choices for area type
                fetchAreaType();

        //choices for area unit
                fetchAreaUnit();

            // areatype is filled by fetchAreaType's response, so this dialog lists the titles once
            // that request has finished.
            etType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(areatype, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // For example, picking the second area type sets type to 2:
                                    // its position counted from 1, not its id in areaType_id.
                                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                    etType.setText(areatype[selectedPosition]);

                                    type = selectedPosition+1;
                                }
                            }).setTitle("Select Area Type").show();
                }
            });


            etUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(areaunit, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                    etUnit.setText(areaunit[selectedPosition]);

                                    // Same 1-based rule as type: the first unit gives 1.
                                    unit = selectedPosition+1;
                                }
                            }).setTitle("Select Area Unit").show();
                }
            });


        return view;
    }

    @Override
    public String optional() {
        return "All fields are mandatory";
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Runs every check instead of stopping at the first blank field, so each blank field shows its
     * own error at once. Because each blank field requests focus in turn, the last blank one in
     * this order keeps focus; for example, with both the floor count and the rent empty, focus
     * ends on etRent.
     */
    @Override
    public boolean nextIf() {
        if (validation.isBlank(etNoFloors)){
            etNoFloors.requestFocus();
            etNoFloors.setError("Select No of floors");
        }
        if (validation.isBlank(etOnFloors)){
            etOnFloors.requestFocus();
            etOnFloors.setError("Select on which floors");
        }
        if (validation.isBlank(etType)) {
            etType.requestFocus();
            etType.setError("Select Area Type");
        }else{
            etType.setError(null);
        }
        if(validation.isBlank(etArea)){
            etArea.requestFocus();
            etArea.setError("Enter Area ");
        }else{
            etArea.setError(null);
        }
        if (validation.isBlank(etUnit)) {
            etUnit.requestFocus();
            etUnit.setError("Select Area Unit");
        }else{
            etUnit.setError(null);
        }
        if (validation.isBlank(etRent)) {
            etRent.requestFocus();
            etRent.setError("Enter Rent Amount");
        }else{
            etRent.setError(null);
        }
        if (validation.isBlank(etDeposite)) {
            etDeposite.requestFocus();
            etDeposite.setError("Enter Deposite Amount");
        }else{
            etDeposite.setError(null);
        }
        // The result rests on the description check and then on a fresh check of every other
        // field, so one blank field anywhere gives false.
        boolean x=false;
        if(validation.isBlank(etDescp)){
            x=false;
            etDescp.requestFocus();
            etDescp.setError("Provide Description of property");
        }else{
            x=!validation.isBlank(etNoFloors) && !validation.isBlank(etOnFloors) && !validation.isBlank(etType) && !validation.isBlank(etArea) && !validation.isBlank(etUnit) && !validation.isBlank(etRent) && !validation.isBlank(etDeposite);
            etDescp.setError(null);
        }
        if(x){
            // read the checkboxes now, the user may have changed them after the view was created
            rentNegotiable = rentNego.isChecked() ? 1 : 0;
            depositeNegotiable = depositeNego.isChecked() ? 1 : 0;

            // Only reached when all fields are filled. Each value is stored as its field's text,
            // and the numeric choices as decimal strings, such as "1" for a negotiable rent.
            Bundle data = mStepper.getExtras();
            data.putString("area",etArea.getText().toString());
            data.putString("OnFloors",etOnFloors.getText().toString());
            data.putString("NoFloors",etNoFloors.getText().toString());
            data.putString("Deposite",etDeposite.getText().toString());
            data.putString("Rent",etRent.getText().toString());
            data.putString("Descp",etDescp.getText().toString());

            data.putString("depositeNegotiable",String.valueOf(depositeNegotiable));
            data.putString("rentNegotiable",String.valueOf(rentNegotiable));

            // Stored as 1-based dialog positions, for example "2" for the second title.
            data.putString("type",String.valueOf(type));
            data.putString("unit",String.valueOf(unit));

        }
        return x;
    }

    /**
     * Requests the area units and fills areaUnit, areaUnit_id and areaunit from the reply's "data"
     * entries, reading "id" and "title" from each.
     */
    private void fetchAreaUnit() {
        areaUnit.clear();
        areaUnit_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/area_unit",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // A JSONException from a malformed reply or a missing key is only
                            // printed, leaving any entries added before it.
                            JSONArray loc=obj.getJSONArray("data");
                            for (int i=0;i<loc.length();i++){
                                JSONObject c = loc.getJSONObject(i);
                                areaUnit_id.add(c.getString("id"));
                                areaUnit.add(c.getString("title"));
                                // Refreshed after every entry, so when the loop ends it holds all
                                // titles in server order.
                                areaunit=areaUnit.toArray(new String[areaUnit.size()]);
                            }
                            // An empty list gets the same no-internet message as a failed request.
                            if(areaUnit.isEmpty()){
                                error=view.getResources().getString(R.string.No_Internet);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The callback parameter named error hides the field, hence the
                        // StepRent2.this qualifier.
                        StepRent2.this.error=view.getResources().getString(R.string.No_Internet);

                    }
                });
        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request queue is created once and shared by both fetches.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as fetchAreaUnit against the area type path, filling areaType, areaType_id and
     * areatype.
     */
    private void fetchAreaType() {
        areaType.clear();
        areaType_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/area_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            JSONArray loc=obj.getJSONArray("data");
                            for (int i=0;i<loc.length();i++){
                                JSONObject c = loc.getJSONObject(i);
                                areaType_id.add(c.getString("id"));
                                areaType.add(c.getString("title"));
                                areatype=areaType.toArray(new String[areaType.size()]);
                            }
                            if(areaType.isEmpty()){
                                error=view.getResources().getString(R.string.No_Internet);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepRent2.this.error=view.getResources().getString(R.string.No_Internet);

                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Always returns this fixed text, whichever field failed.
     */
    @Override
    public String error() {
        return "All fields are required";
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue and dropping it means a later fetch builds a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
