/*
 * One category tab on the links screen. It reads page_name and a category key from its arguments
 * and, for the two supported page names, POSTs for that category's links. The JSON reply is turned
 * into EnglishNewsPojo rows in a ListView, with the image URL built from a server-supplied base
 * and each row keyed by its link. Tapping a row opens MetroActivity with that link. The view shows
 * a no-posts panel when the reply holds no entries and a network-error panel when the request
 * fails. The request queue is created lazily and is cancelled and stopped in onDestroy.
 */
package com.allarix.app.usefulllinks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.EnglishNewsAdapter;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTabFragment extends Fragment {

    View rootview;
    /**
     * Cleared when each fetch starts and filled from the reply. Item clicks look up rows by
     * position in this list.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<EnglishNewsPojo>();

    RecyclerView.Adapter adapter;
    EnglishNewsAdapter adapter2;

    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;

    MyProgressDialog pDialog;

    String status = null;

    String imageurl = null;
    ListView listview;
    String page_name=null;
    RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);

        listview = (ListView) rootview.findViewById(R.id.list);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);

        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listview.setAdapter(adapter2);
        preferenceManager = new PreferenceManager(getActivity());
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        getActivity().getIntent();
        Bundle bundle = getArguments();
        // Requires arguments that contain page_name. DynamicTabActivity always supplies
        // "Dynamictab" together with the category key.
        page_name = bundle.getString("page_name");

       adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listview.setAdapter(adapter2);
        preferenceManager = new PreferenceManager(getActivity());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MetroActivity.class);
                // getKey returns the "link" field stored in fetchData, which is passed on as the
                // URL extra.
                intent.putExtra("url",list.get(position).getKey());
                startActivity(intent);
            }
        });

        // The view loads only for these two page names. Any other value leaves an empty list with
        // no request sent.
        if (page_name.equals("Notification")) {
            fetchData();
        }

        if (page_name.equals("Dynamictab"))
        {
            fetchData();
        }
        return rootview;
    }

    public void fetchData() {
        // Clearing the list first means a repeated fetch replaces the rows instead of adding
        // duplicates.
        list.clear();
        pDialog = new MyProgressDialog(getActivity());
        pDialog.show();

        // The category id comes from the "key" argument set by DynamicTabActivity.
        StringRequest req = new StringRequest(Request.Method.POST, preferenceManager.getBase1() +"maharashtra/admin/index.php/news_ws/fetch_imp_link/"+ getArguments().getString("key") + "/0", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // If status or img_url is missing, the exception is only logged and status
                    // keeps its earlier value, which is null on a first fetch.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pDialog.dismiss();
                // The list is filled only when status is "1". Any other reply closes the dialog
                // and leaves the views unchanged.
                if ("1".equals(status)) {

                    try {
                        JSONArray linkarray = new JSONObject(response).getJSONArray("data");


                        for (int i = 0; i < linkarray.length(); i++) {
                            JSONObject c = linkarray.getJSONObject(i);

                            EnglishNewsPojo linkdetails = new EnglishNewsPojo();
                            linkdetails.setName(c.getString("name"));
                            // An img_url of x and a photo of y.png give x/y.png.
                            linkdetails.setImage(imageurl + "/" + c.getString("photo"));
                            linkdetails.setKey(c.getString("link"));
                            // If an entry fails partway through the array, the entries already
                            // added stay and are still shown.
                            list.add(linkdetails);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // net_error is hidden in both branches, so a successful reply clears a failure
                    // panel left by an earlier attempt.
                    if (adapter2.getCount() == 0) {


                        no_post.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);

                    } else {
                        no_post.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);

                    }

                    adapter2.notifyDataSetChanged();

                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog closes on failure as well as on success, so it never stays on screen
                // after the request finishes.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);

                Log.i("error", String.valueOf(error));
            }
        });

        // Built once per fragment and reused by later fetches until onDestroy sets it back to
        // null.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

        requestQueue.add(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
