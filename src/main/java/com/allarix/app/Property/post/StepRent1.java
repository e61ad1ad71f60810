/*
 * Collects the rental details for a listing as one step of a material stepper: who the place is
 * for, the date it is free from, the furnishing level and the number of bedrooms. onCreateView
 * wires the views and starts fetchRoom, whose response fills the bedroom choices that the room
 * dialog shows. The listeners keep their choices in fields (list, furnishing, roomtype). nextIf
 * checks those fields in a fixed order; on success it copies them as strings into the stepper's
 * shared extras Bundle, and on failure it leaves a message in error for error() to return.
 */
package com.allarix.app.Property.post;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.allarix.app.R;
import com.allarix.app.helper.DateDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepRent1 extends AbstractStep {

    EditText etAvailFrom, etRoomType;
    CheckBox chkAll, chkFamily, chkUnmarried, chkEmployee, chkMale, chkFemale;

    RadioButton rbUnFur, rbSemiFur, rbFulFur;
    RadioGroup rgFurnishing;

    /**
     * Both start at 0, which nextIf reads as not yet chosen. furnishing becomes 1, 2 or 3 from the
     * radio group, and roomtype becomes the 1-based position picked in the bedroom dialog.
     */
    Integer furnishing = 0,roomtype=0;
    View view;
    /**
     * Tags of the checked accommodation boxes, including the All box's own tag while All is
     * checked. A tag is added when its box becomes checked and removed when the box is unchecked.
     */
    ArrayList<String> list;
    /**
     * Last validation or fetch message, returned by error(); it starts empty.
     */
    String error="";
    String txt = "";
    RequestQueue requestQueue;

    /**
     * rooms and rooms_id are filled in step from the same response entries, so index i in both
     * refers to one server record; room is the array copy of rooms that the dialog lists.
     */
    ArrayList<String> rooms=new ArrayList<String>();
    ArrayList<String> rooms_id=new ArrayList<String>();
    String[] room;

    //Classes
    Validation validation;
    PreferenceManager preferenceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its old parent here; a new view is
        // then inflated and replaces it in the field.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_rent1, container, false);

            etAvailFrom = (EditText) view.findViewById(R.id.etAvailFrom);


            etRoomType = (EditText) view.findViewById(R.id.etRoomType);

            chkAll = (CheckBox) view.findViewById(R.id.chkAll);
            chkFamily = (CheckBox) view.findViewById(R.id.chkFamily);
            chkUnmarried = (CheckBox) view.findViewById(R.id.chkUnmarried);
            chkEmployee = (CheckBox) view.findViewById(R.id.chkEmployee);
            chkMale = (CheckBox) view.findViewById(R.id.chkMale);
            chkFemale = (CheckBox) view.findViewById(R.id.chkFemale);

            rgFurnishing = (RadioGroup)view.findViewById(R.id.rgFurnishing);
            rbUnFur = (RadioButton)view.findViewById(R.id.rbUnFur);
            rbSemiFur = (RadioButton)view.findViewById(R.id.rbSemiFur);
            rbFulFur = (RadioButton)view.findViewById(R.id.rbFulFur);

        } catch (InflateException e) {
            throw e;
        }

        //Classes
        preferenceManager = new PreferenceManager(getActivity());
        validation = new Validation();

        // Recreated on each call, so the accommodation selections held in it start over when the
        // view is rebuilt.
        list = new ArrayList<String>();

        // "All" checks or unchecks every accommodation option
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking each child box in code fires that box's change listener, which adds its
                // tag. A box that was already checked does not change state, so its tag is not
                // added a second time.
                if (chkAll.isChecked()) {
                    list.add(chkAll.getTag().toString());
                    chkFamily.setChecked(true);
                    chkUnmarried.setChecked(true);
                    chkEmployee.setChecked(true);
                    chkMale.setChecked(true);
                    chkFemale.setChecked(true);
                }
                if (!chkAll.isChecked()) {
                    // The list is cleared first, so unchecking each box then finds no tag left to
                    // remove, and its chkAll.setChecked(false) changes nothing.
                    list.clear();
                    chkFamily.setChecked(false);
                    chkUnmarried.setChecked(false);
                    chkEmployee.setChecked(false);
                    chkMale.setChecked(false);
                    chkFemale.setChecked(false);
                }
            }
        });

        chkFamily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Unlike All, which reacts to clicks, the child boxes react to any state change,
                // so these listeners also run when All's handler checks or unchecks them.
                if (chkFamily.isChecked()) {

                    list.add(chkFamily.getTag().toString());
                } else {
                    // Unchecking any single option also unchecks All. Because that change is
                    // programmatic, All's click handler does not run, so the other boxes are left
                    // as they are; only this box's tag and All's tag leave the list.
                    list.remove(chkFamily.getTag().toString());
                    list.remove(chkAll.getTag().toString());
                    chkAll.setChecked(false);
                }
            }
        });

        chkUnmarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (chkUnmarried.isChecked()) {
                    list.add(chkUnmarried.getTag().toString());
                } else {
                    list.remove(chkUnmarried.getTag().toString());
                    list.remove(chkAll.getTag().toString());
                    chkAll.setChecked(false);
                }

            }
        });

        chkEmployee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (chkEmployee.isChecked()) {
                    list.add(chkEmployee.getTag().toString());
                } else {
                    list.remove(chkEmployee.getTag().toString());
                    list.remove(chkAll.getTag().toString());
                    chkAll.setChecked(false);
                }
            }
        });

        chkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                 if (chkMale.isChecked()) {
                    list.add(chkMale.getTag().toString());
                } else {
                    list.remove(chkMale.getTag().toString());
                    list.remove(chkAll.getTag().toString());
                    chkAll.setChecked(false);
                }
            }
        });

        chkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
               if (chkFemale.isChecked()) {
                    list.add(chkFemale.getTag().toString());
                } else {
                    list.remove(chkFemale.getTag().toString());
                    list.remove(chkAll.getTag().toString());
                    chkAll.setChecked(false);
                }

            }
        });

        etAvailFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the date picker fragment under the tag "date_picker" through the
                // activity's support fragment manager; nextIf only needs etAvailFrom to be
                // non-blank afterwards.
                DateDialog newFragment = new DateDialog(v,"events");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                newFragment.show(ft, "date_picker");

            }
        });

        rgFurnishing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a code: rbUnFur gives 1, rbSemiFur gives 2, and any
                // other checked id, such as rbFulFur, gives 3.
                if(checkedId==R.id.rbUnFur) {
                    furnishing=1;
                }  else if(checkedId==R.id.rbSemiFur) {
                    furnishing=2;
                }else{
                    furnishing=3;
                }
            }
        });


               // Started before the room dialog listener is set; room stays unset until the
               // response has been parsed.
               fetchRoom();

                etRoomType.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The dialog lists the room array with its first item preselected and closes on the
               // first tap.
               AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                       .setSingleChoiceItems(room, 0, new DialogInterface.OnClickListener() {

                           @Override
                           public void onClick(DialogInterface dialog, int bedrooms) {

                               dialog.dismiss();
                               // The picked index is read back from the dialog's list view. For
                               // example, picking the third title gives position 2, so roomtype
                               // becomes 3: a position in the list, not the id from rooms_id.
                               int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                               etRoomType.setText(room[selectedPosition]);

                               roomtype=selectedPosition+1;

                           }
                       }).setTitle("Select No of Bedrooms").show();
           }
       });

        return view;

    }
    /**
     * Title of this step as given to the stepper.
     */
    @Override
    public String name() {
        return "For Rent";
    }


    @Override
    public String optional() {
         return "All fields are mandatory";
    }

    @Override
    public boolean isOptional() {
        return false;
    }


    /**
     * Checks the inputs in order (accommodation, date, furnishing, bedrooms) and stops at the
     * first failure, which sets error and returns false. For example, with boxes checked but no
     * date, the date field gets focus and the error text, and furnishing is never looked at.
     */
    @Override
    public boolean nextIf() {

        boolean x =false;
        if(list.isEmpty()){
            x=false;
            error="Select Accommodation for";
        }else if(validation.isBlank(etAvailFrom)){
            x=false;
            etAvailFrom.requestFocus();
            etAvailFrom.setError("Select date available from");
            error="Select date available from";
        }else{
            // Reaching this branch means the list has a tag and a date is present; 0 in either
            // code means that choice was never made.
            if(furnishing == 0 || furnishing==null) {
                x = false;
                error = "Select about Furnishing";
            }else if(roomtype == 0 || roomtype==null) {
                x = false;
                error = "Select room type";
            }else{
                x=true;
                // Clears the date field's error left by an earlier failed attempt.
                etAvailFrom.setError(null);
            }
        }

        if (x){
            // Written only when every check passed, so this step never puts a partial set of these
            // keys into the Bundle.
            Bundle data = mStepper.getExtras();
            data.putString("furnishing",String.valueOf(furnishing));
            data.putString("roomtype",String.valueOf(roomtype));
            // Stores the list's toString form, bracketed and comma separated; for example, two
            // tags a and b become "[a, b]".
            data.putString("checkedPositions",String.valueOf(list));
            data.putString("AvailFrom",etAvailFrom.getText().toString());
        }
        return x;
    }

    //fetch room type
    private void fetchRoom() {
        // Empties both lists before requesting, so a repeated call rebuilds them instead of
        // appending to old entries.
        rooms.clear();
        rooms_id.clear();
        // Posts to the base address from PreferenceManager plus the bedrooms path; Volley hands
        // the reply to the listeners below on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // Expects a "data" array whose entries each carry "id" and "title". A
                            // missing key throws JSONException, which is only printed, leaving any
                            // entries added before it.
                            JSONArray loc=obj.getJSONArray("data");
                            for (int i=0;i<loc.length();i++){
                                JSONObject c = loc.getJSONObject(i);
                                rooms_id.add(c.getString("id"));
                                rooms.add(c.getString("title"));
                                // Rebuilt after each entry, so after the loop it holds every title
                                // in server order; with an empty array it is not assigned at all.
                                room=rooms.toArray(new String[rooms.size()]);
                            }
                            // An empty result is reported with the same no-internet message as a
                            // failed request.
                            if(rooms.isEmpty()){
                                error=view.getResources().getString(R.string.No_Internet);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The parameter named error hides the field, so the field is reached
                        // through StepRent1.this.
                        StepRent1.this.error=view.getResources().getString(R.string.No_Internet);

                    }
                });

        // Each attempt gets a 5000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request queue is created once and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }



    /**
     * Returns whichever message was set last, either by nextIf or by a fetch callback.
     */
    @Override
    public String error() {
        return error;
    }



    @Override
    public void onStepVisible() {
        super.onStepVisible();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null lets a later fetchRoom build a new queue instead of reusing a
        // stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
