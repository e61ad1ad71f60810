/*
 * Lists favourite rental properties: it posts the favourite flag and the stored ID to the rent
 * endpoint and shows each returned record in a vertical list. onCreateView binds the views and a
 * RentAdapter over arrayList, then starts the first fetch through fill_Recycler. onResume and the
 * error snackbar's retry action run the same fetch again. The success path copies each JSON record
 * into parallel arrays before creating PropertyPojo entries, then toggles the list, no_post and
 * net_error layouts. A single lazily created RequestQueue serves all fetches and is cancelled and
 * stopped in onDestroy.
 */
package com.allarix.app.Property.Fav;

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
import com.allarix.app.Property.RentAdapter;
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

public class RentFavFragment extends Fragment {

    View view;
    PreferenceManager preferenceManager;
    RentAdapter adapter;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    LinearLayout net_error,no_post;
    RequestQueue requestQueue;
    /**
     * RentAdapter receives this list in onCreateView, and each successful response appends its
     * PropertyPojo entries here.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rent_fav, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        preferenceManager = new PreferenceManager(getActivity());
        // The adapter exists before fill_Recycler runs, so onResponse can attach it to the
        // RecyclerView.
        adapter = new RentAdapter(getActivity(), arrayList);

        fill_Recycler();

        return view;
    }

    private void fill_Recycler() {

        // Each fetch, including a retry, opens its own dialog, and either listener closes it.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // The full endpoint URL is written to the error-level log on every fetch.
        Log.e("fetchRentList", preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/property/fetch_rent");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/property/fetch_rent",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The LinearLayoutManager is recreated and the adapter reattached on
                            // each successful response.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);

                            // The list is cleared and the dialog closed before parsing, so a parse
                            // failure still leaves the dialog dismissed.
                            adapter.clear();
                            dialog.dismiss();
                            // The response text is parsed into a JSONObject twice, and a missing
                            // data or img_url key throws into the catch below.
                            JSONArray obj = new JSONObject(response).getJSONArray("data");
                            // For example, an img_url of "img" yields the prefix "img/".
                            String url = new JSONObject(response).getString("img_url")+"/";
                            String[] id = new String[obj.length()];
                            String[] furnishing = new String[obj.length()];
                            String[] avail_from = new String[obj.length()];
                            String[] roomtype = new String[obj.length()];
                            String[] address = new String[obj.length()];
                            String[] deposite = new String[obj.length()];
                            String[] rent = new String[obj.length()];
                            String[] photo1 = new String[obj.length()];
                            String[] created_on = new String[obj.length()];



                            // Each record must carry all nine keys read below; getString throws on
                            // the first one missing.
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject c = obj.getJSONObject(i);

                                String pid = c.getString("id");
                                String pfurnishing = c.getString("furnishing");
                                String pavail_from = c.getString("avail_from");
                                String proomtype = c.getString("roomtype");
                                String paddress = c.getString("address");
                                String pdeposite = c.getString("deposite");
                                String prent = c.getString("rent");
                                String pphoto1 = c.getString("photo1");
                                String pcreated_on = c.getString("created_on");


                                id[i] = pid;
                                furnishing[i] = pfurnishing;
                                avail_from[i] = pavail_from;
                                roomtype[i] = proomtype;
                                address[i] = paddress;
                                deposite[i] = pdeposite;
                                rent[i] = prent;
                                // A photo shorter than two characters after trimming, such as "x",
                                // becomes the text "null", giving an image path of "img/null".
                                if (pphoto1.trim().length() > 1) {
                                    photo1[i] = pphoto1;
                                } else {
                                    photo1[i] = "null";
                                }

                                created_on[i] = pcreated_on;

                            }


                            // Entries are created only once all records have parsed, so a single
                            // malformed record leaves no entries from this response.
                            int i = 0;
                            for (String stid : id) {
                                // This constructor takes eleven arguments, with the last two
                                // passed as empty strings. The index i selects the matching slot
                                // from each parallel array.
                                PropertyPojo dataProvider = new PropertyPojo(stid, furnishing[i], avail_from[i], roomtype[i], address[i], deposite[i],
                                        rent[i], url+photo1[i],created_on[i], "", "");

                                arrayList.add(dataProvider);
                                i++;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This visibility choice is reached whether or not parsing threw.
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
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure, net_error is the only one of the three views left visible.
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        Log.i("error", String.valueOf(volleyError));

                        // The indefinite snackbar's retry action reruns fill_Recycler, which adds
                        // another request to the same queue.
                        Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                        ColoredSnackbar.alert(snackbar).show();
                        // The white action text colour is applied after the snackbar is shown.
                        snackbar.setActionTextColor(Color.WHITE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These pairs form the POST body: a constant favourite of "1" and created_by taken
                // from PreferenceManager.getID().
                Map<String, String> params = new HashMap<>();
                params.put("favourite", "1");
                params.put("created_by", preferenceManager.getID());
                return params;
            }
        };
        // This gives a 5000 ms timeout per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created once and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume; combined with the call in onCreateView, two fetches start when
        // the fragment first appears.
        fill_Recycler();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Once the field is null, fill_Recycler's null check would create a fresh queue.
            requestQueue = null;
        }
    }

}
