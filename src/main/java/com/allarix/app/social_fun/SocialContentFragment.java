/*
 * Loads the posts of one social-and-fun category from the server and shows them through
 * SocialContentAdapter. onCreateView builds the list view and adapter over a shared ArrayList,
 * then calls fetchData. fetchData sends a Volley POST, and its callback parses the JSON into
 * EnglishNewsPojo items, adds them to that list and notifies the adapter. A non-success status
 * swaps the list for a no-post panel, and a request error shows a network-error panel. The
 * category comes from the fragment arguments under "key", so the fragment must be created with
 * that argument.
 */
package com.allarix.app.social_fun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialContentFragment extends Fragment {
    ListView listview;
    /**
     * Shared with the adapter by reference. fetchData clears and refills it in place rather than
     * replacing it.
     */
    ArrayList<EnglishNewsPojo> list=new ArrayList<EnglishNewsPojo>();

    LinearLayout no_post,net_error;
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    SocialContentAdapter adapter2;
    View rootview;
    /**
     * Set from the latest response. A response that fails to parse leaves the earlier values, so
     * on the first load status stays null and the no-post panel is shown.
     */
    String status=null,imageurl=null;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview= inflater.inflate(R.layout.fragment_socialcontent, container, false);
        listview=(ListView)rootview.findViewById(R.id.list);
        no_post=(LinearLayout)rootview.findViewById(R.id.no_post);
        net_error=(LinearLayout)rootview.findViewById(R.id.net_error);
        // The adapter is attached before the request is sent, so the empty list shows until the
        // response arrives.
        adapter2 = new SocialContentAdapter(getActivity(), list);
        listview.setAdapter(adapter2);

        preferenceManager=new PreferenceManager(getActivity());

        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        fetchData();

        return rootview;
    }

    /**
     * Clears the list first, so previous rows vanish when a new load starts. The URL ends with the
     * category key from the arguments followed by "/0".
     */
    private void fetchData() {
        list.clear();
        pDialog = new MyProgressDialog(getActivity());
        pDialog.show();
        Log.e("social",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/socialnfun/content/"+getArguments().getString("key")+"/0");
        StringRequest req = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/socialnfun/content/"+getArguments().getString("key")+"/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonobject=new JSONObject(response);
                            status=jsonobject.getString("status");
                            imageurl= new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress dialog is dismissed on every delivered response, before the
                        // status is checked.
                        pDialog.dismiss();
                        // Only a status of "1" fills the list. Any other value, including a
                        // missing one, shows the no-post panel.
                        if("1".equals(status)){
                            try {
                                // If a JSON error occurs partway through the array, the items
                                // already added stay in the list and are still shown by the notify
                                // call below.
                                JSONArray postarray=new JSONObject(response).getJSONArray("data");
                                for(int i=0;i<postarray.length();i++)
                                {
                                    JSONObject c = postarray.getJSONObject(i);
                                    EnglishNewsPojo postdetails=new EnglishNewsPojo();
                                    postdetails.setName(c.getString("name"));
                                    postdetails.setKey(c.getString("link"));
                                    postdetails.setAuthor(c.getString("author"));
                                    postdetails.setContent(c.getString("content"));
                                    String photo=c.getString("photo");
                                    if(photo.trim().length()>1)
                                    {
                                        postdetails.setImage(imageurl+"/"+photo);
                                    } else{
                                        postdetails.setImage("null");
                                    }
                                    list.add(postdetails);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Needed because the adapter reads this same list and is not otherwise
                            // told about the additions.
                            adapter2.notifyDataSetChanged();
                        }else {

                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures dismiss the dialog, show the error panel and
                        // hide the no-post panel.
                        pDialog.dismiss();

                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);

                        Log.i("error", String.valueOf(error));

                    }
                });
        // The queue is created on first use and reused for later fetches.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Clearing the field lets a later fetchData build a fresh queue instead of adding to a
            // stopped one.
            requestQueue = null;
        }
    }
}
