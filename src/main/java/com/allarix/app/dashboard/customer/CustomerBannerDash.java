/*
 * Lists the banner-view entries for the stored customer number. When its view is created, the
 * fragment sends one Volley GET, turns each object in the response's data array into a VendorPojo
 * and appends it to the list the adapter was built with. It then shows one of three states: the
 * list, the empty notice (no_post) or the error panel (error). The progress dialog opens before
 * the request and is dismissed on both the success and failure paths. The request queue is created
 * on first use and torn down in onDestroy.
 */
package com.allarix.app.dashboard.customer;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerBannerDash extends Fragment {
    View view;
    LinearLayout no_post,net_error;
    PreferenceManager preferenceManager;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in onCreateView. Code in this class only appends parsed
     * rows to it.
     */
    ArrayList<VendorPojo> list=new ArrayList<>();
    MyProgressDialog dialog;
    RecyclerView.LayoutManager layoutmanager;
    CustomerDashAdapter adapter;
    /**
     * Created lazily by fill_Recycler and set back to null in onDestroy, so one queue serves every
     * request while the fragment lives.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_customer_banner_dash, container, false);
        preferenceManager=new PreferenceManager(getActivity());
        no_post=(LinearLayout)view.findViewById(R.id.no_post);
        net_error=(LinearLayout)view.findViewById(R.id.error);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerview);
        dialog=new MyProgressDialog(getActivity());
        adapter=new CustomerDashAdapter(getActivity(),list);
        // The fetch starts inside onCreateView, so each new view for this fragment sends a fresh
        // request.
        fill_Recycler();
        return view;
    }
    private void fill_Recycler(){
        // The URL is the stored base, then the banner-view API path, then the customer number. The
        // request below builds the same string again.
        Log.i("getpostbannerview",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/vendor/getBannerView/"+preferenceManager.getCustNo());
        dialog.show();
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/vendor/getBannerView/"+preferenceManager.getCustNo(),null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The layout manager and adapter are attached only once a response arrives, so
                    // until then the RecyclerView has neither.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    // The dialog is dismissed before parsing, so a malformed body that jumps to
                    // the catch block still leaves no spinner on screen.
                    dialog.dismiss();
                    // getJSONArray throws when data is absent or not an array. getString below
                    // throws for any missing key in any row. Either way the whole response goes to
                    // the error panel.
                    JSONArray obj=response.getJSONArray("data");
                    String [] id=new String [obj.length()];
                    String [] name=new String [obj.length()];
                    String [] phone=new String [obj.length()];
                    String [] sub_category_name=new String [obj.length()];
                    String [] created_on=new String [obj.length()];
                    for(int i=0;i<obj.length();i++){
                        JSONObject c = obj.getJSONObject(i);
                        String pid=c.getString("id");
                        String pname=c.getString("user_name");
                        String pphone=c.getString("phone");
                        String psub_category_name=c.getString("category_name");
                        String pcreated_on=c.getString("created_on");
                        id[i]=pid;
                        name[i]=pname;
                        phone[i]=pphone;
                        sub_category_name[i]=psub_category_name;
                        created_on[i]=pcreated_on;
                    }
                    // Rows reach the list only after every object has parsed, so a failure midway
                    // adds nothing. For example, a data array of 3 objects fills arrays of length
                    // 3 and appends three entries in order.
                    int i=0;
                    for(String stid:id){
                        // The fourth constructor slot gets the literal "banner", not the parsed
                        // category_name value.
                        VendorPojo dataProvider=new VendorPojo(stid,name[i],phone[i],"banner",created_on[i]);
                        list.add(dataProvider);
                        i++;
                    }
                    }catch (JSONException e){
                    e.printStackTrace();
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // The visible panel depends on the adapter's count after appending. Zero shows
                // no_post; any other count shows the list.
                if (adapter.getCount() == 0){
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                else
                {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure dismisses the spinner and hides no_post. The list and
                // error panel keep their current visibility, and the problem is reported only
                // through the snackbar.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(recyclerView,getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Lazy creation lets a second call reuse the queue instead of starting another.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
