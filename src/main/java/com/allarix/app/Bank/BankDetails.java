/*
 * Fetches the bank list from a server and shows it in a grid, keeping a serialized copy on the
 * device for offline use. fill_Recycler posts one request through a Volley queue kept in a field.
 * On a response with status "1", each JSON item becomes a BankPojo that is added to arrayList, the
 * list behind BankGrid, and written to the private "bankdetails" file, and the static cache count
 * records how many were written. On a request error that count decides how many objects are read
 * back from the file, and a retry snackbar appears when it is zero. The views no_post, net_error
 * and grid are toggled so only one of them is visible.
 */
package com.allarix.app.Bank;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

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

public class BankDetails extends AppCompatActivity {
    /**
     * no_post is shown when a response leaves the grid empty; net_error is shown when a request
     * fails and the cache count is zero.
     */
    LinearLayout no_post, net_error;
    /**
     * Count of objects written to the "bankdetails" file. It is also kept in this screen's
     * preferences, so a new process reads it back along with the file.
     */
    static int cache;
    GridView grid;
    BankGrid adapter;
    ArrayList<BankPojo> arrayList = new ArrayList<>();
    /**
     * Holds the "status" value of the last response; only "1" is treated as success.
     */
    String status;
    Toolbar toolbar;

    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    RequestQueue queue;

    private SharedPreferences permissionStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager = new PreferenceManager(this);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_bank_details));
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        grid = (GridView) findViewById(R.id.grid);
        // Restores the count before the first request, so a failure right after a restart can
        // still read the file written in an earlier session.
        cache = getPreferences(MODE_PRIVATE).getInt("cache", 0);
        fill_Recycler();
    }


    /**
     * Shows the progress dialog, then queues a POST to the fetch_bank endpoint under the base
     * address from PreferenceManager. It returns at once; results arrive in the listeners below,
     * and each listener dismisses the dialog first. It is also the retry action, so every retry
     * reuses arrayList and the queue.
     */
    private void fill_Recycler() {
        dialog = new MyProgressDialog(this);
        dialog.show();

        Log.i("bank", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/Bank_details/fetch_bank");
        // No getParams override is given, so the POST carries no form parameters.
        StringRequest r = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/Bank_details/fetch_bank",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            // A fresh adapter over arrayList is set and cleared before parsing, so
                            // items from an earlier call are not shown again.
                            adapter = new BankGrid(BankDetails.this, arrayList);
                            grid.setAdapter(adapter);
                            adapter.clear();
                            // Any status other than "1" adds no items and leaves both the file and
                            // the cache count as they were.
                            status = new JSONObject(response).getString("status");
                            if (status.equals("1")) {

                                JSONArray tarray = new JSONObject(response).getJSONArray("data");
                                // MODE_PRIVATE truncates the previous cache file before any item
                                // is written. The count is cleared while the file is rewritten and
                                // stored after it is closed, because the fallback reads back this
                                // many objects.
                                cache = 0;
                                getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                                FileOutputStream fos = openFileOutput("bankdetails", Context.MODE_PRIVATE);
                                ObjectOutputStream os = null;
                                try {
                                os = new ObjectOutputStream(fos);
                                // A missing key makes getString throw JSONException and ends the
                                // loop: items parsed so far stay in the list and the file, but the
                                // stored count stays 0. For example, if item 3 of 5 lacks
                                // "bank_logo", two banks show now, yet a later offline fallback
                                // reads none.
                                for (int i = 0; i < tarray.length(); i++) {
                                    JSONObject tjson = tarray.getJSONObject(i);
                                    BankPojo bankPojo = new BankPojo();

                                    bankPojo.setId(tjson.getString("id"));
                                    bankPojo.setBank_Title(tjson.getString("bank_key"));
                                    bankPojo.setBank(tjson.getString("bank_name"));
                                    bankPojo.setBank_Logo(tjson.getString("bank_logo"));
                                    bankPojo.setBank_Website(tjson.getString("bank_website"));
                                    bankPojo.setBank_Balance_enquiry(tjson.getString("bank_balance_enquiry"));
                                    bankPojo.setBank_Card_Tollfree(tjson.getString("bank_card_tollfree"));
                                    bankPojo.setBank_Tollfree(tjson.getString("bank_tollfree"));

                                    // writeObject needs BankPojo to be Serializable; if it is not,
                                    // NotSerializableException, an IOException, stops the loop in
                                    // the same way.
                                    os.writeObject(bankPojo);

                                    arrayList.add(bankPojo);
                                }
                                } finally {
                                    // Nested finally blocks close the object stream and then the
                                    // file, even when closing the ObjectOutputStream throws.
                                    try {
                                        if (os != null) {
                                            os.close();
                                        }
                                    } finally {
                                        fos.close();
                                    }
                                }
                                // Reached only after every item is written and both streams are
                                // closed; an exception before this point skips it.
                                cache = tarray.length();
                                getPreferences(MODE_PRIVATE).edit().putInt("cache", cache).apply();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after any caught exception too, so a partly parsed list still shows
                        // the grid and an empty one shows no_post.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            grid.setVisibility(View.GONE);
                        } else {

                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            grid.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including a server error response, lands here and first
                // shows the no-internet snackbar.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                grid.setVisibility(View.VISIBLE);
                Snackbar snackbar = Snackbar.make(grid, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
                Log.i("error", String.valueOf(error));
                // The adapter is rebuilt and cleared as in onResponse, so the grid starts empty
                // before cached items are read.
                adapter = new BankGrid(BankDetails.this, arrayList);
                grid.setAdapter(adapter);
                adapter.clear();
                // Zero means no successful fetch yet, or the server returned an empty list. In
                // that case only the retry prompt is offered.
                if (cache == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);

                    snackbar = Snackbar.make(grid, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fill_Recycler();
                                }
                            });
                    ColoredSnackbar.alert(snackbar).show();

                    snackbar.setActionTextColor(Color.WHITE);
                }

                // fall back to the bank list cached by the last successful response
                try {
                    // If no response has ever written the file, openFileInput throws
                    // FileNotFoundException, which is caught and leaves the list empty.
                    FileInputStream fis = openFileInput("bankdetails");
                    ObjectInputStream is = null;
                    try {
                    is = new ObjectInputStream(fis);
                    // Reads exactly cache objects in the order they were written; with a count of
                    // 0 the loop is skipped. If the file holds fewer objects, the read ends with
                    // an EOFException, an IOException, and the objects already added are kept.
                    for (int i = 0; i < cache; i++) {
                        BankPojo bankPojo = (BankPojo) is.readObject();

                        arrayList.add(bankPojo);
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
                adapter.notifyDataSetChanged();
            }
        });

        // The request queue is created on the first call, reused by each retry and stopped in
        // onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }

        // Volley delivers the listener callbacks on the main thread, so they can update views
        // directly.
        queue.add(r);


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads; the field is cleared so a later
        // fill_Recycler would create a new queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }
}
