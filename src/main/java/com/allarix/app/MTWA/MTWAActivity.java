/*
 * Shows a city's list of user posts fetched from a web API and lets the user add one for approval.
 * onCreate builds the toolbar and list and calls fill_Recycler, which turns the JSON reply into
 * MTWAPojo items in arrayList and then toggles between the list, the empty view and the error
 * view. The button goes through checkIfAllowed, then showDialog, then doInsert: a status check, a
 * validated form, then a POST. After a successful post, fill_Recycler runs again. Sorting works
 * through the static sort field and a restart of the screen. Search filters arrayList in memory.
 */
package com.allarix.app.MTWA;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.allarix.app.R;
import com.allarix.app.adapter.MTWPAdpater;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyPopupMenu;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.helper.Validation;
import com.allarix.app.pojo.MTWAPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the search box itself, so the SearchView built in onCreateOptionsMenu hands each text
 * change straight to onQueryTextChange.
 */
public class MTWAActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Replaced by a new LinearLayoutManager on each successful fetch, so it always belongs to the
     * current list setup.
     */
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    /**
     * Built once in onCreate over arrayList, so items added to that list by fill_Recycler are the
     * ones it holds.
     */
    MTWPAdpater adapter;
    Toolbar toolbar;
    /**
     * Shared by checkIfAllowed and doInsert, so each of those requests dismisses whichever
     * progress dialog it last created.
     */
    MyProgressDialog dialog;
    /**
     * Static so that a sort chosen from the menu reaches the fresh instance started there. It is
     * copied by onCreate into listSort, which fill_Recycler uses to build the fetch URL. onStop of
     * any instance sets it back to "id" and leaves the order of an open screen alone.
     */
    static String sort = "id";
    private String listSort;
    /**
     * Used only by fill_Recycler, apart from the dialog used by the posting steps.
     */
    private MyProgressDialog pDialog;
    com.allarix.app.helper.PreferenceManager preferenceManager;
    /**
     * Holds the full list of fetched posts, and onQueryTextChange always filters from this list.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    FloatingActionButton fab;
    /**
     * Read from the "page_name" extra in onCreate to decide whether the first fetch runs.
     */
    String pagename = null;
    /**
     * Only one of these two views or the list is shown at a time after a fetch, set in
     * fill_Recycler.
     */
    LinearLayout no_post, net_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtwa);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferenceManager = new com.allarix.app.helper.PreferenceManager(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.mtwa));
        // The city is wrapped in String.valueOf, so a null from the preferences shows as the text
        // "null" and does not throw.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The adapter is created here but attached to the RecyclerView only once the first reply
        // arrives in fill_Recycler.
        adapter = new MTWPAdpater(this, arrayList);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list scrolls toward later items, which hides the button.
                // Scrolling back reveals it, and dy of 0 changes nothing.
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is never opened directly. The server status check decides first.
                checkIfAllowed();
            }

        });


        // Copies the static sort now, so a later reset of sort in onStop does not change the order
        // this instance requests on retry or refresh.
        listSort = sort;
        pagename = getIntent().getStringExtra("page_name");
        // With no page_name extra the list loads. With "Notification" or "Entertainment" it loads
        // too, but any other value leaves the screen without a fetch.
        if (pagename != null) {
            if (pagename.equals("Notification")) {
                fill_Recycler();
            }
            if (pagename.equals("Entertainment")) {
                fill_Recycler();
            }
        } else {
            fill_Recycler();
        }
    }

    /**
     * Asks the server whether the posting popup is active, then chooses the next step. With popup
     * "0" the form opens at once. With "1" the form opens only for a verified user, and others get
     * a caution dialog that can lead to UserProfile. Any other value, or a reply that fails to
     * parse, only closes the progress dialog.
     */
    private void checkIfAllowed() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a JSONException below still leaves the screen
                // usable.
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String popup = object.getString("popup");

                    if (popup.equals("1")) {
                        if (preferenceManager.getUserVerified()) {
                            showDialog();
                        } else {
                            AlertDialog.Builder builder;
                            // On Lollipop and later the caution dialog uses the platform Material
                            // light alert theme. Older devices get the default theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(MTWAActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(MTWAActivity.this);
                            }
                            builder.setTitle("Caution");
                            builder.setMessage("Please verify your mobile number in order to use this facility.");
                            builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                                    .setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(MTWAActivity.this, UserProfile.class);
                                            startActivity(i);
                                        }
                                    })
                                    .show();
                        }

                    } else if (popup.equals("0")) {
                        showDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // A failed or timed-out status request only shows a short alert. The form is not
                // opened, so the user must tap the button again.
                Snackbar snackbar = Snackbar.make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Five seconds of timeout, one retry and a backoff multiplier of 1.0, so the second try
        // also waits about five seconds before the error listener runs.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, 1, 1.0f));
        // One shared queue is used here, and the same holds in fill_Recycler and doInsert.
        SharedQueue.get(this).add(stringRequest);

    }

    /**
     * Shows the post form in a cancelable dialog and checks it on submit. The author field is
     * prefilled with the stored user name but can still be edited.
     */
    private void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MTWAActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.add_mtwa, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(getResources().getString(R.string.mtwa));
        // Shown before the fields are looked up. The views come from dialogView, which is inflated
        // above, so the lookups do not depend on this call.
        alertDialog.show();

        final EditText etTitle = (EditText) dialogView.findViewById(R.id.etTitle);
        final EditText etContent = (EditText) dialogView.findViewById(R.id.etContent);
        final EditText etAuthor = (EditText) dialogView.findViewById(R.id.etAuthor);
        FloatingTextButton btnSubmit = (FloatingTextButton) dialogView.findViewById(R.id.btnSubmit);
        etAuthor.setText(preferenceManager.getName());
        final Validation validation = new Validation();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks run, not just the first failing one, so each bad field gets its
                // own error mark. Because each failure requests focus, focus ends on the last
                // failing field. With blank title and author, both show the empty error and the
                // author field keeps the focus.
                boolean ret = true;
                if (validation.isBlank(etTitle)) {
                    etTitle.requestFocus();
                    etTitle.setError(getResources().getString(R.string.empty));
                    ret = false;
                }

                // The content fails either when blank or when Validation.isValidContent rejects
                // it, and both cases show the limit message.
                if (validation.isBlank(etContent) || !validation.isValidContent(etContent.getText().toString())) {
                    etContent.requestFocus();
                    etContent.setError(getResources().getString(R.string.limit));
                    ret = false;
                }

                if (validation.isBlank(etAuthor)) {
                    etAuthor.requestFocus();
                    etAuthor.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                if (ret) {
                    String Title = String.valueOf(etTitle.getText());
                    String Content = String.valueOf(etContent.getText());
                    String Author = String.valueOf(etAuthor.getText());
                    // The form dialog and its view are passed along so doInsert can show results
                    // inside the form and close it after success.
                    doInsert(Title, Content, Author, dialogView, alertDialog);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mtwa, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        // Looked up through MenuItemCompat, so the action view from the support menu item is the
        // SearchView that feeds onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sort) {
            // The popup is anchored to the toolbar view of the sort item, found by the same id as
            // the menu item.
            View menuItemView = findViewById(R.id.menu_sort);
            MyPopupMenu popupMenu = new MyPopupMenu(MTWAActivity.this, menuItemView);
            popupMenu.inflate(R.menu.popupmenu_sort);
            popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each of the three sort choices finishes this screen, resets the saved scroll
                    // position to 0 and starts a new instance. The static sort is set after
                    // startActivity, yet the new onCreate runs later and still reads it. Choosing
                    // the likes entry makes the next fetch URL end in "/likes/" plus the user id.
                    if (item.getTitle().equals(getResources().getString(R.string.sbl))) {
                        finish();
                        // Setting 0 here makes the scrollToPosition in the new instance's
                        // fill_Recycler start at the top of the re-sorted list.
                        preferenceManager.setWTMAPos(0);
                        Intent i = new Intent(MTWAActivity.this, MTWAActivity.class);
                        startActivity(i);
                        sort = "likes";
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.sbd))) {
                        finish();
                        preferenceManager.setWTMAPos(0);
                        Intent i = new Intent(MTWAActivity.this, MTWAActivity.class);
                        startActivity(i);
                        sort = "id";
                    }

                    if (item.getTitle().equals(getResources().getString(R.string.rank))) {
                        finish();
                        preferenceManager.setWTMAPos(0);
                        Intent i = new Intent(MTWAActivity.this, MTWAActivity.class);
                        startActivity(i);
                        sort = "rank";
                    }
                    return true;
                }
            });
            popupMenu.show();
        }

        if (id == R.id.info) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MTWAActivity.this);
            // The empty listener still closes the dialog, because an AlertDialog button dismisses
            // its dialog after calling the listener.
            dialogBuilder.setPositiveButton(R.string.ok_link, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.alerthelp, null);
            dialogBuilder.setView(dialogView);
            TextView txt = (TextView) dialogView.findViewById(R.id.text);

            txt.setText("!! Shabd Tumche Vyaspith Amache !!\n\n"
                    + "This platform is to share your good thought, poem, & more.\n"
                    + "Uploaded post will be live on application after admin verification & approval.\n"
                    + "Kindly share your post through SMS / Social Media to get maximum like.\n"
                    + "For any query contact us on support@app.example.\n\n "
                    + "ह्या व्यासपीठाद्वारे तुम्ही आपल्या मनातील चांगले विचार, कविता आणि बरेच काही तुमच्या जवळच्या व्यक्तीपर्यंत पोहोचवू शकता. \n"
                    + "तुमची पोस्ट ऍडमिन च्या पडताळणी आणि परवानगी नंतर प्रकाशित केली जाईल.\n"
                    + "जास्तीत जास्त लाईक मिळवण्यासाठी आपली पोस्ट एसएमएस किंवा सोशल मीडियाद्वारे शेअर करा.\n"
                    + "अधिक माहिती किंवा काही अडचणी साठी support@app.example ला मेल करा.\n\n"
                    + "इस मंच के माध्यम से आप अपने अच्छे विचार, कविताओं और अधिक निकटतम व्यक्ति तक पहुंचा सकते हे. \n"
                    + "आपकी पोस्ट ऍडमिन के अनुमोदन और अनुमति के बाद प्रकाशित की जाएगी।\n"
                    + "सबसे जादा पसंद प्राप्त करने के लिए, अपना पोस्ट एसएमएस या सामाजिक मीडिया के माध्यम से साझा करें.\n"
                    + "अधिक जानकारी के लिए या कुछ मुद्दों के लिए support@app.example पर मेल करें।");

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

        }
        // Both custom branches fall through to the superclass, so the home-as-up item and other
        // items keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the posts for the stored city, sort and user with a GET, and rebuilds the list from
     * the reply. It is public and also used as the retry action and after a successful post, and
     * each call opens its own progress dialog.
     */
    public void fill_Recycler() {

        pDialog = new MyProgressDialog(MTWAActivity.this);
        pDialog.show();
        // Logs the exact URL the request below uses, built from base5, city id, listSort and user
        // id in that order.
        Log.i("MTWA", preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_mtwa/" + preferenceManager.getCityId() + "/" + listSort + "/" + preferenceManager.getID());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_mtwa/" + preferenceManager.getCityId() + "/" + listSort + "/" + preferenceManager.getID(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            // The layout manager and adapter are set again on every reply. A
                            // reload then rebuilds the list and jumps to the saved position from
                            // preferences, which a sort change sets to 0.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(MTWAActivity.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            layoutmanager.scrollToPosition(preferenceManager.getWTMAPos());
                            // Called before parsing, so a reload starts from an empty adapter and
                            // does not repeat earlier rows.
                            adapter.clear();

                            JSONArray obj = response.getJSONArray("data");
                            // Every photo name is joined to this base with a slash. A base of "x"
                            // and a photo "a.jpg" give "x/a.jpg".
                            String url = response.getString("img_url") + "/";

                            String[] id = new String[obj.length()];
                            String[] title = new String[obj.length()];
                            String[] content = new String[obj.length()];
                            String[] likes = new String[obj.length()];
                            String[] dislikes = new String[obj.length()];
                            String[] photo = new String[obj.length()];
                            String[] comment_count = new String[obj.length()];
                            String[] author = new String[obj.length()];
                            String[] islike = new String[obj.length()];
                            String[] isdislike = new String[obj.length()];
                            int i;

                            // The first pass reads every field of every item into parallel arrays.
                            // A missing field in any item throws before the second pass, so a bad
                            // reply adds no items at all.
                            for (i = 0; i < obj.length(); i++) {
                                JSONObject c = obj.getJSONObject(i);
                                String pid = c.getString("id");
                                String ptitle = c.getString("title");
                                String pcontent = c.getString("content");
                                String plikes = c.getString("likes");
                                String pdislikes = c.getString("dislikes");
                                String pcomment_count = c.getString("comment_count");
                                String pphoto = c.getString("photo");
                                String pauthor = c.getString("author");
                                String pislike = c.getString("is_like");
                                String pisdislike = c.getString("is_dislike");

                                id[i] = pid;
                                title[i] = ptitle;
                                content[i] = pcontent;
                                likes[i] = plikes;
                                dislikes[i] = pdislikes;
                                photo[i] = pphoto;
                                author[i] = pauthor;
                                comment_count[i] = pcomment_count;
                                islike[i] = pislike;
                                isdislike[i] = pisdislike;
                            }
                            // The counter is reused to walk the arrays by index while the enhanced
                            // loop yields each id, which keeps every field in line with its own
                            // id.
                            i = 0;
                            for (String stid : id) {
                                MTWAPojo dataProvider = new MTWAPojo(stid, title[i], content[i], likes[i], dislikes[i], url + photo[i], author[i], islike[i], isdislike[i], comment_count[i]);
                                arrayList.add(dataProvider);
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs whether or not parsing threw. A reply with an empty data array, or
                        // one that failed before any item was added, shows the no-posts view.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the error view and an indefinite alert. Its retry calls
                // fill_Recycler again with the same listSort.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        SharedQueue.get(this).add(jsonObjectRequest);

    }

    /**
     * Sends the new post as a POST form with the city id, user id and URL-encoded title, content
     * and author. The reply's "status" picks the message, shown as a snackbar on the form view so
     * it appears inside the dialog.
     */
    private void doInsert(final String Title, final String Content, final String Author, final View dialogview, final android.support.v7.app.AlertDialog alert) {

        RequestQueue queue = SharedQueue.get(this);
        dialog = new MyProgressDialog(MTWAActivity.this);
        // Not cancelable, so the user cannot dismiss the wait while the post is still in flight.
        dialog.setCancelable(false);
        dialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/add_mtwa",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        Log.d("Response", response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // Only "0" and "1" are handled. Any other status dismisses the
                            // progress dialog and leaves the form open with no message.
                            if (status.equals("0")) {
                                // Status "0" shows an alert and keeps the form open with its text,
                                // so the user can submit again.
                                Snackbar snackbar = Snackbar
                                        .make(dialogview, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                            if (status.equals("1")) {
                                // Status "1" shows an indefinite message. Only its action closes
                                // the form and reloads the list, so a new fetch starts from that
                                // tap and not from the reply itself.
                                Snackbar snackbar = Snackbar.make(dialogview, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                        fill_Recycler();
                                    }
                                });
                                ColoredSnackbar.confirm(snackbar).show();
                                snackbar.setActionTextColor(Color.WHITE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON or lacks "status" shows the same warning as
                            // a network error.
                            Snackbar snackbar = Snackbar.make(dialogview, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.warning(snackbar).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Log.d("Error.Response", error.toString());
                        Snackbar snackbar = Snackbar.make(dialogview, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("city", preferenceManager.getCityId());
                try {
                    // Values are put into the map already encoded as UTF-8 form text, so spaces
                    // become "+" and non-ASCII text becomes percent escapes. UTF-8 is always
                    // supported in Java, so the catch below does not run in practice.
                    param.put("content", URLEncoder.encode(Content, "UTF-8"));
                    param.put("title", URLEncoder.encode(Title, "UTF-8"));
                    param.put("author", URLEncoder.encode(Author, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Put after the try block, so the user id is sent even if encoding had failed.
                param.put("user", preferenceManager.getID());
                return param;
            }

        };
        queue.add(postRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default action. The list is already
        // filtered while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The match ignores case and looks for the text anywhere in the title or author. Typing
        // "RA" keeps a post titled "Rain", and an empty query keeps every post, since any string
        // contains "".
        String s = newText.toLowerCase();
        ArrayList<MTWAPojo> newList = new ArrayList<>();
        for (MTWAPojo pojo : arrayList) {
            String title = pojo.getTitle().toLowerCase();
            String author = pojo.getAuthor().toLowerCase();
            if (title.contains(s) || author.contains(s)) {
                newList.add(pojo);
            }
        }
        // The filtered copy goes to the adapter while arrayList keeps the full set, so deleting
        // query text brings hidden posts back.
        adapter.setFilter(newList);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared sort for the next fresh start. The running instance keeps its own
        // listSort.
        sort = "id";
    }
}
