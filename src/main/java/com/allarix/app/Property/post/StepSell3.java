/*
 * Runs one page of a multi-step property-listing form: it inflates a details layout and picks
 * which of its unit sections to show from two strings stored earlier in the stepper's shared
 * extras Bundle. Dropdown-style fields open single-choice dialogs, some built from fixed number
 * ranges and some from titles loaded by three POST requests that share one lazily created Volley
 * queue. Listeners record each choice in integer fields on the fragment. When the stepper asks to
 * advance, nextIf checks only the fields of the active section plus the area fields, and on
 * success copies every value into the extras Bundle for later steps. error() exposes the last
 * message set by validation or by a failed or empty fetch.
 */
package com.allarix.app.Property.post;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.allarix.app.R;
import com.allarix.app.helper.DateDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the materialstepper flow; mStepper and its extras Bundle come from AbstractStep, and
 * onCreateView must run before nextIf because it assigns the views, the helpers and the two
 * selector strings that nextIf reads.
 */
public class StepSell3 extends AbstractStep {

    @Override
    public String name() {
        return "More Details";

    }

    @Override
    public String optional() {
        return "Optional subtitle";
    }

    @Override
    public boolean isOptional() {
        // Returning false makes this page a required step, so nextIf is what gates moving on.
        return false;
    }

    /**
     * Bound in onCreateView; apart from etArea and etLandDescp, most of these EditTexts act as
     * pickers that open a dialog when clicked and receive the chosen title as text.
     */
    EditText etBedrooms, etBathroom, etBalcony, etAvailFrom, etArea, etNoFloors, etOnFloors, etType, etUnit,etLandDescp,etNoWashroom;
    RadioButton rbDry, rbWet, rbNotAvail, rbUnFur, rbSemiFur, rbFulFur, rbIsAgri, rbNonAgri;
    Switch switchParking, isWashrommAvail;
    RadioGroup rGrpPantry, rgFurnishing, rgAgri;
    LinearLayout unitresidential,unitcomercial,unitland,ifplot;

    /**
     * Number of floors chosen in the floors dialog; it sets the upper bound of the on-floor list,
     * so picking 12 allows on-floor values "1" to "12".
     */
    Integer selectedofloor = 0;
    /**
     * Codes written by listeners and sent as strings. 0 means nothing picked yet, which nextIf
     * relies on. bedroom, type and unit are 1-based dialog positions, not server ids, and
     * bathroomcount is also 1-based, so the third entry gives 3.
     */
    Integer bathroomcount = 0, Parking = 0, Washrom = 0, furnishing = 0, Agriculture = 0, Pantry = 0, bedroom = 0, type = 0, unit = 0;
    /**
     * Raw selector strings read from the stepper extras; they choose both the visible section and
     * the validation branch.
     */
    String propertyList, propertyType;
    String[] flooron;
    /**
     * Parallel lists filled by fetchRoom in response order: rooms holds the titles shown in the
     * dialog and rooms_id the id at the same index.
     */
    ArrayList<String> rooms = new ArrayList<>();
    ArrayList<String> rooms_id = new ArrayList<>();

    /**
     * Filled by fetchAreaType; index i of the title list pairs with index i of the id list.
     */
    ArrayList<String> areaType = new ArrayList<>();
    ArrayList<String> areaType_id = new ArrayList<>();

    /**
     * Filled by fetchAreaUnit, with titles and ids kept at matching indexes.
     */
    ArrayList<String> areaUnit = new ArrayList<>();
    ArrayList<String> areaUnit_id = new ArrayList<>();

