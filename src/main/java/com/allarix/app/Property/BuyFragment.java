/*
 * Lists property-for-sale entries fetched from the server in a RecyclerView and lets the user
 * narrow them through a bottom-sheet filter dialog opened from the floating button. Each lookup
 * input fetches its choices when tapped, into a pair of title and id lists. It then opens a
 * searchable picker and stores the id of the chosen title in a string field; range bars, switches
 * and a radio group write their own fields the same way. Filter and Reset hand those fields to
 * fill_Recycler, which posts them as form parameters and rebuilds the list; onCreateView and
 * onResume also call it. Every request goes through one lazily created Volley queue, which
 * onDestroy cancels and drops.
 */
package com.allarix.app.Property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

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
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter strings are fields rather than dialog locals, so they outlive the dialog that set
 * them; onResume sends whatever the last Filter left in them, until the next FAB tap sets them
 * back to "0".
 */
public class BuyFragment extends Fragment {


    View view;
    FloatingActionButton fab;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    /**
     * The adapter is built once in onCreateView over arrayList, and fill_Recycler appends parsed
     * rows to that same list instance, so the two must stay paired for the life of the view.
     */
    BuyAdapter adapter;
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    LinearLayout no_post, net_error;
    RequestQueue requestQueue;
    /**
     * Each title list has a matching id list filled in the same loop iteration, so position k of a
     * title list names the item whose id sits at position k of its id list. The picker callbacks
     * depend on this pairing to turn a picked title back into an id.
     */
    ArrayList<String> district = new ArrayList<>();
    ArrayList<String> district_id = new ArrayList<>();
    ArrayList<String> roomtype = new ArrayList<>();
    ArrayList<String> roomtype_id = new ArrayList<>();
    ArrayList<String> Seller_types = new ArrayList<>();
    ArrayList<String> Seller_types_id = new ArrayList<>();
    ArrayList<String> Furnishing = new ArrayList<>();
    ArrayList<String> Furnishing_id = new ArrayList<>();
    ArrayList<String> City = new ArrayList<>();
    ArrayList<String> City_id = new ArrayList<>();
    ArrayList<String> Pantry = new ArrayList<>();
    ArrayList<String> Pantry_id = new ArrayList<>();
    ArrayList<String> PropertyType = new ArrayList<>();
    ArrayList<String> PropertyType_id = new ArrayList<>();
    ArrayList<String> SubPropertyType = new ArrayList<>();
    ArrayList<String> SubPropertyType_id = new ArrayList<>();
    /**
     * The pickers are rebuilt on every FAB tap over the title lists below. The fetch methods clear
     * and refill those same list objects in place rather than assigning new ones, so the lists
     * each picker was given stay the ones that get filled.
     */
    SpinnerDialog spinnerDialogDist;
    SpinnerDialog spinnerDialogRooms, spinnerDialogSeller_types,spinnerDialogFurnishings,
            spinnerDialogCity, spinnerDialogPantry, spinnerDialogPropertyType,spinnerDialogSubPropertyType;
    /**
     * Stored filter values are sent as strings, with "0" meaning nothing is chosen. They are set
     * back to "0" each time the filter dialog opens, as its inputs start empty.
     */
    String dist = "0", room = "0",agricultural = "0",
            furnishing = "0",Parking="0",Washrom="0", city = "0", seller_type = "0", pantry = "0",
                   propertyType = "0",   subpropertyType = "0";
    String Budgetmin = "0", Budgetmax = "0", persqftmin = "0",
                  persqftmax = "0",
                    areamin = "0", areamax = "0";
    /**
     * floornos and Bathrooms gather numbered choices as strings, and floorno and bathrooms hold
     * array copies of them, because the single-choice dialogs take a String array.
     */
    List floornos = new ArrayList();
    String floorno[];
    List Bathrooms = new ArrayList();
    String bathrooms[];

