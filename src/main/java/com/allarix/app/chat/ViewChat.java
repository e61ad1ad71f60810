/*
 * Shows the city's chat-forum posts in a list: fill_Recycler fetches them, appends them to
 * chatlist (the list the adapter was built on) and writes each one to a private "chat" file whose
 * object count is kept in cache and in preferences. When a fetch fails, that file is read back so
 * the last successful list still appears, or an error layout with a retry action is shown.
 * onCreate and onResume both start the fetch, and the toolbar popup can switch the sort to likes
 * and fetch again. The floating button first asks the server whether verification applies before
 * opening PostActivity, and search text filters the loaded posts by title or author.
 */
package com.allarix.app.chat;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.ChatAdapter;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyPopupMenu;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity limited by its annotations to API level M and above; it also acts as the SearchView
 * query listener, filtering whatever chatlist holds at that moment.
 */
@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(api = Build.VERSION_CODES.M)
public class ViewChat extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * Built in onCreate over chatlist, the same list both fetch callbacks append to, so the
     * notifyDataSetChanged after appending is what makes new rows show.
     */
    ChatAdapter adapter;
    /**
     * Taken from the page_name extra; it decides whether onCreate starts the first fetch.
     */
    String pagename = "";
    /**
     * Shown at the start of each request and dismissed in every success and error callback.
     */
    MyProgressDialog dialog;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Number of posts written to the "chat" file by the last successful fetch. The error path
     * reads exactly this many objects back. It is also kept in this screen's preferences, so a
     * new process reads it back along with the file.
     */
    static int cache;

    /**
     * Copied from PreferenceManager in onCreate; the request URLs ask the preference manager again
     * rather than reading these copies.
     */
    String pref_userid,pref_cityid,pref_name;
    PreferenceManager preferenceManager;
    FloatingActionButton fa_newchat;
    private SharedPreferences permissionStatus;
    Toolbar toolbar;
    RequestQueue requestQueue;
    RecyclerView recyclerview_chats;
    /**
     * Backing list handed to ChatAdapter; every post loaded from the network or from the cache
     * file is appended here, and the search filter scans it.
     */
    ArrayList<ChatPojo> chatlist=new ArrayList<ChatPojo>();
    /**
     * Path segments of the fetch URL; being static they are shared by every instance, and onCreate
     * resets them to id and desc while the popup's sort entry switches to likes.
     */
    static String sort;
    static String sortorder;
    /**
     * Set from the item_id extra when the screen is opened with page_name Notification.
     */
    static String chat_id;
    int selchatid;
    int requestCount;

    /**
     * no_post is shown when a successful fetch leaves the adapter empty; net_error when a fetch
     * fails while the stored count is 0.
     */
    LinearLayout no_post,net_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView to affect the inflated
        // layout, so the PIN flag is read first: set gives AppTheme, unset gives AppTheme3.
        AppSettings settings = AppSettings.getInstance(this);
        boolean pinValue = settings.getBoolean(AppSettings.Key.IS_PIN_SET);
        setTheme(pinValue ? R.style.AppTheme : R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_chat);
        // A missing value defaults to 0, which makes a failing fetch show the error layout instead
        // of reading the file.
        cache = getPreferences(MODE_PRIVATE).getInt("cache", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chatforum);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.error);
        fa_newchat=(FloatingActionButton)findViewById(R.id.fab_newchat);
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        recyclerview_chats = (RecyclerView)findViewById(R.id.recyclerview_chats);
        preferenceManager=new PreferenceManager(ViewChat.this);
        pref_userid=preferenceManager.getID();
        pref_name=preferenceManager.getName();
        pref_cityid=preferenceManager.getCityId();
        dialog=new MyProgressDialog(ViewChat.this);
      // Each new instance starts with newest-first ordering by id, overriding a likes sort left in
      // the static fields by an earlier instance.
      sort="id";
       sortorder="desc";
        requestCount=1;
        // The first fetch starts for page_name Notification, for dashboard, or when the extra is
        // absent; any other page_name starts none here, and the fetch then comes from onResume.
        Intent i=getIntent();
        if(i!=null){
            pagename = i.getStringExtra("page_name");
            if(pagename!=null){
                if(pagename.equals("Notification")){
                    chat_id =i.getStringExtra("item_id");
                    fill_Recycler();
                }
                if(pagename.equals("dashboard")){
                    fill_Recycler();

                }
            }else{
                fill_Recycler();
            }
        }else{
            fill_Recycler();
        }

        fa_newchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIfAllowed();
            }
        });
        // The adapter is created after fill_Recycler was called; this works because Volley
        // delivers responses later on the main thread, after onCreate has returned and adapter is
        // set.
        adapter=new ChatAdapter(ViewChat.this,chatlist);
        recyclerview_chats.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Positive dy is a downward scroll and hides the button, negative shows it again, and
            // 0 leaves it as it is.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    // Scrolling down
                    fa_newchat.hide();
                } else if (dy < 0) {
                    // Scrolling up
                    fa_newchat.show();
                }
            }
        });
    }

    /**
     * Posts with no parameters and reads "popup": "1" requires preferenceManager.getUserVerified()
     * before opening PostActivity, else a dialog offers the profile screen; "0" opens PostActivity
     * directly; any other value, or a reply without a popup string, only dismisses the progress
     * dialog.
     */
    private void checkIfAllowed() {
        dialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST,preferenceManager.getBase1()+"maharashtra/otp.php?check_otp_status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String popup=jsonObject.getString("popup");
                    if(popup.equals("1")){
                        if(preferenceManager.getUserVerified()){
                            Intent i=new Intent(ViewChat.this,PostActivity.class);
                            startActivity(i);
                        }else{
                            AlertDialog.Builder alertDialogBuilder;
                            // On Lollipop and later the builder gets the platform Material light
                            // alert theme; earlier levels use the activity's theme.
                            if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                                alertDialogBuilder = new AlertDialog.Builder(ViewChat.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                            }else{
                                alertDialogBuilder=new AlertDialog.Builder(ViewChat.this);
                            }

                            alertDialogBuilder.setTitle("Caution");
                            alertDialogBuilder.setMessage("Please verify your mobile number in order to use this facility.");
                            alertDialogBuilder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent i=new Intent(ViewChat.this, UserProfile.class);
                                    startActivity(i);
                                }
                            }).show();
                        }

                    }else if(popup.equals("0")){
                        Intent i=new Intent(ViewChat.this,PostActivity.class);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The RETRY action reruns the whole check, showing the progress dialog again.
                Snackbar snackbar = Snackbar
                        .make(recyclerview_chats, "Poor Internet !", Snackbar.LENGTH_SHORT).setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkIfAllowed();
                    }
                });

                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Starts with a 5000 ms timeout and keeps Volley's default retry count and backoff
        // multiplier, so a slow server is retried before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_fav_menu, menu);
        menu.findItem(R.id.chat_fav);
        return true;
    }

    /**
     * Only chat_fav is handled here, by a popup anchored on that item's action bar view; every
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean retval = true;
        switch (item.getItemId()) {

            case R.id.chat_fav:
                View menuItemView = findViewById(R.id.chat_fav);
                MyPopupMenu popup = new MyPopupMenu(ViewChat.this,menuItemView);
                popup.inflate((R.menu.chat_fav));
                popup.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Entries are told apart by title text compared with string resources, not
                        // by item id, so the popup titles must equal these strings exactly.
                        if(item.getTitle().equals(getResources().getString(R.string.my_fav))){
                            Intent i=new Intent(ViewChat.this,ChatFavorite.class);
                            startActivity(i);
                        }
                        if(item.getTitle().equals(getResources().getString(R.string.my_post))){
                            Intent i=new Intent(ViewChat.this,ChatMyPost.class);
                            startActivity(i);
                        }
                        // Sorting by likes, most first, rewrites the static sort fields and
                        // refetches; it holds until a new instance's onCreate resets it to id.
                        if(item.getTitle().equals(getResources().getString(R.string.sortchat))){
                            sort="likes";
                            sortorder="desc";
                            requestCount=1;
                            fill_Recycler();
                        }
                        return true;
                    }
                });
                popup.show();
                break;

            default:
                retval = super.onOptionsItemSelected(item);
        }
        return retval;
    }


    /**
     * Requests page 1 for the user's city; with city 5, user 42 and the default sort the path ends
     * in fetch/5/id/42/1/desc. Success replaces the list and rewrites the cache file, failure
     * rebuilds the list from that file.
     */
    private void fill_Recycler() {
        Log.i("letsstalk", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/fetch/" + preferenceManager.getCityId() + "/" + sort + "/" + preferenceManager.getID() + "/" + 1 + "/" + sortorder);
        dialog.show();
        this.setProgressBarIndeterminateVisibility(true);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/fetch/" + preferenceManager.getCityId() + "/" + sort + "/" + preferenceManager.getID() + "/" + 1 + "/" + sortorder, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Layout manager and adapter are attached in each callback rather than in
                    // onCreate, so whichever path answers installs a fresh LinearLayoutManager
                    // before the list is refilled.
                    recyclerview_chats.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(ViewChat.this);
                    recyclerview_chats.setLayoutManager(layoutmanager);
                    recyclerview_chats.setAdapter(adapter);
                    // Cleared before the data array is read; if the response lacks data or
                    // img_url, the JSONException skips the rest of the try and the count check
                    // below decides the layout from what the adapter holds.
                    adapter.clear();
                dialog.dismiss();

                JSONArray dataarray = response.getJSONArray("data");
                // Photo URLs are img_url plus a slash plus the photo value, e.g. img_url "pics"
                // with photo "a.jpg" gives "pics/a.jpg".
                String url = response.getString("img_url") + "/";

                    // Parallel arrays indexed by position in data: the first loop only copies JSON
                    // into them, so a JSONException on any post stops before a single ChatPojo is
                    // added or written.
                    String[] id = new String[dataarray.length()];
                    String[] title = new String[dataarray.length()];
                    String[] content = new String[dataarray.length()];
                    String[] likes = new String[dataarray.length()];
                    String[] dislikes = new String[dataarray.length()];
                    String[] photo = new String[dataarray.length()];
                    String[] author = new String[dataarray.length()];
                    String[] islike = new String[dataarray.length()];
                    String[] isdislike = new String[dataarray.length()];
                    String[] comment_count = new String[dataarray.length()];
                    String[] is_favourite = new String[dataarray.length()];
                    String[] created_on = new String[dataarray.length()];
                    // MODE_PRIVATE overwrites the previous "chat" file, so the cache holds only
                    // the latest successful result.
                    // The count is cleared while the file is rewritten and stored after it is
                    // closed, because the error path reads back this many objects. An empty "data"
                    // array makes it 0, and a later error will then show the error layout instead
                    // of cached posts.
                    cache = 0;
                    getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                    // If reading a post or writing an object throws, this file is left truncated
                    // and the stored count stays 0, because the catch is reached before the count
                    // is stored again.
                    FileOutputStream fost = openFileOutput("chat", MODE_PRIVATE);
                    ObjectOutputStream ost = null;
                    try {
                        ost = new ObjectOutputStream(fost);
                    for (int i = 0; i < dataarray.length(); i++) {

                        JSONObject json_data = dataarray.getJSONObject(i);

                        // Get the data from json object
                        String pid = json_data.getString("id");
                        String ptitle = json_data.getString("title");
                        String pcontent = json_data.getString("content");
                        String plikes = json_data.getString("likes");
                        String pdislikes = json_data.getString("dislikes");
                        String pphoto = json_data.getString("photo");
                        String pauthor = json_data.getString("author");
                        String pislike = json_data.getString("is_like");
                        String pisdislike = json_data.getString("is_dislike");
                        String ccount = json_data.getString("comment_count");
                        String pis_favourite = json_data.getString("is_favourite");
                        String pcreated_on = json_data.getString("created_on");

                        id[i] = pid;
                        title[i] = ptitle;
                        content[i] = pcontent;
                        likes[i] = plikes;
                        dislikes[i] = pdislikes;
                        is_favourite[i] = pis_favourite;

                            // Photo values with one or no non-blank character become the string
                            // "null", so for " " or "-" the post's URL ends in "/null".
                            if (pphoto.trim().length() > 1) {
                                photo[i] = pphoto;
                            } else {
                                photo[i] = "null";

                            }

                            author[i] = pauthor;
                            islike[i] = pislike;
                            isdislike[i] = pisdislike;
                            comment_count[i] = ccount;
                            created_on[i] = pcreated_on;
                    }
                    int i = 0;
                    // Walking id keeps one index across all arrays; each ChatPojo is appended and
                    // serialized in data order, the order the error path reads them back, and
                    // writeObject needs ChatPojo to be Serializable.
                    for (String stid : id) {

                        ChatPojo dataProvider = new ChatPojo(stid, title[i], content[i], likes[i], dislikes[i], url + photo[i], author[i], islike[i], isdislike[i], comment_count[i],is_favourite[i],created_on[i]);
                        chatlist.add(dataProvider);
                        ost.writeObject(dataProvider);
                        i++;
                    }
                    } finally {
                        try {
                            if (ost != null) {
                                ost.close();
                            }
                        } finally {
                            fost.close();
                        }
                    }
                    cache = dataarray.length();
                    getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                    // Empty adapter after a successful request shows no_post, otherwise the list;
                    // net_error is hidden either way, clearing an earlier failure.
                    if(adapter.getCount()==0){
                        no_post.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        recyclerview_chats.setVisibility(View.GONE);
                    }else{
                        no_post.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        recyclerview_chats.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The No_Internet snackbar appears on every failure; when the stored count is 0 a
                // second, indefinite one with a retry action is shown as well.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                Snackbar snackbar=Snackbar.make(recyclerview_chats,getResources().getString(R.string.No_Internet),Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
                //If there an error show previous data to the user (Showing cache data)
                recyclerview_chats.setHasFixedSize(true);
                layoutmanager = new LinearLayoutManager(ViewChat.this);
                recyclerview_chats.setLayoutManager(layoutmanager);
                recyclerview_chats.setAdapter(adapter);
                adapter.clear();
                // Count 0 means no completed cache write is recorded, so the error layout and
                // retry are shown; any other count makes the list visible for the cached posts.
                if (cache == 0) {
                      net_error.setVisibility(View.VISIBLE);
                      recyclerview_chats.setVisibility(View.GONE);
                       snackbar = Snackbar
                                .make(recyclerview_chats, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler();
                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);

                } else {
                    recyclerview_chats.setVisibility(View.VISIBLE);
                }
                    // The file is opened even when the count is 0; the loop then reads nothing,
                    // and a missing file only logs FileNotFoundException.
                    try {
                        FileInputStream fist = openFileInput("chat");
                        ObjectInputStream ist = null;
                        try {
                        ist = new ObjectInputStream(fist);
                        // Load the cached data into the list
                        for (int i = 0; i < cache; i++) {

                            // Reads exactly cache objects in write order; if the file holds fewer,
                            // the resulting IOException ends the loop and the posts already added
                            // stay in the list.
                            ChatPojo dataProvider = (ChatPojo) ist.readObject();
                            chatlist.add(dataProvider);

                        }
                        } finally {
                            try {
                                if (ist != null) {
                                    ist.close();
                                }
                            } finally {
                                fist.close();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Notifies once after the read, covering both a full restore and one cut short
                    // by an exception.
                    adapter.notifyDataSetChanged();
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Creates the queue on first use and reuses it afterwards; onDestroy stops and clears it, so a
     * later call builds a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ViewChat.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatching and drops the reference before the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering happens only as the text
     * changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Matches case-insensitively on title or author across the whole chatlist, not the currently
     * filtered rows; an empty query keeps every post because contains("") is true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final String text = newText.toLowerCase();
        ArrayList<ChatPojo> newList=new ArrayList<ChatPojo>();
        for (ChatPojo dataProvider : chatlist) {
            String name = dataProvider.getTitle().toLowerCase();
            String author = dataProvider.getAuthor().toLowerCase();
            if(name.contains(text)||author.contains(text)){
                newList.add(dataProvider);
            }
        }
        adapter.setFilter(newList);
        return true;
    }
    /**
     * Refetches on every resume, including the first one right after onCreate, so coming back from
     * PostActivity or another screen reloads the list with the current sort.
     */
    protected void onResume() {
        super.onResume();

       fill_Recycler();
    }
}
