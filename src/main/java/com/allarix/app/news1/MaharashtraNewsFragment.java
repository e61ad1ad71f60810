/*
 * Loads Maharashtra news from a web service when the view is created and shows it in a
 * RecyclerView, or shows an empty-state text when the service reports failure or the request
 * fails. onCreateView inflates the layout, looks up the views and then calls fetchNews. fetchNews
 * shows a progress dialog and queues a POST on a request queue that is created on first use and
 * reused. The response listener dismisses the dialog, attaches a NewsAdapter over arrayList, and
 * appends one NewsPojo per "results" entry. onDestroy cancels pending requests and stops the
 * queue.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaharashtraNewsFragment extends Fragment {

    /**
     * Backing list passed to the NewsAdapter built in the response listener; items are added to it
     * only on a successful response.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    ProgressDialog pDialog;
    View rootview;
    RecyclerView rvNews;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    TextView empty_view;
    /**
     * Created lazily in fetchNews and set back to null in onDestroy, so a later fetch on the same
     * instance builds a fresh queue.
     */
    RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must provide rvNews and empty_view, or the lookups below return null and the
        // listeners fail when they touch them.
        rootview = inflater.inflate(R.layout.fragment_international_news, container, false);


        rvNews = (RecyclerView) rootview.findViewById(R.id.rvNews);
        empty_view = (TextView) rootview.findViewById(R.id.empty_view);

        preferenceManager = new PreferenceManager(getActivity());
        // Runs only after the views and preferenceManager are assigned, because both listeners
        // write to rvNews and empty_view.
        fetchNews();
        return rootview;
    }

    private void fetchNews() {
        // A new dialog is made for each fetch, and both the response and error listeners dismiss
        // it, so it closes whether or not the request succeeds.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Sent as a POST with no JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.newsapp.example/masterpanel/ws/master_news.php?type=Maharashtra", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers to the main thread by default, so the views can be changed
                // directly here.
                pDialog.dismiss();

                Log.i("responsere", String.valueOf(response));
                try {
                    // The adapter and layout manager are attached before success is checked, so
                    // the failure branch also leaves an adapter on the list.
                    adapter = new NewsAdapter(getContext(), arrayList);
                    rvNews.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    rvNews.setLayoutManager(layoutmanager);
                    rvNews.setAdapter(adapter);
                    // A missing "success" key throws, which skips both branches and leaves
                    // visibility as it was; a numeric 1 still matches because getString coerces
                    // the value to text.
                    String success = response.getString("success");
                    if (success.equals("1")) {
                        rvNews.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        // Seven parallel arrays are sized to the results length, so 3 entries give
                        // arrays with indices 0 to 2.
                        JSONArray obj = response.getJSONArray("results");
                        String[] path = new String[obj.length()];
                        String[] headline = new String[obj.length()];
                        String[] place = new String[obj.length()];
                        String[] date = new String[obj.length()];
                        String[] desc = new String[obj.length()];
                        String[] news_type = new String[obj.length()];
                        String[] url_type = new String[obj.length()];

                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject c = obj.getJSONObject(i);

                            // A missing key in any entry throws before anything is added to
                            // arrayList, because copying into the list happens only after this
                            // whole loop finishes.
                            String ppath = c.getString("news_image_path");
                            String pheadline = c.getString("news_headline");
                            String pplace = c.getString("news_place");
                            String pdate = c.getString("news_date");
                            String pdesc = c.getString("news_description");
                            String pnews_type = c.getString("news_type");
                            String purl_type = c.getString("url_type");

                            path[i] = ppath;
                            headline[i] = pheadline;
                            place[i] = pplace;
                            date[i] = pdate;
                            desc[i] = pdesc;
                            news_type[i] = pnews_type;
                            url_type[i] = purl_type;
                        }

                        // The loop over path only counts the entries; i steps through all seven
                        // arrays together, so each NewsPojo gets the i-th value of every field.
                        int i = 0;
                        for (String s : path) {
                            NewsPojo dataProvider = new NewsPojo(path[i], headline[i], place[i], date[i], desc[i], news_type[i], url_type[i]);
                            arrayList.add(dataProvider);
                            i++;
                        }
                    } else {
                        // No text is set here, so empty_view keeps its layout text or text set
                        // earlier by the error listener.
                        rvNews.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network or HTTP failure, and also when the body is not valid JSON,
                // since JsonObjectRequest reports parse errors to this listener.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");
            }
        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is null only if no fetch ran or it was already torn down.
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
