/*
 * Shows a list of rental listings fetched from the server and lets the user narrow it through a
 * filter sheet opened from the floating button. The sheet's range bars and pickers write their
 * choices into the fragment's string fields. Each picker first reloads its options into paired
 * name and id lists, then shows a searchable dialog. Applying or resetting the sheet passes those
 * fields to fill_Recycler, which posts them as form parameters and rebuilds the list from the JSON
 * reply. All requests share one lazily created Volley queue, which onDestroy cancels and stops.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Shows rental listings and the bottom filter sheet for them; the filter fields below outlive each
 * sheet, so onResume reuses the last choices.
 */
public class RentFragment extends Fragment {

    public RentFragment() {
        // Required empty public constructor
    }

    /**
     * Root view inflated in onCreateView; the empty-state and error panels are looked up inside
     * it.
     */
    View view;
    PreferenceManager preferenceManager;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    RentAdapter adapter;
    /**
     * Rows built from each fetch_rent reply are appended here; this same list object is handed to
     * the RentAdapter at construction.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    FloatingActionButton fab;
    LinearLayout no_post, net_error;
    RequestQueue requestQueue;

    /**
     * Searchable pickers, rebuilt each time the filter sheet opens; each one is shown only after
     * its matching fetch method has refilled its list.
     */
    SpinnerDialog spinnerDialogDist, spinnerDialogRooms, spinnerDialogAccommodation,
            spinnerDialogFurnishings, spinnerDialogCity;

    /**
     * Raw list of floor labels; the loop in the fab handler adds "1" through "150" to it.
     */
    List floornos = new ArrayList();
    /**
     * Array form of floornos, used as the item source of the floor picker; the selected index is
     * read back from it.
     */
    String[] floorno;
    /**
     * Name and id lists are filled in step by the fetch methods, so a name at index k has its
     * server id at index k of the matching _id list.
     */
    ArrayList<String> district = new ArrayList<String>();
    ArrayList<String> district_id = new ArrayList<String>();
    ArrayList<String> roomtype = new ArrayList<String>();
    ArrayList<String> roomtype_id = new ArrayList<String>();
    ArrayList<String> Accommodation = new ArrayList<String>();
    ArrayList<String> Accommodation_id = new ArrayList<String>();
    ArrayList<String> Furnishing = new ArrayList<String>();
    ArrayList<String> Furnishing_id = new ArrayList<String>();
    ArrayList<String> City = new ArrayList<String>();
    ArrayList<String> City_id = new ArrayList<String>();
    /**
     * Current filter values sent to the server as strings; "0" is what every one holds until a
     * choice is made, and what Reset and each new sheet put back.
     */
    String dist = "0", room = "0", furnishing = "0",
            accommodation = "0", city = "0",
            RentMin = "0", RentMax = "0",
            depositemin = "0", depositemax = "0",
            areamin = "0", areamax = "0";

