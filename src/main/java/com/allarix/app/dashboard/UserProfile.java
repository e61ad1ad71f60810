/*
 * Shows the signed-in user's profile and lets them edit it, filling the fields from
 * PreferenceManager and, when no email is stored, from an email-shaped device account name.
 * Choosing edit unlocks the fields and wires the date, blood-group and photo pickers. Choosing
 * done validates the input and calls update, which posts a multipart request; its success handler
 * copies the field texts, and any encoded photo, back into preferences. The bitmap field is shared
 * state: onActivityResult sets it, getByteData reads it, and getFileDataFromDrawable fills
 * encodedImage as a side effect. A changed phone number clears verification and swaps the form for
 * an OTP fragment instead of opening the dashboard.
 */
package com.allarix.app.dashboard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.DateDialog;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.VolleyMultipartRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends AppCompatActivity {

    /**
     * Photo picker button; it is made visible and given its click listener only in the edit branch
     * of onOptionsItemSelected.
     */
    FloatingActionButton addprofile_pic;
    /**
     * Assigned in onCreateOptionsMenu, so they stay null until the menu has been created; the edit
     * branch swaps their visibility.
     */
    MenuItem menudone, menuedit;
    EditText etProfileName, etProfileEmail, etProfilePhone, etProfileBg, etProfileDob,etRefferal,etpfrhomeloc;
    /**
     * Blood groups in dialog order; the checked list position is used directly as the index, and
     * position 0 is the preselected default.
     */
    final String[] itemsbg = new String[]{"O-", "O+", "A-", "A+", "B-", "B+", "AB-", "AB+"};
//    choices for the profile picture source dialog
    final CharSequence[] imagechoice = {"Camera", "Gallery"};
    /**
     * Null until a photo is picked or taken; getByteData attaches an image part only when it is
     * non-null, and a failed gallery load leaves the earlier value in place.
     */
    Bitmap bitmap;
//    this all for validation
    Validation validation;
    PreferenceManager preferenceManager;
    /**
     * containerprofile holds the form and anchors every snackbar; hideprofile is the host for the
     * OTP fragment, and the two are toggled together.
     */
    LinearLayout containerprofile,hideprofile;
    /**
     * Replaced on each update call and dismissed by both the success and error listeners.
     */
    MyProgressDialog dialog;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;
    Toolbar toolbar;
    /**
     * Base64 of the PNG bytes last produced by getFileDataFromDrawable; it stays null when no
     * photo was chosen on this screen.
     */
    String encodedImage;
    CircleImageView profile;
    /**
     * Holds the last device account name that matches the email pattern, or null if none does.
     */
    String email = null;
    FloatingTextButton btnVerify;
    /**
     * Created once and reused by both the verify button and the done path.
     */
    Otp_Fragment otp_fragment;
    /**
     * Binds views, fills each field from stored preferences, and sets up the listeners that work
     * without edit mode: verify, the long-press toasts and the stored photo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.edit_profile));
        addprofile_pic =  findViewById(R.id.addprofile_pic);
        btnVerify=findViewById(R.id.btnVerify);
        etProfileName =  findViewById(R.id.etprfname);
        etProfileEmail =  findViewById(R.id.etprfemail);
        etProfilePhone =  findViewById(R.id.etprfno);
        etProfileDob =  findViewById(R.id.etprfdob);
        etProfileBg =  findViewById(R.id.etprfbg);
        etRefferal =  findViewById(R.id.etRefferal);
        etpfrhomeloc =  findViewById(R.id.etpfrhomeloc);
        containerprofile =  findViewById(R.id.containerprofile);
        hideprofile =  findViewById(R.id.hideprofile);
        profile =  findViewById(R.id.profile);
        preferenceManager = new PreferenceManager(this);
        // The verify button appears only while the stored verified flag is false.
        if (preferenceManager.getUserVerified()) {
            btnVerify.setVisibility(View.GONE);
        } else {
            btnVerify.setVisibility(View.VISIBLE);
        }
        validation = new Validation();
        otp_fragment=new Otp_Fragment();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
//        getting android default email
        android.accounts.Account[] accounts = AccountManager.get(this).getAccounts();
        // The loop does not stop at the first match, so with several email-like accounts the last
        // one wins.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email = account.name;
            }
        }
//        this all are for initial display in editTexts
        etProfileName.setText(preferenceManager.getName());
        etProfilePhone.setText(preferenceManager.getNumber());

        // An empty stored email falls back to the device account; if no account matched, email is
        // null and the field shows nothing.
        if(preferenceManager.getEmail().equals("")){
            etProfileEmail.setText(email);
        }
        else{
            etProfileEmail.setText(preferenceManager.getEmail());
        }
        etProfileDob.setText(preferenceManager.getdob());
        etProfileBg.setText(preferenceManager.getBg());
        etRefferal.setText(preferenceManager.getReff());
        etpfrhomeloc.setText(preferenceManager.getHomeCity());
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set just before the check, so the condition below depends only on
                // getRegistered(); for an unregistered user the form is hidden but no fragment is
                // shown.
                preferenceManager.setUserVerified(false);
                preferenceManager.setShouldPopupOTP(true);
                containerprofile.setVisibility(View.GONE);
                hideprofile.setVisibility(View.VISIBLE);
                if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                    Bundle args = new Bundle();
                    otp_fragment.setArguments(args);
                    args.putString("id", preferenceManager.getID());
                    args.putString("phone", etProfilePhone.getText().toString());
                    // Marks the fragment as opened from this screen; the phone-change path passes
                    // "dashboard" instead.
                    args.putString("source", "userprofile");
                    // Replaces whatever fragment is in hideprofile, so repeated taps do not stack
                    // copies.
                    getSupportFragmentManager().beginTransaction().replace(R.id.hideprofile, otp_fragment).commit();
                }
            }
        });
        // A stored referral locks the field. The edit branch later makes it clickable and
        // focusable again but never re-enables it, so it stays disabled.
        if(!preferenceManager.getReff().equals("")) {
            etRefferal.setFocusable(false);
            etRefferal.setFocusableInTouchMode(false);
            etRefferal.setClickable(false);
            etRefferal.setEnabled(false);
            etRefferal.setCursorVisible(false);
        }
//long click shows stored user id / base urls in a toast
        etProfileName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(UserProfile.this, preferenceManager.getID(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs after the toast.
                return false;
            }
        });

        etProfileEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(UserProfile.this, preferenceManager.getBase1()+"\n"+preferenceManager.getBase2()+"\n"+preferenceManager.getBase3()+"\n"+preferenceManager.getBase4()+"\n"+preferenceManager.getBase5()+"\n"+preferenceManager.getBase6(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Both an empty string and the literal text "null" count as no stored picture. Any other
        // value is decoded as Base64, the same way getFileDataFromDrawable encodes it.
        if(!preferenceManager.getProfilePic().equals("") && !preferenceManager.getProfilePic().equals("null")){
            byte[] b = Base64.decode(preferenceManager.getProfilePic(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            profile.setImageBitmap( bitmap);
        }
        else{
            profile.setImageResource(R.drawable.profile1);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editprofile, menu);
        menu.findItem(R.id.done).setVisible(false);
//        initializing menu items
        menudone = menu.findItem(R.id.done);
        menuedit = menu.findItem(R.id.edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles two items: done validates and saves, and edit unlocks the form; any other item
        // goes to the superclass.
        int id = item.getItemId();
        if (id == R.id.done) {
            boolean ret = true;
            // Every check runs even after an earlier one fails, so all errors are marked at once
            // and focus ends on the last failing field.
            if(validation.isBlank(etProfileName)){
                this.etProfileName.requestFocus();
                this.etProfileName.setError("Cannot be Empty");
                ret = false;
            }
            // Email is optional: a blank field passes, and only non-blank text must match the mail
            // format.
            if (!validation.isValidMail(etProfileEmail) && !etProfileEmail.getText().toString().equals("")) {
                this.etProfileEmail.requestFocus();
                this.etProfileEmail.setError("Invalid Email Format");
                ret = false;
            }
            if (!validation.isValidPhone(etProfilePhone)) {
                this.etProfilePhone.requestFocus();
                this.etProfilePhone.setError("Invalid Number");
                ret = false;
            }

           if (ret) {
               String name = String.valueOf(etProfileName.getText());
               String email = String.valueOf(etProfileEmail.getText());
               String phone = String.valueOf(etProfilePhone.getText());
               String dob = String.valueOf(etProfileDob.getText());
               String bloodgroup = String.valueOf(etProfileBg.getText());
               String refferal = String.valueOf(etRefferal.getText());
               // update only queues the request, and Volley delivers responses later on the main
               // thread. So the check below still sees the number stored before this save, because
               // setNumber runs only in onResponse.
               this.update(name, email, phone,dob,bloodgroup,refferal);
               // Example: stored "9000000001" and typed "9000000002" differ, so the OTP fragment
               // replaces the form; if they are equal, the dashboard opens without waiting for the
               // server reply.
               if(!preferenceManager.getNumber().equals(phone)) {
                   preferenceManager.setUserVerified(false);
                   preferenceManager.setShouldPopupOTP(true);
                   containerprofile.setVisibility(View.GONE);
                   hideprofile.setVisibility(View.VISIBLE);
                   if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                       Bundle args = new Bundle();
                       otp_fragment.setArguments(args);
                       args.putString("id", preferenceManager.getID());
                       args.putString("phone", phone);
                       // The phone passed is the typed value, not the one still in preferences.
                       args.putString("source", "dashboard");
                       getSupportFragmentManager().beginTransaction().replace(R.id.hideprofile, otp_fragment).commit();
                   }
               }
               else {
                   Intent intent = new Intent(this, DashboardActivity.class);
                   startActivity(intent);
               }
           }
        }
        //on clicking edit this makes the fields editable

        if (id == R.id.edit) {
            // Swaps the menu so done becomes available and edit is hidden until the screen is
            // recreated.
            menudone.setVisible(true);
            menuedit.setVisible(false);
            etProfileName.setClickable(true);
            etProfileName.setFocusable(true);
            etProfileName.setFocusableInTouchMode(true);
            etProfileName.setCursorVisible(true);
            etProfileEmail.setClickable(true);
            etProfileEmail.setFocusable(true);
            etProfileEmail.setFocusableInTouchMode(true);
            etProfileEmail.setCursorVisible(true);
            // Blood group and birth date are only made clickable; their values come from the
            // pickers wired below rather than from typing.
            etProfileBg.setClickable(true);
            etProfileDob.setClickable(true);
            etProfilePhone.setClickable(true);
            etProfilePhone.setFocusable(true);
            etProfilePhone.setFocusableInTouchMode(true);
            etProfilePhone.setCursorVisible(true);
            etRefferal.setClickable(true);
            etRefferal.setFocusable(true);
            etRefferal.setFocusableInTouchMode(true);
            etRefferal.setCursorVisible(true);
            // Each edit tap assigns fresh listeners, replacing the previous ones rather than
            // adding more.
            etProfileDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is given the tapped view and the "usrpfl" tag, and any earlier
                    // error on the field is cleared when it opens.
                    DateDialog dialog = new DateDialog(v,"usrpfl");
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    dialog.show(ft, "date_picker");
                    etProfileDob.setError(null);
                }
            });

            etProfileBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null item listener means a tap only checks an entry; the value is read
                    // when OK is pressed. With index 0 preselected there is always a checked
                    // position, e.g. checking "B+" gives position 5 and itemsbg[5].
                    new AlertDialog.Builder(UserProfile.this)
                            .setSingleChoiceItems(itemsbg, 0, null)
                            .setTitle("Select BloodGroup")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // The dialog is already dismissed, but its list view is still
                                    // readable here.
                                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                    etProfileBg.setText(itemsbg[selectedPosition]);
                                }
                            })
                            .show();
                }
            });

            addprofile_pic.setVisibility(View.VISIBLE);
            addprofile_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(UserProfile.this);
                    alert.setTitle("Select Type");
                    // With -1 nothing is preselected, so the first tap on an entry acts at once
                    // and launches the chosen source.
                    alert.setSingleChoiceItems(imagechoice, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (imagechoice[which] == "Camera") {
                                // With no output URI supplied, the camera app returns a small
                                // thumbnail in the "data" extra, which onActivityResult reads.
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                                dialog.dismiss();
                            } else if (imagechoice[which] == "Gallery") {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // The chooser lets any app that can supply image content answer;
                                // the result arrives as a content URI.
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                                dialog.dismiss();
                            }
                        }

                    });

                    alert.show();
                }
            });

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result needs an OK code and a non-null URI; cancelling leaves the current
        // bitmap and avatar unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            //getting the image uri
            Uri filePath = data.getData();
            try {
                //getting bitmap object from uri
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                profile.setImageBitmap( bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // On a load failure the bitmap field keeps its previous value, so a later save
                // uploads that earlier image, if any.
                ColoredSnackbar.warning(Snackbar.make(containerprofile, "Could not load the selected image", Snackbar.LENGTH_LONG)).show();
            }
        }

        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            assert data != null;
            // A camera result carries only a thumbnail bitmap, so the upload is that thumbnail's
            // size.
            bitmap = (Bitmap) data.getExtras().get("data");
            profile.setImageBitmap( bitmap);
        }

    }

    /**
     * Posts the profile as multipart form data and updates preferences only when the server
     * reports success. The arguments go into the form fields, while preferences are later filled
     * from the field texts as they are when the response arrives.
     */
    private void update(final String name, final String email, final String phone, final String dob, final String bloodgroup, final String refferal) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        // The endpoint is built by appending a fixed path to the first stored base URL.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/update_profile",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        try {

                            // The body is decoded with the platform default charset. Success is
                            // only the status string "1"; any other status does nothing visible,
                            // and a JSON error is only printed.
                            JSONObject jsonObject = new JSONObject(new String(response.data));

                            if (jsonObject.getString("status").equals("1")) {
                                preferenceManager.setName(String.valueOf(etProfileName.getText()));
                                preferenceManager.setEmail(String.valueOf(etProfileEmail.getText()));
                                preferenceManager.setNumber(String.valueOf(etProfilePhone.getText()));
                                preferenceManager.setdob(String.valueOf(etProfileDob.getText()));
                                preferenceManager.setBg(String.valueOf(etProfileBg.getText()));
                                preferenceManager.setReff(String.valueOf(etRefferal.getText()));
                                // encodedImage is set only by getFileDataFromDrawable, which runs
                                // only when a bitmap was picked in this activity; without one the
                                // stored photo stays.
                                if (encodedImage != null) {
                                    preferenceManager.setProfilePic(encodedImage);
                                }
                                Toast.makeText(UserProfile.this, "Updated Successfully...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // A server error body is decoded and logged, but every failure, including a server
                // error, shows the same no-internet snackbar.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror",res);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
                Snackbar snackbar = Snackbar.make(containerprofile, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("id", preferenceManager.getID());
                try {
                    param.put("name", URLEncoder.encode(name,"UTF-8"));
                    param.put("phone", URLEncoder.encode(phone,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                param.put("email", email);
                param.put("dob", dob);
                param.put("bloodgroup", bloodgroup);
                param.put("refferal", refferal);
                return param;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                if (bitmap != null)
                    params.put("profile_pic", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };
        // Each attempt waits up to 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES ,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One queue on the application context, never stopped, so a save still completes after
        // this screen has moved on to the dashboard.
        SharedQueue.get(this).add(volleyMultipartRequest);
    }

    /**
     * Compresses the bitmap to PNG; being lossless, PNG ignores the quality value. The Base64 copy
     * kept in encodedImage and the returned bytes come from the same buffer, so the stored picture
     * matches the uploaded one.
     */
    private byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        return byteArrayOutputStream.toByteArray();
    }
}
