/*
 * Shows the current user's own posts on a screen with a toolbar and up navigation. The posts are
 * fetched from the server by the stored user id and rendered through SocialMyPostAdapter. onCreate
 * wires up the toolbar, panels and adapter over a shared list, then calls fetchData. fetchData
 * sends a Volley POST, and its callback parses the JSON into EnglishNewsPojo items and notifies
 * the adapter. A missing or non-"1" status shows the no-post panel, and a request error shows the
 * network-error panel.
 */
package com.allarix.app.social_fun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMyPost extends AppCompatActivity {

    ListView listview;
    /**
     * Handed to the adapter by reference. fetchData clears and refills it in place.
     */
    ArrayList<EnglishNewsPojo> list=new ArrayList<EnglishNewsPojo>();
    Toolbar toolbar;
    LinearLayout no_post, l7,net_error;
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    SocialMyPostAdapter adapter;
    /**
     * Hold the last parsed response values. If parsing fails they keep their earlier values, which
     * are null before the first success.
     */
    String status,imageurl;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social__mypost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_post);

        preferenceManager = new PreferenceManager(this);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        listview = (ListView) findViewById(R.id.list);
        l7 = (LinearLayout) findViewById(R.id.l7);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        // The adapter is attached over the still-empty list before the fetch, so rows appear only
        // after notifyDataSetChanged runs in the response callback.
        adapter = new SocialMyPostAdapter(SocialMyPost.this, list);
        listview.setAdapter(adapter);
        fetchData();
    }

    /**
     * Clears the list before loading, so a repeated call replaces the shown posts rather than
     * appending to them.
     */
    private void fetchData() {
        list.clear();
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        // The full URL, ending in the user id from PreferenceManager, is logged and then used for
        // the POST.
        Log.e("social",preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_my_women_post/"+preferenceManager.getID());
        StringRequest req = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_my_women_post/"+preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject=new JSONObject(response);
                            status=jsonobject.getString("status");
                            imageurl= new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only "1" fills the list. The dialog is dismissed in each branch here as
                        // well as in the error listener.
                        if("1".equals(status)){
                            try {
                                pDialog.dismiss();
                                JSONArray postarray=new JSONObject(response).getJSONArray("data");
                                for(int i=0;i<postarray.length();i++)
                                {
                                    JSONObject c = postarray.getJSONObject(i);
                                    EnglishNewsPojo postdetails=new EnglishNewsPojo();
                                    // Unlike the category feed, each item here also keeps its
                                    // server id.
                                    postdetails.setId(c.getString("id"));
                                    postdetails.setName(c.getString("name"));
                                    postdetails.setKey(c.getString("link"));
                                    postdetails.setAuthor(c.getString("author"));
                                    postdetails.setContent(c.getString("content"));

                                    String photo=c.getString("photo");
                                    // Same rule as the category feed: a photo name longer than one
                                    // character is joined to img_url with "/", and anything
                                    // shorter is stored as the literal "null", which the adapter
                                    // treats as no image.
                                    if(photo.trim().length()>1)
                                    {
                                        postdetails.setImage(imageurl+"/"+photo);
                                    } else{
                                        postdetails.setImage("null");
                                    }
                                    list.add(postdetails);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Called even after a partial parse, so items read before a JSON error
                            // are still displayed.
                            adapter.notifyDataSetChanged();
                        }else {
                            pDialog.dismiss();
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures dismiss the dialog, show the error panel and hide the
                        // no-post panel.
                        pDialog.dismiss();

                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);

                        Log.i("error", String.valueOf(error));

                    }
                });
        // One request queue per screen, made on the first fetch and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference before the activity finishes
        // tearing down, so a later fetch would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
