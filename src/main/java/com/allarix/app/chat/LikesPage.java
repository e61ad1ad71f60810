/*
 * Lists the users who liked one post. onCreate reads postid and page_name from the Intent extras,
 * where "ViewChat" switches likesurl to the chat forum endpoint, then fill_Recycler fetches the
 * likers over Volley and turns each one into a ChatPojo in arrayList. That list is the same object
 * LikesPageAdapter holds, so clearing or filling it from either side changes what the RecyclerView
 * shows. The request queue is created on first use and stopped in onDestroy.
 */
package com.allarix.app.chat;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesPage extends AppCompatActivity {
    RecyclerView recyclerview;
    String postid;
    // A contest's likers unless a chat row (page_name "ViewChat") opened the page.
    String likesurl = "maharashtra/admin/index.php/api/contest/like_users/";
    RecyclerView.LayoutManager layoutmanager;
    ArrayList<ChatPojo> arrayList = new ArrayList<>();
    LikesPageAdapter adapter;
    PreferenceManager preferenceManager;

    MyProgressDialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes_page);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("People liked your post");


        recyclerview = findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);

        adapter = new LikesPageAdapter(LikesPage.this, arrayList);

        // With no extras, postid stays null and the contest URL ends in the text "null".
        Bundle b = getIntent().getExtras();
        if (b != null) {
            postid = b.getString("postid");
            if ("ViewChat".equals(b.getString("page_name"))) {
                likesurl = "maharashtra/admin/index.php/api/chat_forum/chat_forum_like_users/";
            }
        }
        fill_Recycler();


    }

    /**
     * Issues a GET to base + likesurl + postid, e.g. ".../contest/like_users/17".
     */
    private void fill_Recycler() {
        dialog.show();
        setProgressBarIndeterminateVisibility(true);

        Log.i("likeweb", preferenceManager.getBase1()+likesurl + postid);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+likesurl + postid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    recyclerview.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(LikesPage.this);
                    recyclerview.setLayoutManager(layoutmanager);
                    recyclerview.setAdapter(adapter);
                    adapter.clear();
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // JSON is malformed.
                    dialog.dismiss();

                    JSONArray obj = response.getJSONArray("data");
                    // Expects "data", an array of user_id, photo and name, plus "user_photo_url",
                    // the folder prefix; the "/" added here joins that prefix to each photo name.
                    String imageurl = response.getString("user_photo_url") + "/";

                    String[] _id = new String[obj.length()];
                    String[] likedbyphoto = new String[obj.length()];
                    String[] likedbyname = new String[obj.length()];
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("user_id");
                        String pphoto = c.getString("photo");
                        String plikedby = c.getString("name");

                        _id[i] = pid;
                        likedbyname[i] = plikedby;
                        if (pphoto.trim().length() > 1) {
                            // probably it contains some image
                            likedbyphoto[i] = pphoto;
                        } else {
                            likedbyphoto[i] = "null";
                        }

                    }

                    // ChatPojo's three slots carry the user id, full photo URL and name in that
                    // order; the adapter reads them back as getUsername, getComment and
                    // getComment_time1.
                    int index = 0;
                    for (String stid : _id) {
                        ChatPojo dataProvider1 = new ChatPojo(  stid, imageurl +
                                likedbyphoto[index], likedbyname[index]);
                        arrayList.add(dataProvider1);

                        index++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(recyclerview, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }

                // Runs after success and after a parse failure; rows are only added once every
                // entry has parsed, so a bad entry leaves the list empty, as the earlier clear
                // left it.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(recyclerview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });

        // Created on the first call and reused by later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        // Guards against destruction before any request was made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
