/*
 * Runs the directory search from the keyword field, on the go button or the keyboard's search
 * action. search() rejects an empty keyword, shows a wait dialog and posts the keyword and the
 * stored city id to the search endpoint under preferenceManager.getBase1(). The JSON reply becomes
 * two lists, categories and sub-categories, which go to the two grid adapters; the grids and the
 * empty message are then shown or hidden by which lists have rows. The activity creates one
 * request queue on the first search, reuses it for later searches and stops it in onDestroy.
 */
package com.allarix.app.dashboard;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.ListingAdapterCat;
import com.allarix.app.adapter.ListingAdapterSubcat;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.SearchItemPojo;
import com.allarix.app.pojo.SubMenuItemDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches the directory: the categories and sub-categories whose name holds the typed word. A
 * category opens its screen (ListingAdapterCat), a sub-category its business listing
 * (ListingAdapterSubcat).
 */
public class SearchActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText etSearch;
    ImageView btnSearch;
    GridView gridCategories, gridSubcategories;
    TextView noData;
    PreferenceManager preferenceManager;
    /**
     * Created once with empty lists in onCreate; each search response passes its rows to them
     * through setFilter rather than creating new adapters.
     */
    ListingAdapterCat catAdapter;
    ListingAdapterSubcat subcatAdapter;
    /**
     * Null until the first search runs, so onDestroy must check it before stopping.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Search");

        etSearch = (EditText) findViewById(R.id.dash_search_text);
        btnSearch = (ImageView) findViewById(R.id.dash_search_go);
        gridCategories = (GridView) findViewById(R.id.dash_search_categories);
        gridSubcategories = (GridView) findViewById(R.id.dash_search_subcategories);
        noData = (TextView) findViewById(R.id.dash_search_empty);
        preferenceManager = new PreferenceManager(this);

        // Starting empty lets the grids have adapters before any search has answered.
        catAdapter = new ListingAdapterCat(this, new ArrayList<SearchItemPojo>());
        subcatAdapter = new ListingAdapterSubcat(this, new ArrayList<SubMenuItemDetails>());
        gridCategories.setAdapter(catAdapter);
        gridSubcategories.setAdapter(subcatAdapter);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a keyword made only of spaces counts as empty and is rejected by
                // search().
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed; other actions return false so
                // the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(final String keyword) {
        // An empty keyword puts an error on the field and sends nothing; the results from the last
        // search stay on screen.
        if (keyword.equals("")) {
            etSearch.setError("Type what you look for");
            return;
        }
        // Shown before the request is queued; both the success and the error listener dismiss it
        // first, so it closes whichever way the request ends.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        Log.i("search", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/search/" + keyword);
        // The keyword travels in the POST form body built by getParams below, not in the URL path.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/search/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        ArrayList<SearchItemPojo> categories = new ArrayList<>();
                        ArrayList<SubMenuItemDetails> subcategories = new ArrayList<>();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a status of "1" has its arrays read; any other status leaves
                            // both lists empty, so only the empty message is shown.
                            if (obj.getString("status").equals("1")) {
                                JSONArray category = obj.getJSONArray("category");
                                for (int i = 0; i < category.length(); i++) {
                                    JSONObject c = category.getJSONObject(i);
                                    // Category ids arrive as strings and are parsed to int for
                                    // SearchItemPojo (for example "12" becomes 12), while
                                    // sub-category ids stay strings.
                                    categories.add(new SearchItemPojo(Integer.parseInt(c.getString("id")), c.getString("name"), icon(c.getString("image"))));
                                }
                                JSONArray subcategory = obj.getJSONArray("subcategory");
                                for (int i = 0; i < subcategory.length(); i++) {
                                    JSONObject c = subcategory.getJSONObject(i);
                                    subcategories.add(new SubMenuItemDetails(icon(c.getString("image")), c.getString("name"), c.getString("id")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catAdapter.setFilter(categories);
                        subcatAdapter.setFilter(subcategories);
                        // Each grid is hidden when its list is empty and the message shows only
                        // when both are; with 2 categories and 0 sub-categories, the category grid
                        // shows and the rest is hidden.
                        gridCategories.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
                        gridSubcategories.setVisibility(subcategories.isEmpty() ? View.GONE : View.VISIBLE);
                        noData.setVisibility(categories.isEmpty() && subcategories.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, from the network or the server, gets the same No_Internet
                // message, and the grids keep the last results.
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(gridCategories, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("keyword", keyword);
                // The city id is read from preferences when Volley builds the body, so it is the
                // one stored at that moment.
                param.put("city", preferenceManager.getCityId());
                return param;
            }
        };
        // Created lazily on the activity context and reused for every later search.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /** The icon the directory's menus show for a category, by its drawable name. */
    private int icon(String name) {
        // getIdentifier answers 0 when the app has no drawable of that name, and that 0 is stored
        // in the row as its icon.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so requests still waiting in it are not sent
        // after the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
