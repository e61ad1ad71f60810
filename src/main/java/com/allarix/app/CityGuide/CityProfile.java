/*
 * Shows the city profile's sections as a plain list and opens the screen that belongs to each one.
 * onCreate binds the list to the titles list and starts fetchTitles, which fills the parallel ids
 * and titles lists from the server. A tap looks up the id at the same position and hands it to
 * openSection. Politics and heritage first fetch their sub-categories and offer them in a dialog,
 * and trains first ask for two stations. Both fetches share one lazily made Volley queue, which
 * onDestroy stops.
 */
package com.allarix.app.CityGuide;

import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.CityGuide.CityHeritage.PostCityHertitage;
import com.allarix.app.CityGuide.CityPride.CityPride;
import com.allarix.app.CityGuide.Politics.PoliticsDetails;
import com.allarix.app.CityGuide.ferry.FerryActivity;
import com.allarix.app.CityGuide.train.TrainSearchActivity;
import com.allarix.app.MazeShahar.ShaharDash;
import com.allarix.app.R;
import com.allarix.app.SchoolManagement.SchoolLoginActivity;
import com.allarix.app.constants.IUrls;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city guide hub, opened from the dashboard's city tile. It lists the city profile's sections
 * (fetch_cp_titles) and opens each one's screen by its id: city pride, the politics and heritage
 * sections (their sub-categories first, from sub_categories/{cp_id}), ferries, trains (after
 * asking for the two stations), the city map and the school login.
 */
public class CityProfile extends AppCompatActivity {
    Toolbar toolbar;
    ListView listView;
    /**
     * After any fetch, exactly one of these two panels and the list is visible.
     */
    LinearLayout net_error, no_post;
    PreferenceManager preferenceManager;
    /**
     * Every fetch replaces this field, and the callbacks dismiss whichever dialog it holds when
     * they run.
     */
    MyProgressDialog dialog;
    /**
     * ids and titles are parallel: the entries at one position in both lists belong to the same
     * section, and the click handler relies on that.
     */
    ArrayList<String> ids = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayAdapter<String> adapter;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity_city_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_city));

        preferenceManager = new PreferenceManager(this);
        listView = (ListView) findViewById(R.id.city_profile_list);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        // Wraps the titles list itself, so changing that list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists; for example, the third row opens ids.get(2),
                // and its title heads any sub-category dialog.
                openSection(ids.get(position), titles.get(position));
            }
        });

        fetchTitles();
    }

    /** The title in the language saved in preferences, as the other city guide screens pick it. */
    private String title(JSONObject c) throws JSONException {
        // Marathi reads regional_title, Hindi reads hindi_title, and any other language reads the
        // plain title; a missing key throws a JSONException, which the callers catch.
        if (preferenceManager.getLang().equals("Marathi")) {
            return c.getString("regional_title");
        } else if (preferenceManager.getLang().equals("Hindi")) {
            return c.getString("hindi_title");
        }
        return c.getString("title");
    }

    private void fetchTitles() {
        // The progress dialog covers the screen until one of the two callbacks dismisses it.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1() + IUrls.cityprofileCat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("res", response);
                dialog.dismiss();
                // Both lists are emptied before parsing, so a retry does not append a second copy
                // of the sections.
                ids.clear();
                titles.clear();
                try {
                    // The reply must be an object holding a data array, and each entry must give
                    // an id plus the title for the chosen language.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        ids.add(c.getString("id"));
                        titles.add(title(c));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                net_error.setVisibility(View.GONE);
                // An empty result, including one that failed to parse at its first row, shows the
                // no_post panel instead of the list.
                no_post.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // On a network failure only the error panel shows, and the retry on the indefinite
                // snackbar runs the whole fetch again.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(listView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fetchTitles();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // Nothing is sent until the request is queued; Volley delivers the callbacks on the main
        // thread, so they can touch the views directly.
        queue().add(stringRequest);
    }

    /** Section ids as the backend numbers the city profile titles. */
    private void openSection(String cp_id, String name) {
        // Ids without a case here do nothing when tapped.
        switch (cp_id) {
            case "1": // Politics: a sub-category opens its people
            case "2": // Heritage: a sub-category opens the form to post an entry
                fetchSubCategories(cp_id, name);
                break;
            case "3":
                startActivity(new Intent(this, CityPride.class));
                break;
            case "4":
                startActivity(new Intent(this, FerryActivity.class));
                break;
            case "5":
                askStations();
                break;
            case "6":
                startActivity(new Intent(this, CityMap.class));
                break;
            case "7":
                startActivity(new Intent(this, SchoolLoginActivity.class));
                break;
            case "8":
                startActivity(new Intent(this, ShaharDash.class));
                break;
        }
    }

    /**
     * cp_id and name are final because the response and dialog callbacks read them later.
     */
    private void fetchSubCategories(final String cp_id, final String name) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1() + IUrls.fetchSubCat + cp_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("res", response);
                dialog.dismiss();
                // Fresh lists for each response keep the dialog's item index in step with the ids
                // and abouts it picks from.
                final ArrayList<String> subIds = new ArrayList<>();
                final ArrayList<String> subNames = new ArrayList<>();
                final ArrayList<String> abouts = new ArrayList<>();
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        subIds.add(c.getString("id"));
                        subNames.add(title(c));
                        // about is only passed on to the politics screen; the heritage branch
                        // never reads it.
                        abouts.add(c.getString("about"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no sub-categories, a warning snackbar takes the place of the dialog.
                if (subIds.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(listView, "Nothing here yet", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CityProfile.this);
                builder.setTitle(name);
                // which is the tapped item's index into the three lists; picking the second entry
                // sends subIds.get(1).
                builder.setItems(subNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent i;
                        // Politics passes the sub-category id, its name and its about text;
                        // heritage passes the sub-category id, with the parent section's id as
                        // main_id.
                        if (cp_id.equals("1")) {
                            i = new Intent(CityProfile.this, PoliticsDetails.class);
                            i.putExtra("id", subIds.get(which));
                            i.putExtra("name", subNames.get(which));
                            i.putExtra("about", abouts.get(which));
                        } else {
                            i = new Intent(CityProfile.this, PostCityHertitage.class);
                            i.putExtra("sub_id", subIds.get(which));
                            i.putExtra("main_id", cp_id);
                        }
                        startActivity(i);
                    }
                });
                builder.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(listView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        queue().add(stringRequest);
    }

    /**
     * Made on first use and shared by both fetches, so onDestroy has only one queue to stop.
     */
    private RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /** Trains run between two stations: their codes are asked for before the search opens. */
    private void askStations() {
        // Inflated with no parent because the alert dialog supplies its own container.
        View view = getLayoutInflater().inflate(R.layout.city_dialog_train, null);
        final EditText source = (EditText) view.findViewById(R.id.city_train_source);
        final EditText dest = (EditText) view.findViewById(R.id.city_train_dest);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Trains");
        builder.setView(view);
        builder.setPositiveButton("Search", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String from = source.getText().toString().trim();
                String to = dest.getText().toString().trim();
                // Both codes are trimmed and both are required; if either is blank a snackbar asks
                // for them and the search does not open.
                if (from.isEmpty() || to.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(listView, "Enter both stations", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                    return;
                }
                // TrainSearchActivity receives the two trimmed codes as source and dest.
                Intent i = new Intent(CityProfile.this, TrainSearchActivity.class);
                i.putExtra("source", from);
                i.putExtra("dest", to);
                startActivity(i);
            }
        });
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(getResources().getString(R.string.cancle_contact), null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a fetch has run, hence the null check.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
