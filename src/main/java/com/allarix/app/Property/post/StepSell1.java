/*
 * A stepper page that records who is selling the property, the property category and a subtype
 * chosen from a list the server supplies. group1 stores the seller choice in chk1. group2 stores
 * the category in chk2, clears the subtype choice and sends a Volley POST whose URL ends in chk2;
 * the titles that come back fill the ListView. Tapping a row stores its position in chkpostion.
 * nextIf checks the three values in that order and, when all are set, writes them as strings into
 * the stepper's extras Bundle. The request queue is created on first use and stopped in onDestroy.
 */
package com.allarix.app.Property.post;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepSell1 extends AbstractStep {
    View view;
    RadioRealButtonGroup group1,group2;
    RadioRealButton owner,agent,commercial,residential;
    /**
     * All three hold 1-based positions so that 0 can mean nothing is chosen yet; nextIf relies on
     * that zero.
     */
    Integer chk1 = 0,chk2 =0,chkpostion = 0;
    ListView listView;
    boolean x;
    String error;
    PreferenceManager preferenceManager;
    /**
     * These lists back the list adapter and are cleared before each fetch, so tapping the same
     * category again does not append duplicate titles.
     */
    List<String> residentiallist = new ArrayList<>();
    List<String> commertiallist = new ArrayList<>();
    ArrayList<String> rooms = new ArrayList<>();
    private RequestQueue requestQueue;

    /**
     * Builds one queue for this fragment instance from the application context; onDestroy stops it
     * and sets the field to null, so a later call builds a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a view survives from an earlier creation, it is detached from its old parent before
        // inflating again, since a View can have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_1, container, false);
            listView = (ListView)view.findViewById(R.id.list);
            owner = (RadioRealButton)view.findViewById(R.id.owner);
            agent = (RadioRealButton)view.findViewById(R.id.agent);

            commercial = (RadioRealButton)view.findViewById(R.id.commercial);
            residential = (RadioRealButton)view.findViewById(R.id.residential);

            group1 = (RadioRealButtonGroup) view.findViewById(R.id.group1);
            group2 = (RadioRealButtonGroup) view.findViewById(R.id.group2);
        } catch (InflateException e) {
            throw e;
        }

        // This must exist before group2's listener can fire, because both fetch methods read the
        // base URL from it.
        preferenceManager = new PreferenceManager(getActivity());

        group1.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                // The library passes a 0-based position, so the first button becomes 1 and 0 stays
                // free to mean unselected.
                chk1 = position+1;
            }
        });

        group2.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                chk2 = position+1;
                // A new category makes the old subtype row meaningless, so the choice is cleared
                // until a row of the new list is tapped.
                chkpostion = 0;

                // Position 0 loads the residential list and position 1 the commercial one; both
                // hit the same endpoint and differ only by chk2, which is 1 or 2 here.
                if (position == 0){
                    fetchresidentiallist();
                }else if (position == 1){
                    fetchcommertiallist();
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                parent.getAdapter().getItem(position);

                // For example, tapping the third row stores 3.
                chkpostion = position+1;

                // Marks the row in single-choice mode so its radio indicator shows the selection.
                listView.setItemChecked(position,true);

            }
        });

        return view;
    }


    /**
     * The response arrives asynchronously through Volley, so the list fills only after this method
     * has returned.
     */
    private void fetchresidentiallist(){
        residentiallist.clear();

        // POST with no body; the category travels in the path, so chk2 = 1 ends the URL in
        // sub_type/1.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/sub_type/"+chk2
                ,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object holding a "data" array whose items each have a
                            // "title"; a malformed body or missing key throws JSONException, which
                            // is only logged, and the list keeps whatever titles were added before
                            // the failure.
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                residentiallist.add(c.getString("title"));
                                ArrayAdapter<String> resarrayAdapter = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_list_item_single_choice,residentiallist);
                                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listView.setAdapter(resarrayAdapter);

                            }

                            if (rooms.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // StepSell1.this is needed because the VolleyError parameter named error
                        // hides the field.
                        StepSell1.this.error = view.getResources().getString(R.string.No_Internet);
                    }
                }
        );
        // A 5000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        getRequestQueue().add(stringRequest);
    }



    /**
     * Same request and parsing as the residential fetch, but filling the commercial list; both
     * URLs depend only on chk2.
     */
    private void fetchcommertiallist(){
        commertiallist.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/sub_type/"+chk2
                ,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                commertiallist.add(c.getString("title"));
                                ArrayAdapter<String> resarrayAdapter = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_list_item_single_choice,commertiallist);
                                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listView.setAdapter(resarrayAdapter);

                            }

                            if (rooms.isEmpty()) {
                                error = view.getResources().getString(R.string.No_Internet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepSell1.this.error = view.getResources().getString(R.string.No_Internet);
                    }
                }
        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        getRequestQueue().add(stringRequest);
    }



    @Override
    public String name() {
        return "Property Details";
    }

    @Override
    public String optional() {
        return "Optional subtitle";
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean nextIf() {
        // Called by the stepper before it advances; on failure, error holds the message for the
        // first missing choice in the order seller, category, subtype.
        x=true;

        // chk1 is an Integer, so == 0 unboxes it before comparing.
        if (chk1 == 0 || chk1 == null){
            x=false;
            error = "Select property seller";

        }else {
           if (chk2 == 0 || chk2 == null){
                x = false;
               error = "select type of property";
            }else {
                // Category 1 requires a residential row and category 2 a commercial row; both read
                // the same chkpostion, because the list shows only one category at a time.
                if (chk2 == 1){
                    if (chkpostion == 0 || chkpostion == null){
                        x = false;
                        error = "Select from Residential property";

                    }else {
                        x= true;
                    }
                }else if (chk2 == 2){
                    if (chkpostion == 0 || chkpostion == null){
                        x = false;
                        error = "Select from Commrecial property";

                    }else {
                        x =true;
                    }
                }
            }
        }

        if (x){
            //put data in the bundle..

            Bundle data = mStepper.getExtras();

            // For example, seller 2, category 1 and the third row are stored as "3" under
            // chkpostion, "2" under seller_type and "1" under chk2.
            data.putString("chkpostion", String.valueOf(chkpostion));
            data.putString("seller_type", String.valueOf(chk1));
            data.putString("chk2", String.valueOf(chk2));
        }

        return x;
    }

    @Override
    public String error() {
        // Returns the message left by the last failed check or fetch, or null if none has failed.
        return error;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers; setting the field to null lets getRequestQueue
        // build a new one if needed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

}
