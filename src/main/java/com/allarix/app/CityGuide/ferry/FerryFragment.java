/*
 * Loads ferry entries for the stored city from a JSON endpoint and shows them in a RecyclerView,
 * switching among the list, an empty-state panel and a network-error panel. onCreateView builds
 * the adapter over this fragment's arrayList and then calls fill_Recycler. That method shows a
 * progress dialog and queues a GET request on a Volley queue created on first use. The success
 * listener parses the "data" array into CityPojo rows appended to that shared list and picks a
 * panel from the adapter's count. The error listener shows the error panel and a snackbar whose
 * retry runs fill_Recycler again, and onDestroy cancels and stops the queue.
 */
package com.allarix.app.CityGuide.ferry;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.CityGuide.CityPojo;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FerryFragment extends Fragment {
    LinearLayout net_error, no_post;
    View view;
    FerryAdapter adapter;
    /**
     * Passed to FerryAdapter in onCreateView; the success listener appends parsed rows to this
     * same list object.
     */
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * Created on the first request and reused by every retry; onDestroy sets it back to null.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ferry, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(getActivity());
        adapter = new FerryAdapter(getActivity(), arrayList);

        fill_Recycler();
        return view;
    }

    private void fill_Recycler() {
        dialog = new MyProgressDialog(getActivity());
        dialog.show();
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/bus/ferry/" + preferenceManager.getCityId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The layout manager and adapter are attached on each successful response,
                    // including responses to retries, not once in onCreateView.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();

                    dialog.dismiss();
                    JSONArray obj = response.getJSONArray("data");
                    // Parallel arrays sized to the response, where index i in each belongs to the
                    // same entry. The second loop zips them into CityPojo objects in response
                    // order.
                    String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] desc = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        // getString throws JSONException when a key is missing. Because parsing
                        // finishes before any row is appended, one bad entry means nothing from
                        // this response is added.
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pdesc = c.getString("description");
                        id[i] = pid;
                        title[i] = ptitle;
                        desc[i] = pdesc;
                    }

                    int i = 0;
                    for (String stid : id) {
                        CityPojo dataProvider = new CityPojo(stid, title[i], desc[i]
                        );
                        arrayList.add(dataProvider);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch, so a response that fails to parse still settles which
                // panel is visible.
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
                dialog.dismiss();
                // A failed request shows only the error panel, hiding both the list and the
                // empty-state panel.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the bar up until its action is used. Retry reruns
                // fill_Recycler, which creates a new dialog each time.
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
        });
        // Lazy creation lets retries from the snackbar reuse one queue instead of starting new
        // dispatch threads on each attempt.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            // stop halts the queue's dispatch threads; nulling the field makes any later
            // fill_Recycler build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
