/*
 * Loads the current user's sell posts from the server each time the fragment resumes, and hands
 * them to BuyMypostAdapter through a list both of them share. fill_Recycler shows a progress
 * dialog and POSTs the user id. Each reply first clears the shared list, then parses the "data"
 * array into PropertyPojo objects, and then shows exactly one of the list, the no-post view or the
 * network-error view. A failed request shows the error view and an indefinite Snackbar whose retry
 * action calls fill_Recycler again. The Volley queue is created on the first fetch, reused after
 * that, and cancelled and dropped in onDestroy.
 */
package com.allarix.app.Property.Mypost;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.Property.PropertyPojo;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyMypostFragment extends Fragment {
    View view;
    PreferenceManager preferenceManager;
    BuyMypostAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    LinearLayout no_post,net_error;
    RequestQueue requestQueue;

    /**
     * The same list object is given to the adapter, so adding posts here is what fills the
     * adapter's rows.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    public BuyMypostFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_buy_mypost, container, false);

        no_post=view.findViewById(R.id.no_post);
        net_error=view.findViewById(R.id.net_error);
        recyclerView = view.findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(getActivity());


        // A new adapter is made for each created view. onResume also calls fill_Recycler after
        // this, so the first display queues two fetches. Each reply clears the list before adding,
        // so the last reply alone decides the contents.
        adapter = new BuyMypostAdapter(getActivity(),arrayList);
        fill_Recycler();
        return view;
    }

    private void fill_Recycler() {
        // The dialog is dismissed in both the success and the error listener.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
            dialog.show();
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST,
                        preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/fetch_sell",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                try {
                                    // The layout manager and adapter are set on every reply, so
                                    // the first reply is what attaches the list to the
                                    // RecyclerView.
                                    recyclerView.setHasFixedSize(true);
                                    layoutmanager = new LinearLayoutManager(getActivity());
                                    recyclerView.setLayoutManager(layoutmanager);
                                    recyclerView.setAdapter(adapter);
                                    // Clearing comes before parsing, so a reply that fails to
                                    // parse leaves the list empty and leads to the no-post view
                                    // below.
                                    adapter.clear();

                                    // Dismissing before parsing means a JSONException further down
                                    // cannot leave the dialog on screen.
                                    dialog.dismiss();

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The trailing slash lets each photo name be appended
                                    // directly, for example a base URL plus "/" plus "a.jpg".
                                    String img_url = new JSONObject(response).getString("img_url") + "/";
                                    // Parallel arrays, one per field, share index i with the post
                                    // at position i of "data".
                                    String[] id = new String[jsonArray.length()];
                                    String[] address = new String[jsonArray.length()];
                                    String[] bedrooms = new String[jsonArray.length()];
                                    String[] available_from = new String[jsonArray.length()];
                                    String[] area = new String[jsonArray.length()];
                                    String[] area_unit = new String[jsonArray.length()];
                                    String[] price = new String[jsonArray.length()];
                                    String[] photo1 = new String[jsonArray.length()];
                                    String[] created_on = new String[jsonArray.length()];
                                    String[] status = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {


                                        JSONObject c = jsonArray.getJSONObject(i);

                                        String pid = c.getString("id");
                                        String paddress = c.getString("address");
                                        // The bedroom title becomes the pojo's bedrooms value,
                                        // which the adapter treats as absent when it is empty or
                                        // "null".
                                        String pbedrooms = c.getString("bedroom_title");
                                        String pavailable_from = c.getString("available_from");
                                        String parea = c.getString("area");
                                        String parea_unit = c.getString("area_unit_title");
                                        String pprice = c.getString("price");
                                        String pphoto1 = c.getString("photo1");
                                        String pcreated_on = c.getString("created_on");
                                        String pstatus = c.getString("active");

                                        id[i] = pid;
                                        address[i] = paddress;
                                        bedrooms[i] = pbedrooms;
                                        available_from[i] = pavailable_from;
                                        area[i] = parea;
                                        area_unit[i] = parea_unit;
                                        price[i] = pprice;
                                        // A photo name that is blank or one character long after
                                        // trimming is replaced by "null". For example " " becomes
                                        // "null", giving a URL ending in "/null", which the
                                        // adapter's contains("null") test hides.
                                        if (pphoto1.trim().length()>1) {

                                            photo1[i] = pphoto1;
                                        } else {

                                            photo1[i] = "null";
                                        }
                                        created_on[i] = pcreated_on;
                                        status[i] = pstatus;
                                    }

                                    // The id array sets the number of posts, and i walks the other
                                    // arrays in step with it.
                                    int i = 0;
                                    for (String stid : id) {
                                        PropertyPojo dataProvider = new PropertyPojo(stid, address[i], bedrooms[i], available_from[i], area[i], area_unit[i],price[i],img_url+photo1[i],created_on[i],status[i]);
                                        arrayList.add(dataProvider);
                                        i++;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // getCount reads the shared list, so it counts the posts just
                                // added, or 0 when parsing failed.
                                if (adapter.getCount()==0){
                                    no_post.setVisibility(View.VISIBLE);
                                    net_error.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                else {
                                    no_post.setVisibility(View.GONE);
                                    net_error.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error view replaces both the list and the empty view until a
                                // later fetch succeeds.
                                dialog.dismiss();

                                net_error.setVisibility(View.VISIBLE);
                                no_post.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                Log.i("error", String.valueOf(error));
                                // The Snackbar stays until dismissed, and its retry action runs
                                // the whole fetch again, including a new progress dialog.
                                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                fill_Recycler();
                                            }
                                        });
                                ColoredSnackbar.alert(snackbar).show();
                                snackbar.setActionTextColor(Color.WHITE);



                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The server receives the stored user id as created_by, so the list shows
                        // only this user's posts.
                        params.put("created_by", preferenceManager.getID());


                        return params;
                    }

                };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Creating RequestQueue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume shows changes made elsewhere, such as on the detail
        // screen, once the user comes back.
        fill_Recycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Clearing the field means any later fill_Recycler call builds a fresh queue instead
            // of adding to a stopped one.
            requestQueue = null;
        }
    }
}
