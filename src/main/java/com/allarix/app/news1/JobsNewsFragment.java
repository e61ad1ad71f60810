/*
 * Shows the jobs news feed in a RecyclerView, reusing the international-news layout, and fetches
 * it each time the view is created. onCreateView binds the list and the empty-state TextView, then
 * calls fetchNews. fetchNews opens a progress dialog and posts a Volley JSON request with the jobs
 * type on a queue the fragment creates lazily. On success, the listener attaches an adapter over
 * arrayList and either fills that list from "results" or shows the empty view. On error, it shows
 * the empty view with a no-connection message, and onDestroy cancels and releases the queue.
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

public class JobsNewsFragment extends Fragment {

    RecyclerView rvNews;
    View rootview;
    TextView empty_view;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    PreferenceManager preferenceManager;
    ProgressDialog pDialog;
    /**
     * Shared with the NewsAdapter created in onResponse; records are appended to this instance,
     * and the adapter renders its contents.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<NewsPojo>();
    /**
     * Created by the first fetchNews call and reset to null in onDestroy.
     */
    RequestQueue requestQueue;

    public JobsNewsFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both views must exist before fetchNews(), whose callbacks update them.
        rootview = inflater.inflate(R.layout.fragment_international_news,container,false);
        rvNews = (RecyclerView) rootview.findViewById(R.id.rvNews);
        empty_view = (TextView) rootview.findViewById(R.id.empty_view);
        preferenceManager = new PreferenceManager(getActivity());

        fetchNews();

        return rootview;
    }


    private void fetchNews(){

        // Each fetch builds its own dialog; it is dismissed in whichever listener Volley calls, so
        // it covers the whole time the request is in flight.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://www.newsportal.example/masterpanel/ws/master_news.php?type=jobs",
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        String success;

                        pDialog.dismiss();
                        Log.i("responsere",String.valueOf(response));

                        try {
                            // The adapter and layout manager are set before the success flag is
                            // read, so the list is configured on every parsed response, including
                            // one that reports failure.
                            adapter = new NewsAdapter(getContext(), arrayList);
                            rvNews.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            rvNews.setLayoutManager(layoutmanager);

                            rvNews.setAdapter(adapter);

                            // A missing "success" key throws JSONException, and the catch only
                            // prints the trace, so the views keep whatever visibility they had; a
                            // numeric 1 is read back as "1".
                            success = response.getString("success");
                            if (success.equals("1")){

                                rvNews.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);

                                JSONArray ja_data = response.getJSONArray("results");
                                int count=0;

                                // Parsing is split into two passes: the while loop copies all
                                // seven fields of every record into parallel arrays, and only then
                                // are NewsPojo objects made. If any record lacks a field,
                                // getString throws inside the first pass and no record from this
                                // response reaches arrayList. With two results where the second
                                // has no news_place, for instance, the throw happens at count 1
                                // and the list stays as it was.
                                String[] path = new String[ja_data.length()];
                                String[] headline = new String[ja_data.length()];
                                String[] place = new String[ja_data.length()];
                                String[] date = new String[ja_data.length()];
                                String[] desc = new String[ja_data.length()];
                                String[] news_type = new String[ja_data.length()];
                                String[] url_type = new String[ja_data.length()];

                                NewsPojo dataProvider= null;
                                while (count<ja_data.length()){
                                    String ppath,pheadline,pplace,pdate,pdesc,pnews_type,purl_type;
                                    JSONObject jo = ja_data.getJSONObject(count);
                                    ppath = jo.getString("news_image_path");
                                    pheadline = jo.getString("news_headline");
                                    pplace = jo.getString("news_place");
                                    pdate = jo.getString("news_date");
                                    pdesc = jo.getString("news_description");
                                    pnews_type = jo.getString("news_type");
                                    purl_type = jo.getString("url_type");

                                    path[count] = ppath;
                                    headline[count] = pheadline;
                                    place[count] = pplace;
                                    date[count] = pdate;
                                    desc[count] = pdesc;
                                    news_type[count] = pnews_type;
                                    url_type[count] = purl_type;
                                    count++;

                                }
                                int i=0;
                                // The for-each runs once per array slot, while i indexes the
                                // matching entry in the other six arrays to build each NewsPojo.
                                for(String path_list:path){

                                    dataProvider = new NewsPojo(path[i], headline[i],place[i],date[i],desc[i],news_type[i],url_type[i]);
                                    arrayList.add(dataProvider);
                                    i++;

                                }


                            }else {

                                // Reached for any success string other than "1"; empty_view then
                                // shows its layout text, or the no-connection message if an
                                // earlier request failed.
                                rvNews.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);

                            }

                        }catch (JSONException e){
                            e.printStackTrace();

                        }
                    }},
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called by Volley for network errors, timeouts and bodies that fail to
                        // parse as JSON; the list is hidden and the message replaces it.
                        pDialog.dismiss();

                        rvNews.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                        empty_view.setText("No Internet Connection....");

                    }
                });
        // One queue per fragment, made on the first fetch and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onDestroy() {
        // Nulling the stopped queue means any later fetchNews call starts with a newly created
        // one.
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
