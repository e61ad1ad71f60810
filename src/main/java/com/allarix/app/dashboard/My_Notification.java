/*
 * Lists the signed-in user's notifications and lets several be deleted at once. fill_Recycler
 * fetches them by user id into arrayList, the same list the adapter displays, and switches between
 * the list, empty and error views. The adapter calls onClickAction whenever the selection changes;
 * that opens or retitles one contextual action bar, whose items select all rows or delete the
 * selected ones. A delete posts the chosen ids and then reloads the whole list. Both requests
 * share one lazily made queue, stopped in onDestroy.
 */
package com.allarix.app.dashboard;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.NotificationAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.NotificationPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's own notifications. A tap opens the screen of the notification's category (through
 * NotificationAdapter); a long press selects rows, and the action bar then deletes them.
 */
public class My_Notification extends AppCompatActivity implements NotificationAdapter.OnClickAction {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    NotificationAdapter adapter;
    /**
     * The same instance is given to the adapter and only changed in place (clear/add), so
     * notifyDataSetChanged is enough to refresh it.
     */
    ArrayList<NotificationPojo> arrayList = new ArrayList<>();
    /**
     * Null while no selection bar is open; onClickAction uses that to open at most one.
     */
    ActionMode actionMode;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.mynotification));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);
        preferenceManager = new PreferenceManager(this);

        adapter = new NotificationAdapter(this, arrayList);
        adapter.setActionModeReceiver(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        fill_Recycler();
    }

    private void fill_Recycler() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        Log.i("mynotification", preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/my_notifactions/" + preferenceManager.getID());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/my_notifactions/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Cleared before parsing, so a status other than "1" leaves the list empty
                        // and the no_post view shows.
                        arrayList.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                JSONArray data = obj.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);
                                    // Each key is read with getString, so a row missing any of
                                    // them throws and the whole reply is treated as an error.
                                    arrayList.add(new NotificationPojo(c.getString("id"), c.getString("userprofile"), c.getString("name"),
                                            c.getString("category"), c.getString("item_id"), c.getString("message"), c.getString("date"), c.getString("images")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Cleared again because rows before the failing one were already
                            // added.
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        // The adapter is notified before the views are switched, so a shown list
                        // never displays stale rows.
                        adapter.notifyDataSetChanged();
                        net_error.setVisibility(View.GONE);
                        if (arrayList.isEmpty()) {
                            no_post.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The rows already in arrayList are kept; only the list view is hidden behind the
                // error view.
                net_error.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /** A long press changed the selection: show it in the action bar, or close it when empty. */
    @Override
    public void onClickAction() {
        int count = adapter.getSelected().size();
        // Finishing the mode runs onDestroyActionMode, which sets actionMode to null and clears
        // the selection.
        if (count == 0) {
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        // Only the first selected row opens the bar; later changes just update its title below.
        if (actionMode == null) {
            actionMode = startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.dash_notification_action, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // False tells the framework that the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == R.id.dash_select_all) {
                        adapter.selectAll();
                        // After select all, the title shows the total row count, for example "7"
                        // for seven notifications.
                        mode.setTitle(String.valueOf(adapter.getSelected().size()));
                        return true;
                    }
                    if (item.getItemId() == R.id.dash_delete) {
                        // A copy is passed because mode.finish() runs onDestroyActionMode, which
                        // calls clearSelected. The ids are read later, in getParams.
                        deleteNotifications(new ArrayList<>(adapter.getSelected()));
                        mode.finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Reset so that the next long press opens a new bar instead of retitling a
                    // closed one.
                    actionMode = null;
                    adapter.clearSelected();
                }
            });
        }
        actionMode.setTitle(String.valueOf(count));
    }

    private void deleteNotifications(final ArrayList<NotificationPojo> items) {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/delete_notification",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        Log.i("deletenotification", response);
                        // The list is fetched again whatever the reply says, so the screen shows
                        // what the server now holds.
                        fill_Recycler();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Joins the ids with commas and no leading or trailing comma; ids 4, 9 and 12 give
                // "4,9,12".
                StringBuilder ids = new StringBuilder();
                for (NotificationPojo item : items) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(item.getId());
                }
                Map<String, String> param = new HashMap<>();
                param.put("user_id", preferenceManager.getID());
                param.put("msg_id", ids.toString());
                return param;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * Both requests share one queue, made on first use. Since onCreate calls fill_Recycler, it
     * exists from the start.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue ends its dispatcher threads when the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