    /**
     * Finds the views, wires the scroll and fab handlers, then starts the first list fetch with
     * the stored filter values and floor "0".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rent, container, false);

        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Supplies the base URL that every request path in this class is appended to.
        preferenceManager = new PreferenceManager(getActivity());
        // Adapter is created once and reused; fill_Recycler attaches it to the RecyclerView on
        // each reply.
        adapter = new RentAdapter(getActivity(), arrayList);

        // Scrolling down (positive dy) hides the button and scrolling up shows it; dy of 0 leaves
        // it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });

        // Builds a new filter sheet on every tap: fresh views, fresh picker dialogs and fresh
        // listeners, all writing into the shared fields.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater li = LayoutInflater.from(getActivity());
                final View promptsView = li.inflate(R.layout.rent_filter, null);

                // Plain Dialog styled as a sheet; its window is stretched and pinned to the bottom
                // just before show().
                final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                        R.style.MaterialDialogSheet);
                // The new sheet's inputs start empty, so the stored choices start from "0" too.
                dist = room = furnishing = accommodation = city = RentMin = RentMax = depositemin = depositemax
                        = areamin = areamax = "0";

                // Three range bars for rent, deposit and area; only their final value on release
                // is stored.
                final CrystalRangeSeekbar rangeSeekbar = promptsView.findViewById(R.id.seek_bar_rent);
                final CrystalRangeSeekbar seekBarDeposite = promptsView.findViewById(R.id.seek_bar_deposite);
                final CrystalRangeSeekbar seekBarArea = promptsView.findViewById(R.id.seek_bar_area);
                TextView close = promptsView.findViewById(R.id.close);
                final TextView tvRentMin = promptsView.findViewById(R.id.tvrentmin);
                final TextView tvRentMax = promptsView.findViewById(R.id.tvrentmax);
                final TextView tvdepositemin = promptsView.findViewById(R.id.tvdepositemin);
                final TextView tvdepositemax = promptsView.findViewById(R.id.tvdepositemax);
                final TextView tvareamin = promptsView.findViewById(R.id.tvareamin);
                final TextView tvareamax = promptsView.findViewById(R.id.tvareamax);
                final EditText etdistrict = promptsView.findViewById(R.id.district);
                final EditText etcity = promptsView.findViewById(R.id.city);
                final TextInputLayout cityC = promptsView.findViewById(R.id.cityC);
                final EditText etfurnishing = promptsView.findViewById(R.id.furnishing);
                final EditText etpref_floor = promptsView.findViewById(R.id.pref_floor);
                final EditText etaccommodation = promptsView.findViewById(R.id.accommodation);
                final EditText etroomtype = promptsView.findViewById(R.id.roomtype);
                Button btnReset = promptsView.findViewById(R.id.btnReset);
                Button btnFilter = promptsView.findViewById(R.id.btnFilter);

                // Each picker is constructed twice; the second construction, with the animation
                // style, is the one kept in the field and bound below.
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, getResources().getString(R.string.Select_or_Search_District));
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Roomtype");
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Roomtype", R.style.DialogAnimations_SmileWindow);
                spinnerDialogAccommodation = new SpinnerDialog(getActivity(), Accommodation, "Select or Search Accommodation");
                spinnerDialogAccommodation = new SpinnerDialog(getActivity(), Accommodation, "Select or Search Accommodation", R.style.DialogAnimations_SmileWindow);
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing");
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing", R.style.DialogAnimations_SmileWindow);
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City");
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City", R.style.DialogAnimations_SmileWindow);

                // The live-drag callback does nothing, so labels and fields change only once the
                // thumb is released.
                rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                    }
                });
                // On release, a range of 1000 to 5000 stores RentMin "1000", RentMax "5000" and
                // shows "Min Rent 1000" and "Max Rent 5000".
                rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));

                        RentMin = String.valueOf(minValue);
                        RentMax = String.valueOf(maxValue);
                        tvRentMin.setText("Min Rent " + minValue);
                        tvRentMax.setText("Max Rent " + maxValue);
                    }
                });
                seekBarDeposite.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                    }
                });
                // Same pattern for deposit: the released bounds become depositemin and depositemax
                // as strings.
                seekBarDeposite.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        depositemin = String.valueOf(minValue);
                        depositemax = String.valueOf(maxValue);
                        tvdepositemin.setText("Min Deposite " + minValue);
                        tvdepositemax.setText("Max Deposite " + maxValue);
                    }
                });
                seekBarArea.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                    }
                });
                // Area bounds are stored after the labels are set; the order has no effect on the
                // values sent.
                seekBarArea.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvareamin.setText("Min Area " + minValue);
                        tvareamax.setText("Max Area " + maxValue);
                        areamax = String.valueOf(maxValue);
                        areamin = String.valueOf(minValue);
                    }
                });

                // Opening the district picker refetches the list, shows the city field and blanks
                // its text and id, because the chosen city depends on the district.
                etdistrict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchDistrict(promptsView);
                        cityC.setVisibility(View.VISIBLE);
                        etcity.setText("");
                        city = "0";
                    }
                });
                // The picker gives back the chosen name and the id is found by name. With names
                // ["Entire","A","B"] and ids ["0","7","9"], picking "B" gives index 2 and dist
                // "9". Duplicate names resolve to the first match.
                spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etdistrict.setText(s);
                        int matchPos = district.indexOf(s);
                        dist = district_id.get(matchPos);

                    }
                });

                // Tapping the field does not open the picker directly; fetchRoomtype opens it once
                // the options have arrived.
                etroomtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchRoomtype(promptsView);
                    }
                });
                // Maps the chosen bedroom title back to its id through the same index in
                // roomtype_id.
                spinnerDialogRooms.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etroomtype.setText(s);
                        int matchPos = roomtype.indexOf(s);
                        room = roomtype_id.get(matchPos);

                    }
                });

                // Reloads accommodation options before the picker is shown.
                etaccommodation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchAccommodation_for(promptsView);
                    }
                });
                // Stores the id of the chosen accommodation, found through the title's first
                // position in Accommodation.
                spinnerDialogAccommodation.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etaccommodation.setText(s);
                        int matchPos = Accommodation.indexOf(s);
                        accommodation = Accommodation_id.get(matchPos);

                    }
                });

                // Reloads furnishing options before the picker is shown.
                etfurnishing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchFurnishing(promptsView);
                    }
                });
                // Stores the id of the chosen furnishing, found through the title's first position
                // in Furnishing.
                spinnerDialogFurnishings.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etfurnishing.setText(s);
                        int matchPos = Furnishing.indexOf(s);
                        furnishing = Furnishing_id.get(matchPos);
                    }
                });

                // Reloads the city list before its picker is shown; the request path is fixed and
                // does not carry the chosen district.
                etcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchCity(promptsView);
                    }
                });
                // Stores the chosen city id; picking "Entire" stores "0", the same value the field
                // holds when unset.
                spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etcity.setText(s);
                        int matchPos = City.indexOf(s);
                        city = City_id.get(matchPos);
                    }
                });

                // Appends "1" through "150" to floornos and rebuilds floorno from it after each
                // addition, so after the loop floorno matches the whole list.
                for (int i = 1; i <= 150; i++) {
                    floornos.add(Integer.toString(i));
                    floorno = (String[]) floornos.toArray(new String[floornos.size()]);
                }

                // Opens a single-choice list of floor numbers with the first one pre-checked.
                etpref_floor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the list is cleared here; floorno was already built, so the dialog
                        // still shows its entries.
                        floornos.clear();

                        // The chosen floor goes only into the text field; its trimmed text is read
                        // when Filter is pressed.
                        new AlertDialog.Builder(getActivity())
                                .setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        // Reads the checked position from the dialog's list view
                                        // and uses it as an index into floorno.
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        etpref_floor.setText(floorno[selectedPosition]);

                                    }
                                }).setTitle("Select Property on floor").show();
                    }
                });

                // Closing keeps whatever the controls already wrote into the fields, but starts no
                // fetch.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                // Puts every filter field back to "0", blanks the sheet's labels and inputs,
                // reloads the unfiltered list and closes the sheet.
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dist = "0";
                        room = "0";
                        furnishing = "0";
                        accommodation = "0";
                        city = "0";
                        RentMin = "0";
                        RentMax = "0";
                        depositemin = "0";
                        depositemax = "0";
                        areamin = "0";
                        areamax = "0";
                        // Labels and inputs get a single space rather than empty text.
                        tvRentMin.setText(" ");
                        tvRentMax.setText(" ");
                        tvdepositemin.setText(" ");
                        tvdepositemax.setText(" ");
                        tvareamin.setText(" ");
                        tvareamax.setText(" ");
                        // The floor field also gets " ", so a later Filter press without a new
                        // floor choice sends on_floors as "" after trimming.
                        etpref_floor.setText(" ");
                        etfurnishing.setText(" ");
                        etdistrict.setText(" ");
                        etroomtype.setText(" ");
                        etaccommodation.setText(" ");
                        etcity.setText(" ");
                        // Floor is passed as the literal "0" here rather than read from the field.
                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room);
                        mBottomSheetDialog.dismiss();
                    }
                });

                // Sends the stored field values plus the trimmed floor text, logs the same values,
                // then closes the sheet.
                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Argument order must follow fill_Recycler's parameter list, which differs
                        // from the order of the field declarations.
                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, etpref_floor.getText().toString().trim(), accommodation, room);
                        Log.i("btnFilter", RentMin + " " + RentMax + " " + depositemin + " " + depositemax + " " +
                                areamin + " " + areamax + " " + dist + " " + city + " " +
                                furnishing + " " + etpref_floor.getText().toString().trim() + " " + accommodation + " " + room);
                        mBottomSheetDialog.dismiss();
                    }
                });

                // The inflated sheet layout becomes the dialog content; cancelable lets back or an
                // outside tap dismiss it.
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // Full width, content height and bottom gravity make the dialog sit as a sheet
                // along the bottom edge.
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
            }
        });

        // First load uses the field values, all "0" on a fresh fragment, and floor "0".
        fill_Recycler
                (
                        RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room
                );

        return view;

    }

    /**
     * Reloads city names and ids, then opens the city picker. A progress dialog covers the request
     * and is dismissed on success, on a JSON parse error and on a network error.
     */
    private void fetchCity(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // The lists given to spinnerDialogCity are cleared and refilled in place rather than
        // replaced.
        City.clear();
        City_id.clear();
        // Posted with no form parameters; the path ends with a fixed segment.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_city_rent/" + "10",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray loc = obj.getJSONArray("data");

                            // "Entire" with id "0" is placed first so both lists stay aligned by
                            // index before the server entries are added.
                            City.add("Entire");
                            City_id.add("0");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                String id = c.getString("id");
                                String cityname = c.getString("name");

                                City_id.add(id);
                                City.add(cityname);
                            }

