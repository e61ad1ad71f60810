/*
 * Shows a list of cities, each with a switch that downloads that city's contacts into the local
 * database or deletes them, plus an update button for contacts edited since the last download.
 * Binding a row reads the city's flag from MyDBHandler. A flag of "1" turns the switch on and
 * calls checkNew, which asks the server how many contacts changed after the latest stored edit
 * time. Flipping the switch asks for confirmation, then runs downloadContact or deletes the city's
 * rows, and the update button runs downloadUpdatedContact. Requests go through a shared Volley
 * queue, and the checkNew and downloadUpdatedContact callbacks touch a holder only while it still
 * shows the same city, since RecyclerView recycles holders.
 */
package com.allarix.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.allarix.app.R;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.ContactsOfflinePojo;
import com.allarix.app.pojo.OfflineCityListingPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row's switch, info text, update button and progress bar are worked out on bind from the
 * database rather than kept in the list items, so a row shows what MyDBHandler reports at the time
 * it is bound.
 */
public class OfflineCityListAdapter extends RecyclerView.Adapter<OfflineCityListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list object, so until
     * setFilter swaps in a copy, clear() also empties the caller's list.
     */
    ArrayList<OfflineCityListingPojo> arrayList = new ArrayList<>();
    /**
     * Scratch list rebuilt from each download response and then handed to the database. Both
     * downloadContact and downloadUpdatedContact reassign it, and Volley delivers their callbacks
     * on the main thread, so each response starts from a fresh list.
     */
    ArrayList<ContactsOfflinePojo> offlineContacts;
    /**
     * Held per instance, so each adapter keeps the context it was constructed with.
     */
    private Context context;
    String share_extra_data;
    /**
     * Supplies the base address that every request URL in this adapter starts with.
     */
    PreferenceManager preferenceManager;
    /**
     * Local store for downloaded contacts and per-city flags; the flag queries, deletes and
     * inserts in this adapter all go through this one handler.
     */
    MyDBHandler dbHandler;
    /**
     * Keeps the caller's list by reference and builds a single PreferenceManager and a single
     * MyDBHandler from the given context, which every row then shares.
     */
    public OfflineCityListAdapter(Context context, ArrayList<OfflineCityListingPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager=new PreferenceManager(context);
        dbHandler=new MyDBHandler(context,null,null,1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to the parent, because RecyclerView attaches item
        // views itself; that is why attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offline, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Size helper outside the RecyclerView contract; it returns the same value as getItemCount,
     * without the logging.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as ArrayList.get does.
     */
    public OfflineCityListingPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OfflineCityListingPojo provider = arrayList.get(position);
        holder.cityid.setText(provider.getCityid());
        holder.cityname.setText(provider.getCityname());
        holder.isOffline.setText(provider.getIsOffline());
        // The optional views are reset first because a recycled holder may still show the update
        // button, info text or spinner of the city it displayed before.
        holder.tvCityInfo.setVisibility(View.GONE);
        holder.btnUpdate.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // The city id is read back from the TextView just filled, so the database key is
        // provider.getCityid(). A flag of "1" means the city's contacts are stored locally and "0"
        // means they are not. Any other value skips both branches, leaving the switch as it was
        // and the optional views hidden by the reset above.
        if(dbHandler.selectCity(holder.cityid.getText().toString()).equals("1")){
            holder.togg.setOn(true);
            holder.tvCityInfo.setVisibility(View.VISIBLE);
            holder.btnUpdate.setVisibility(View.VISIBLE);
            // The latest edit time stored for this city is the cut-off for the server's change
            // check; a null time skips the check.
            String maxdate=dbHandler.getMaxEdited(holder.cityid.getText().toString());
            // Spaces are replaced by %20 because the value becomes part of the URL path, so "a b"
            // is sent as "a%20b". No other character is encoded.
            if (maxdate!=null)
            checkNew(holder,holder.cityid.getText().toString(), maxdate.replace(" ", "%20"));
        }else if(dbHandler.selectCity(holder.cityid.getText().toString()).equals("0")){
            holder.togg.setOn(false);
            holder.tvCityInfo.setVisibility(View.GONE);
            holder.btnUpdate.setVisibility(View.INVISIBLE);
        }

        // A long press toasts the city id and its latest stored edit time. Returning true consumes
        // the event, so a normal click does not also fire.
        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final String message="City id :"+ holder.cityid.getText().toString()+"\nmaxdate :"+ dbHandler.getMaxEdited(holder.cityid.getText().toString());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // The edit time is read again at click time instead of reusing the bound value, since a
        // download may have changed it after binding; if it is null, nothing is requested.
        holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String maxdate=dbHandler.getMaxEdited(holder.cityid.getText().toString());
                if (maxdate!=null)
                downloadUpdatedContact(holder.cityid.getText().toString(),holder,maxdate.replace(" ", "%20"));
            }
        });

        // isOn is the state the user switched to. Nothing changes in the database until the
        // confirmation dialog is answered.
        holder.togg.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle("Confirm");
                alertDialogBuilder.setMessage("Are you sure?");

                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // YES with the switch now on starts the full download. With it now off,
                        // the city's stored contacts are deleted, and its flag is reset to "0"
                        // only when deleteCity reports success.
                        if(isOn==true){
                            downloadContact(holder.cityid.getText().toString(),holder);
                        }else {

                            if(dbHandler.deleteCity(holder.cityid.getText().toString())==true){
                                dbHandler.updateCity(holder.cityid.getText().toString(),"0");
                            }else{
                                // deletion failed: revert the switch
                                holder.togg.setOn(true);
                            }
                        }
                    }
                });

                // NO puts the switch back to the state it had before the user flipped it.
                alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        holder.togg.setOn(!isOn);
                    }
                });

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();

            }
        });

        
    }

    /**
     * The size is captured before clearing so the removal range matches the old rows; for example,
     * 5 rows notify the range starting at 0 with count 5. notifyDataSetChanged then requests a
     * full rebind.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Logs the current size on every call, and RecyclerView may call this many times per
        // layout pass.
        Log.i("ididid",String.valueOf(arrayList.size()));
        return arrayList.size();
    }


    /**
     * Caches a row's views once per inflated row so that binding does not repeat findViewById
     * lookups. Being static, it holds no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text of cityid also records which city the holder currently shows; the Volley
         * callbacks compare against it to detect that the holder was recycled.
         */
        TextView cityname, cityid, isOffline, tvCityInfo;
        LabeledSwitch togg;
        ImageView btnUpdate;
        ProgressBar progressBar;
        LinearLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);

            this.cityid = (TextView) itemView.findViewById(R.id.cityID);
            this.cityname = (TextView) itemView.findViewById(R.id.tvCityName);
            this.isOffline = (TextView) itemView.findViewById(R.id.isOffline);
            this.tvCityInfo = (TextView) itemView.findViewById(R.id.tvCityInfo);
            this.btnUpdate = (ImageView) itemView.findViewById(R.id.btnUpdate);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.pbupdate);
            this.togg = (LabeledSwitch) itemView.findViewById(R.id.toggle);
            this.ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Copies newList into a fresh list, so later changes to newList do not affect the rows and
     * clear() no longer touches the caller's list. An empty newList gives an empty adapter, and a
     * null one makes addAll throw NullPointerException.
     */
    public void setFilter(ArrayList<OfflineCityListingPojo> newList){
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Fetches every contact of one city with a GET request, parses each element of "data" into a
     * ContactsOfflinePojo and stores the batch. On success the city's flag becomes "1". A modal
     * dialog covers the screen until a response or an error arrives.
     */
    private void downloadContact(final String cityid,final MyViewHolder holder){
        final ProgressDialog dialog1 = new ProgressDialog(context);
        dialog1.setMessage("This process will take few time (Nearly 2-3 mins)");
        dialog1.setTitle("Sync...");
        // Both flags are set so that neither the back key nor a tap outside can dismiss the dialog
        // while the download runs.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        Log.i("contacturl",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/contact_by_city/" + cityid);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/contact_by_city/" + cityid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A new list for each response, so contacts from an earlier download are
                        // not stored again.
                        offlineContacts=new ArrayList();
                        try {
                            JSONObject obj = new JSONObject(response);

                            String status = obj.getString("status");
                            // Only status "1" is read for a "data" array; any other status leaves
                            // the list empty.
                            if (status.equals("1")) {
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop; contacts already added stay in the list.
                                    contactsOfflinePojo.setId(jsonObject.getString("b_id"));
                                    contactsOfflinePojo.setIs_pro(jsonObject.getString("b_is_pro"));
                                    contactsOfflinePojo.setSub_cat(jsonObject.getString("b_sub_cat"));
                                    contactsOfflinePojo.setPay_type(jsonObject.getString("b_pay_type"));
                                    contactsOfflinePojo.setName(jsonObject.getString("i_name"));
                                    contactsOfflinePojo.setOwner(jsonObject.getString("i_owner"));
                                    contactsOfflinePojo.setAddress(jsonObject.getString("i_address"));
                                    contactsOfflinePojo.setNum1(jsonObject.getString("i_num1"));
                                    contactsOfflinePojo.setNum2(jsonObject.getString("i_num2"));
                                    contactsOfflinePojo.setService(jsonObject.getString("i_service"));
                                    contactsOfflinePojo.setDesc(jsonObject.getString("i_desc"));
                                    contactsOfflinePojo.setEmail(jsonObject.getString("i_email"));
                                    contactsOfflinePojo.setImg1(jsonObject.getString("i_img1"));
                                    contactsOfflinePojo.setImg2(jsonObject.getString("i_img2"));
                                    contactsOfflinePojo.setImg3(jsonObject.getString("i_img3"));
                                    contactsOfflinePojo.setImg4(jsonObject.getString("i_img4"));
                                    contactsOfflinePojo.setWeb(jsonObject.getString("i_web"));
                                    contactsOfflinePojo.setC1(jsonObject.getString("i_c1"));
                                    contactsOfflinePojo.setC2(jsonObject.getString("i_c2"));
                                    contactsOfflinePojo.setHours(jsonObject.getString("i_hours"));
                                    contactsOfflinePojo.setIs_common(jsonObject.getString("is_common"));
                                    contactsOfflinePojo.setCity(jsonObject.getString("city"));
                                    contactsOfflinePojo.setLoc(jsonObject.getString("loc"));
                                    contactsOfflinePojo.setM_name(jsonObject.getString("m_name"));
                                    contactsOfflinePojo.setM_owner(jsonObject.getString("m_owner"));
                                    contactsOfflinePojo.setM_address(jsonObject.getString("m_address"));
                                    contactsOfflinePojo.setM_service(jsonObject.getString("m_service"));
                                    contactsOfflinePojo.setM_desc(jsonObject.getString("m_desc"));
                                    contactsOfflinePojo.setH_name(jsonObject.getString("h_name"));
                                    contactsOfflinePojo.setH_owner(jsonObject.getString("h_owner"));
                                    contactsOfflinePojo.setH_address(jsonObject.getString("h_address"));
                                    contactsOfflinePojo.setH_service(jsonObject.getString("h_service"));
                                    contactsOfflinePojo.setH_desc(jsonObject.getString("h_desc"));
                                    contactsOfflinePojo.setEdited_on(jsonObject.getString("b_edited_on"));


                                    offlineContacts.add(contactsOfflinePojo);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The database call runs even after a parse error or a status other than
                        // "1", so it receives whatever was collected, possibly nothing. Its
                        // Boolean result alone decides which branch runs.
                        Boolean status=dbHandler.addContactsToLocalDatabase(offlineContacts);

                        if(status==true){
                            dialog1.dismiss();
                            // The flag is set only after the contacts were stored, so a later bind
                            // turns the switch on only when the data was saved.
                            dbHandler.updateCity(cityid,"1");
                            Toast.makeText(context,"City Downloaded Successfully !",Toast.LENGTH_SHORT).show();
                        }else {
                            dialog1.dismiss();
                            Toast.makeText(context,"Downloading Failed !",Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed first so the screen is not left blocked by it.
                        dialog1.dismiss();
                        Log.e("offline", String.valueOf(error));
                        Toast.makeText(context,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
                        // The switch was turned on to start this download, and it is set back off
                        // after a network failure.
                        holder.togg.setOn(false);
                    }
                });
        // 5000 ms initial timeout, one retry, multiplier 1.0. Volley adds timeout times multiplier
        // before the retry, so the second attempt waits up to 10000 ms, about 15 s of timeouts in
        // total before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        // The request is sent through the queue that SharedQueue.get returns for this context.
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Asks the server, by POST to the edited-contacts path with the city id and the encoded edit
     * time, whether contacts changed after that time, and shows the answer in the row. Nothing is
     * stored here; storing is left to downloadUpdatedContact, which calls the same path.
     */
    private void checkNew(final MyViewHolder holder,final String cityid, final String maxeditedon){

        Log.d("checknew",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityid + "/" + maxeditedon);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityid + "/" + maxeditedon,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");

                            // The holder may have been rebound to another city meanwhile.
                            if (!cityid.equals(holder.cityid.getText().toString())) return;
                            if (status.equals("1")) {
                                // Status "1" shows the server's count, so a count of 3 gives "3
                                // New Contacts Found", and it makes the update button available.
                                holder.tvCityInfo.setText(obj.getString("count")+" New Contacts Found");
                                holder.btnUpdate.setVisibility(View.VISIBLE);
                            }else if(status.equals("0")){
                                holder.tvCityInfo.setText("No Updates..");
                                holder.btnUpdate.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a network error the update button stays hidden until the row is
                        // bound again.
                        if (!cityid.equals(holder.cityid.getText().toString())) return;
                        holder.btnUpdate.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Downloads only the contacts edited after maxeditedon for one city and adds them to the local
     * database. The progress bar replaces the update button while the request runs.
     */
    private void downloadUpdatedContact(final String cityid, final MyViewHolder holder, final String maxeditedon){
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.btnUpdate.setVisibility(View.GONE);
                Log.i("downloadUpdatedContact",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/edited_contancts/" + cityid + "/" + maxeditedon);

                StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/edited_contancts/" + cityid+ "/" + maxeditedon,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                // A fresh list for each response, so an earlier batch is not
                                // stored a second time.
                                offlineContacts=new ArrayList();
                                try {
                                    JSONObject obj = new JSONObject(response);

                                    String status = obj.getString("status");
                                    // As in downloadContact, only status "1" is read for a "data"
                                    // array.
                                    if (status.equals("1")) {
                                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            // Same field mapping as downloadContact; a missing key
                                            // stops parsing and keeps the contacts already read.
                                            contactsOfflinePojo.setId(jsonObject.getString("b_id"));
                                            contactsOfflinePojo.setIs_pro(jsonObject.getString("b_is_pro"));
                                            contactsOfflinePojo.setSub_cat(jsonObject.getString("b_sub_cat"));
                                            contactsOfflinePojo.setPay_type(jsonObject.getString("b_pay_type"));
                                            contactsOfflinePojo.setName(jsonObject.getString("i_name"));
                                            contactsOfflinePojo.setOwner(jsonObject.getString("i_owner"));
                                            contactsOfflinePojo.setAddress(jsonObject.getString("i_address"));
                                            contactsOfflinePojo.setNum1(jsonObject.getString("i_num1"));
                                            contactsOfflinePojo.setNum2(jsonObject.getString("i_num2"));
                                            contactsOfflinePojo.setService(jsonObject.getString("i_service"));
                                            contactsOfflinePojo.setDesc(jsonObject.getString("i_desc"));
                                            contactsOfflinePojo.setEmail(jsonObject.getString("i_email"));
                                            contactsOfflinePojo.setImg1(jsonObject.getString("i_img1"));
                                            contactsOfflinePojo.setImg2(jsonObject.getString("i_img2"));
                                            contactsOfflinePojo.setImg3(jsonObject.getString("i_img3"));
                                            contactsOfflinePojo.setImg4(jsonObject.getString("i_img4"));
                                            contactsOfflinePojo.setWeb(jsonObject.getString("i_web"));
                                            contactsOfflinePojo.setC1(jsonObject.getString("i_c1"));
                                            contactsOfflinePojo.setC2(jsonObject.getString("i_c2"));
                                            contactsOfflinePojo.setHours(jsonObject.getString("i_hours"));
                                            contactsOfflinePojo.setIs_common(jsonObject.getString("is_common"));
                                            contactsOfflinePojo.setCity(jsonObject.getString("city"));
                                            contactsOfflinePojo.setLoc(jsonObject.getString("loc"));
                                            contactsOfflinePojo.setM_name(jsonObject.getString("m_name"));
                                            contactsOfflinePojo.setM_owner(jsonObject.getString("m_owner"));
                                            contactsOfflinePojo.setM_address(jsonObject.getString("m_address"));
                                            contactsOfflinePojo.setM_service(jsonObject.getString("m_service"));
                                            contactsOfflinePojo.setM_desc(jsonObject.getString("m_desc"));
                                            contactsOfflinePojo.setH_name(jsonObject.getString("h_name"));
                                            contactsOfflinePojo.setH_owner(jsonObject.getString("h_owner"));
                                            contactsOfflinePojo.setH_address(jsonObject.getString("h_address"));
                                            contactsOfflinePojo.setH_service(jsonObject.getString("h_service"));
                                            contactsOfflinePojo.setH_desc(jsonObject.getString("h_desc"));
                                            contactsOfflinePojo.setEdited_on(jsonObject.getString("b_edited_on"));


                                            offlineContacts.add(contactsOfflinePojo);
                                        }


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Runs even when parsing failed or the status was not "1", so an
                                // empty list can reach the database; the result alone picks the
                                // success or failure branch.
                                Boolean status=dbHandler.addContactsToLocalDatabase(offlineContacts);

                                // The row views are updated only if the holder still shows
                                // this city; it may have been rebound meanwhile.
                                if(status==true){
                                    if (cityid.equals(holder.cityid.getText().toString())) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        // INVISIBLE keeps the button's space, and the row shows no
                                        // pending changes without asking the server again.
                                        holder.btnUpdate.setVisibility(View.INVISIBLE);
                                        holder.tvCityInfo.setText("No Updates..");
                                    }
                                    // The toast does not depend on the holder check, so it still
                                    // appears when the row now shows another city.
                                    Toast.makeText(context,"City Updated Successfully !",Toast.LENGTH_SHORT).show();
                                }else {
                                    if (cityid.equals(holder.cityid.getText().toString())) {
                                        holder.progressBar.setVisibility(View.GONE);
                                        // On failure the update button comes back so the user can
                                        // try again; the next click reads the edit time afresh.
                                        holder.btnUpdate.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(context,"Update Failed !",Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error restores the button in the same way, if the
                                // holder still shows this city.
                                if (cityid.equals(holder.cityid.getText().toString())) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.btnUpdate.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(context,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
                            }
                        });
                // Same timeouts as the other requests: 5000 ms, then up to 10000 ms on the single
                // retry.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        1,
                        1.0f));

                // The request is sent through the same shared queue as the other requests.
                SharedQueue.get(context).add(stringRequest);

    }



}
