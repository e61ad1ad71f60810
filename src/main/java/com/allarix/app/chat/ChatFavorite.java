/*
 * Lists the chat forum posts returned by the my_favourite endpoint for the stored user id in a
 * RecyclerView. getfavchats shows a fresh progress dialog and sends a GET through a queue created
 * once per activity. On success it binds the adapter, clears it, and rebuilds chatfavlist from the
 * data array in two passes: first the fields into parallel arrays, then one ChatPojo per index.
 * The adapter's count then picks the empty view or the list. A network error shows the error panel
 * and an indefinite Retry Snackbar, while a parse error shows only a short Snackbar. Fetches run
 * from onCreate and on each onResume, and onDestroy stops the queue and drops it.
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
import com.allarix.app.adapter.ChatFavAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFavorite extends AppCompatActivity {
    PreferenceManager preferenceManager;
    LinearLayout no_post,l7,net_error;
    String status;
    String imageurl;
    ChatFavAdapter adapter;
    /**
     * The adapter is built over this list, and each successful response appends the parsed rows to
     * it after adapter.clear().
     */
    ArrayList<ChatPojo> chatfavlist=new ArrayList<>();
    RecyclerView recycler_chatfav;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * A new dialog is created on every fetch. This field keeps the latest one so the next fetch
     * and both callbacks can dismiss it.
     */
    MyProgressDialog myProgressDialog;
    /**
     * This is created lazily by getfavchats and set back to null in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings appSettings = AppSettings.getInstance(this);
        boolean isPinSet = appSettings.getBoolean(AppSettings.Key.IS_PIN_SET);
        // A set PIN gives AppTheme and an unset one gives AppTheme3. The theme is applied before
        // super.onCreate so the inflated layout uses it.
        int style = R.style.AppTheme3;
        if (isPinSet) {
            style = R.style.AppTheme;
        }
        setTheme(style);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_favorite);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chat_fav);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        preferenceManager = new PreferenceManager(this);
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.net_error);
        recycler_chatfav = findViewById(R.id.recycler_chatfav);
        l7 = findViewById(R.id.l7);
        // The adapter is only attached to the RecyclerView inside the success callback, so the
        // list shows nothing until the first response has been parsed.
        adapter = new ChatFavAdapter(ChatFavorite.this, chatfavlist);
        getfavchats();
    }
    private void getfavchats() {
        // Dismissing the previous dialog first stops stacked dialogs when a fetch starts while
        // another is still showing, for example from a retry, or from onResume right after
        // onCreate.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog(ChatFavorite.this);
        myProgressDialog.show();
        Log.d("favchaturl", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/my_favourite/" + preferenceManager.getID());
        // The user id is appended to the URL path, and the GET sends no JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/my_favourite/" + preferenceManager.getID(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The fixed size, a new LinearLayoutManager and the adapter are all
                            // set again on every successful response, before any parsing.
                            recycler_chatfav.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(ChatFavorite.this);
                            recycler_chatfav.setLayoutManager(layoutmanager);
                            recycler_chatfav.setAdapter(adapter);
                            // The old rows are cleared before the new ones are added, and the
                            // dialog is dismissed before parsing, so it is already gone if parsing
                            // throws.
                            adapter.clear();
                            myProgressDialog.dismiss();

                            // A missing data or img_url key throws JSONException, which skips all
                            // row building.
                            JSONArray obj = response.getJSONArray("data");
                            // A trailing slash is added here, so each photo URL is this base plus
                            // the file name.
                            String url = response.getString("img_url") + "/";
                            // These parallel arrays are sized to the data array. Index i in every
                            // array belongs to the same post.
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

                            // Every field is read with getString, so a post missing any of these
                            // twelve keys throws JSONException and stops parsing for the whole
                            // response.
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
                                // A photo name that is one character or shorter after trimming is
                                // replaced with the literal "null". For example, " " trims to ""
                                // and gives the URL base + "null", while "a.jpg" has length 5 and
                                // is kept.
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
                            // This index walks the arrays in step with the for-each over id. Rows
                            // are added to chatfavlist only after the first loop has read every
                            // post, so a bad post adds none.
                            int i = 0;
                            for (String stid : id) {
                                // The order of constructor arguments must match ChatPojo's
                                // parameter order, and the photo argument is the full URL, not the
                                // file name.
                                ChatPojo dataProvider = new ChatPojo(stid, title[i], content[i], likes[i], dislikes[i], url + photo[i], author[i], islike[i], isdislike[i], comment_count[i], is_favourite[i], created_on[i]);
                                chatfavlist.add(dataProvider);
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure returns before the visibility update, so the panels
                            // keep their previous state and no retry action is offered.
                            Snackbar snackbar = Snackbar.make(l7, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                            return;
                        }
                        // The visibility is decided before notifyDataSetChanged. If the count is
                        // 0, no_post is shown; otherwise the list is shown, and the error panel is
                        // hidden in both cases.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recycler_chatfav.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recycler_chatfav.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error hides both the list and the empty view, so only the error panel
                // stays visible.
                myProgressDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recycler_chatfav.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The Snackbar stays until it is dismissed or its action is tapped. Retry calls
                // getfavchats again.
                Snackbar snackbar = Snackbar.make(l7, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getfavchats();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // One RequestQueue is created on the first fetch and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ChatFavorite.this);
        }
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * onResume follows onCreate and also runs on each return to the screen, so every time the
     * activity comes to the front it starts a new fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getfavchats();
    }
    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers. Nulling the field makes any later getfavchats
        // call create a new queue instead of adding to the stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
