/*
 * Shows one of two lists of voting entries fetched from the server, and offers camera or gallery
 * upload in one of the two modes. The "key" intent extra picks the mode. "voting" loads the
 * is_multi=0 list into adapter and hides the speed-dial button. Any other value loads the
 * is_multi=1 list into adapter1 and shows the button. Both loaders share one lazily created Volley
 * queue, which onDestroy stops. Both adapters are backed by the same arrayList. Permission prompts
 * run as a chain: camera first, then storage.
 */
package com.allarix.app.voting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.SelfieAdpater;
import com.allarix.app.adapter.SelfieAdpater1;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.SelfiePojo;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerview;
    RecyclerView.LayoutManager layoutmanager;
    SelfieAdpater adapter;
    SelfieAdpater1 adapter1;
    /**
     * Backing list handed to both adapters, so each loader appends into the same instance
     * whichever adapter is attached.
     */
    ArrayList<SelfiePojo> arrayList = new ArrayList<SelfiePojo>();
    private ProgressDialog pDialog;
    PreferenceManager preferenceManager;
    FabSpeedDial fab;
    RequestQueue requestQueue;
    private static final int CAMERA_REQUEST = 101;
    private static final int STORAGE_REQUEST = 102;
    /**
     * Static, so the mode string outlives this instance and is shared by every LikeActivity.
     */
    static String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerview = findViewById(R.id.rv);
        fab = (FabSpeedDial) findViewById(R.id.opt);
        adapter = new SelfieAdpater(this, arrayList);
        adapter1 = new SelfieAdpater1(this, arrayList);
        preferenceManager = new PreferenceManager(this);
        // Camera permission is requested first; storage only once the camera answer is back, since
        // a second request made while one is pending is dropped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_REQUEST);
        } else {
            requestStoragePermission();
        }

        // Menu items are told apart by their visible title text, so renaming a title in the menu
        // resource sends it to the default branch.
        fab.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getTitle().toString()) {
                    case "Camera":
                        Intent cam = new Intent(LikeActivity.this, PhotoUploadActivity.class);
                        // PhotoUploadActivity receives "cam" here and "file" for gallery in its
                        // "type" extra.
                        cam.putExtra("type", "cam");
                        startActivity(cam);
                        break;
                    case "Gallery":
                        Intent gal = new Intent(LikeActivity.this, PhotoUploadActivity.class);
                        gal.putExtra("type", "file");
                        startActivity(gal);
                        break;
                    default:
                        // Fallback for any unmatched title: shows the item id and title as a
                        // toast.
                        Toast.makeText(LikeActivity.this, menuItem.getItemId() + " " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }

        });

        // Without extras neither list is requested and the button keeps its layout visibility.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            key = extras.getString("key");
            if (key.equals("voting")) {
                fill_Recycler();
                fab.setVisibility(View.GONE);
            } else {
                fill_Recycler1();
                fab.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage prompt follows the camera answer whether it was granted or denied. Results
        // for STORAGE_REQUEST are not acted on.
        if (requestCode == CAMERA_REQUEST) {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // READ_EXTERNAL_STORAGE only exists as a runtime permission from API 16 (JELLY_BEAN), so
        // lower versions never prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_REQUEST);
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers so pending responses are not delivered after
            // destruction. Nulling lets getRequestQueue build a fresh queue if a load is ever
            // called again.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the single-choice list (is_multi=0) into adapter. The dialog is shown before the
     * request and dismissed in both the success and error callbacks.
     */
    public void fill_Recycler() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Voting...");
        pDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/voting.php?selectall=1&is_multi=0", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // The layout manager and adapter are attached only once a response arrives, so
                    // the list has no adapter while the request is in flight.
                    recyclerview.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(LikeActivity.this);
                    recyclerview.setLayoutManager(layoutmanager);
                    recyclerview.setAdapter(adapter);
                    adapter.clear();
                    // A missing "imgpath", "header" or "data" key throws JSONException. The catch
                    // then skips everything below, and the title stays unchanged.
                    final String imgpath = response.getString("imgpath");
                    final String header = response.getString("header");

                    JSONArray obj = response.getJSONArray("data");
                    // The title is set before the items are parsed, so it still updates when a
                    // later item is malformed.
                    getSupportActionBar().setTitle(header);
                    final String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] img = new String[obj.length()];
                    // Each element is copied into three parallel arrays of equal length. If any
                    // element lacks "id", "title" or "image", the exception fires before the
                    // second loop, so no items are added at all.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pimg = c.getString("image");
                        id[i] = pid;
                        title[i] = ptitle;
                        img[i] = pimg;

                    }

                    int x = 0;
                    for (String stid : id) {
                        // The image string is plain concatenation: imgpath "uploads/" and image
                        // "a.jpg" give "uploads/a.jpg". Any separator must already be in the
                        // server values.
                        SelfiePojo dataProvider = new SelfiePojo(stid, title[x], imgpath + img[x]);
                        arrayList.add(dataProvider);
                        x++;
                    }


                } catch (JSONException e) {
                    // Parse failures are only logged; the user sees the dismissed dialog and
                    // whatever the list held before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // This same message is shown for every VolleyError, including server errors and
                // timeouts, not only lost connectivity.
                final Snackbar snackbar =Snackbar.make(recyclerview, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });


        getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Same flow as fill_Recycler but requests is_multi=1 and binds adapter1. Both methods append
     * to the shared arrayList.
     */
    public void fill_Recycler1() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Voting...");
        pDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/voting.php?selectall=1&is_multi=1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    recyclerview.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(LikeActivity.this);
                    recyclerview.setLayoutManager(layoutmanager);
                    // adapter1 is attached here, in place of adapter, so the multi-choice rows
                    // render with the second adapter's layout.
                    recyclerview.setAdapter(adapter1);
                    adapter1.clear();
                    final String imgpath = response.getString("imgpath");
                    final String header = response.getString("header");

                    JSONArray obj = response.getJSONArray("data");
                    getSupportActionBar().setTitle(header);
                    final String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] img = new String[obj.length()];
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pimg = c.getString("image");
                        id[i] = pid;
                        title[i] = ptitle;
                        img[i] = pimg;

                    }

                    int x = 0;
                    for (String stid : id) {
                        SelfiePojo dataProvider = new SelfiePojo(stid, title[x], imgpath + img[x]);
                        // Items are appended to the same arrayList that adapter also wraps.
                        arrayList.add(dataProvider);
                        x++;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                final Snackbar snackbar =Snackbar.make(recyclerview, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });


        getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Creates the queue on first use and reuses it afterwards, so both loaders and any repeat
     * loads share one queue until onDestroy clears it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
