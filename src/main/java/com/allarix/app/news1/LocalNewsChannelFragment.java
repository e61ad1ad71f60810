/*
 * Lists local news channels in a ListView and opens the tapped item's link in MetroActivity.
 * onCreateView binds the list and two status panels, attaches an EnglishNewsAdapter over the list
 * field and wires the click handler, then calls fetchlocaldata. That method empties the list and
 * posts a Volley string request whose URL starts with the PreferenceManager base. The success
 * listener reads status and img_url, then either fills the list from "data" and notifies the
 * adapter, or shows the no_post panel. The error listener shows net_error, and onDestroy stops and
 * releases the queue.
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

public class LocalNewsChannelFragment extends Fragment {

    View rootview;
    RecyclerView.Adapter adapter;
    PreferenceManager preferenceManager;
    ProgressDialog pDialog;


    EnglishNewsAdapter adapter2;
    ListView listview;
    ProgressDialog dialog;
    /**
     * Shared by adapter2 and the click listener: a row's position in the ListView indexes straight
     * into this list.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    LinearLayout no_post, net_error;
    /**
     * Both are fields, so their values carry over from one response to the next.
     */
    String status = null;
    String imageurl = null;
    RequestQueue requestQueue;


    public LocalNewsChannelFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_marathi_newspaper,container,false);
        listview=(ListView)rootview.findViewById(R.id.listview);

        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);

        preferenceManager=new PreferenceManager(getActivity());
        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listview.setAdapter(adapter2);

        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent j = new Intent(getActivity(),MetroActivity.class);
                // getKey returns the value stored from the record's "link" field in onResponse.
                j.putExtra("url",list.get(position).getKey());
                startActivity(j);

            }
        });

        fetchlocaldata();

        return rootview;
    }

    private void fetchlocaldata() {
        // The list is emptied before the request is sent, but adapter2 is notified only when a
        // success response is handled.
        list.clear();

        StringRequest req = new StringRequest(Request.Method.POST,
                 preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/channel/"+0+"/"+10,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // status is cleared first, so a body that does not parse shows no_post
                    // instead of reusing the previous response's status.
                    status = null;
                    status = new JSONObject(response).getString("status");
                    // If img_url is absent, the catch runs after status has already been set. A
                    // status of "1" therefore still reaches the fill, with imageurl holding its
                    // earlier value, which is null before any successful read.
                    imageurl = new JSONObject(response).getString("img_url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("1".equals(status))
                {

                    JSONArray newsarray = null;
                    try {
                        // The body is parsed again here. A record missing name, photo or link
                        // throws and stops the loop, but records added before it remain, and the
                        // notify below still runs.
                        newsarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < newsarray.length(); i++) {
                            JSONObject c = newsarray.getJSONObject(i);

                            EnglishNewsPojo newsdetails  = new EnglishNewsPojo();
                            newsdetails.setName(c.getString("name"));
                            // The image URL joins img_url and photo with a slash; for example,
                            // img_url "base" with photo "p.png" gives "base/p.png".
                            newsdetails.setImage(imageurl+"/"+c.getString("photo"));
                            newsdetails.setKey(c.getString("link"));
                            list.add(newsdetails);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    adapter2.notifyDataSetChanged();
                }else {

                    // Shown for every status other than "1", including the null left behind by a
                    // body that failed to parse.
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the two panels change here; listview keeps its current visibility.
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
            // stop halts the queue's dispatcher threads, and nulling the field lets a later fetch
            // create a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