    /**
     * Arrays handed to the dialogs. The three built from server data stay null until their
     * response arrives with at least one entry.
     */
    String[] bedrooms, areatype, areaunit;
    String[] bathroom, balcony;
    /**
     * Scratch lists used only to build the bathroom and balcony arrays; the arrays keep their
     * contents after these lists are cleared, because toArray copies into a new array.
     */
    List bathrooms = new ArrayList();
    List balconys = new ArrayList();
    /**
     * floornos builds the fixed list "1" to "150"; floorons is rebuilt from 1 up to selectedofloor
     * each time a floor count is chosen.
     */
    List floornos = new ArrayList();
    List floorons = new ArrayList();
    String[] floorno;
    Validation validation;
    PreferenceManager preferenceManager;
    /**
     * Message returned by error(); it holds whichever assignment happened last, whether from a
     * network callback, an empty list or a failed check in nextIf.
     */
    String error;
    /**
     * Created on the first fetch, reused by the other two, and stopped and cleared in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Kept in a field so the fetch callbacks can reach resources, and so a previously built view
     * can be returned if inflating again throws.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from an earlier call may still be attached to its old parent; it is detached
        // before inflating, so if inflation fails and the old view is returned it can be attached
        // again without a second-parent error.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_3, container, false);
        } catch (InflateException e) {
            /* keep the previously inflated view */
        }

        // Helpers are recreated on every onCreateView, and PreferenceManager supplies the base URL
        // used by the three fetches.
        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());
        unitresidential = (LinearLayout) view.findViewById(R.id.unitdetails1);
        unitcomercial = (LinearLayout) view.findViewById(R.id.unitdetails2);
        unitland = (LinearLayout) view.findViewById(R.id.unitdetails3);
        ifplot = (LinearLayout) view.findViewById(R.id.ifplot);
        etBedrooms = (EditText) view.findViewById(R.id.etBedrooms);
        etBathroom = (EditText) view.findViewById(R.id.etBathroom);
        etBalcony = (EditText) view.findViewById(R.id.etBalcony);
        etNoWashroom = (EditText) view.findViewById(R.id.etNoWashroom);
        etArea = (EditText) view.findViewById(R.id.etArea);
        etType = (EditText) view.findViewById(R.id.etType);
        etUnit = (EditText) view.findViewById(R.id.etUnit);
        etLandDescp = (EditText) view.findViewById(R.id.etLandDescp);
        etAvailFrom = (EditText) view.findViewById(R.id.etAvailFrom);
        etNoFloors = (EditText) view.findViewById(R.id.etNoFloors);
        etOnFloors = (EditText) view.findViewById(R.id.etOnFloors);
        isWashrommAvail = (Switch) view.findViewById(R.id.isWashrommAvail);
        switchParking = (Switch) view.findViewById(R.id.switchParking);
        rGrpPantry = (RadioGroup) view.findViewById(R.id.rGrpPantry);
        rgFurnishing = (RadioGroup) view.findViewById(R.id.rgFurnishing);
        rgAgri = (RadioGroup) view.findViewById(R.id.rgAgri);
        rbDry = (RadioButton) view.findViewById(R.id.rbDry);
        rbWet = (RadioButton) view.findViewById(R.id.rbWet);
        rbNotAvail = (RadioButton) view.findViewById(R.id.rbNotAvail);
        rbUnFur = (RadioButton) view.findViewById(R.id.rbUnFur);
        rbSemiFur = (RadioButton) view.findViewById(R.id.rbSemiFur);
        rbFulFur = (RadioButton) view.findViewById(R.id.rbFulFur);
        rbIsAgri = (RadioButton) view.findViewById(R.id.rbIsAgri);
        rbNonAgri = (RadioButton) view.findViewById(R.id.rbNonAgri);

        /*Property category (chk2) and listing type (chkpostion) from the stepper extras decide which unit details are shown*/
        propertyType = mStepper.getExtras().getString("chk2");
        propertyList = mStepper.getExtras().getString("chkpostion");

        // All three requests are queued at once and answer asynchronously, so bedrooms, areatype
        // and areaunit stay null until their own responses are parsed.
        fetchAreaType();
        fetchAreaUnit();
        fetchRoom();

        // With "1" and list "5" only the land section is shown and the plot block hidden; any
        // other list value under "1" shows the residential and plot blocks. With "2", list "4" or
        // "5" shows land, and anything else shows the commercial and plot blocks. Any other
        // category leaves the layout's default visibility untouched.
        if (propertyType.equals("1")) {
            if (propertyList.equals("5")) {
                unitland.setVisibility(View.VISIBLE);
                ifplot.setVisibility(View.GONE);
            } else {

                unitland.setVisibility(View.GONE);
                unitcomercial.setVisibility(View.GONE);
                ifplot.setVisibility(View.VISIBLE);
                unitresidential.setVisibility(View.VISIBLE);
            }
        } else if (propertyType.equals("2")) {

            if (propertyList.equals("4") || (propertyList.equals("5"))) {
                unitland.setVisibility(View.VISIBLE);
                ifplot.setVisibility(View.GONE);
            } else {
                unitland.setVisibility(View.GONE);
                ifplot.setVisibility(View.VISIBLE);
                unitcomercial.setVisibility(View.VISIBLE);
                unitresidential.setVisibility(View.GONE);

            }
        }


        // Parking is sent as "1" when the switch is on and "0" otherwise; it stays 0 if the switch
        // is never touched.
        switchParking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Parking = 1;
                } else {
                    Parking = 0;
                }
            }
        });


        // Same 1/0 encoding as parking; this flag is sent under the WashromIsAvail key.
        isWashrommAvail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Washrom = 1;
                } else {
                    Washrom = 0;
                }
            }
        });


        // Opens DateDialog with the clicked field; nextIf only checks that etAvailFrom holds text
        // and then copies it unchanged under AvailFrom.
        etAvailFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog dialog = new DateDialog(v, "events");
                android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                dialog.show(ft, "date_picker");

            }
        });

        // Codes: rbUnFur gives 1 and rbSemiFur 2; any other checked id, rbFulFur included, gives
        // 3, so 0 remains only while no option has ever been picked.
        rgFurnishing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbUnFur) {
                    furnishing = 1;
                } else if (checkedId == R.id.rbSemiFur) {
                    furnishing = 2;
                } else {
                    furnishing = 3;
                }
            }
        });

        // rbDry gives 1 and rbWet 2; any other id, such as rbNotAvail, gives 3. Pantry is sent but
        // no branch of nextIf requires it.
        rGrpPantry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbDry) {
                    Pantry = 1;
                } else if (checkedId == R.id.rbWet) {
                    Pantry = 2;
                } else {
                    Pantry = 3;
                }
            }
        });

        // rbIsAgri gives 1 and every other id 2, so after any pick the value is non-zero and the
        // land checks pass.
        rgAgri.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbIsAgri) {
                    Agriculture = 1;
                } else {
                    Agriculture = 2;
                }
            }
        });


        // Builds "1" to "150"; the array is rebuilt on every pass, so after the loop floorno holds
        // all 150 entries in order.
        floornos.clear();
        for (int a = 1; a <= 150; a++) {
            floornos.add(Integer.toString(a));

            floorno = (String[]) floornos.toArray(new String[floornos.size()]);
        }

        // Choosing a new floor count clears the on-floor text first, since the old value may be
        // above the new range.
        etNoFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOnFloors.setText("");
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // For a single-choice dialog the checked position matches the
                                // tapped index i, and it indexes straight into floorno.
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etNoFloors.setText(floorno[selectedPosition]);

                                // Converts the shown text back to an int; picking the 20th entry
                                // sets "20" and then 20 here, and the loop below makes flooron "1"
                                // to "20".
                                selectedofloor = Integer.valueOf(etNoFloors.getText().toString().trim());

                                floorons.clear();
                                for (int a = 1; a <= selectedofloor; a++) {
                                    floorons.add(Integer.toString(a));
                                    flooron = (String[]) floorons.toArray(new String[floorons.size()]);
                                }

                            }
                        }).setTitle("Select No of Floors").show();
            }
        });

        // The list comes from flooron, which is built only by the floors dialog above, so floors
        // must be chosen before this list has entries.
        etOnFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floorons.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(flooron, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etOnFloors.setText(flooron[selectedPosition]);
                            }
                        }).setTitle("Select Property on floor").show();
            }
        });

        // Six entries: index 0 is "no balcony", then "1" to "5". The field, and so balconyCount,
        // receives this text and not a number code.
        balconys.add("no balcony");
        for (int a = 1; a <= 5; a++) {
            balconys.add(Integer.toString(a));
            balcony = (String[]) balconys.toArray(new String[balconys.size()]);
        }

        etBalcony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the scratch list leaves the balcony array intact, since the array was
                // copied out when it was built.
                balconys.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(balcony, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etBalcony.setText(balcony[selectedPosition]);

                            }
                        }).setTitle("Select No of Balcony").show();
            }
        });

        // Ten entries "1" to "10", so dialog position p always stands for p + 1 rooms.
        for (int a = 1; a <= 10; a++) {
            bathrooms.add(Integer.toString(a));
            bathroom = (String[]) bathrooms.toArray(new String[bathrooms.size()]);
        }

        etBathroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bathrooms.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bathroom, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etBathroom.setText(bathroom[selectedPosition]);

                                // Position 3, shown as "4", stores 4.
                                bathroomcount = selectedPosition + 1;

                            }
                        }).setTitle("Select No of Bathrooms").show();
            }
        });

        // Reuses the bathroom array and writes the same bathroomcount field, so the count sent as
        // bathroomCount comes from whichever of the two pickers was used last.
        etNoWashroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bathrooms.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bathroom, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etNoWashroom.setText(bathroom[selectedPosition]);

                                bathroomcount = selectedPosition + 1;

                            }
                        }).setTitle("Select No of Bathrooms").show();
            }
        });

        // Titles come from fetchRoom; the value stored is the 1-based dialog position, so the
        // second title gives 2 whatever id the server gave that entry.
        etBedrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bedrooms, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etBedrooms.setText(bedrooms[selectedPosition]);
                                bedroom = selectedPosition + 1;

                            }
                        }).setTitle("Select No of Bedrooms").show();
            }
        });

        // Titles come from fetchAreaType; type is the 1-based position of the chosen entry, and
        // the text goes into etType for validation.
        etType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(areatype, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etType.setText(areatype[selectedPosition]);
                                type = selectedPosition + 1;

                            }
                        }).setTitle("Select Area Type").show();
            }
        });

        // Titles come from fetchAreaUnit; unit is stored as the 1-based position in the same way.
        etUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(areaunit, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                etUnit.setText(areaunit[selectedPosition]);
                                unit = selectedPosition + 1;

                            }
                        }).setTitle("Select Area Unit").show();
            }
        });

        // On a later call this is the newly inflated view, or the previous one if inflation threw.
        return view;
    }

    /**
     * Clears the unit lists, then POSTs to the area-unit path under the base URL. The body is
     * expected to have a data array of objects with id and title. A network error or an empty
     * array sets the No_Internet message; a parse error is only logged.
     */
    private void fetchAreaUnit() {

        areaUnit.clear();
        areaUnit_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/area_unit",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray loc = obj.getJSONArray("data");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                areaUnit_id.add(c.getString("id"));
                                areaUnit.add(c.getString("title"));

                                // Rebuilt on each pass so that after the loop it holds every
                                // title; with an empty data array it is never assigned and keeps
                                // its old value.
                                areaunit = areaUnit.toArray(new String[areaUnit.size()]);
                            }

                            // An empty list is reported with the same message as a network
                            // failure, so error() cannot tell the two apart.
                            if (areaUnit.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                // Sets only the message; the lists stay empty and the dialog array keeps whatever
                // it held before.
                error = view.getResources().getString(R.string.No_Internet);

            }
        });

        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on first use and shared by the three fetches.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as fetchAreaUnit, but for the bedroom titles that feed the bedrooms dialog array.
     */
    private void fetchRoom() {

        rooms.clear();
        rooms_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray loc = obj.getJSONArray("data");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                rooms_id.add(c.getString("id"));
                                rooms.add(c.getString("title"));

                                // Snapshot of all titles so far; only the final pass matters to
                                // the dialog.
                                bedrooms = rooms.toArray(new String[rooms.size()]);
                            }

                            // No bedroom entries leaves bedrooms unset and sets the No_Internet
                            // message.
                            if (rooms.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                error = view.getResources().getString(R.string.No_Internet);

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow again for area types, filling areaType and areaType_id and the areatype dialog
     * array.
     */
    private void fetchAreaType() {

        areaType.clear();
        areaType_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/area_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray loc = obj.getJSONArray("data");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                areaType_id.add(c.getString("id"));
                                areaType.add(c.getString("title"));

                                // Rebuilt after each entry; it ends as the full title list, in
                                // response order.
                                areatype = areaType.toArray(new String[areaType.size()]);
                            }

                            // An empty data array gets the same message as a failed request.
                            if (areaType.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error1) {
                error = view.getResources().getString(R.string.No_Internet);

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Every check runs without returning early, so all blank fields get their own inline error at
     * once. Focus ends on the last failing field checked, because each failure calls requestFocus
     * in turn; the three area checks at the end run for every branch.
     */
    @Override
    public boolean nextIf() {
        boolean valid = true;

        if (propertyType.equals("1")) { //Residential
            if (propertyList.equals("5")) { //Land/Plot

                // isBlank from Validation decides emptiness; the inline error is cleared when the
                // field passes, so a fixed field loses its old marker.
                if (validation.isBlank(etLandDescp)) {
                    valid = false;
                    etLandDescp.requestFocus();
                    etLandDescp.setError("Provide Description about Land / Plot");
                } else {
                    etLandDescp.setError(null);
                }

                // 0 means neither agricultural (1) nor non-agricultural (2) was picked.
                if (Agriculture == 0 || Agriculture == null) {
                    // This check has no field to mark, so it reports through the stepper message
                    // instead.
                    valid = false;
                    error = "Select about Agricultural or Non-Agricultural";
                }

            } else {

                // The residential branch requires bedrooms, bathrooms, balcony, furnishing, both
                // floor fields and the date.
                if (validation.isBlank(etBedrooms)) {
                    valid = false;
                    etBedrooms.requestFocus();
                    etBedrooms.setError("Select No of Bedrooms");
                } else {
                    etBedrooms.setError(null);
                }

                if (validation.isBlank(etBathroom)) {
                    valid = false;
                    etBathroom.requestFocus();
                    etBathroom.setError("Select No of Bathroom");
                } else {
                    etBathroom.setError(null);
                }

                if (validation.isBlank(etBalcony)) {
                    valid = false;
                    etBalcony.requestFocus();
                    etBalcony.setError("Select No of Balcony");
                } else {
                    etBalcony.setError(null);
                }

                // 0 means no furnishing option was picked.
                if (furnishing == 0 || furnishing == null) {
                    // Furnishing is a radio choice, so like agriculture it is reported through
                    // error and not inline.
                    valid = false;
                    error = "Select about Furnishing";
                }

                if (validation.isBlank(etNoFloors)) {
                    valid = false;
                    etNoFloors.requestFocus();
                    etNoFloors.setError("Select No of floors");
                } else {
                    etNoFloors.setError(null);
                }

                // This field can only be filled after the floors dialog has built its list.
                if (validation.isBlank(etOnFloors)) {
                    valid = false;
                    etOnFloors.requestFocus();
                    etOnFloors.setError("Select Property on Floor No.");
                } else {
                    etOnFloors.setError(null);
                }


                if (validation.isBlank(etAvailFrom)) {
                    valid = false;
                    etAvailFrom.requestFocus();
                    etAvailFrom.setError("Select date available from");
                    // Also sets error, so when the date is missing the stepper message names it
                    // even if other checks failed earlier.
                    error = "Select date available from";
                } else {
                    etAvailFrom.setError(null);
                }
            }
        } else if (propertyType.equals("2")) {
            if (propertyList.equals("4") || (propertyList.equals("5"))) { //Land/Plot

                if (validation.isBlank(etLandDescp)) {
                    valid = false;
                    etLandDescp.requestFocus();
                    etLandDescp.setError("Provide Description about Land / Plot");
                } else {
                    etLandDescp.setError(null);
                }

                if (Agriculture == 0 || Agriculture == null) {
                    valid = false;
                    error = "Select about Agricultural or Non-Agricultural";
                }

            } else {

                // The commercial branch asks for a washroom count in place of bedrooms, bathrooms
                // and balcony.
                if (furnishing == 0 || furnishing == null) {
                    valid = false;
                    error = "Select about Furnishing";
                }

                if (validation.isBlank(etNoWashroom)) {
                    valid = false;
                    etNoWashroom.requestFocus();
                    etNoWashroom.setError("Select No of Washrooms");
                } else {
                    etNoWashroom.setError(null);
                }

                if (validation.isBlank(etNoFloors)) {
                    valid = false;
                    etNoFloors.requestFocus();
                    etNoFloors.setError("Select No of floors");
                } else {
                    etNoFloors.setError(null);
                }


                if (validation.isBlank(etOnFloors)) {
                    valid = false;
                    etOnFloors.requestFocus();
                    etOnFloors.setError("Select Property on Floor No.");
                } else {
                    etOnFloors.setError(null);
                }

                // Same date rule as the residential branch, including setting error.
                if (validation.isBlank(etAvailFrom)) {
                    valid = false;
                    etAvailFrom.requestFocus();
                    etAvailFrom.setError("Select date available from");
                    error = "Select date available from";
                } else {
                    etAvailFrom.setError(null);
                }
            }
        }


        // Area type, area value and unit are needed in every case, land included.
        if (validation.isBlank(etType)) {
            valid = false;
            etType.requestFocus();
            etType.setError("Select Area Type");
        } else {
            etType.setError(null);
        }

        // etArea is typed by hand, and only its presence is checked, not its format.
        if (validation.isBlank(etArea)) {
            valid = false;
            etArea.requestFocus();
            etArea.setError("Enter Area ");
        } else {
            etArea.setError(null);
        }

        if (validation.isBlank(etUnit)) {
            valid = false;
            etUnit.requestFocus();
            etUnit.setError("Select Area Unit");
        } else {
            etUnit.setError(null);
        }


        // All keys are written whatever branch ran, so values that did not apply go out as "0" or
        // "". A land listing, for example, sends bedroom "0" and furnishing "0". The Bundle is the
        // stepper's shared extras, so later steps read these keys.
        if (valid) {
            Bundle data = mStepper.getExtras();
            data.putString("bedroom", String.valueOf(bedroom));
            // Already a 1-based count, such as "4" when "4" was picked in either the bathroom or
            // the washroom dialog.
            data.putString("bathroomCount", bathroomcount.toString());
            // Sends the shown text, such as "no balcony" or "3", not a number code.
            data.putString("balconyCount", etBalcony.getText().toString());
            data.putString("WashromIsAvail", String.valueOf(Washrom));
            data.putString("Pantry", String.valueOf(Pantry));
            data.putString("furnishing", String.valueOf(furnishing));
            data.putString("AvailFrom", etAvailFrom.getText().toString());
            data.putString("NoFloors", etNoFloors.getText().toString());
            // Trimmed text of the on-floor choice, such as "7"; NoFloors above is sent as shown.
            data.putString("OnFloor", etOnFloors.getText().toString().trim());
            data.putString("Parking", String.valueOf(Parking));
            data.putString("area", etArea.getText().toString());
            // type and unit are dialog positions; the matching server ids stay in areaType_id and
            // areaUnit_id and are not sent.
            data.putString("type", String.valueOf(type));
            data.putString("unit", String.valueOf(unit));
            data.putString("LandDescp", etLandDescp.getText().toString());
            data.putString("Agriculture", String.valueOf(Agriculture));


        }
        return valid;
    }

    @Override
    public String error() {
        // Returns null if no fetch has failed and no check has set a message.
        return error;
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so pending fetches stop being processed;
            // clearing the field lets a later fetch build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
