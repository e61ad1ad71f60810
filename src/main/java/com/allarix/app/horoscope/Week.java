/*
 * Fetches the weekly horoscope over HTTP with Volley and shows one sign's text in a single
 * TextView. onCreateView inflates the layout, creates the PreferenceManager and then calls
 * getHoroscope. getHoroscope shows a progress dialog and queues a GET request whose success
 * listener parses the JSON and picks the field from the stored language and sign, while its error
 * listener shows a connection message. The request queue field is shared between getHoroscope and
 * onDestroy, which cancels, stops and clears it. preferenceManager must be set before getHoroscope
 * runs, because the URL and both lookups read it.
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

public class Week extends Fragment {

	View rootview;
	TextView twHoroscope;
	/**
	 * Both listeners dismiss whatever dialog this field holds at the moment they run, not a copy
	 * captured when the request was made.
	 */
	MyProgressDialog dialog;
	PreferenceManager preferenceManager;
	/**
	 * Null until the first fetch, and null again after onDestroy.
	 */
	RequestQueue requestQueue;

	public Week() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		rootview = inflater.inflate(R.layout.fragment_hm, container, false);
		// Must come before getHoroscope, which reads the base URL, language and sign from this
		// object.
		preferenceManager = new PreferenceManager(getActivity());
		twHoroscope = (TextView) rootview.findViewById(R.id.twHoroscope);
		// The fetch runs each time the view is created, so a recreated view issues a fresh request
		// rather than reusing earlier text.
		getHoroscope();
		return rootview;
	}

	private void getHoroscope() {
		dialog = new MyProgressDialog(getActivity());
		dialog.show();
		// The path is appended straight onto getBase1() with no separator, so the base value has
		// to carry the scheme, host and any trailing slash itself.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/horoscope",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						try {
							// The status is compared as the string "1"; any other value shows the
							// fallback text. A missing key throws JSONException and ends in the
							// catch below.
							if (new JSONObject(response).getString("Week_status").equals("1")) {
								// The response text is parsed a second time here to reach the
								// nested Week object holding one field per sign and language.
								JSONObject jsonObject = new JSONObject(response).getJSONObject("Week");
								// The language picks the key suffix: English uses the bare sign
								// name, Marathi appends "_marathi" and Hindi appends "_hindi". Any
								// other language value sets no text, so the TextView keeps what it
								// already had.
								if (preferenceManager.gethorolang().equals("English")) {
									// Sign names map to positions 0 to 11, and the second switch
									// turns the position back into a key. For example, "leo" gives
									// 4, which reads "leo". An unmatched sign leaves -1, no case
									// runs and the text is unchanged.
									int horoscopePosition = -1;
									switch (preferenceManager.getHoroscope()) {
										case "aries":
											horoscopePosition = 0;
											break;
										case "taurus":
											horoscopePosition = 1;
											break;
										case "gemini":
											horoscopePosition = 2;
											break;
										case "cancer":
											horoscopePosition = 3;
											break;
										case "leo":
											horoscopePosition = 4;
											break;
										case "virgo":
											horoscopePosition = 5;
											break;
										case "libra":
											horoscopePosition = 6;
											break;
										case "scorpio":
											horoscopePosition = 7;
											break;
										case "sagittarius":
											horoscopePosition = 8;
											break;
										case "capricorn":
											horoscopePosition = 9;
											break;
										case "aquarius":
											horoscopePosition = 10;
											break;
										case "pisces":
											horoscopePosition = 11;
											break;
									}
									switch (horoscopePosition) {
										case 0:
											// getString throws JSONException when the server omits
											// this key, so a missing sign field also leads to the
											// fallback message.
											twHoroscope.setText(jsonObject.getString("aries"));
											break;
										case 1:
											twHoroscope.setText(jsonObject.getString("taurus"));
											break;
										case 2:
											twHoroscope.setText(jsonObject.getString("gemini"));
											break;

										case 3:
											twHoroscope.setText(jsonObject.getString("cancer"));
											break;

										case 4:
											twHoroscope.setText(jsonObject.getString("leo"));
											break;

										case 5:
											twHoroscope.setText(jsonObject.getString("virgo"));
											break;

										case 6:
											twHoroscope.setText(jsonObject.getString("libra"));
											break;

										case 7:
											twHoroscope.setText(jsonObject.getString("scorpio"));
											break;

										case 8:
											twHoroscope.setText(jsonObject.getString("sagittarius"));
											break;

										case 9:
											twHoroscope.setText(jsonObject.getString("capricorn"));
											break;

										case 10:
											twHoroscope.setText(jsonObject.getString("aquarius"));
											break;

										case 11:
											twHoroscope.setText(jsonObject.getString("pisces"));
											break;
									}
								} else if (preferenceManager.gethorolang().equals("Marathi")) {
									// Same sign-to-position mapping as the English branch. Here
									// the keys are read with the "_marathi" suffix, so "leo" reads
									// "leo_marathi".
									int horoscopePosition = -1;
									switch (preferenceManager.getHoroscope()) {
										case "aries":
											horoscopePosition = 0;
											break;
										case "taurus":
											horoscopePosition = 1;
											break;
										case "gemini":
											horoscopePosition = 2;
											break;
										case "cancer":
											horoscopePosition = 3;
											break;
										case "leo":
											horoscopePosition = 4;
											break;
										case "virgo":
											horoscopePosition = 5;
											break;
										case "libra":
											horoscopePosition = 6;
											break;
										case "scorpio":
											horoscopePosition = 7;
											break;
										case "sagittarius":
											horoscopePosition = 8;
											break;
										case "capricorn":
											horoscopePosition = 9;
											break;
										case "aquarius":
											horoscopePosition = 10;
											break;
										case "pisces":
											horoscopePosition = 11;
											break;
									}
									switch (horoscopePosition) {
										case 0:
											twHoroscope.setText(jsonObject.getString("aries_marathi"));
											break;
										case 1:
											twHoroscope.setText(jsonObject.getString("taurus_marathi"));
											break;
										case 2:
											twHoroscope.setText(jsonObject.getString("gemini_marathi"));
											break;

										case 3:
											twHoroscope.setText(jsonObject.getString("cancer_marathi"));
											break;

										case 4:
											twHoroscope.setText(jsonObject.getString("leo_marathi"));
											break;

										case 5:
											twHoroscope.setText(jsonObject.getString("virgo_marathi"));
											break;

										case 6:
											twHoroscope.setText(jsonObject.getString("libra_marathi"));
											break;

										case 7:
											twHoroscope.setText(jsonObject.getString("scorpio_marathi"));
											break;

										case 8:
											twHoroscope.setText(jsonObject.getString("sagittarius_marathi"));
											break;

										case 9:
											twHoroscope.setText(jsonObject.getString("capricorn_marathi"));
											break;

										case 10:
											twHoroscope.setText(jsonObject.getString("aquarius_marathi"));
											break;

										case 11:
											twHoroscope.setText(jsonObject.getString("pisces_marathi"));
											break;
									}
								} else if (preferenceManager.gethorolang().equals("Hindi")) {
									// Same mapping again with the "_hindi" suffix. For example,
									// "pisces" gives 11, which reads "pisces_hindi".
									int horoscopePosition = -1;
									switch (preferenceManager.getHoroscope()) {
										case "aries":
											horoscopePosition = 0;
											break;
										case "taurus":
											horoscopePosition = 1;
											break;
										case "gemini":
											horoscopePosition = 2;
											break;
										case "cancer":
											horoscopePosition = 3;
											break;
										case "leo":
											horoscopePosition = 4;
											break;
										case "virgo":
											horoscopePosition = 5;
											break;
										case "libra":
											horoscopePosition = 6;
											break;
										case "scorpio":
											horoscopePosition = 7;
											break;
										case "sagittarius":
											horoscopePosition = 8;
											break;
										case "capricorn":
											horoscopePosition = 9;
											break;
										case "aquarius":
											horoscopePosition = 10;
											break;
										case "pisces":
											horoscopePosition = 11;
											break;
									}
									switch (horoscopePosition) {
										case 0:
											twHoroscope.setText(jsonObject.getString("aries_hindi"));
											break;
										case 1:
											twHoroscope.setText(jsonObject.getString("taurus_hindi"));
											break;
										case 2:
											twHoroscope.setText(jsonObject.getString("gemini_hindi"));
											break;

										case 3:
											twHoroscope.setText(jsonObject.getString("cancer_hindi"));
											break;

										case 4:
											twHoroscope.setText(jsonObject.getString("leo_hindi"));
											break;

										case 5:
											twHoroscope.setText(jsonObject.getString("virgo_hindi"));
											break;

										case 6:
											twHoroscope.setText(jsonObject.getString("libra_hindi"));
											break;

										case 7:
											twHoroscope.setText(jsonObject.getString("scorpio_hindi"));
											break;

										case 8:
											twHoroscope.setText(jsonObject.getString("sagittarius_hindi"));
											break;

										case 9:
											twHoroscope.setText(jsonObject.getString("capricorn_hindi"));
											break;

										case 10:
											twHoroscope.setText(jsonObject.getString("aquarius_hindi"));
											break;

										case 11:
											twHoroscope.setText(jsonObject.getString("pisces_hindi"));
											break;
									}
								}
							}
							else {
								// Reached when the status is anything other than "1", meaning the
								// server answered but has no weekly data.
								twHoroscope.setText("Horoscope data not available, Please try after some time...");
							}

						} catch (JSONException e) {
							// A parse failure shows the fallback message.
							e.printStackTrace();
							twHoroscope.setText("Horoscope data not available, Please try after some time...");
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Runs only after the retry policy below has used up its attempts, or on a
				// non-success HTTP response.
				dialog.dismiss();
				twHoroscope.setText("Poor Internet connection....");

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// An empty map means the request sends no form parameters, so the request is
				// defined entirely by the URL.
				return new HashMap<>();
			}
		};
		// A 5000 ms initial timeout, one retry and backoff multiplier 1 make the retry wait 5000 +
		// 5000 × 1 = 10000 ms. In the worst case that is about 15 seconds before the error
		// listener fires.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
		// One queue per fragment, made on the first fetch and stopped in onDestroy.
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
		requestQueue.add(stringRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before any fetch created the queue, or one
		// already cleared by an earlier call.
		if (requestQueue != null) {
			// Requests still pending answer to no listener once the fragment is gone.
			requestQueue.cancelAll(request -> true);
			requestQueue.stop();
			// Clearing the field lets any later getHoroscope call build a new queue instead of
			// adding to a stopped one.
			requestQueue = null;
		}
	}
}
