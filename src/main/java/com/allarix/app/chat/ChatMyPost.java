/*
 * Lists the user's own chat forum posts from the my_chat_forum endpoint in a RecyclerView.
 * fetchMyPost replaces any progress dialog and posts to the endpoint for the stored user id
 * through a queue created once and reused. On success it binds the adapter, clears it, and
 * rebuilds chatlist from the data array in two passes: first the fields into parallel arrays, then
 * one ChatPojo per index. The adapter's count picks the empty view or the list. A network error
 * shows the error panel and an indefinite Retry Snackbar, while a parse error shows a short
 * Snackbar only. Fetches run from onCreate and each onResume. Requests are tagged with the
 * activity, and onDestroy cancels them and stops the queue.
 */
package com.allarix.app.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.ChatMyAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMyPost extends AppCompatActivity {
    PreferenceManager preferenceManager;
    LinearLayout no_post,net_error,l7;
    String status;
    String imageurl;
    ChatMyAdapter adapter;
    /**
     * The adapter is built over this list, and each successful response appends rows to it after
     * adapter.clear().
     */
    ArrayList<ChatPojo> chatlist=new ArrayList<>();
   RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * A new dialog is made per fetch. This field keeps the latest one so it can be dismissed by
     * the next fetch or by either callback.
     */
    MyProgressDialog myProgressDialog;
    /**
     * This is created lazily by fetchMyPost. onDestroy cancels and stops it but keeps the
     * reference.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings appSettings = AppSettings.getInstance(this);
        boolean isPinSet = appSettings.getBoolean(AppSettings.Key.IS_PIN_SET);
        // A set PIN gives AppTheme and an unset one gives AppTheme3. The theme is set before
        // super.onCreate so the layout inflates with it.
        int style = R.style.AppTheme3;
        if (isPinSet) {
            style = R.style.AppTheme;
        }
        setTheme(style);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_my_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_post);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        preferenceManager=new PreferenceManager(this);
        no_post=findViewById(R.id.no_post);
        recyclerView=findViewById(R.id.recyclerview_chats);
        l7=findViewById(R.id.l7);
        net_error=findViewById(R.id.net_error);
        // The adapter reaches the RecyclerView only in the success callback, so nothing is listed
        // until a response has been parsed.
        adapter=new ChatMyAdapter(ChatMyPost.this,chatlist);
        fetchMyPost();
    }
    private void fetchMyPost() {
        // The previous dialog is closed first so overlapping fetches, such as onCreate followed by
        // onResume or a retry, do not leave dialogs stacked.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(ChatMyPost.this);
        myProgressDialog.show();
        // This is a POST with a null JSON body, and the user id goes in the URL path.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/my_chat_forum/"+preferenceManager.getID() , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The layout manager and the adapter are set again on every successful
                            // response, before parsing begins.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(ChatMyPost.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // The rows are cleared and the dialog is dismissed before parsing, so
                            // both have happened even if parsing then throws.
                            adapter.clear();
                            myProgressDialog.dismiss();



                                // A missing data or img_url key throws JSONException and skips row
                                // building entirely.
                                JSONArray obj = response.getJSONArray("data");
                                String url = response.getString("img_url") + "/";
                                // These parallel arrays share one index per post and are sized to
                                // the data array.
                                String id[] = new String[obj.length()];
                                String title[] = new String[obj.length()];
                                String content[] = new String[obj.length()];
                                String likes[] = new String[obj.length()];
                                String dislikes[] = new String[obj.length()];
                                String photo[] = new String[obj.length()];
                                String author[] = new String[obj.length()];
                                String islike[] = new String[obj.length()];
                                String isdislike[] = new String[obj.length()];
                                String comment_count[] = new String[obj.length()];
                                String is_favourite[] = new String[obj.length()];
                                String created_on[] = new String[obj.length()];

                                // Each of the twelve keys is read with getString, so a post
                                // missing any of them aborts parsing of the whole response.
                                for (int i = 0; i < obj.length(); i++) {
                                    JSONObject c = obj.getJSONObject(i);
                                    String id1 = c.getString("id");
                                    String title1 = c.getString("title");
                                    String content1 = c.getString("content");
                                    String likes1 = c.getString("likes");
                                    String dislikes1 = c.getString("dislikes");
                                    String photo1 = c.getString("photo");
                                    String author1 = c.getString("author");
                                    String islike1 = c.getString("is_like");
                                    String isdislike1 = c.getString("is_dislike");
                                    String ccount = c.getString("comment_count");
                                    String is_favourite1 = c.getString("is_favourite");
                                    String created_on1 = c.getString("created_on");
                                    id[i] = id1;
                                    title[i] = title1;
                                    content[i] = content1;
                                    likes[i] = likes1;
                                    dislikes[i] = dislikes1;
                                    is_favourite[i] = is_favourite1;
                                    // A trimmed photo name of length 1 or less becomes the literal
                                    // "null". For example, "" gives the URL base + "null", while
                                    // "p.png" is kept as base + "p.png".
                                    if (photo1.trim().length() > 1) {
                                        photo[i] = photo1;
                                    } else {
                                        photo[i] = "null";
                                    }
                                    author[i] = author1;
                                    islike[i] = islike1;
                                    isdislike[i] = isdislike1;
                                    comment_count[i] = ccount;
                                    created_on[i] = created_on1;
                                }
                                // The index advances with the for-each over id. Rows reach
                                // chatlist only after the read loop finishes, so a malformed post
                                // adds no rows at all.
                                int i = 0;
                                for (String stid : id) {
                                    // The arguments must follow ChatPojo's parameter order, and
                                    // the photo argument is already a full URL.
                                    ChatPojo dataProvider = new ChatPojo(stid, title[i], content[i], likes[i], dislikes[i], url + photo[i], author[i], islike[i], isdislike[i], comment_count[i], is_favourite[i], created_on[i]);
                                    chatlist.add(dataProvider);
                                    i++;
                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The handler returns before the visibility update, so the previous
                            // panels stay as they were, and this Snackbar has no retry action.
                            Snackbar snackbar = Snackbar.make(l7, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                            return;
                        }
                        // The view is chosen before notifying the adapter. If the count is 0, only
                        // no_post is shown; otherwise only the list is, and the error panel is
                        // hidden either way.
                        if (adapter.getCount()==0){
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", String.valueOf(error));

                myProgressDialog.dismiss();
                // On any Volley error the list and the empty view are hidden, so only the error
                // panel shows.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // The Snackbar stays until it is dismissed or its action is used. Retry runs
                // fetchMyPost again with the same queue.
                Snackbar snackbar= Snackbar.make(l7,getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchMyPost();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // One RequestQueue is created on the first fetch and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ChatMyPost.this);
        }
        // The tag lets onDestroy cancel this activity's pending requests with cancelAll(this).
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancelling by this activity's tag means Volley does not deliver those requests'
            // responses, and stop then halts the dispatchers.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to the screen, so each resume starts a new
        // fetch.
        fetchMyPost();
    }
}
