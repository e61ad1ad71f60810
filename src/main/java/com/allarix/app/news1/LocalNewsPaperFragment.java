/*
 * Lists local newspapers in a ListView, and a tap opens the item's link in MetroActivity.
 * onCreateView binds the list, the no_post and net_error panels and the PreferenceManager,
 * attaches an EnglishNewsAdapter over the list field and sets the click handler before calling
 * fetchlocaldata. That method clears the list, logs the target URL and posts a Volley string
 * request. The response listener reads status and img_url, then fills the list from "data" and
 * notifies the adapter, or hides the list behind no_post. Errors reveal net_error, and onDestroy
 * stops and drops the queue.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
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
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNewsPaperFragment extends Fragment {

    View rootview;
    RecyclerView.Adapter adapter;

    ProgressDialog pDialog;

    ListView listview;
    ProgressDialog dialog;

    EnglishNewsAdapter adapter2;
    /**
     * Backing store for adapter2; the click listener also reads it by row position, so list order
     * matches the rows shown.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    LinearLayout no_post, net_error;
    /**
     * Kept as fields, so each value persists between responses until it is overwritten.
     */
    String status = null;
    String imageurl = null;

    PreferenceManager preferenceManager;
    RequestQueue requestQueue;

    public LocalNewsPaperFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_marathi_newspaper,container,false);
        listview=(ListView)rootview.findViewById(R.id.listview);
        // Created before fetchlocaldata, which reads getBase1 from it to build the request URL.
        preferenceManager=new PreferenceManager(getActivity());

        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);

        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listview.setAdapter(adapter2);



        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent j = new Intent(getActivity(),MetroActivity.class);
                // The key is the record's "link" value, copied in onResponse.
                j.putExtra("url",list.get(position).getKey());
                startActivity(j);

            }
        });

        fetchlocaldata();

        return rootview;
    }

    private void fetchlocaldata() {
        // Emptied up front; the adapter only learns of the change when the success branch calls
        // notifyDataSetChanged.
        list.clear();


        Log.i("newslocal",preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/news/"+0+"/"+10);

        StringRequest req = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/news/"+0+"/"+10,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // status is cleared first, so an unparsable body leads to the no_post
                    // branch instead of reusing the previous response's status.
                    status = null;
                    status = new JSONObject(response).getString("status");
                    // A missing img_url throws after status is assigned, so a "1" status still
                    // leads to the fill, and imageurl keeps its previous value (null on the first
                    // response).
                    imageurl = new JSONObject(response).getString("img_url");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("1".equals(status))
                {

                    JSONArray newsarray = null;
                    try {
                        // The response is parsed a third time to get "data". If a record lacks
                        // name, photo or link, the loop stops at that record, earlier records stay
                        // in the list, and the adapter is still notified.
                        newsarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < newsarray.length(); i++) {
                            JSONObject c = newsarray.getJSONObject(i);

                            EnglishNewsPojo newsdetails  = new EnglishNewsPojo();
                            newsdetails.setName(c.getString("name"));
                            // For example, img_url "base" and photo "p.png" combine into
                            // "base/p.png".
                            newsdetails.setImage(imageurl+"/"+c.getString("photo"));
                            newsdetails.setKey(c.getString("link"));
                            list.add(newsdetails);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    adapter2.notifyDataSetChanged();
                }else {

                    // Taken when status is anything but "1", including null after a parse failure.
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // listview's visibility is left unchanged; only the two panels are toggled.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));

            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(req);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping ends the queue's dispatcher threads, and the null lets a later fetch build
            // a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
