/*
 * Shows the user's ads as list rows, each with its details and actions to enlarge the photo, dial
 * the contact number or delete the ad. getView binds one AdsPojo from the filtered list into a
 * cached ViewHolder. The delete button asks for confirmation, and then deleteadbyid sends a POST
 * through the shared Volley queue. On a status of "1" it finishes the hosting Activity and starts
 * SellMyPost. Adsarraylist and Adsarraylistfiltered start as the same object, getFilter, setFilter
 * and updateData each replace the shown list, and getCount, getItem and getView read only the
 * filtered list.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.buysell.SellMyPost;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.AdsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAdAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The full list of ads, which is always the one the filter searches.
     */
    private ArrayList<AdsPojo> Adsarraylist;
    /**
     * The list that is actually shown; it is often the very same object as Adsarraylist.
     */
    private List<AdsPojo> Adsarraylistfiltered;
    private LayoutInflater l_Inflater;
    PreferenceManager preferenceManager;

    /**
     * The caller's list goes into both fields as is, so until a filter, setFilter or updateData
     * runs, both fields point at that one list.
     */
    public DeleteAdAdapter(Context context, ArrayList<AdsPojo> results) {
        this.context = context;
        Adsarraylist = results;
        Adsarraylistfiltered = results;
        l_Inflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }

    public int getCount() {
        return Adsarraylistfiltered.size();
    }

    public Object getItem(int position) {
        return Adsarraylistfiltered.get(position);
    }

    /**
     * The position is used as the id, so an ad's id changes when filtering moves it.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its child lookups are cached
        // in a ViewHolder kept as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.delete_aditem, null);
            holder = new ViewHolder();

            holder.ad_photo1 = (ImageView) convertView.findViewById(R.id.delete_ad_photo1);
            holder.tv_buysell_id = (TextView) convertView.findViewById(R.id.delete_tv_buysell_id);
            holder.tv_adtitle = (TextView) convertView.findViewById(R.id.delete_tv_adtitle);
            holder.tv_imgurl = (TextView)convertView.findViewById(R.id.delete_tv_imgurl1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.delete_tv_price);
            holder.tv_category_id = (TextView) convertView.findViewById(R.id.delete_tv_category_id);
            holder.tv_category = (TextView) convertView.findViewById(R.id.delete_tv_category);
            holder.tv_subcategory = (TextView) convertView.findViewById(R.id.delete_tv_subcategory);
            holder.tv_subcategory_id = (TextView) convertView.findViewById(R.id.delete_tv_subcategory_id);
            holder.tv_lstcontactno = (TextView) convertView.findViewById(R.id.delete_tv_lstcontactno);
            holder.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
            holder.tv_sell_locationname = (TextView) convertView.findViewById(R.id.delete_tv_sell_locationname);
            holder.tv_sell_locid = (TextView) convertView.findViewById(R.id.delete_tv_sell_locid);
            holder.btn_deleteselldata = (FloatingTextButton) convertView.findViewById(R.id.btn_deleteselldata);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each call, because a recycled row still holds the previous
        // ad's values.
        holder.tv_adtitle.setText(Adsarraylistfiltered.get(position).getTitle());
        holder.tv_buysell_id.setText(Adsarraylistfiltered.get(position).getId());
        holder.tv_price.setText("Rs. " + Adsarraylistfiltered.get(position).getProduct_price());
        holder.tv_category.setText(Adsarraylistfiltered.get(position).getC_name());
        holder.tv_category_id.setText(Adsarraylistfiltered.get(position).getCategory());
        holder.tv_subcategory.setText(Adsarraylistfiltered.get(position).getS_name());
        holder.tv_subcategory_id.setText(Adsarraylistfiltered.get(position).getSub_category());
        // The photo URL is kept in a view so the click listener below reads whichever ad the row
        // currently shows.
        holder.tv_imgurl.setText(Adsarraylistfiltered.get(position).getPhoto1());
        holder.tv_lstcontactno.setText(Adsarraylistfiltered.get(position).getMobile());
        // A location name equal to the text "null" is shown as "-".
        if (Adsarraylistfiltered.get(position).getLocation_name().equals("null")) {
            holder.tv_sell_locationname.setText("-");
        } else {
            holder.tv_sell_locationname.setText(Adsarraylistfiltered.get(position).getLocation_name());
        }
        holder.tv_sell_locid.setText(Adsarraylistfiltered.get(position).getLocation());


        // The bar is shown before each load and hidden by whichever Glide callback fires;
        // returning false lets Glide still put the image or error drawable into the target.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(holder.ad_photo1.getContext()).load(Adsarraylistfiltered.get(position).getPhoto1())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.ad_photo1);


        holder.ad_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the row's own text view at click time, not captured at bind
                // time, so it matches the row even after recycling.
                String imgurl = holder.tv_imgurl.getText().toString();
                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", imgurl);
                context.startActivity(i);

            }
        });


        holder.tv_lstcontactno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cont = holder.tv_lstcontactno.getText().toString();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + cont));
                context.startActivity(callIntent);
            }
        });

        holder.btn_deleteselldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The ad id is read from the row's hidden id view when Yes is
                                // pressed, so the delete always targets the ad the row shows at
                                // that moment.
                                String delete_id = holder.tv_buysell_id.getText().toString();
                                deleteadbyid(delete_id);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete the post?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


        return convertView;
    }

    /**
     * Builds the delete URL as base + path + ad id + "/9/" + the stored user ID. Because the left
     * side is already a String, the char '/' and the number 9 are appended as text; id "42" and
     * user ID "7" give ".../buysell/delete/42/9/7".
     */
    private void deleteadbyid(String selectedid) {

        // A new PreferenceManager is made here; the field of the same name is not used by this
        // method.
        PreferenceManager preferenceManager = new PreferenceManager(context);
        final RequestQueue requestQueue;

        StringRequest delreq = new StringRequest(Request.Method.POST, preferenceManager.getBase1() +
                "maharashtra/admin/index.php/api/buysell/delete/" + selectedid + '/' +
                9 + '/' + preferenceManager.getID(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // status stays null when the body is not JSON or has no "status" key, and that
                // case falls to the error toast below.
                String status = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    Toast.makeText(context, "Post deleted", Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                    Intent intent = new Intent(context, SellMyPost.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
            }
        });
        // One Volley queue is shared by all delete requests.
        requestQueue = SharedQueue.get(context);
        requestQueue.add(delreq);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                // An empty query shows the full list again.
                if (charString.isEmpty()) {
                    // This assigns the shown list directly while filtering, and publishResults
                    // assigns the same value again.
                    Adsarraylistfiltered = Adsarraylist;
                } else {
                    ArrayList<AdsPojo> filteredList = new ArrayList<>();
                    for (AdsPojo row : Adsarraylist) {

                        // The category name is matched case-insensitively, but the location name
                        // is matched with the case typed: "pune" matches category "Pune Cars" but
                        // not location "Pune".
                        if (row.getC_name().toLowerCase().contains(charString.toLowerCase()) || row.getLocation_name().contains(charSequence)) {


                            filteredList.add(row);
                        }
                    }

                    Adsarraylistfiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = Adsarraylistfiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                Adsarraylistfiltered = (ArrayList<AdsPojo>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Copies newList into a fresh list that becomes both the full and the shown list, so any
     * active filter is dropped.
     */
    public void setFilter(ArrayList<AdsPojo> newList) {

        Adsarraylist = new ArrayList<>();
        Adsarraylist.addAll(newList);
        Adsarraylistfiltered = Adsarraylist;
        notifyDataSetChanged();

    }


    /**
     * The current full list is cleared and refilled in place, so the list object the constructor
     * received is changed too unless setFilter has replaced it.
     */
    public void updateData(ArrayList<AdsPojo> Adsarraylist) {
        this.Adsarraylist.clear();
        this.Adsarraylist.addAll(Adsarraylist);
        Adsarraylistfiltered = this.Adsarraylist;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row so getView can rebind them without looking them up again.
     */
    class ViewHolder {
        ImageView ad_photo1;
        TextView tv_adtitle, tv_category, tv_category_id, tv_subcategory, tv_subcategory_id, tv_lstcontactno, tv_sell_locationname, tv_sell_locid;
        TextView tv_buysell_id;
        TextView tv_price, tv_imgurl;
        FloatingTextButton btn_deleteselldata;
        RelativeLayout r1;
        ProgressBar progressBar;
    }
}
