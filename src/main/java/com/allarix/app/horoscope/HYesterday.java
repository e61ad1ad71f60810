/*
 * Fetches a horoscope from a server when the view is built and shows the "yesterday" text for the
 * sign and language held in preferences. onCreateView inflates the layout, sets up preference
 * access and the text view, then calls getHoroscope. getHoroscope shows a progress dialog and
 * queues a GET request on a Volley queue owned by this fragment. The response listener checks
 * yesterday_status, reads the "yesterday" block, picks the field named by the stored sign plus a
 * language suffix and writes it out; errors write fixed messages. onDestroy cancels and stops the
 * queue so no callback runs after the fragment is gone.
 */
package com.allarix.app.horoscope;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HYesterday extends Fragment {
    /**
     * Root of the inflated layout; returned to the framework and used to find the text view.
     */
    View rootview;
    /**
     * Gives the base URL, the stored sign and the stored language; set in onCreateView before the
     * fetch reads it.
     */
    PreferenceManager preferenceManager;
    /**
     * A new dialog on each fetch; dismissed by whichever listener runs, so every outcome closes
     * it.
     */
    MyProgressDialog dialog;
    /**
     * Shows the horoscope text, the not-available message or the connection message.
     */
    TextView twHoroscope;
    /**
     * Made on the first fetch and released in onDestroy; null means no queue is live.
     */
    RequestQueue requestQueue;
    public HYesterday() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootview = inflater.inflate(R.layout.fragment_hm, container, false);
        // preferenceManager and twHoroscope must both exist before getHoroscope, which reads
        // preferences for the URL and whose listeners write to the view.
        preferenceManager=new PreferenceManager(getActivity());
        twHoroscope=rootview.findViewById(R.id.twHoroscope);
        // Called on every onCreateView, so each new view of this fragment requests again.
        getHoroscope();


        return rootview;
    }
    /**
     * Only queues the request and returns; the result reaches the text view later, on the main
     * thread, through a listener.
     */
    private void getHoroscope() {
        dialog = new MyProgressDialog(getActivity());
        // Shown before the request is queued so it stays up for the whole wait, including the
        // retry.
        dialog.show();
        // The path has no leading slash, so getBase1() must end with one. The same endpoint
        // carries today's data; here only the yesterday fields are read.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/horoscope",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing so a JSONException cannot leave the dialog open.
                        dialog.dismiss();
                        try {
                            // Only the exact string "1" means data is present; anything else goes
                            // to the not-available message.
                            if (new JSONObject(response).getString("yesterday_status").equals("1")) {
                                // Every sign and language field is looked up in this "yesterday"
                                // object. A missing key throws JSONException, caught below.
                                JSONObject jo = new JSONObject(response).getJSONObject("yesterday");
                                // The language picks the key suffix: English reads the bare sign,
                                // Marathi appends "_marathi", Hindi appends "_hindi". For example,
                                // sign "pisces" with language "Marathi" reads
                                // jo.getString("pisces_marathi"). Comparison is exact and
                                // case-sensitive; an unmatched language leaves the text view
                                // unchanged.
                                if(preferenceManager.gethorolang().equals("English")) {
                                    // Only the twelve lowercase sign names match; any other stored
                                    // sign sets nothing.
                                    switch (preferenceManager.getHoroscope()) {
                                        case "aries":
                                            twHoroscope.setText(jo.getString("aries"));
                                            break;
                                        case "taurus":
                                            twHoroscope.setText(jo.getString("taurus"));
                                            break;
                                        case "gemini":
                                            twHoroscope.setText(jo.getString("gemini"));
                                            break;
                                        case "cancer":
                                            twHoroscope.setText(jo.getString("cancer"));
                                            break;
                                        case "leo":
                                            twHoroscope.setText(jo.getString("leo"));
                                            break;
                                        case "virgo":
                                            twHoroscope.setText(jo.getString("virgo"));
                                            break;
                                        case "libra":
                                            twHoroscope.setText(jo.getString("libra"));
                                            break;
                                        case "scorpio":
                                            twHoroscope.setText(jo.getString("scorpio"));
                                            break;
                                        case "sagittarius":
                                            twHoroscope.setText(jo.getString("sagittarius"));
                                            break;
                                        case "capricorn":
                                            twHoroscope.setText(jo.getString("capricorn"));
                                            break;
                                        case "aquarius":
                                            twHoroscope.setText(jo.getString("aquarius"));
                                            break;
                                        case "pisces":
                                            twHoroscope.setText(jo.getString("pisces"));
                                            break;
                                    }
                                }
                                else if(preferenceManager.gethorolang().equals("Marathi")){
                                    switch (preferenceManager.getHoroscope()) {
                                        case "aries":
                                            twHoroscope.setText(jo.getString("aries_marathi"));
                                            break;
                                        case "taurus":
                                            twHoroscope.setText(jo.getString("taurus_marathi"));
                                            break;
                                        case "gemini":
                                            twHoroscope.setText(jo.getString("gemini_marathi"));
                                            break;
                                        case "cancer":
                                            twHoroscope.setText(jo.getString("cancer_marathi"));
                                            break;
                                        case "leo":
                                            twHoroscope.setText(jo.getString("leo_marathi"));
                                            break;
                                        case "virgo":
                                            twHoroscope.setText(jo.getString("virgo_marathi"));
                                            break;
                                        case "libra":
                                            twHoroscope.setText(jo.getString("libra_marathi"));
                                            break;
                                        case "scorpio":
                                            twHoroscope.setText(jo.getString("scorpio_marathi"));
                                            break;
                                        case "sagittarius":
                                            twHoroscope.setText(jo.getString("sagittarius_marathi"));
                                            break;
                                        case "capricorn":
                                            twHoroscope.setText(jo.getString("capricorn_marathi"));
                                            break;
                                        case "aquarius":
                                            twHoroscope.setText(jo.getString("aquarius_marathi"));
                                            break;
                                        case "pisces":
                                            twHoroscope.setText(jo.getString("pisces_marathi"));
                                            break;
                                    }
                                }
                                else  if(preferenceManager.gethorolang().equals("Hindi")){
                                    switch (preferenceManager.getHoroscope()) {
                                        case "aries":
                                            twHoroscope.setText(jo.getString("aries_hindi"));
                                            break;
                                        case "taurus":
                                            twHoroscope.setText(jo.getString("taurus_hindi"));
                                            break;
                                        case "gemini":
                                            twHoroscope.setText(jo.getString("gemini_hindi"));
                                            break;
                                        case "cancer":
                                            twHoroscope.setText(jo.getString("cancer_hindi"));
                                            break;
                                        case "leo":
                                            twHoroscope.setText(jo.getString("leo_hindi"));
                                            break;
                                        case "virgo":
                                            twHoroscope.setText(jo.getString("virgo_hindi"));
                                            break;
                                        case "libra":
                                            twHoroscope.setText(jo.getString("libra_hindi"));
                                            break;
                                        case "scorpio":
                                            twHoroscope.setText(jo.getString("scorpio_hindi"));
                                            break;
                                        case "sagittarius":
                                            twHoroscope.setText(jo.getString("sagittarius_hindi"));
                                            break;
                                        case "capricorn":
                                            twHoroscope.setText(jo.getString("capricorn_hindi"));
                                            break;
                                        case "aquarius":
                                            twHoroscope.setText(jo.getString("aquarius_hindi"));
                                            break;
                                        case "pisces":
                                            twHoroscope.setText(jo.getString("pisces_hindi"));
                                            break;
                                    }
                                }
                            }
                            else {
                                // The body parsed, but the server reports no data for yesterday.
                                twHoroscope.setText("Horoscope data not available, Please try after some time...");
                            }

                        } catch (JSONException e) {
                            // A malformed body or missing field shows the fallback message.
                            e.printStackTrace();
                            twHoroscope.setText("Horoscope data not available, Please try after some time...");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after the retry is exhausted or on an error status from the server; all
                // such failures get the connection message.
                dialog.dismiss();
                twHoroscope.setText("Poor Internet connection....");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are supplied; the URL carries the whole request.
                return new HashMap<>();
            }
        };
        // 5000 ms timeout and one retry; with multiplier 1.0 the retry waits 5000 + 5000 × 1.0 =
        // 10000 ms, about 15 seconds in all before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1, 1.0f));
        // One queue per fragment, made on the first fetch and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // The request runs on the queue's worker threads, and the listeners are called back on the
        // main thread.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        // The Fragment lifecycle requires super to be called.
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            // Stops the dispatcher threads once all requests are cancelled, so the queue takes no
            // further work.
            requestQueue.stop();
            // Reset so any later fetch creates a new queue rather than adding to a stopped one.
            requestQueue = null;
        }
    }
}
