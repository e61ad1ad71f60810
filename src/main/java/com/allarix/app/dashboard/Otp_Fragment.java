/*
 * Runs phone-number verification with a one-time code. The view shows the number passed in the
 * arguments, and a button posts a code request through a lazily built Volley queue. The JSON reply
 * decides whether to leave for DashboardActivity or to open a code-entry dialog. That dialog
 * checks both the typed code and the text the SMS receiver places in the otp1 view against the
 * code from the reply, and marks the user verified on a match. The countDownTimer and the receiver
 * fields are shared across dialogs, so each is cancelled or unregistered before a replacement is
 * made.
 */
package com.allarix.app.dashboard;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.MySMSApp;
import com.allarix.app.helper.PreferenceManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Otp_Fragment extends Fragment {
    /**
     * Renders hours, minutes and seconds as two-digit fields; for example, 40000 ms left gives
     * 00:00:40.
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    EditText edtphone;
    Button btnOtprequest,btnAfterLoginVerifyOTP,btnPrevOtp;
    View rootview;
    /**
     * Holds the id taken from the "id" argument; every code request sends it, resends included.
     */
    String value;
    AlertDialog alertDialog;
    EditText edtBeforeLoginOTP;
    MyProgressDialog dialog;
    TextView otp1;
    MySMSApp mySMSApp;
    TextView tvresend,tvskip;
    PreferenceManager preferenceManager;
    /**
     * Shared by the request button, the dialog and the resend link, and cancelled before it is
     * replaced so that two timers never write to the resend label together.
     */
    CountDownTimer countDownTimer;

    /**
     * Both come from the fragment arguments; source decides whether the previous-code button is
     * shown.
     */
    String phone,source;
    /**
     * Built on the first request and reused by later ones, so onDestroy has a single queue to
     * cancel and stop.
     */
    RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_otp, container, false);
        // The fragment must be created with an arguments bundle holding "id", "phone" and
        // "source"; a missing source makes the equals call below throw.
        value = getArguments().getString("id");
        phone = getArguments().getString("phone");
        source = getArguments().getString("source");


        edtphone = (EditText) rootview.findViewById(R.id.edtOtpNumber);
        btnOtprequest = (Button) rootview.findViewById(R.id.btnRequestOtp);
        btnPrevOtp = (Button) rootview.findViewById(R.id.btnPrevOtp);

        // Hidden by default and shown only when the caller passed source "userprofile".
        btnPrevOtp.setVisibility(View.GONE);
        if(source.equals("userprofile")) {
            btnPrevOtp.setVisibility(View.VISIBLE);
        }

        preferenceManager = new PreferenceManager(getContext());

        edtphone.setText(phone);

        // Asks for RECEIVE_SMS when the view is built, ahead of any dialog; without the grant no
        // SMS broadcast reaches the receiver and the code has to be typed.
        requestSmsPermission();

        btnOtprequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true means a successful reply opens the dialog with the 40-second timer
                // running.
                reqotp(value, edtphone.getText().toString(),true);
                // Safe to cancel after reqotp returns because the request is asynchronous; the
                // reply that creates a new timer always arrives later.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
        });

        btnPrevOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the dialog with the code saved by the last successful request, without a
                // timer, so resend and skip keep their layout state.
                showOTPPopup(preferenceManager.getOTP(),false);
            }
        });

        return rootview;
    }

    /**
     * Posts a code request and routes the reply; starttimeout only chooses whether the dialog it
     * may open runs the 40-second countdown.
     */
    public void reqotp(final String id, final String phone,final boolean starttimeout) {
        //progress dialog present on the centre of screen

        Log.i("sxrcstvb", "fired");
        Log.i("sxrcstvb", id);
        // Kept in a field so both the success and the error listener can dismiss it.
        dialog = new MyProgressDialog(getContext());
        dialog.show();

        // The id and number go into the query string, encoded with Uri.encode, and the POST
        // carries no body.
        StringRequest strrequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/otp.php?request_otp=1&id=" + Uri.encode(id) + "&number=" + Uri.encode(phone), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Hiding dialog

                dialog.dismiss();

                try {

                    // Both keys must be present; a missing one raises JSONException, which the
                    // catch below turns into a toast.
                    String status = new JSONObject(response).getString("status");
                    String msg = new JSONObject(response).getString("popup");

                    // A popup of "0" takes priority over status: the fragment leaves for the
                    // dashboard and turns the prompt flag off, whatever status says.
                    if(msg.equals("0")) {

                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        getActivity().startActivity(intent);
                        Toast.makeText(getActivity(), "We will validate your details later !", Toast.LENGTH_SHORT).show();
                        preferenceManager.setShouldPopupOTP(false);


                    }else {
                        // A status of "0" shows a notice whose Ok button leaves; a status other
                        // than "0" or "1" does nothing beyond the progress dismissal above.
                        if (status.equals("0")){
                            android.app.AlertDialog.Builder builder;  // creating alert dialog
                            // The Material alert theme is applied only on API 21 and higher.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new android.app.AlertDialog.Builder(getActivity());
                            }
                            builder.setMessage("For some technical aspects, We might ask u to register again, Thank you !")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            getActivity().finish();
                                            Intent intent = new Intent(getActivity(), DashboardActivity.class);
                                            getActivity().startActivity(intent);
                                            preferenceManager.setShouldPopupOTP(false);

                                        }
                                    })
                                    .show();
                        }
                        if (status.equals("1")){
                            // The "otp" key is read only when status is "1"; it is saved so the
                            // previous-code button can reopen the dialog later.
                            String OTP = new JSONObject(response).getString("otp");

                            preferenceManager.setOTP(OTP);

                            //show success message
                            Snackbar snackbar = Snackbar.make(rootview, "Message Sent", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();

                            if (starttimeout) showOTPPopup(OTP, true);
                            else showOTPPopup(OTP, false);

                        }
                    }

                } catch (JSONException e) {
                    // A reply that fails to parse keeps the user on this screen so they can try
                    // again.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Hiding dialog
                dialog.dismiss();

                // Any network error is handled like popup "0": leave, toast, and stop future
                // prompts.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                getActivity().startActivity(intent);
                Toast.makeText(getActivity(), "We will validate your details later !!", Toast.LENGTH_SHORT).show();
                preferenceManager.setShouldPopupOTP(false);

            }
        });

        strrequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Repeated resends share one queue instead of creating a new one each time.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strrequest);
    }

    /**
     * Builds a new dialog on every call and rebinds the dialog view fields to it, so listeners and
     * timers that read those fields act on the newest dialog.
     */
    private void showOTPPopup(final String OTP, boolean starttimeout){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.otp_layout,null);
        dialogBuilder.setView(dialogView);

        edtBeforeLoginOTP = (EditText) dialogView.findViewById(R.id.etBeforeLoginOTP);
        btnAfterLoginVerifyOTP = (Button) dialogView.findViewById(R.id.btAfterLoginVerify);
        tvresend = (TextView) dialogView.findViewById(R.id.tvAfterLoginResend);
        tvskip = (TextView) dialogView.findViewById(R.id.tvAfterLoginSkip);
        otp1 = (TextView) dialogView.findViewById(R.id.otp);
        // The previous receiver is removed first; the platform throws IllegalArgumentException if
        // it was already unregistered, for example after a match, and that exception is caught
        // here.
        if (mySMSApp != null) {
            try {
                getActivity().getApplicationContext().unregisterReceiver(mySMSApp);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A fresh receiver is bound to this dialog's input and otp views.
        mySMSApp = new MySMSApp(edtBeforeLoginOTP,otp1);

        tvresend.setVisibility(View.VISIBLE);

        if (starttimeout){
            // Ticks each second for 40 seconds; at 25000 ms left the hours are 0, the minutes are
            // 0 and the seconds are 25, giving 00:00:25. When starttimeout is false no timer
            // starts here.
            countDownTimer = new CountDownTimer(40000, 1000) {

                public void onTick(long millisUntilFinished) {

                    tvresend.setText("" + String.format(FORMAT,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    // When the timer expires, the label becomes a resend prompt and the skip link
                    // becomes usable.
                    tvresend.setText("Resend OTP");
                    tvskip.setVisibility(View.VISIBLE);
                }
            }.start();

        }

        alertDialog = dialogBuilder.create();
        // This blocks only touches outside the dialog; the dialog stays cancelable by other means.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The receiver is registered only once the dialog is on screen, which ties its lifetime to
        // the dialog.
        if (alertDialog.isShowing()) {

            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            getActivity().getApplicationContext().registerReceiver(mySMSApp, filter);
        }

        // Watches the otp label, so any text written into it, such as by the receiver, is checked
        // immediately.
        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String otp = otp1.getText().toString();

                // Each change compares the whole label text with the expected code; there is no
                // partial matching.
                if(otp.equals(OTP)) {

                    // Unregistered before leaving so that the application context does not keep
                    // the receiver after the activity finishes.
                    getActivity().getApplicationContext().unregisterReceiver(mySMSApp);

                    final ProgressDialog pDialog = new ProgressDialog(getContext());
                    pDialog.setMessage("Welcome to CTZAPP!!!!");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    preferenceManager.setUserVerified(true);
                    // Saves whatever the phone field holds now, which may differ from the number
                    // the fragment was opened with.
                    preferenceManager.setNumber(edtphone.getText().toString());

                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), DashboardActivity.class);
                    getActivity().startActivity(intent);
                    pDialog.dismiss();

                    Toast.makeText(getActivity(), "Verified Successfully ", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(dialogView, "Please Enter Correct OTP", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                    // A mismatch clears the typed input field, not the otp label that triggered
                    // the check.
                    edtBeforeLoginOTP.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Manual check with the same outcome as the label watcher; exceptions such as
        // unregistering a receiver that was already removed are caught and printed.
        btnAfterLoginVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    String otp = edtBeforeLoginOTP.getText().toString();

                    if(otp.equals(OTP)) {

                        getActivity().getApplicationContext().unregisterReceiver(mySMSApp);

                        final ProgressDialog pDialog = new ProgressDialog(getContext());
                        pDialog.setMessage("Welcome to CTZAPP!!!!");
                        pDialog.setCancelable(false);
                        pDialog.show();

                        preferenceManager.setUserVerified(true);
                        preferenceManager.setNumber(edtphone.getText().toString());

                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        getActivity().startActivity(intent);
                        pDialog.dismiss();

                        Toast.makeText(getActivity(), "Verified Successfully ", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Snackbar snackbar = Snackbar.make(dialogView, "Please Enter Correct OTP", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                        edtBeforeLoginOTP.setText("");

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        tvresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current dialog is closed; a successful reply to the request below opens a
                // new one.
                alertDialog.dismiss();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The tick and finish callbacks read the tvresend and tvskip fields, which
                // showOTPPopup rebinds when the new dialog opens, so this 10-second countdown
                // appears on the new dialog's links.
                countDownTimer = new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {

                        tvresend.setText("" + String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    public void onFinish() {
                        tvresend.setText("Resend OTP");
                        tvskip.setVisibility(View.VISIBLE);
                    }
                }.start();
                // Passing false stops the new dialog from starting its own 40-second timer over
                // this one.
                reqotp(value, edtphone.getText().toString(), false);

            }
        });

        tvskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping unregisters the receiver, clears the first-launch flag, calls delayDays
                // with 4 on DashboardActivity and turns the prompt flag off before the dashboard
                // opens.
                getActivity().getApplicationContext().unregisterReceiver(mySMSApp);
                alertDialog.dismiss();

                getActivity().finish();
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                preferenceManager.setFirstTimeLaunch(false);
                DashboardActivity.delayDays(4);
                getActivity().startActivity(intent);
                preferenceManager.setShouldPopupOTP(false);
            }
        });
    }


    private void requestSmsPermission() {
        String permission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(getActivity(), permission);
        // Asks only when the permission is missing; request code 1 tags the answer delivered to
        // the host activity's permission callback.
        if ( grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(getActivity(), permission_list, 1);
        }
    }

    @Override
    public void onDestroy() {
        // The always-true filter cancels every queued request; stop then halts the dispatch
        // threads, and nulling the field lets a later reqotp build a fresh queue.
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
