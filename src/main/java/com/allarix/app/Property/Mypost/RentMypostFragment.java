/*
 * Fetches the signed-in user's rent posts from the server when the view is created and again on
 * every resume, then shows them through a RentMypostAdapter that shares this fragment's list. Each
 * reply clears the list and refills it from the "data" array. Exactly one of three panels is
 * shown: the list, the no-post panel, or the network-error panel with a retry snackbar. The Volley
 * queue is created on the first fetch and reused until onDestroy cancels its requests and stops
 * it.
 */
package com.allarix.app.Property.Mypost;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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

public class RentMypostFragment extends Fragment {
RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    LinearLayout no_post, net_error;
    RequestQueue requestQueue;
    RentMypostAdapter adapter;
    /**
     * The same list object is handed to the adapter, so filling it here fills the adapter.
     */
    ArrayList<PropertyPojo> arrayList=new ArrayList<>();
    PreferenceManager preferenceManager;
    View view;
    FloatingActionButton fab;
    public RentMypostFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rent_mypost, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab= (FloatingActionButton) view.findViewById(R.id.fab);
        preferenceManager=new PreferenceManager(getActivity());
        // The adapter is created before the first fetch, so the response listener can attach it to
        // the RecyclerView and clear it.
        adapter = new RentMypostAdapter(getActivity(),arrayList);

        fill_Recycler();
        return view;
    }

    private void fill_Recycler() {

        // The progress dialog is dismissed on every reply, and also on failure, so it never
        // outlives the request.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.e("fetchRentList", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() +"maharashtra/admin/index.php/api/property/fetch_rent",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        int count = 0;

                        try {
                            // The layout manager and adapter are set again on each reply, because
                            // the first successful reply is where the RecyclerView first receives
                            // them.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Empties the shared list before refilling, so repeated fetches from
                            // resume or retry do not duplicate rows.
                            adapter.clear();
                            dialog.dismiss();

                            // A missing "data" or "img_url" key throws here, and the list stays
                            // empty, which shows the no-post panel.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray obj = jsonObject.getJSONArray("data");
                            // The base URL gets a trailing slash before each photo name is
                            // appended, e.g. "X" and "a.jpg" give "X/a.jpg".
                            String img_url = new JSONObject(response).getString("img_url") + "/";

                            final String id[] = new String[obj.length()];
                            final String furnishing[] = new String[obj.length()];
                            final String avail_from[] = new String[obj.length()];
                            final String roomtype[] = new String[obj.length()];
                            final String address[] = new String[obj.length()];
                            final String deposite[] = new String[obj.length()];
                            final String rent[] = new String[obj.length()];
                            final String photo1[] = new String[obj.length()];
                            final String created_on[] = new String[obj.length()];
                            final String status[] = new String[obj.length()];


                            // Every field is read with getString, so one entry missing a key
                            // throws before the second loop runs. No post is then added at all,
                            // and the no-post panel shows.
                            for (int i = 0; i < obj.length(); i++) {

                                JSONObject c = null;
                                c = obj.getJSONObject(i);
                                String pid = c.getString("id");
                                String pfurnishing = c.getString("furnishing");
                                String pavail_from = c.getString("avail_from");
                                String proomtype = c.getString("roomtype");
                                String paddress = c.getString("address");
                                String pdeposite = c.getString("deposite");
                                String prent = c.getString("rent");
                                String pphoto1 = c.getString("photo1");
                                String pcreated_on = c.getString("created_on");
                                String pstatus = c.getString("active");

                                id[i] = pid;
                                furnishing[i] = pfurnishing;
                                avail_from[i] = pavail_from;
                                roomtype[i] = proomtype;
                                address[i] = paddress;
                                deposite[i] = pdeposite;
                                rent[i] = prent;

                                // a missing photo is marked "null" so the adapter hides the image
                                if (pphoto1.trim().length()>1) {
                                    photo1[i]= pphoto1;
                                } else {
                                    photo1[i] = "null";
                                }

                                created_on[i] = pcreated_on;
                                status[i] = pstatus;


                            }
                            // count runs alongside the for-each over id, so the same index is used
                            // in every parallel array.
                            for (String stid : id) {
                                PropertyPojo dataProvider = new PropertyPojo(stid, furnishing[count], avail_from[count], roomtype[count], address[count],
                                        deposite[count], rent[count], img_url + photo1[count], created_on[count], status[count],"");
                                arrayList.add(dataProvider);
                                count++;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after both success and parse failure, so the screen always ends on
                        // either the list or the no-post panel.
                        if (adapter.getCount()==0) {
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
                // On a network error the list is hidden in favour of the error panel, whatever the
                // previous fetch showed.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until its retry action is pressed; each retry runs the whole
                // fetch again, including a new progress dialog.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                // The action colour is set after show() is called on the snackbar.
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request

                Map<String, String> params = new HashMap<>();
                // Restricts the fetch to posts whose creator is the id stored in preferences.
                params.put("created_by", preferenceManager.getID());

                //returning parameter
                return params;
            }
        };

        //5 second timeout, one retry, no backoff multiplier
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        // adding request to queue
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // The queue created on the first fetch is reused for later ones until onDestroy stops it.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so changes made on other screens appear when this screen
        // returns. On first display this runs right after the fetch started in onCreateView.
        fill_Recycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Clearing the field makes any later fetch build a new queue instead of adding to the
            // stopped one.
            requestQueue = null;
        }
    }
}
