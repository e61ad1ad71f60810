/*
 * Loads the Page 3 news list from a fixed web service and shows it with NewsAdapter, or shows an
 * empty-state message. Each onCreateView inflates the layout and starts a fetch. The response
 * handler builds a new adapter around the shared arrayList field, which the adapter constructor
 * empties, then fills that list from the results array. A network failure hides the list and shows
 * a no-connection message; the fragment's single request queue is cleared and stopped in
 * onDestroy.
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

public class Page3NewsFragment extends Fragment
{
    RecyclerView rvNews;
    View rootview;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    TextView empty_view;
    PreferenceManager preferenceManager;
    /**
     * Shared with each NewsAdapter built here; because the adapter constructor clears it, a
     * repeated fetch starts from an empty list rather than duplicating rows.
     */
    ArrayList<NewsPojo>arrayList=new ArrayList<>();
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview=inflater.inflate(R.layout.fragment_international_news, container, false);
        rvNews=(RecyclerView)rootview.findViewById(R.id.rvNews);
        empty_view=(TextView)rootview.findViewById(R.id.empty_view);
        preferenceManager=new PreferenceManager(getActivity());
        // Runs on every view creation, so coming back to this tab after its view was destroyed
        // fetches again.
        fetchNews();

        return rootview;
    }

    private void fetchNews() {

        // Kept in a field so both listeners can dismiss it.
        pDialog=new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        // POST with a null body; the service is picked by the type=page3 query, not by the base
        // address in PreferenceManager.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,"http://www.news-host.example/masterpanel/ws/master_news.php?type=page3",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                Log.i("responsere", String.valueOf(response));
                try {
                    // The adapter is built and attached before status is checked, so the
                    // RecyclerView gets an emptied list even when the response has no results.
                    adapter = new NewsAdapter(getContext(), arrayList);
                    rvNews.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    rvNews.setLayoutManager(layoutmanager);
                    rvNews.setAdapter(adapter);
                    // Any value other than "1" shows the empty view; a missing success key throws
                    // and is only logged.
                    String status = response.getString("success");
                    if (status.equals("1")) {

                        rvNews.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);

                        JSONArray obj = response.getJSONArray("results");
                        // One slot per result in each array; index i in all seven arrays refers to
                        // the same result.
                        String[] path = new String[obj.length()];
                        String[] headline = new String[obj.length()];
                        String[] place = new String[obj.length()];
                        String[] date = new String[obj.length()];
                        String[] desc = new String[obj.length()];
                        String[] news_type = new String[obj.length()];
                        String[]url_type=new String[obj.length()];

                        // A missing key in any result throws before any item is added, since items
                        // are only created in the second loop, and the list then stays empty.
                        for (int i = 0; i < obj.length(); i++)
                        {
                            JSONObject c = obj.getJSONObject(i);

                            String ppath=c.getString("news_image_path");
                            String pheadline=c.getString("news_headline");
                            String pplace=c.getString("news_place");
                            String pdate=c.getString("news_date");
                            String pdesc=c.getString("news_description");
                            String pnews_type=c.getString("news_type");
                            String purl_type=c.getString("url_type");

                            path[i]=ppath;
                            headline[i]=pheadline;
                            place[i]=pplace;
                            date[i]=pdate;
                            desc[i]=pdesc;
                            news_type[i]=pnews_type;
                            url_type[i]=purl_type;

                        }

                        int l=0;
                        // name is not read; the loop only counts, and l walks the same indices as
                        // path, so three results give three NewsPojo in response order.
                        for(String name:path) {

                            NewsPojo dataProvider = new NewsPojo(path[l],headline[l],place[l],date[l],desc[l],news_type[l],url_type[l]);
                            arrayList.add(dataProvider);
                            l++;
                        }



                    } else {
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
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                // Replaces the layout's empty-state text for this view.
                empty_view.setText("No Internet Connection....");

            }
        }
        );

        // One queue per fragment, made on the first fetch and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue((getActivity()));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no fetch was started, since fetchNews is what creates the queue.
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
