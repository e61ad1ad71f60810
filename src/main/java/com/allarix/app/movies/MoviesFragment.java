/*
 * Fetches the movies for the saved city and shows them in a vertical list. onCreateView reads the
 * "id" argument, builds the adapter over this fragment's own list and calls fill_Recycler, which
 * POSTs that argument as the "type" form field. On success the JSON becomes movie records appended
 * to the shared list, and either the empty panel or the list is shown; on failure the
 * network-error panel appears with an indefinite snackbar whose retry calls fill_Recycler again.
 * One request queue is kept across calls and shut down in onDestroy.
 */
package com.allarix.app.movies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class MoviesFragment extends Fragment {
    /**
     * The adapter holds this same list, so records added here show up in it and adapter.clear()
     * empties it.
     */
    ArrayList<MoviePojo> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    PreferenceManager preferenceManager;
    RecyclerView.LayoutManager layoutmanager;
    LinearLayout no_post, net_error;
    MoviesAdpater adapter;
    MyProgressDialog pDialog;
    /**
     * Set from the "id" argument before the first request and sent as that request's "type" field.
     */
    String type;
    View view;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_movies, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new MoviesAdpater(getActivity(), arrayList);
        preferenceManager = new PreferenceManager(getActivity());
        // getArguments() must be set with an "id" entry, or this line throws NullPointerException;
        // it must run before fill_Recycler, whose request reads type.
        type = getArguments().getString("id");
        fill_Recycler();
        return view;
    }

    private void fill_Recycler() {
        // A fresh dialog for each call, each retry included; both listeners dismiss it.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // The address is the saved base, the fixed movies path, the saved city id and two literal
        // "null" segments; only the type travels in the form body.
        Log.e("fetchmovies",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/" + preferenceManager.getCityId() + "/null/null");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/" + preferenceManager.getCityId() + "/null/null",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Repeated on each success, so a retry reattaches the same adapter
                            // with a new layout manager.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Empties the shared list first so a retry does not append a second
                            // copy of the movies.
                            adapter.clear();
                            // Dismissed before parsing, so a JSONException below still leaves no
                            // dialog showing.
                            dialog.dismiss();

                            String status = new JSONObject(response).getString("status");
                            // A status of "0" means no movies; any other value must come with
                            // "data" and "img_url" keys, or parsing throws.
                            if (status.equals("0")) {
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                JSONArray obj = new JSONObject(response).getJSONArray("data");
                                // The slash joins the base to each photo name. For a movie whose
                                // photo is JSON null, getString yields the text "null", which the
                                // adapter looks for to skip the load.
                                String img_url = new JSONObject(response).getString("img_url") + "/";
                                // Parallel arrays indexed like the data array, walked by the
                                // second loop with a shared counter. A missing key in any record
                                // throws before that loop, so no record of the response is added
                                // and the empty panel shows.
                                String[] id = new String[obj.length()];
                                String[] movie_title = new String[obj.length()];
                                String[] movie_photo = new String[obj.length()];
                                String[] movie_language_title = new String[obj.length()];
                                String[] movie_description = new String[obj.length()];
                                String[] movie_rating = new String[obj.length()];
                                String[] movie_trailer = new String[obj.length()];
                                for (int i = 0; i < obj.length(); i++) {
                                    JSONObject c = obj.getJSONObject(i);
                                    String pid = c.getString("movie_id");
                                    String pmovie_title = c.getString("movie_title");
                                    String pmovie_photo = c.getString("movie_photo");
                                    String pmovie_language_title = c.getString("movie_language_title");
                                    String pmovie_description = c.getString("movie_description");
                                    String pmovie_rating = c.getString("movie_rating");
                                    String pmovie_trailer = c.getString("movie_trailer");
                                    id[i] = pid;
                                    movie_title[i] = pmovie_title;
                                    movie_photo[i] = pmovie_photo;
                                    movie_language_title[i] = pmovie_language_title;
                                    movie_description[i] = pmovie_description;
                                    movie_rating[i] = pmovie_rating;
                                    movie_trailer[i] = pmovie_trailer;
                                }
                                int i = 0;
                                for (String stid : id
                                        ) {
                                    // Each record gets the full photo address: img_url "base"
                                    // becomes "base/", and a photo "p.jpg" gives "base/p.jpg".
                                    MoviePojo dataProvider = new MoviePojo(stid, movie_title[i], img_url +movie_photo[i], movie_language_title[i], movie_description[i], movie_rating[i], movie_trailer[i]);
                                    arrayList.add(dataProvider);
                                    i++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // getCount reads the shared list, so it counts the records just added;
                        // zero after a "0" status or a failed parse shows the empty panel.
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
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                // networkResponse is null when no reply arrived, such as on a timeout, so only
                // server errors that carry a body are logged.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        // Decodes the body with the charset named in the response headers, falling
                        // back to UTF-8.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror",res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }

                Log.i("error", String.valueOf(error));
                // Retry repeats the whole fetch with a new dialog.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type",type);
                return params;
            }
        };
        // Each attempt waits up to 5000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        int MY_SOCKET_TIMEOUT_MS = 5000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every call, including every retry, and is stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Cleared so that any later fill_Recycler call would build a new queue.
            requestQueue = null;
        }
        super.onDestroy();
    }


}
