/*
 * Shows the comments on one chat forum post and lets the signed-in user add one. onCreate picks
 * the theme, binds views, reads the user from PreferenceManager and the post id from the launching
 * Intent, then calls getcomments to fetch the list over Volley. The send button calls
 * insertcomment, whose success handler clears the input and the adapter and calls getcomments
 * again, so the list is refetched from the server rather than patched locally. Both requests share
 * one RequestQueue and one pDialog field, and onDestroy stops that queue.
 */
package com.allarix.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.CommentAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailChat extends AppCompatActivity {

    EditText et_chatcomment;
    /**
     * chat_id is taken from the Intent in onCreate and is the key for both the fetch URL and the
     * post_id form field; the other four are filled only on the "ViewChat" path.
     */
    String chat_id, chat_title, chat_author, chat_content, imageurl;

    RecyclerView recyclerview_comments;
    /**
     * Handed to the CommentAdapter at construction; getcomments appends one ChatPojo per fetched
     * comment here.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<>();
    LinearLayout container, no_comment_icons;
    ImageView btn_sendcomment;
    FrameLayout f1;
    CommentAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    PreferenceManager preferenceManager;
    /**
     * Each request puts a new dialog here when it starts, and its listeners dismiss whichever
     * dialog the field holds at that moment.
     */
    MyProgressDialog pDialog;
    RequestQueue requestQueue;
    String pagename = null;
    String pref_id, pref_name, pref_mobile;
    String comment;
    String[] imagearray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppSettings settings = AppSettings.getInstance(this);
        // Set before super.onCreate and setContentView so the inflated views take this theme:
        // AppTheme when a PIN is set, AppTheme3 otherwise.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ?
                R.style.AppTheme :
                R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contest);


        /*Setting Toolbar */

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));


        f1 = findViewById(R.id.f1);
        container = findViewById(R.id.container);
        et_chatcomment = findViewById(R.id.et_chatcomment);
        btn_sendcomment = findViewById(R.id.btn_sendcomment);
        recyclerview_comments = findViewById(R.id.recyclerview_comments);
        no_comment_icons = findViewById(R.id.no_comment_icons);
        adapter = new CommentAdapter(DetailChat.this, commentlist);
        preferenceManager = new PreferenceManager(this);
        requestQueue = Volley.newRequestQueue(this);
        pref_id = preferenceManager.getID();
        pref_mobile = preferenceManager.getNumber();
        pref_name = preferenceManager.getName();

        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected, so text made only of spaces is still
                // sent.
                if (et_chatcomment.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(f1, getResources().
                            getString(R.string.your_comment), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else {
                    et_chatcomment.setError(null);
                    comment = et_chatcomment.getText().toString();
                    insertcomment(chat_id, comment, pref_name, pref_mobile);
                }

            }
        });


        Intent i = getIntent();
        // page_name decides which extra holds the post id: "Notification" passes it as item_id,
        // "ViewChat" as chatid along with title, author, content and image URL. The extra must be
        // present, since the equals call below needs a non-null value.
        pagename = i.getStringExtra("page_name");
        if (!pagename.equals("")) {
            if (pagename.equals("Notification")) {

                chat_id = i.getStringExtra("item_id");
            }


            if (pagename.equals("ViewChat")) {

                chat_id = i.getStringExtra("chatid");
                chat_title = i.getStringExtra("chattitle");
                chat_author = i.getStringExtra("chatauthor");
                chat_content = i.getStringExtra("chatcontent");
                imageurl = i.getStringExtra("imageurl");

                imagearray = imageurl.split("/");
                String imagename = imagearray[7];

            }

        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();

        }

        // Runs on every path; when neither branch set chat_id it is still null, and string
        // concatenation puts the text "null" at the end of the URL.
        getcomments(chat_id);


    }


    /**
     * Fetches the comments with a GET whose URL ends in the id, e.g. ".../fetch_comment/42".
     * Volley delivers both listeners on the main thread, so they touch views directly.
     */
    private void getcomments( final String chat_id) {

        pDialog = new MyProgressDialog(this);
        pDialog.show();

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/fetch_comment/" + chat_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {


                    // The layout manager and adapter are attached on each response rather than in
                    // onCreate, so every reload re-sets them, and clear is called before new rows
                    // are appended.
                    recyclerview_comments.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(DetailChat.this);
                    recyclerview_comments.setLayoutManager(layoutmanager);
                    recyclerview_comments.setAdapter(adapter);
                    adapter.clear();


                    // Expects {"data":[{"username","comment","comment_time1"}, ...]}; a missing
                    // "data" key or a missing field in any entry throws JSONException, and since
                    // rows are only built after this loop, no row from that response is added.
                    JSONArray obj = response.getJSONArray("data");

                    String[] commentata = new String[obj.length()];
                    String[] authorname = new String[obj.length()];
                    String[] _createdon = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        String username = c.getString("username");
                        String datacomment = c.getString("comment");
                        String commentdate = c.getString("comment_time1");

                        authorname[i] = username;
                        commentata[i] = datacomment;
                        _createdon[i] = commentdate;

                    }

                    // Walks authorname and uses index to take the matching comment and time, so
                    // the three arrays must keep the same length; two entries give two rows in the
                    // order the server sent them.
                    int index = 0;
                    for (String commentbynmae : authorname) {
                        ChatPojo dataProvider1 = new ChatPojo( commentbynmae
                                , commentata[index], _createdon[index]);
                        commentlist.add(dataProvider1);

                        index++;

                    }

                } catch (JSONException e) {
                    // The return skips the visibility toggle below, leaving whichever of the list
                    // and the empty icons was already showing.
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(recyclerview_comments, "Error while loading comments", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                    return;
                }

                // A parse error returns above, so this only runs after a successful parse.
                if (adapter.getCount() == 0) {
                    // An empty "data" array ends here, swapping the list for the no-comment icons.
                    no_comment_icons.setVisibility(View.VISIBLE);
                    recyclerview_comments.setVisibility(View.GONE);
                } else {
                    no_comment_icons.setVisibility(View.GONE);
                    recyclerview_comments.setVisibility(View.VISIBLE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and HTTP error codes, shows this same
                // message.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });

        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Posts one comment as form fields post_id, comment and user_id. On status "1" it clears the
     * input and the adapter and reloads; any other status or an unparsable body shows a toast and
     * keeps the typed text.
     */
    private void insertcomment(final String chat_id, final String comment, String commentername, String comentermobile) {

        pDialog = new MyProgressDialog(this);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/comment", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();
                try {
                    JSONObject data = new JSONObject(response);
                    String status = data.getString("status");
                    if (status.equals("1")) {
                        Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar).show();
                        et_chatcomment.setText("");
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        // Called after this request's dialog was dismissed, so getcomments can put
                        // its own dialog in pDialog.
                        getcomments(chat_id);
                    } else {
                        Toast.makeText(DetailChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DetailChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();

                Snackbar snackbar = Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("post_id", chat_id);

                try {
                    // The text is URL-encoded as UTF-8 before going into the map; if encoding
                    // throws, the form is sent without a comment entry.
                    param.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
                param.put("user_id", pref_id);
                return param;
            }
        };

        // 5000 ms first timeout, one retry, backoff multiplier 1.0: Volley adds timeout times
        // multiplier per retry, so the retry waits 10000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still queued are not run once the activity is
        // gone.
        requestQueue.stop();
    }


}
