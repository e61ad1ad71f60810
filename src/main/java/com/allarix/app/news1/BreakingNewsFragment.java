/*
 * Loads the breaking-news list from the app's own server into a RecyclerView each time the
 * fragment's view is created. fetchNews sends a POST with the news type fixed in the query string
 * and shows a progress dialog. Its response listener creates a fresh NewsAdapter over arrayList,
 * then either parses the "results" array into NewsPojo rows, when "success" is "1", or shows the
 * empty view. A network failure swaps in the empty view with a no-connection message. The request
 * queue lives from the first fetch until onDestroy cancels its pending requests and stops it.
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

public class BreakingNewsFragment extends Fragment {
    RecyclerView rvNews;
    RecyclerView.Adapter adapter;
    TextView empty_view;
    RecyclerView.LayoutManager layoutmanager;
    ProgressDialog pDialog;
    PreferenceManager preferenceManager;
    View rootview;
    /**
     * One list per fragment instance, handed to every NewsAdapter the response listener creates.
     */
    ArrayList<NewsPojo> arrayList=new ArrayList<>();
    /**
     * Created by the first fetch and kept for the fragment's lifetime.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_international_news, container, false);
        rvNews=rootview.findViewById(R.id.rvNews);
        empty_view=rootview.findViewById(R.id.empty_view);
        // Gives the server base address that fetchNews prefixes to the request path.
        preferenceManager=new PreferenceManager(getActivity());
        // A fetch starts on every view creation, before the view is returned to the host.
        fetchNews();
        return rootview;
    }

    private void fetchNews() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
        // The POST carries no body; the type travels in the query string, with %20 as the
        // URL-encoded space in Breaking News.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                preferenceManager.getBase1()+"maharashtra/newspanel.php?type=Breaking%20News",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the dialog closes even when the JSON is
                        // malformed.
                        pDialog.dismiss();
                        Log.i("responsere",String.valueOf(response));
                        try {
                            // A new adapter is created and attached on every response before the
                            // success check, so the list is bound even when the server reports no
                            // results.
                            adapter = new NewsAdapter(getContext(), arrayList);
                            rvNews.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            rvNews.setLayoutManager(layoutmanager);
                            rvNews.setAdapter(adapter);

                            String success = response.getString("success");
                            // Only the exact string "1" counts as success; any other value, "0"
                            // included, leads to the empty view.
                            if (success.equals("1")) {
                                // Visibility is switched before parsing, so if parsing below
                                // throws, the list stays visible with no new rows.
                                rvNews.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                                JSONArray obj = response.getJSONArray("results");
                                String[] path=new String[obj.length()];
                                String[] headline=new String[obj.length()];
                                String[] place=new String[obj.length()];
                                String[] date=new String[obj.length()];
                                String[] desc=new String[obj.length()];
                                String[] news_type=new String[obj.length()];
                                String[] url_type=new String[obj.length()];
                                // Seven fields are read per item with getString, which throws on
                                // an absent key and stops the parse at that item.
                                for(int i=0;i<obj.length();i++) {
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
                                // i walks all seven parallel arrays in step with path, giving one
                                // NewsPojo per result in server order.
                                int i=0;
                                for(String s:path){
                                    NewsPojo dataProvider =new NewsPojo(path[i],headline[i],place[i],date[i],desc[i],news_type[i],url_type[i]);
                                    arrayList.add(dataProvider);
                                    i++;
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
                // Failure hides the list and reuses the empty view as the error message.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                // The text is overwritten, so within this view it keeps this message even if a
                // later response reports no results.
                empty_view.setText("No Internet Connection....");
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroy() {
        // Here super runs first, and the queue is cleaned up after it.
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
