/*
 * The fixed first "Local" tab on the links screen. It loads a set of links with no category id
 * each time its view is created. Parsing, the image URL, the empty and error panels, and opening
 * MetroActivity on a tap all follow DynamicTabFragment. Unlike that tab, it shows no progress
 * dialog and does not check any arguments. The request queue is created lazily and stopped in
 * onDestroy.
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

public class StaticTabFragment extends Fragment {

    View rootview;
    ArrayList<EnglishNewsPojo> list = new ArrayList<EnglishNewsPojo>();

    RecyclerView.Adapter adapter;
    EnglishNewsAdapter adapter2;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;

    MyProgressDialog pDialog;

    String status = null;

    String imageurl = null;
    ListView listview;
    RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);

        listview = (ListView) rootview.findViewById(R.id.list);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        preferenceManager=new PreferenceManager(getActivity());
        // The adapter is created here but attached to the ListView only when the first entry is
        // added in the response handler.
        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        // Clicks use the list by position, and list only changes when a reply is parsed.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MetroActivity.class);
                intent.putExtra("url",list.get(position).getKey());
                startActivity(intent);
            }
        });
        // Runs every time the view is created, so rebuilding this tab's view fetches the links
        // again.
        fetchlocaldata();
        return rootview;
    }


    private void fetchlocaldata() {
        list.clear();
        // No category id goes into this path. The fixed suffix is appended exactly as written.
        StringRequest req = new StringRequest(Request.Method.POST,  preferenceManager.getBase1() +"maharashtra/admin/index.php/news_ws/fetch_imp_link/"  + "/0/10", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A reply without status or img_url is only logged, and status keeps its
                    // earlier value.
                    status = new JSONObject(response).getString("status");
                    imageurl=new JSONObject(response).getString("img_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {

                    try {
                        JSONArray linkarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < linkarray.length(); i++) {
                            JSONObject c = linkarray.getJSONObject(i);


                            EnglishNewsPojo linkdetails = new EnglishNewsPojo();
                            linkdetails.setName(c.getString("name"));
                            // Built from img_url and photo the same way as in the category tabs.
                            linkdetails.setImage(imageurl + "/" + c.getString("photo"));
                            linkdetails.setKey(c.getString("link"));

                            list.add(linkdetails);
                            // The adapter is attached here for each added entry. An empty data
                            // array leaves the ListView without an adapter while no_post is shown.
                            listview.setAdapter(adapter2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both branches hide net_error, so a successful reload clears an earlier
                    // failure panel.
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

                // There is no progress dialog to close here. Only the panels change on failure.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
            }
        });

        // Created once per fragment and reused until onDestroy sets it back to null.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // The queue is stopped without cancelAll, unlike in DynamicTabFragment.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