                            dialog.dismiss();

                            if (City.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else


                                spinnerDialogCity.showSpinerDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }
                }, new Response.ErrorListener() {
            // Network or server failure only shows a snackbar on the sheet; the city lists stay
            // empty until the next attempt.
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Snackbar snackbar = Snackbar
                        .make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // 5000 ms timeout, one retry, and Volley's default backoff multiplier for the retry's
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue per fragment, stopped in onDestroy.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Reloads furnishing titles and ids, then opens the furnishing picker, or shows the no-post
     * snackbar when the server sends an empty data array.
     */
    private void fetchFurnishing(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // Clearing first means a failed or slow reply leaves these lists empty.
        Furnishing.clear();
        Furnishing_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/furnishing",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray loc = obj.getJSONArray("data");

                            // Each entry must have "id" and "title"; a missing key throws
                            // JSONException, which dismisses the progress dialog and keeps any
                            // entries already added.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                String id = c.getString("id");
                                String farnishing = c.getString("title");

                                Furnishing_id.add(id);
                                Furnishing.add(farnishing);
                            }

                            dialog.dismiss();

                            // Unlike city and district, this list has no leading "Entire" entry,
                            // so an empty data array leaves it empty.
                            if (Furnishing.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else

                                spinnerDialogFurnishings.showSpinerDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }
                }, new Response.ErrorListener() {
            // Failure dismisses the progress dialog and shows the no-internet snackbar on the
            // sheet.
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Snackbar snackbar = Snackbar
                        .make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Same timeout and single retry as the other requests in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Reloads bedroom titles and ids from the server, then opens the room picker; the empty and
     * error handling match fetchFurnishing.
     */
    private void fetchRoomtype(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // Both lists are emptied together so names and ids stay aligned by index.
        roomtype.clear();
        roomtype_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray loc = obj.getJSONArray("data");

                            // Titles go to roomtype and ids to roomtype_id at the same index.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                String id = c.getString("id");
                                String roomtypes = c.getString("title");

                                roomtype_id.add(id);
                                roomtype.add(roomtypes);
                            }

                            dialog.dismiss();

                            // An empty data array shows the no-post snackbar instead of an empty
                            // picker.
                            if (roomtype.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else


                                spinnerDialogRooms.showSpinerDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }
                }, new Response.ErrorListener() {
            // On failure the picker is not shown and the lists stay empty.
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Snackbar snackbar = Snackbar
                        .make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Reloads district names and ids from a path ending in a fixed segment, then opens the
     * district picker.
     */
    private void fetchDistrict(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // The lists handed to spinnerDialogDist are emptied and refilled in place.
        district.clear();
        district_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_district_rent/" + "1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray loc = obj.getJSONArray("data");

                            // "Entire" with id "0" goes first, so server entries start at index 1
                            // in both lists.
                            district.add("Entire");
                            district_id.add("0");

                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                String id = c.getString("id");
                                // This local dist shadows the dist field, so filling the list
                                // never changes the chosen district.
                                String dist = c.getString("name");

                                district_id.add(id);
                                district.add(dist);
                            }

                            dialog.dismiss();

                            // The list already holds "Entire" at this point, so the picker opens
                            // even when the server sends no districts.
                            if (district.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else


                                spinnerDialogDist.showSpinerDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Snackbar snackbar = Snackbar
                        .make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Reloads accommodation titles and ids, then opens the accommodation picker; the empty and
     * error handling match fetchFurnishing.
     */
    private void fetchAccommodation_for(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // Lists are cleared before the request, so the picker's list is empty until the reply is
        // parsed.
        Accommodation.clear();
        Accommodation_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/accommodation_for",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);


                            JSONArray loc = obj.getJSONArray("data");

                            // Entries need "id" and "title"; ids and titles are added at the same
                            // index.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);

                                String id = c.getString("id");
                                String accommoda = c.getString("title");

                                Accommodation_id.add(id);
                                Accommodation.add(accommoda);
                            }

                            dialog.dismiss();

                            // An empty data array shows the no-post snackbar instead of the
                            // picker.
                            if (Accommodation.isEmpty()) {
                                Snackbar snackbar = Snackbar
                                        .make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else

                                spinnerDialogAccommodation.showSpinerDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Snackbar snackbar = Snackbar
                        .make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Posts the given filter values to fetch_rent and rebuilds the list from the reply. The
     * parameter names shadow the fields, so the request, and any retry, uses the values passed in,
     * not the fields' later values.
     */
    private void fill_Recycler(final String RentMin, final String RentMax, final String depositemin, final String depositemax, final String areamin, final String areamax, final String district, final String city,
                               final String furnishing, final String pref_floor, final String accommodation, final String roomtype) {


        // The progress dialog shows for the whole request and is dismissed first thing in both the
        // success and error listeners.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.e("fetchRentList", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent");
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent";
        // The listener and getParams below capture the final parameters; the retry action calls
        // this method again with the same values.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Layout manager and adapter are attached anew on each reply, before
                            // any parsing, so the list is wired even if parsing fails.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // adapter.clear() runs before the new rows are appended to arrayList.
                            adapter.clear();
                            // Dismissed before parsing, so a JSONException below does not leave
                            // the progress dialog showing.
                            dialog.dismiss();
                            JSONObject obj = new JSONObject(response);

                            JSONArray array = obj.getJSONArray("data");
                            // Base for photo URLs: the reply's "img_url" plus "/", which is
                            // prefixed to each row's photo name.
                            String weburl = new JSONObject(response).getString("img_url") + "/";

                            // Parallel arrays, one slot per listing. Inside this listener these
                            // locals shadow the furnishing and roomtype parameters.
                            String[] id = new String[array.length()];
                            String[] furnishing = new String[array.length()];
                            String[] avail_from = new String[array.length()];
                            String[] roomtype = new String[array.length()];
                            String[] address = new String[array.length()];
                            String[] deposite = new String[array.length()];
                            String[] rent = new String[array.length()];
                            String[] photo1 = new String[array.length()];
                            String[] created_on = new String[array.length()];

                            // Every listed key must exist in each entry; a missing key throws and
                            // ends parsing, and rows already parsed are not added.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject c = array.getJSONObject(i);

                                String ids = c.getString("id");
                                String furnishings = c.getString("furnishing");
                                String avail_froms = c.getString("avail_from");
                                String roomtypes = c.getString("roomtype");
                                String addresses = c.getString("address");
                                String deposites = c.getString("deposite");
                                String rents = c.getString("rent");
                                String photo = c.getString("photo1");
                                String created_ons = c.getString("created_on");

                                id[i] = ids;
                                furnishing[i] = furnishings;
                                avail_from[i] = avail_froms;
                                roomtype[i] = roomtypes;
                                address[i] = addresses;
                                deposite[i] = deposites;
                                rent[i] = rents;
                                // A photo value of at most one character after trimming becomes
                                // "null". With img_url "u" the image URL is then "u/null"; a name
                                // "p.jpg" gives "u/p.jpg".
                                if (photo.trim().length() > 1) {
                                    photo1[i] = photo;
                                } else {
                                    photo1[i] = "null";
                                }
                                created_on[i] = created_ons;
                            }

                            // Second pass builds a PropertyPojo per id, with i tracking the
                            // matching slot in the other arrays.
                            int i = 0;
                            for (String stid : id) {
                                // The last two constructor arguments are passed as empty strings.
                                PropertyPojo dataProvider = new PropertyPojo(stid, furnishing[i], avail_from[i], roomtype[i], address[i],
                                        deposite[i], rent[i], weburl + photo1[i], created_on[i], "", "");
                                // Rows go into the list that was handed to the adapter at
                                // construction.
                                arrayList.add(dataProvider);
                                i++;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Empty result shows the no-post panel; otherwise the list. The network
                        // error panel is hidden in both cases.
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
                },
                new Response.ErrorListener() {
                    // Any Volley failure swaps the list for the error panel and offers a retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);


                        // For a server error that came with a response, the body is decoded using
                        // the charset from the headers, falling back to utf-8, and logged.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Log.e("errrror", res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }
                        Log.i("error", String.valueOf(error));
                        // The snackbar stays until acted on; its retry sends the same request
                        // again with this call's arguments.
                        Snackbar snackbar = Snackbar
                                .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        // Recursion goes through the request queue, so each failed
                                        // retry leaves a new snackbar offering another retry.
                                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, district, city, furnishing, pref_floor, accommodation, roomtype);

                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        // Sets the action text to white after the snackbar is shown.
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                }) {
            // Volley sends these pairs as the POST form body; every value is a string, with "0"
            // for unset choices.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Form keys are the server's names: district id under "district" and accommodation
                // id under "accommodation_for".
                params.put("city", city);
                params.put("district", district);
                params.put("roomtype", roomtype);
                params.put("accommodation_for", accommodation);
                params.put("furnishing", furnishing);
                params.put("area_max", areamax);
                params.put("area_min", areamin);
                params.put("deposite_max", depositemax);
                params.put("deposite_min", depositemin);
                params.put("rent_max", RentMax);
                params.put("rent_min", RentMin);
                // Floor is the trimmed text of the floor field when called from Filter, and "0"
                // when called from onCreateView, onResume or Reset.
                params.put("on_floors", pref_floor);


                return params;
            }
        };

        // 5000 ms timeout with one retry; a second timeout reaches the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);

    }

    /**
     * Reloads the list each time the fragment resumes, using the stored filter fields but floor
     * "0"; on first display this runs after the fetch started in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        fill_Recycler
                (
                        RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room
                );
    }

    /**
     * Creates the queue on first use from the current activity and reuses it until onDestroy sets
     * the field back to null.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        return requestQueue;
    }

    /**
     * Stops the shared queue so no listener touches this fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Clearing the field lets getRequestQueue build a new queue if a request is made
            // again.
            requestQueue = null;
        }
    }

}