    /**
     * Inflates the list screen, builds the adapter over arrayList and wires the FAB to the filter
     * dialog. It then queues a first query with every filter at "0" before returning the view, so
     * the list is loading while the screen appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        preferenceManager = new PreferenceManager(getActivity());
        adapter = new BuyAdapter(getActivity(), arrayList);

        // A positive dy means the content moved to show later rows, so the FAB hides; a negative
        // dy shows it again, and a dy of 0 leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout is inflated with no parent, so its root layout attributes are not
                // applied; the dialog window size is set explicitly just before it is shown.
                LayoutInflater li = LayoutInflater.from(getActivity());
                final View promptsView = li.inflate(R.layout.buy_filter, null);

                // A new dialog and layout are built on every FAB tap, so its inputs start empty,
                // and the stored filter fields are set back to "0" to match them.
                final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                dist = room = agricultural = furnishing = Parking = Washrom = city = seller_type = pantry = propertyType
                        = subpropertyType = Budgetmin = Budgetmax = persqftmin = persqftmax = areamin = areamax = "0";
                // The lookup inputs work as tap targets for the pickers. Their text is read back
                // only by the blank check in Filter and, for floor and bathrooms, as the value
                // actually sent.
                final EditText etdistrict = (EditText) promptsView.findViewById(R.id.district);
                final EditText etcity = (EditText) promptsView.findViewById(R.id.city);
                final EditText etSeller_type = (EditText) promptsView.findViewById(R.id.etSeller_type);
                final EditText etPropertyType = (EditText) promptsView.findViewById(R.id.etPropertyType);
                final EditText etFurnishing = (EditText) promptsView.findViewById(R.id.etFurnishing);
                final EditText etPrefFloor = (EditText) promptsView.findViewById(R.id.etPrefFloor);
                final EditText etRoomtype = (EditText) promptsView.findViewById(R.id.etRoomtype);
                final EditText etBathrooms = (EditText) promptsView.findViewById(R.id.etBathrooms);
                final EditText etPantry = (EditText) promptsView.findViewById(R.id.etPantry);
                final EditText etSubPropertyType = (EditText) promptsView.findViewById(R.id.etSubPropertyType);


                // These wrappers are what the type and sub type callbacks show and hide, so a
                // field's label and input appear or vanish together.
                final TextInputLayout etdistrictC = (TextInputLayout) promptsView.findViewById(R.id.districtC);

                final TextInputLayout etcityC = (TextInputLayout) promptsView.findViewById(R.id.cityC);
                final TextInputLayout etSeller_typeC = (TextInputLayout) promptsView.findViewById(R.id.etSeller_typeC);
                final TextInputLayout etPropertyTypeC = (TextInputLayout) promptsView.findViewById(R.id.etPropertyTypeC);
                final TextInputLayout etFurnishingC = (TextInputLayout) promptsView.findViewById(R.id.etFurnishingC);
                final TextInputLayout etPrefFloorC = (TextInputLayout) promptsView.findViewById(R.id.etPrefFloorC);
                final TextInputLayout etRoomtypeC = (TextInputLayout) promptsView.findViewById(R.id.etRoomtypeC);
                final TextInputLayout etBathroomsC = (TextInputLayout) promptsView.findViewById(R.id.etBathroomsC);
                final TextInputLayout etPantryC = (TextInputLayout) promptsView.findViewById(R.id.etPantryC);
                final TextInputLayout etSubPropertyTypeC = (TextInputLayout) promptsView.findViewById(R.id.etSubPropertyTypeC);

                // Exactly one of the two radio buttons maps to agricultural "1"; the listener
                // below gives any other checked id "2".
                final RadioGroup rgAgri = (RadioGroup) promptsView.findViewById(R.id.rgAgri);
                final RadioButton rbIsAgri = (RadioButton) promptsView.findViewById(R.id.rbIsAgri);
                final RadioButton rbNonAgri = (RadioButton) promptsView.findViewById(R.id.rbNonAgri);


                // The range bars report values to the fields only through the final value
                // listeners set below. Until a bar is released after a move, its minimum and
                // maximum fields stay "0".
                CrystalRangeSeekbar seek_bar_Budget = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_Budget);
                CrystalRangeSeekbar seek_bar_persqft = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_persqft);
                CrystalRangeSeekbar seek_bar_area = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_area);

                TextView tvBudgetmin = (TextView) promptsView.findViewById(R.id.tvBudgetmin);
                TextView tvBudgetmax = (TextView) promptsView.findViewById(R.id.tvBudgetmax);

                TextView tvpersqftmin = (TextView) promptsView.findViewById(R.id.tvpersqftmin);
                TextView tvpersqftmax = (TextView) promptsView.findViewById(R.id.tvpersqftmax);

                TextView tvareamin = (TextView) promptsView.findViewById(R.id.tvareamin);
                TextView tvareamax = (TextView) promptsView.findViewById(R.id.tvareamax);
                // The two switches write "1" or "0" into Washrom and Parking on every change.
                final Switch isWashrommAvail = (Switch) promptsView.findViewById(R.id.isWashrommAvail);
                final Switch switchParking = (Switch) promptsView.findViewById(R.id.switchParking);
                Button btnReset = (Button) promptsView.findViewById(R.id.btnReset);
                Button btnFilter = (Button) promptsView.findViewById(R.id.btnFilter);

                //*********************Spinner fillings starts***************************************************//

