/*
 * Shows a list of named, image-backed links for one of three content kinds picked by the launching
 * intent, fetched from a server endpoint and opened in MetroActivity when tapped. onCreate maps
 * the key_type extra to an endpoint name and calls getList, which posts a Volley request. On
 * success the items are parsed into gameslist and also serialized one by one to a private file
 * named after the endpoint, with their count kept in the static cache map. On a network error that
 * file is read back using that count, so a list fetched earlier in the process can still be shown.
 * Both callbacks share the list, the adapter and the three views (list, no-post, net-error) and
 * switch their visibility.
 */
package com.allarix.app.entertainment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesActivity extends AppCompatActivity {
    /**
     * Backing list for adapter2. Both the success and error callbacks append to it, and a click
     * reads the item at the clicked position.
     */
    ArrayList<EnglishNewsPojo> gameslist = new ArrayList<>();
    EnglishNewsAdapter adapter2;
    Toolbar toolbar;
    MyProgressDialog dialog;
    /**
     * status and imageurl are set from each response and read later in the same callback; keytype
     * holds the key_type extra.
     */
    String status = null, keytype, imageurl = null;
    PreferenceManager preferenceManager;
    StringRequest gamereq;
    LinearLayout no_post, net_error;
    ListView listview;
    AlertDialog alertDialog;
    /**
     * This is static, so it outlives the activity and holds, per endpoint, the item count of its
     * last successful fetch. The error path reads that many objects back from the endpoint's file.
     */
    static HashMap<String, Integer> cache = new HashMap<>();
    /**
     * Created on the first getList call and reused by retries; onDestroy stops it and sets it back
     * to null.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager = new PreferenceManager(this);
        listview = (ListView) findViewById(R.id.list);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        keytype = getIntent().getStringExtra("key_type");
        // A switch on a String needs keytype to be non-null, or it throws NullPointerException.
        // Any value other than the three cases starts no fetch and keeps the default title.
        // Example: key_type "Radio" fetches fetch_radio and sets the main_radio title.
        switch (keytype) {
            case "Games": {
                getList("fetch_games");
                getSupportActionBar().setTitle(R.string.main_games);
                break;
            }
            case "Radio": {
                getList("fetch_radio");
                getSupportActionBar().setTitle(R.string.main_radio);
                break;
            }
            case "horo": {
                getList("fetch_horoscope");
                getSupportActionBar().setTitle(R.string.main_horoscope);
                break;
            }
        }
        // Creating the adapter after getList is fine because Volley posts its callbacks to the
        // main thread, so neither can run before onCreate returns.
        adapter2 = new EnglishNewsAdapter(this, gameslist);
        listview.setAdapter(adapter2);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GamesActivity.this, MetroActivity.class);
                // The item's key holds the response's "link" field, passed on as the url extra.
                intent.putExtra("url", gameslist.get(position).getKey());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress dialog, then queues a POST to base1 plus the ws path plus fetchType.
     * fetchType is also the cache key and the file name, so each endpoint keeps its own offline
     * copy. Both callbacks dismiss the dialog.
     */
    public void getList(String fetchType) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        // Captured by both listeners and by the retry action, which calls getList again with the
        // same endpoint.
        final String endpoint = fetchType;
        gamereq = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "masterpanel/index.php/ws/" + fetchType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response is parsed again for each field. A failure here is only
                            // logged, so the code below still runs with whatever values the fields
                            // hold.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        // Only status "1" parses the data and writes the cache.
                        if ("1".equals(status)) {
                            try {
                                JSONArray gamearray = new JSONObject(response).getJSONArray("data");
                                // Private mode replaces the previous copy for this endpoint on
                                // every successful fetch. The count is removed while the file is
                                // rewritten and stored after it is closed, because the error path
                                // reads back this many objects.
                                cache.remove(endpoint);
                                // MODE_PRIVATE truncates any earlier file for this endpoint before
                                // the new items are written.
                                FileOutputStream fos = openFileOutput(endpoint, Context.MODE_PRIVATE);
                                ObjectOutputStream os = null;
                                try {
                                os = new ObjectOutputStream(fos);
                                for (int i = 0; i < gamearray.length(); i++) {
                                    JSONObject c = gamearray.getJSONObject(i);
                                    EnglishNewsPojo gamedetails = new EnglishNewsPojo();
                                    gamedetails.setName(c.getString("name"));
                                    gamedetails.setImage(imageurl + "/" + c.getString("photo"));
                                    gamedetails.setKey(c.getString("link"));
                                    //serilization
                                    os.writeObject(new EnglishNewsPojo(c.getString("name"), imageurl + "/" + c.getString("photo"), c.getString("link")));
                                    // If a later item lacks a field, the JSONException ends the
                                    // loop with earlier items already in the list and the file.
                                    // cache.put is then skipped, so the endpoint has no stored
                                    // count.
                                    gameslist.add(gamedetails);
                                }
                                } finally {
                                    //close
                                    try {
                                        // os is null when the ObjectOutputStream constructor
                                        // throws. The inner finally still closes fos even if
                                        // os.close throws.
                                        if (os != null) {
                                            os.close();
                                        }
                                    } finally {
                                        fos.close();
                                    }
                                }
                                // Example: a data array of 4 items stores 4 under this endpoint,
                                // so a later failed request for it reads back those 4 objects.
                                cache.put(endpoint, gamearray.length());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Checked after parsing, so a status other than "1", an empty "data" array,
                        // or JSON that fails before the first item, shows the no-post view.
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog, hides the no-post view and shows a short no-internet
                // notice whether or not cached items exist.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(listview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
                // A missing key and a stored 0 both give 0. Because the map is static, a stored
                // count lasts for the whole process, not just this activity, until the next
                // successful fetch of the endpoint replaces it.
                final int count = cache.containsKey(endpoint) ? cache.get(endpoint) : 0;
                // With nothing cached, the error view replaces the list and an indefinite snackbar
                // offers a retry, which shows a new dialog and queues a new request.
                if (count == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    snackbar = Snackbar.make(listview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getList(endpoint);
                        }
                    });
                    ColoredSnackbar.alert(snackbar).show();
                    snackbar.setActionTextColor(Color.WHITE);
                }
                try {
                    // The file is opened even when count is 0. The ObjectInputStream constructor
                    // then reads only the stream header.
                    FileInputStream fis = openFileInput(endpoint);
                    ObjectInputStream is = null;
                    try {
                    is = new ObjectInputStream(fis);
                    // Reads exactly count objects and appends them to the list. A missing file is
                    // caught and leaves the list as it was.
                    for (int i = 0; i < count; i++) {
                        gameslist.add((EnglishNewsPojo) is.readObject());
                    }
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            fis.close();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                adapter2.notifyDataSetChanged();
            }
        });
        // One queue per activity instance, created lazily and reused by retries.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(gamereq);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop halts the queue's dispatch threads. Setting it to null makes a later getList
            // build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
