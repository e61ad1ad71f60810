/*
 * Loads the contest types for the stored city from the server, lists them in a ListView, and opens
 * ContestActivity for the one tapped with its fields as extras. onCreate creates the
 * PreferenceManager before call_rcycler because the request URL reads getBase5() and getCityId().
 * The response handler fills list, and the item click handler later indexes it by position, which
 * assumes the rows appear in list order. When no phone number is stored, a dialog that outside
 * touches and the back key cannot close asks for one. The options menu leads to the user's own
 * contests and to the photo voting screens.
 */
package com.allarix.app.entertainment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.MTWA.ContestActivity;
import com.allarix.app.MTWA.MyContest;
import com.allarix.app.R;
import com.allarix.app.voting.LikeActivity;
import com.allarix.app.adapter.ContestTypeAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntertainmentActivity extends AppCompatActivity {

    ListView listview;
    /**
     * Backing list for the ListView, read by position in the item click handler. call_rcycler only
     * appends to it and never clears it.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    PreferenceManager preferenceManager;
    LinearLayout no_post, net_error;
    Toolbar toolbar;
    MyProgressDialog dialog;
    /**
     * Sent to ContestActivity as the page_name extra on every tap.
     */
    String page_name = "Entertainment";

    AlertDialog alertDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contest");
        preferenceManager = new PreferenceManager(this);

        listview = (ListView) findViewById(R.id.list);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        call_rcycler();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EntertainmentActivity.this, ContestActivity.class);
                // position indexes list directly, which assumes adapter2 shows list's entries in
                // the same order.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("url", list.get(position).getUrl());
                intent.putExtra("type", list.get(position).getType());
                intent.putExtra("terms_and_conditions", list.get(position).getTerms_and_conditions());
                intent.putExtra("page_name", page_name);
                startActivity(intent);
            }
        });

        // The dialog appears only while no number is stored; once setNumber saves one, later
        // launches skip it.
        if (preferenceManager.getNumber().equals("")) {
            demandPhone();
        }

    }

    private void demandPhone() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.demandphone, null);

        final EditText etPhone = (EditText) dialogView.findViewById(R.id.etPhone);
        final Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = etPhone.getText().toString();

                // This code checks only the length: "98765" is rejected, and any ten characters
                // pass.
                if (mobile.isEmpty() || mobile.length() != 10) {
                    etPhone.setError("Enter a valid mobile number");
                } else {
                    etPhone.setError(null);
                    preferenceManager.setNumber(etPhone.getText().toString());
                    // alertDialog is set by create() below before show(), so the field already
                    // holds the dialog by the time Done can be tapped.
                    alertDialog.dismiss();
                }

            }
        });

        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        // Neither an outside touch nor the back key closes the dialog, so Done with a valid number
        // is the only way out shown here.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contest, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.my_post) {
            Intent intent = new Intent(EntertainmentActivity.this, MyContest.class);
            startActivity(intent);
            return true;
        }
        // The photo votes: "voting" lists the photos to vote on, any other key the photo contest with its upload.
        if (id == R.id.voting || id == R.id.selfie) {
            Intent intent = new Intent(EntertainmentActivity.this, LikeActivity.class);
            intent.putExtra("key", id == R.id.voting ? "voting" : "selfie");
            startActivity(intent);
            return true;
        }

        // Other items, such as the Up arrow enabled in onCreate, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    private void call_rcycler() {

        // A new progress dialog is made on each call, including each retry, and both callbacks
        // dismiss whichever one the field holds.
        dialog = new MyProgressDialog(this);
        dialog.show();
        Log.i("contesttype", preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/contest_type_new/" + preferenceManager.getCityId());
        StringRequest stringRequest = new StringRequest(preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/contest_type_new/" + preferenceManager.getCityId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    dialog.dismiss();
                    net_error.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // The raw response is parsed again for each field read. Status "0" shows the
                    // no-post view, "1" appends one entry per element of data, and any other value
                    // does neither but still sets the adapter below.
                    String status = new JSONObject(response).getString("status");

                    if (status.equals("0")) {
                        Log.i("statusssssssss", status);
                        no_post.setVisibility(View.VISIBLE);
                    } else if (status.equals("1")) {
                        Log.i("statusssssssss", status);
                        String img_url = new JSONObject(response).getString("img_url");
                        JSONArray loc = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < loc.length(); i++) {
                            JSONObject c = loc.getJSONObject(i);

                            // Photo URLs join img_url and photo with a slash: "img" and "p.jpg"
                            // give "img/p.jpg". The arguments go in the order name, image, id,
                            // url, terms, type, which must match EnglishNewsPojo.
                            list.add(new EnglishNewsPojo(c.getString("name"), img_url + "/" + c.getString("photo"), c.getString("id"), c.getString("url"), c.getString("terms_and_conditions"), c.getString("type")));
                        }
                    }

                    // A fresh adapter is set after every parsed reply, even when status is "0". On
                    // a JSONException this step is skipped, any entries parsed before the bad one
                    // stay in list, and only a stack trace is logged.
                    ContestTypeAdapter adapter2 = new ContestTypeAdapter(EntertainmentActivity.this, list);
                    listview.setAdapter(adapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure hides the list, shows the net_error view and offers Retry in
                // a snackbar that stays until the user acts on it or it is replaced.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar
                        .make(listview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry calls the whole load again, with a new progress dialog.
                                call_rcycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });
        // The timeout is 5000 ms with one retry. With the default backoff multiplier of 1, the
        // retry waits up to 10000 ms, so a dead server reaches onErrorResponse after about 15
        // seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on the first call, reused by each retry and stopped in
        // onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Clearing the field means any later call_rcycler builds a new queue instead of adding
            // to the stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }
}