                spinnerDialogDist = new SpinnerDialog(getActivity(), district, "Select or Search District");
                // Each picker is given the title list it searches and a title for its window; a
                // pick comes back through the listener bound below as the chosen title text and
                // its position.
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, "Select or Search District", R.style.DialogAnimations_SmileWindow);// With 	Animation

                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Rooms Type");
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Rooms Type", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing");
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City");
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogSeller_types = new SpinnerDialog(getActivity(), Seller_types, "Select or Search Seller types");
                spinnerDialogSeller_types = new SpinnerDialog(getActivity(), Seller_types, "Select or Search Seller types", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogPantry = new SpinnerDialog(getActivity(), Pantry, "Select or Search Pantry / Cafeteria");
                spinnerDialogPantry = new SpinnerDialog(getActivity(), Pantry, "Select or Search Pantry / Cafeteria", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogPropertyType = new SpinnerDialog(getActivity(), PropertyType, "Select or Search Property Type");
                spinnerDialogPropertyType = new SpinnerDialog(getActivity(), PropertyType, "Select or Search Property Type", R.style.DialogAnimations_SmileWindow);// With 	Animation
                spinnerDialogSubPropertyType = new SpinnerDialog(getActivity(), SubPropertyType, "Select or Search Sub Property Type");
                spinnerDialogSubPropertyType = new SpinnerDialog(getActivity(), SubPropertyType, "Select or Search Sub Property Type", R.style.DialogAnimations_SmileWindow);// With 	Animation


                // Tapping district first reveals the city input. fetchDistrict then refills the
                // district lists and opens the picker only after the server answers.
                etdistrict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etcityC.setVisibility(View.VISIBLE);
                        fetchDistrict(promptsView);
                    }
                });

                // The id is found from the title's index in the full title list, not from the
                // given position. With two equal titles, the first one's id is taken. Picking the
                // "Entire" row that fetchDistrict puts first gives index 0 and id "0", the same
                // value as no choice.
                spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etdistrict.setText(item);
                        int matchPos = district.indexOf(item);
                        dist = district_id.get(matchPos);


                    }
                });

                // Each tap fetches the room list again, so a picker always opens on the server's
                // current answer.
                etRoomtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fetchRoomtype(promptsView);
                    }
                });

                // room later goes out as the bedrooms form field; for example, if the title at
                // index 2 has id "3", picking it sets room to "3".
                spinnerDialogRooms.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etRoomtype.setText(item);
                        int matchPos = roomtype.indexOf(item);
                        room = roomtype_id.get(matchPos);


                    }
                });

                // Furnishing choices are fetched fresh on each tap, like the other lookups.
                etFurnishing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fetchFurnishing(promptsView);
                    }
                });

                // furnishing keeps the last picked id even if a later sub type choice hides this
                // field, and it is still sent by Filter.
                spinnerDialogFurnishings.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etFurnishing.setText(item);
                        int matchPos = Furnishing.indexOf(item);
                        furnishing = Furnishing_id.get(matchPos);


                    }
                });
                // City choices are loaded without reference to the district picked; fetchCity
                // requests a fixed path.
                etcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fetchCity(promptsView);
                    }
                });

                // As for district, picking "Entire" gives index 0 and city id "0", the same value
                // as no choice.
                spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etcity.setText(item);
                        int matchPos = City.indexOf(item);
                        city = City_id.get(matchPos);


                    }
                });
                // Seller types come from their own list request each time the input is tapped.
                etSeller_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fetchSeller_types(promptsView);
                    }
                });

                // seller_type is sent under the form key of the same name when Filter runs.
                spinnerDialogSeller_types.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etSeller_type.setText(item);
                        int matchPos = Seller_types.indexOf(item);
                        seller_type = Seller_types_id.get(matchPos);


                    }
                });


                // The pantry input is only reachable when the sub type callback has made its
                // wrapper visible.
                etPantry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        fetchPantry(promptsView);
                    }
                });

                // pantry is sent as pantry_cafeteria; it keeps its value if the field is later
                // hidden.
                spinnerDialogPantry.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etPantry.setText(item);
                        int matchPos = Pantry.indexOf(item);
                        pantry = Pantry_id.get(matchPos);


                    }
                });


                etPropertyType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the type empties the sub type text and id and hides every
                        // dependent field, because the sub type list and the field layout both
                        // depend on the chosen type.
                        etSubPropertyTypeC.setVisibility(View.VISIBLE);
                        fetchPropertyType(promptsView);
                        etSubPropertyType.setText("");
                        subpropertyType = "0";
                        rgAgri.setVisibility(View.GONE);
                        etFurnishingC.setVisibility(View.GONE);
                        switchParking.setVisibility(View.GONE);
                        etPantryC.setVisibility(View.GONE);
                        isWashrommAvail.setVisibility(View.GONE);
                        etBathroomsC.setVisibility(View.GONE);
                        etRoomtypeC.setVisibility(View.GONE);
                        etPrefFloorC.setVisibility(View.GONE);

                    }
                });
                // propertyType is stored here and becomes the last path segment of the sub type
                // request, so the sub type list always follows the type picked most recently.
                spinnerDialogPropertyType.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etPropertyType.setText(item);
                        int matchPos = PropertyType.indexOf(item);
                        propertyType = PropertyType_id.get(matchPos);

                    }
                });


                // All dependent fields are hidden before the sub type list loads, and the picker
                // callback then shows the set that fits the new pick. If no type was picked yet,
                // propertyType is still "0" and that is the segment the request carries.
                etSubPropertyType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchSubPropertyType(promptsView);
                        rgAgri.setVisibility(View.GONE);
                        etFurnishingC.setVisibility(View.GONE);
                        switchParking.setVisibility(View.GONE);
                        etPantryC.setVisibility(View.GONE);
                        isWashrommAvail.setVisibility(View.GONE);
                        etBathroomsC.setVisibility(View.GONE);
                        etRoomtypeC.setVisibility(View.GONE);
                        etPrefFloorC.setVisibility(View.GONE);
                    }
                });
                // The visible fields depend on both ids. For example, type "1" with sub "5" shows
                // only rgAgri. Type "1" with sub "2" shows furnishing, parking, bathrooms, rooms
                // and floor. Type "3" with sub "4" shows only rgAgri. Type "3" with sub "2" shows
                // furnishing, parking, pantry, washroom, bathrooms and floor, with rooms hidden.
                // Hiding a field does not reset the value it stored.
                spinnerDialogSubPropertyType.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String item, int position) {
                        etSubPropertyType.setText(item);
                        int matchPos = SubPropertyType.indexOf(item);
                        subpropertyType = SubPropertyType_id.get(matchPos);


                        if (propertyType.equals("1")) {
                            if (subpropertyType.equals("5")) {
                                rgAgri.setVisibility(View.VISIBLE);
                                etFurnishingC.setVisibility(View.GONE);
                                switchParking.setVisibility(View.GONE);
                                etPantryC.setVisibility(View.GONE);
                                isWashrommAvail.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.GONE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.GONE);
                            } else {
                                rgAgri.setVisibility(View.GONE);
                                etFurnishingC.setVisibility(View.VISIBLE);
                                switchParking.setVisibility(View.VISIBLE);
                                etPantryC.setVisibility(View.GONE);
                                isWashrommAvail.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.VISIBLE);
                                etRoomtypeC.setVisibility(View.VISIBLE);
                                etPrefFloorC.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (subpropertyType.equals("4") || subpropertyType.equals("5")) {
                                rgAgri.setVisibility(View.VISIBLE);
                                etFurnishingC.setVisibility(View.GONE);
                                switchParking.setVisibility(View.GONE);
                                etPantryC.setVisibility(View.GONE);
                                isWashrommAvail.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.GONE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.GONE);
                            } else {
                                rgAgri.setVisibility(View.GONE);
                                etFurnishingC.setVisibility(View.VISIBLE);
                                switchParking.setVisibility(View.VISIBLE);
                                etPantryC.setVisibility(View.VISIBLE);
                                isWashrommAvail.setVisibility(View.VISIBLE);
                                etBathroomsC.setVisibility(View.VISIBLE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                });

                rgAgri.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Any other checked id maps to "2". The -1 passed when the group's check
                        // is cleared leaves the value as it is.
                        if (checkedId == R.id.rbIsAgri) {
                            agricultural = "1";
                        } else if (checkedId != -1) {
                            agricultural = "2";
                        }
                    }
                });


                // Because "0" is also the no-choice value, turning parking off sends the same
                // value as never touching the switch.
                switchParking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            Parking = "1";
                        } else {
                            Parking = "0";
                        }

                    }

                });
                // Washroom follows the same rule: "1" when on, "0" when off or untouched.
                isWashrommAvail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            Washrom = "1";
                        } else {
                            Washrom = "0";
                        }

                    }

                });

                // Each pass appends one number and copies the whole list into floorno, so after
                // the loop floorno holds every entry of floornos. On the first open that is 150
                // strings, where index i holds i + 1.
                for (int i = 1; i <= 150; i++) {
                    floornos.add(Integer.toString(i));
                    floorno = (String[]) floornos.toArray(new String[floornos.size()]);
                }

                // floornos is cleared on tap, but the dialog shows floorno, a separate array made
                // by toArray, so the listed choices are unaffected. The floor is kept only as the
                // input's text, and Filter reads it back from there.
                etPrefFloor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        floornos.clear();
                        new AlertDialog.Builder(getActivity())
                                .setSingleChoiceItems(floorno, 0,
                                        new DialogInterface.OnClickListener() {

                                            // The dialog is dismissed first, and the tapped row is
                                            // then read from the list view's checked position.
                                            // With floorno as built on first open, tapping the
                                            // fifth row gives index 4 and the text "5".
                                            public void onClick(DialogInterface dialog, int item) {
                                                dialog.dismiss();
                                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                                etPrefFloor.setText(floorno[selectedPosition]);

                                            }
                                        })
                                .setTitle("Select Property on floor").show();
                    }
                });

                // Same scheme as the floor list, with counts "1" through "15", so on first open
                // index i holds i + 1.
                for (int i = 1; i <= 15; i++) {
                    Bathrooms.add(Integer.toString(i));
                    bathrooms = (String[]) Bathrooms.toArray(new String[Bathrooms.size()]);
                }
                // As with the floor dialog, clearing Bathrooms leaves the already copied bathrooms
                // array and the shown choices intact.
                etBathrooms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bathrooms.clear();
                        new AlertDialog.Builder(getActivity())
                                .setSingleChoiceItems(bathrooms, 0,
                                        new DialogInterface.OnClickListener() {

                                            // Tapping the third row gives index 2 and the text
                                            // "3". Filter sends this text, trimmed, as
                                            // bathroom_count.
                                            public void onClick(DialogInterface dialog, int item) {
                                                dialog.dismiss();
                                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                                etBathrooms.setText(bathrooms[selectedPosition]);

                                            }
                                        })
                                .setTitle("Select bathrooms count").show();
                    }
                });

                // Live drag updates are ignored; only the final value listener below changes
                // labels and fields.
                seek_bar_Budget.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });
                // The label and the stored field are set together from the same Number. For
                // example, if the bar is released at 1000 and 50000, Budgetmin becomes "1000",
                // Budgetmax becomes "50000", and the label reads "Min Budget Rs. 1000".
                seek_bar_Budget.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvBudgetmin.setText("Min Budget Rs. " + minValue);
                        tvBudgetmax.setText("Max Budget Rs. " + maxValue);
                        Budgetmin = String.valueOf(minValue);
                        Budgetmax = String.valueOf(maxValue);
                    }
                });
                seek_bar_persqft.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });
                // Per square foot values follow the budget pattern; they go out as
                // price_per_sqft_min and price_per_sqft_max.
                seek_bar_persqft.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvpersqftmin.setText("Min per sqft Rs. " + minValue);
                        tvpersqftmax.setText("Max per sqft Rs. " + maxValue);
                        persqftmin = String.valueOf(minValue);
                        persqftmax = String.valueOf(maxValue);
                    }
                });


                seek_bar_area.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });
                // Area bounds are stored the same way; the order of the two assignments does not
                // matter, since both come from one callback.
                seek_bar_area.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvareamin.setText("Min Area " + minValue + "sqft");
                        tvareamax.setText("Max Area " + maxValue + "sqft");
                        areamax = String.valueOf(maxValue);
                        areamin = String.valueOf(minValue);
                    }
                });


                // Reset sets every stored field back to "0", writes a single space into each input
                // and label, and queries without filters before closing the dialog. Floor,
                // bathrooms and agricultural are passed as literal "0" rather than read from
                // inputs.
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        dist = "0";
                        room = "0";
                        agricultural = "0";
                        furnishing = "0";
                        Parking = "0";
                        Washrom = "0";
                        city = "0";
                        seller_type = "0";
                        pantry = "0";
                        propertyType = "0";
                        subpropertyType = "0";
                        Budgetmin = "0";
                        Budgetmax = "0";
                        persqftmin = "0";
                        persqftmax = "0";
                        areamin = "0";
                        areamax = "0";
                        etdistrict.setText(" ");
                        etcity.setText(" ");
                            // clearCheck sends -1 to the group listener, which leaves agricultural
                            // alone; it was already set to "0" a few lines above.
                            rgAgri.clearCheck();
                        etFurnishing.setText(" ");
                        switchParking.setChecked(false);
                        isWashrommAvail.setChecked(false);
                        etSeller_type.setText(" ");
                        etPantry.setText(" ");
                        etPropertyType.setText(" ");
                        etSubPropertyType.setText(" ");
                        tvpersqftmin.setText(" ");
                        tvpersqftmax.setText(" ");
                        tvBudgetmin.setText(" ");
                        tvBudgetmax.setText(" ");
                        tvareamin.setText(" ");
                        tvareamax.setText(" ");
                        etPrefFloor.setText(" ");
                        // Argument order follows fill_Recycler's signature: the first literal "0"
                        // fills on_floors, the second fills bathroom_count, and the third fills
                        // agricultural.
                        fill_Recycler(dist, city, seller_type, propertyType,
                                furnishing, "0", room, "0", pantry, subpropertyType,
                                "0", Budgetmin, Budgetmax,
                                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
                        mBottomSheetDialog.dismiss();
                    }
                });


                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The test compares each text with "" exactly, so any text at all, even a
                        // single space, counts as filled. The room and bathroom inputs are not
                        // part of it. When every listed input is blank, all stored fields are set
                        // back to "0" first, so a switch or radio choice made on its own is
                        // dropped. For example, with only parking turned on, Parking becomes "0"
                        // before the request is sent.
                        if (  etdistrict.getText().toString().equals("")
                                &&     etcity.getText().toString().equals("")
                                &&  etFurnishing.getText().toString().equals("")

                                &&          etSeller_type.getText().toString().equals("")
                                && etPantry.getText().toString().equals("")

                                && etPropertyType.getText().toString().equals("")
                                && etSubPropertyType.getText().toString().equals("")

                                && tvpersqftmin.getText().toString().equals("")
                                && tvpersqftmax.getText().toString().equals("")

                                && tvBudgetmin.getText().toString().equals("")

                                && tvBudgetmax.getText().toString().equals("")
                                && tvareamin.getText().toString().equals("")
                                && tvareamax.getText().toString().equals("")
                                && etPrefFloor.getText().toString().equals("")

                                ) {

                            dist = "0";
                            room = "0";
                            agricultural = "0";
                            furnishing = "0";
                            Parking = "0";
                            Washrom = "0";
                            city = "0";
                            seller_type = "0";
                            pantry = "0";
                            propertyType = "0";
                            subpropertyType = "0";
                            Budgetmin = "0";
                            Budgetmax = "0";
                            persqftmin = "0";
                            persqftmax = "0";
                            areamin = "0";
                            areamax = "0";
                            // Floor and bathrooms come from the trimmed input text rather than
                            // from stored fields, so an untouched input sends whatever text it
                            // holds after trimming.
                            fill_Recycler(dist, city, seller_type, propertyType,
                                    furnishing, etPrefFloor.getText().toString().trim(), room, etBathrooms.getText().toString().trim(), pantry, subpropertyType,
                                    agricultural, Budgetmin, Budgetmax,
                                    persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
                            Log.i("onblankfilter", dist + city + seller_type + propertyType
                                    + furnishing + etPrefFloor.getText().toString().trim() + room + etBathrooms.getText().toString().trim() + pantry + subpropertyType + agricultural + Budgetmin + Budgetmax
                                    + persqftmin + persqftmax + areamin + areamax + Washrom + Parking);

                        } else {
                            // Here the stored fields go out as they are, including those of inputs
                            // the type and sub type choice has since hidden.
                            fill_Recycler(dist, city, seller_type, propertyType,
                                    furnishing, etPrefFloor.getText().toString().trim(), room, etBathrooms.getText().toString().trim(), pantry, subpropertyType,
                                    agricultural, Budgetmin, Budgetmax,
                                    persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
                            Log.i("onfilter", dist + city + seller_type + propertyType
                                    + furnishing + etPrefFloor.getText().toString().trim() + room +  etBathrooms.getText().toString().trim() + pantry + subpropertyType + agricultural + Budgetmin + Budgetmax
                                    + persqftmin + persqftmax + areamin + areamax + Washrom + Parking);
                        }
                        // The dialog closes in both branches right after the request is queued;
                        // the answer arrives later and updates the list behind it.
                        mBottomSheetDialog.dismiss();
                    }
                });


                // The window is stretched to full width with its height fitted to the content and
                // pinned to the bottom edge, which makes the dialog sit as a sheet at the foot of
                // the screen. FILL_PARENT is the older name for MATCH_PARENT.
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();


            }
        });

        // First query with every stored field at "0" and "0" for floor and bathrooms. onResume,
        // which runs after onCreateView, queues another query with the same values when the
        // fragment first appears.
        fill_Recycler(dist, city, seller_type, propertyType,
                furnishing, "0", room, "0", pantry, subpropertyType,
                agricultural, Budgetmin, Budgetmax,
                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
        return view;

    }

    /**
     * Loads property types. The order is fixed: show progress, clear both lists, post the request,
     * then in the answer parse, dismiss the progress and either open the picker or show a message.
     * The sub type request and the field layout both depend on the id picked from this list.
     */
    private void fetchPropertyType(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        // Both lists are emptied before the request, so they stay empty until the answer is
        // parsed.
        PropertyType.clear();
        PropertyType_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            // The answer must be a JSON object with a "data" array of objects,
                            // each holding "id" and "title". A missing key throws JSONException
                            // into the catch below, keeping whatever pairs were added before it
                            // and not opening the picker.
                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                PropertyType_id.add(id);
                                PropertyType.add(title);
                            }

                            dialog.dismiss();


                            // An empty array shows the no-post message on the dialog's own view
                            // instead of opening an empty picker.
                            if (PropertyType.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogPropertyType.showSpinerDialog();


                            }

                        } catch (JSONException e) {
                            // A parse failure only closes the progress dialog; no message is
                            // shown.
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Any network or server failure closes the progress dialog and shows the
                // no-internet message over the filter sheet.
                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // The first attempt times out after 5000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The request joins the fragment's single shared queue, which getRequestQueue creates on
        // first use.
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads the sub types for the current propertyType by putting its id at the end of the path;
     * for example, type "2" requests sub_type/2. The picker callback then uses both ids to decide
     * which dependent fields to show.
     */
    private void fetchSubPropertyType(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        SubPropertyType.clear();
        SubPropertyType_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/sub_type/" + propertyType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                SubPropertyType_id.add(id);
                                SubPropertyType.add(title);
                            }


                            dialog.dismiss();
                            // An empty answer shows the no-post message on the filter sheet and
                            // leaves the picker closed.
                            if (SubPropertyType.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogSubPropertyType.showSpinerDialog();


                            }


                        } catch (JSONException e) {
                            // On a parse error the progress dialog is closed and any entries added
                            // before the bad one stay in the lists.
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads pantry choices as id and title pairs. The picker opens only when at least one entry
     * arrived.
     */
    private void fetchPantry(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        Pantry.clear();
        Pantry_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/pantry",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                Pantry_id.add(id);
                                Pantry.add(title);
                            }


                            dialog.dismiss();
                            // An empty data array leaves the picker closed and shows the no-post
                            // message instead.
                            if (Pantry.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogPantry.showSpinerDialog();


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads seller types with the same request, parse and picker sequence as the other lookups.
     */
    private void fetchSeller_types(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        Seller_types.clear();
        Seller_types_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/seller_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                Seller_types_id.add(id);
                                Seller_types.add(title);
                            }


                            // The progress dialog is closed before the choice between the picker
                            // and the message, so it never stays up over the picker.
                            dialog.dismiss();
                            if (Seller_types.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogSeller_types.showSpinerDialog();


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads cities from a fixed path. Unlike the title-based lists, the entries are read from
     * "name", and an "Entire" row with id "0" is placed first, ahead of every server item.
     */
    private void fetchCity(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        City.clear();
        City_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_city_sell/10",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");
                            // Putting "Entire" at index 0 of both lists keeps them paired, so
                            // every server city at array index k sits at list index k + 1.
                            City.add("Entire");
                            City_id.add("0");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");

                                City_id.add(id);
                                City.add(name);
                            }

                            dialog.dismiss();


                            if (City.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogCity.showSpinerDialog();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads furnishing choices as id and title pairs, with the same progress, message and retry
     * handling as the other lookups.
     */
    private void fetchFurnishing(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        Furnishing.clear();
        Furnishing_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/furnishing",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                Furnishing_id.add(id);
                                Furnishing.add(title);
                            }


                            dialog.dismiss();
                            // When the server returns an empty array, nothing opens, and the user
                            // sees the no-post message on the sheet.
                            if (Furnishing.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();

                            } else {
                                spinnerDialogFurnishings.showSpinerDialog();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads the room choices from the bedrooms path; the chosen id is later sent under the
     * bedrooms form key.
     */
    private void fetchRoomtype(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        roomtype.clear();
        roomtype_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String title = c.getString("title");

                                roomtype_id.add(id);
                                roomtype.add(title);
                            }


                            dialog.dismiss();

                            // The picker is opened only after the progress dialog is gone, and
                            // only when entries arrived.
                            if (roomtype.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogRooms.showSpinerDialog();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

               dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Loads districts like fetchCity: entries are read from "name", and "Entire" with id "0" is
     * put first, so a server district at array index k ends up at list index k + 1.
     */
    private void fetchDistrict(final View promptsView) {
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        district.clear();
        district_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_district_sell/1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            JSONObject object = new JSONObject(response);
                            JSONArray loc = object.getJSONArray("data");
                            // With the "Entire" row at the front, picking it resolves to id "0" in
                            // the picker callback.
                            district.add("Entire");
                            district_id.add("0");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");

                                district_id.add(id);
                                district.add(name);
                            }

                            dialog.dismiss();
                            if (district.isEmpty()) {
                                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogDist.showSpinerDialog();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

               dialog.dismiss();

                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Posts the nineteen filter values and replaces the list shown with the answer. The parameters
     * are final so that getParams and the retry action in the error listener can read the same
     * values later. Each value is passed in as a string, with "0" for no choice among the stored
     * fields.
     */
    private void fill_Recycler(final String district, final String city, final String seller_type, final String type,
                               final String furnishing, final String on_floors, final String bedrooms, final String bathroom_count, final String pantry_cafeteria, final String sub_type,
                               final String agricultural, final String price_min, final String price_max,
                               final String price_per_sqft_min, final String price_per_sqft_max,
                               final String area_min, final String area_max, final String washroom, final String parking) {
        // A fresh progress dialog is shown for each query and closed on both the success and the
        // error path.
        final MyProgressDialog dialog =new MyProgressDialog(getActivity());
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_sell",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The layout manager and adapter are attached on each successful
                            // answer, before any parsing, so the view is set up even when the
                            // answer holds no rows.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            adapter.clear();
                            Log.i("test", "district " + district + "city " + city + "seller_type " + seller_type + "type " + type
                                    + "furnishing " + furnishing + "on_floors " + on_floors + "bedrooms " + bedrooms + "bathroom_count "
                                    + bathroom_count + "pantry_cafeteria " + pantry_cafeteria
                                    + "sub_type " + sub_type + "agricultural " + agricultural + "price_min " + price_min
                                    + "price_max " + price_max + "price_per_sqft_min " + price_per_sqft_min + "price_per_sqft_max "
                                    + price_per_sqft_max + "	area_min " + area_min + "area_max " + area_max + "washroom " + washroom + "parking " + parking);
                            // The progress dialog is closed before parsing, so a malformed answer
                            // cannot leave it on screen.
                            dialog.dismiss();
                            JSONObject object = new JSONObject(response);
                            JSONArray obj = object.getJSONArray("data");
                            // Image links are built as img_url plus "/" plus the item's photo1;
                            // for example, an img_url of U and a photo1 of p.jpg give U/p.jpg.
                            String url = new JSONObject(response).getString("img_url") + "/";
                            // All items are parsed into arrays before any row is built. An item
                            // missing a key throws before the row loop runs, so a bad answer adds
                            // no rows at all.
                            String[] id = new String[obj.length()];
                            String[] address = new String[obj.length()];
                            String[] bedrooms = new String[obj.length()];
                            String[] available_from = new String[obj.length()];
                            String[] area = new String[obj.length()];
                            String[] area_unit = new String[obj.length()];
                            String[] price = new String[obj.length()];
                            String[] photo1 = new String[obj.length()];
                            String[] created_on = new String[obj.length()];


                            // With zero items the arrays are empty, and the row loop below runs
                            // zero times.
                            if (obj.length() > 0) {
                                for (int i = 0; i < obj.length(); i++) {
                                    JSONObject c = obj.getJSONObject(i);
                                    final String pid = c.getString("id");
                                    final String paddress = c.getString("address");
                                    final String pbedrooms = c.getString("bedroom_title");
                                    final String pavailable_from = c.getString("available_from");
                                    final String parea = c.getString("area");
                                    final String parea_unit = c.getString("area_unit_title");
                                    final String pprice = c.getString("price");
                                    final String pphoto1 = c.getString("photo1");
                                    final String pcreated_on = c.getString("created_on");

                                    id[i] = pid;
                                    address[i] = paddress;
                                    bedrooms[i] = pbedrooms;
                                    available_from[i] = pavailable_from;
                                    area[i] = parea;
                                    area_unit[i] = parea_unit;
                                    price[i] = pprice;
                                    // A photo name is kept only when its trimmed text is longer
                                    // than one character. "", " " or "x" become the literal
                                    // "null", so that row's image link ends in "/null".
                                    if (pphoto1.trim().length() > 1) {
                                        photo1[i] = pphoto1;

                                    } else {
                                        photo1[i] = "null";

                                    }
                                    created_on[i] = pcreated_on;
                                }
                            }

                            // The for-each walks id while i indexes the other arrays in step,
                            // since all of them share the item count.
                            int i = 0;
                            for (String stid : id) {
                                // The last constructor argument is always an empty string here.
                                final PropertyPojo dataProvider = new PropertyPojo(stid, address[i], bedrooms[i],
                                        available_from[i], area[i], area_unit[i], price[i],
                                        url + photo1[i],
                                        created_on[i], "");
                                arrayList.add(dataProvider);
                                i++;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The adapter's count decides between the empty message and the list;
                        // net_error is hidden in both cases, since this is the success path.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list and empty message are hidden and the error layout is shown.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                NetworkResponse response = error.networkResponse;
                // Only a ServerError that carries a response has a body to log; it is decoded with
                // the charset named in the headers, or UTF-8 if none is given.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                Log.i("error", String.valueOf(error));
                //in the case of error we will show the snackbar with action to retry
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //call the same function again and retry
                                fill_Recycler(district, city, seller_type, type, furnishing, on_floors, bedrooms,
                                        bathroom_count, pantry_cafeteria,
                                        sub_type,
                                        agricultural, price_min, price_max,
                                        price_per_sqft_min, price_per_sqft_max,
                                        area_min, area_max, washroom, parking);
                            }
                        });

                // The snackbar stays until dismissed; its retry action calls fill_Recycler again
                // with the exact same nineteen values. The action text color is set just after the
                // snackbar is shown.
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        }) {
            // For a POST StringRequest, Volley sends this map as a form-encoded body. Keys map to
            // arguments as named: the bedrooms key carries the room id, and on_floors and
            // bathroom_count carry the text or "0" passed by the caller.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("district", district);
                params.put("city", city);
                params.put("seller_type", seller_type);
                params.put("type", type);
                params.put("furnishing", furnishing);
                params.put("on_floors", on_floors);
                params.put("bedrooms", bedrooms);
                params.put("bathroom_count", bathroom_count);
                params.put("pantry_cafeteria", pantry_cafeteria);
                params.put("sub_type", sub_type);
                params.put("agricultural", agricultural);
                params.put("price_min", price_min);
                params.put("price_max", price_max);
                params.put("price_per_sqft_min", price_per_sqft_min);
                params.put("price_per_sqft_max", price_per_sqft_max);
                params.put("area_min", area_min);
                params.put("area_max", area_max);
                params.put("washroom", washroom);
                params.put("parking", parking);
                return params;
            }

        };
        // The listing query uses the same 5000 ms first timeout with Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(

                5000,

                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        getRequestQueue().add(stringRequest);


    }

    /**
     * Every return to the screen queries again with the stored fields. Floor and bathrooms are
     * sent as "0" here, since they live only in the dialog inputs, which are not kept after the
     * dialog closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        fill_Recycler(dist, city, seller_type, propertyType,
                furnishing, "0", room, "0", pantry, subpropertyType,
                agricultural, Budgetmin, Budgetmax,
                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);

    }

    /**
     * Builds the queue on first use and reuses it for every request after that. It needs an
     * attached activity, since getActivity supplies the context.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            // Stopping the queue and nulling the field means a later call to getRequestQueue
            // builds a fresh queue rather than reusing a stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
