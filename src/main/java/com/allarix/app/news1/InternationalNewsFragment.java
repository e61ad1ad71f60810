/*
 * Shows the international news feed in a RecyclerView and fetches it each time the fragment's view
 * is built. onCreateView inflates the layout, binds the list and the empty-state TextView, then
 * calls fetchNews. fetchNews shows a progress dialog and posts a Volley JSON request on a queue
 * the fragment creates when first needed. The success listener attaches an adapter over arrayList,
 * then either fills that list from the "results" array or swaps the list for the empty view. The
 * error listener shows the empty view with a no-connection message, and onDestroy shuts the queue
 * down.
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

public class InternationalNewsFragment extends Fragment {

    RecyclerView rvNews;
    View rootview;
    TextView empty_view;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    PreferenceManager preferenceManager;
    ProgressDialog pDialog;
    /**
     * Backing list handed to the NewsAdapter built in onResponse; parsed records are appended to
     * this same instance, so the adapter displays whatever it holds.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<NewsPojo>();
    /**
     * Null until the first fetchNews call, and null again after onDestroy.
     */
    RequestQueue requestQueue;

    public InternationalNewsFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views are bound before fetchNews is called because both of its listeners write to
        // rvNews and empty_view.
        rootview = inflater.inflate(R.layout.fragment_international_news,container,false);
        rvNews = (RecyclerView) rootview.findViewById(R.id.rvNews);
        empty_view = (TextView) rootview.findViewById(R.id.empty_view);
        preferenceManager = new PreferenceManager(getActivity());

        fetchNews();

        return rootview;
    }


    private void fetchNews(){

        // A new dialog is created on every fetch, and both listeners dismiss it, so it stays up
        // until the request either succeeds or fails.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://www.newsportal.example/masterpanel/ws/master_news.php?type=International",
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        String success;

                        pDialog.dismiss();
                        Log.i("responsere",String.valueOf(response));

                        try {
                            // The adapter and layout manager are attached before parsing starts,
                            // so the RecyclerView is set up even when the response reports failure
                            // or a JSONException cuts the fill short.
                            adapter = new NewsAdapter(getContext(), arrayList);
                            rvNews.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            rvNews.setLayoutManager(layoutmanager);

                            rvNews.setAdapter(adapter);

                            // getString throws JSONException when the key is absent, which jumps
                            // to the catch and leaves visibility unchanged; a numeric 1 in the
                            // JSON is returned as the text "1" and passes the check.
                            success = response.getString("success");
                            if (success.equals("1")){

                                rvNews.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);

                                JSONArray ja_data = response.getJSONArray("results");
                                int count=0;

                                // The first pass fills seven parallel arrays, one slot per result,
                                // and objects are built only afterwards. A record missing any of
                                // the seven keys throws before the second loop runs, so none of
                                // that response's records are added. For example, with three
                                // results where the third lacks url_type, the exception comes at
                                // count 2 and arrayList gains nothing.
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
                                // Index i advances in step with the loop, so slot i of each array
                                // becomes one NewsPojo appended to arrayList.
                                for(String path_list:path){

                                    dataProvider = new NewsPojo(path[i], headline[i],place[i],date[i],desc[i],news_type[i],url_type[i]);
                                    arrayList.add(dataProvider);
                                    i++;

                                }


                            }else {

                                // Any success value other than "1" hides the list; empty_view
                                // keeps its layout text unless an earlier failed request set the
                                // no-connection message.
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
                        // Volley routes connection failures, timeouts and bodies that are not JSON
                        // here; the dialog is closed and the list is replaced by the message.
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
        // After the queue is cancelled and stopped it is nulled, so a later fetchNews would create
        // a fresh one.
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
