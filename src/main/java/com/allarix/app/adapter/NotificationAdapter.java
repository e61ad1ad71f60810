/*
 * Binds notifications to RecyclerView rows and turns taps on them into navigation. Each bind shows
 * the sender's name and avatar, the message, its category code, a reformatted date and the
 * notification image. Tapping the avatar opens a larger profile dialog, tapping the row opens a
 * screen chosen by the category code, and a long press toggles the row in a selection list. That
 * selection lives in selected, apart from the data list arrayList, and each bind repaints the
 * row's highlight from it. After each toggle the adapter calls the OnClickAction receiver, which
 * must be registered with setActionModeReceiver first. The remaining public methods replace or
 * empty the lists and then redraw.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.JobPortal.JobDetails;
import com.allarix.app.JobPortal.MainJobPortal;
import com.allarix.app.JobPortal.govtjobs.GovtJobPortal;
import com.allarix.app.Property.BuyDeatilActivity;
import com.allarix.app.Property.RentDeatilActivity;
import com.allarix.app.R;
import com.allarix.app.buysell.DetailedProduct;
import com.allarix.app.chat.SingleChat;
import com.allarix.app.dashboard.DashboardActivity;
import com.allarix.app.entertainment.EntertainmentActivity;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.events.EventDetails;
import com.allarix.app.events.ViewEventActivity;
import com.allarix.app.news1.NewsActivity1;
import com.allarix.app.offer.Offers;
import com.allarix.app.pojo.NotificationPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Overwritten on every bind, so it refers only to the most recently bound item, not to the row
     * a listener belongs to.
     */
    NotificationPojo provider;
    /**
     * Called after each long-press toggle; it must be set through setActionModeReceiver before any
     * row is long-pressed.
     */
    OnClickAction receiver;
    /**
     * Sent as the page_name extra to the detail and chat screens opened from a tap.
     */
    String page_name = "Notification";
    /**
     * item_id and notify_catid are shared by all rows and rewritten from the tapped row on each
     * click.
     */
    String item_id;
    String notify_catid;
    private Context context;
    private List<NotificationPojo> arrayList;
    /**
     * Rows picked by long press; contains and remove match entries through NotificationPojo
     * equality.
     */
    private List<NotificationPojo> selected;

    public NotificationAdapter(Context context, ArrayList<NotificationPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        selected = new ArrayList<>();
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached, since RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_notification_list, viewGroup, false);
        NotificationAdapter.MyViewHolder myViewHolder = new NotificationAdapter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.MyViewHolder holder, int i) {

        provider = arrayList.get(i);
        // item bound to this row, used by the row's listeners
        final NotificationPojo rowItem = provider;

        holder.itemView.setTag(provider);
        // The avatar URL is kept as this row's text so the profile dialog and the avatar load
        // below can read it back from the holder.
        holder.imagepath.setText(provider.getUserprofile());
        holder.name.setText(provider.getName());

        // Only profiles whose URL does not contain null get a clickable avatar. The else branch
        // clears the listener because a recycled holder could still carry one from an earlier row.
        if (!provider.getUserprofile().contains("null")) {
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a dialog from the profileclick layout with this row's name and a
                    // larger copy of its avatar; the dialog's spinner hides once the image loads
                    // or fails, and a failed load shows profile1.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialogView = inflater.inflate(R.layout.profileclick, null);
                    ImageView profileimage = (ImageView) dialogView.findViewById(R.id.profileimage);
                    TextView name = (TextView) dialogView.findViewById(R.id.name);
                    final ProgressBar progress_bar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
                    dialogBuilder.setView(dialogView);
                    name.setText(holder.name.getText().toString());
                    Glide.with(context)
                            .load(holder.imagepath.getText().toString())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progress_bar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progress_bar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .error(R.drawable.profile1)
                            .into(profileimage);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    // The window background is made transparent after show(), so only the inflated
                    // layout is drawn, and a touch outside closes the dialog.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            });
        } else {
            holder.circleImageView.setOnClickListener(null);
            holder.circleImageView.setClickable(false);
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Category and id come from the row captured at bind time, not from provider,
                // which may hold another row by now.
                notify_catid = rowItem.getCategory();
                item_id = rowItem.getItem_id();
                // A notification with no category does nothing on tap.
                if (notify_catid != null) {
                    switch (notify_catid) {
                        case "1":
                            Intent intent = new Intent(context, DashboardActivity.class);
                            context.startActivity(intent);
                            // Every known case returns here, so only unknown codes reach the
                            // dashboard launch after the switch.
                            return;

                        case "2":
                            // Opens the app's own store listing through ACTION_VIEW.
                            Intent it = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.allarix.app"));
                            context.startActivity(it);
                            return;

                        case "3":
                            Intent local = new Intent(context, NewsActivity1.class);
                            // Codes 3 and 10 open the same news screen, told apart by type 2 and
                            // type 1.
                            local.putExtra("type", "2");
                            context.startActivity(local);
                            return;
                        case "4":
                            Intent i = new Intent(context, Offers.class);
                            context.startActivity(i);
                            return;
                        case "5":
                            Intent intent1 = new Intent(context, GamesActivity.class);
                            // Codes 5 and 7 both open GamesActivity, with key_type horo or Games.
                            intent1.putExtra("key_type", "horo");
                            context.startActivity(intent1);
                            return;
                        case "6":
                            Intent intent2 = new Intent(context, EntertainmentActivity.class);
                            context.startActivity(intent2);
                            return;
                        case "7":
                            Intent intent3 = new Intent(context, GamesActivity.class);
                            intent3.putExtra("key_type", "Games");
                            context.startActivity(intent3);
                            return;

                        case "8":
                            //item id
                            Intent intent5 = new Intent(context, SingleChat.class);
                            intent5.putExtra("page_name", page_name);
                            intent5.putExtra("item_id", item_id);
                            context.startActivity(intent5);
                            return;
                        case "9":
                            //item id
                            Intent intent6 = new Intent(context, DetailedProduct.class);
                            intent6.putExtra("page_name", page_name);
                            intent6.putExtra("item_id", item_id);
                            context.startActivity(intent6);
                            return;
                        case "10":
                            Intent newsChannels = new Intent(context, NewsActivity1.class);
                            newsChannels.putExtra("type", "1");
                            context.startActivity(newsChannels);
                            return;
                        // Codes 11 and 12 are matched but do nothing, and they return so they
                        // never reach the dashboard launch below.
                        case "11":

                            return;
                        case "12":

                            return;

                        case "13":

                            // Without an item id, code 13 opens the events list; with one, it
                            // opens that event's details. Code 14 does the same for jobs.
                            if (item_id == null) {
                                Intent intent4 = new Intent(context, ViewEventActivity.class);
                                context.startActivity(intent4);
                            } else {
                                Intent events = new Intent(context, EventDetails.class);
                                events.putExtra("item_id", item_id);
                                events.putExtra("page_name", page_name);
                                context.startActivity(events);
                            }
                            return;
                        case "14":
                            if (item_id == null) {
                                Intent job = new Intent(context, MainJobPortal.class);
                                context.startActivity(job);
                            } else {
                                Intent jobDetail = new Intent(context, JobDetails.class);
                                jobDetail.putExtra("page_name", page_name);
                                jobDetail.putExtra("item_id", item_id);
                                context.startActivity(jobDetail);
                            }
                            return;
                        case "15":
                            Intent govtjob = new Intent(context, GovtJobPortal.class);
                            context.startActivity(govtjob);
                            return;
                        case "16":
                            // Codes 16 and 17 pass item_id whether or not it is null.
                            Intent BuyScreen = new Intent(context, BuyDeatilActivity.class);
                            BuyScreen.putExtra("page_name", page_name);
                            BuyScreen.putExtra("item_id", item_id);
                            context.startActivity(BuyScreen);
                            return;
                        case "17":
                            // Reads the same value already stored in item_id at the start of the
                            // click.
                            item_id = rowItem.getItem_id();
                            Intent RentScreen = new Intent(context, RentDeatilActivity.class);
                            RentScreen.putExtra("page_name", page_name);
                            RentScreen.putExtra("item_id", item_id);
                            context.startActivity(RentScreen);
                            return;

                        default:
                            break;
                    }

                    Intent itentIntent = new Intent(context, DashboardActivity.class);
                    context.startActivity(itentIntent);
                }

            }
        });
        holder.tv_noticategory_id.setText(provider.getCategory());
        holder.tv_noti_title.setText(provider.getMessage());

        String notify_datetime = provider.getDate();

        // The date is expected as yyyy-MM-dd HH:mm:ss and shown as day, short month name, year,
        // hours and minutes. The month name follows the device's default locale. If parsing fails,
        // the stack trace is printed and the raw string is shown unchanged.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date newnotifydatetime = null;
        try {
            newnotifydatetime = inputFormat.parse(notify_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strnotifydttime = newnotifydatetime != null ? outputFormat.format(newnotifydatetime) : notify_datetime;

        holder.tv_noti_datetime.setText(strnotifydttime);
        // The notification image shows the same drawable while loading and after a failure, and is
        // loaded through the ImageView's own context.
        Glide.with(holder.img_notification.getContext()).load(provider.getImages())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.img_notification);

        // The avatar loads from the URL kept in imagepath; the row spinner is hidden on either
        // outcome, and a failed load shows profile1.
        Glide.with(context)
                .load(holder.imagepath.getText().toString())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .error(R.drawable.profile1)
                .into(holder.circleImageView);


        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A selected row is removed and unhighlighted; any other row is added and
                // highlighted.
                if (selected.contains(rowItem)) {
                    selected.remove(rowItem);
                    unhighlightView(holder);
                } else {
                    selected.add(rowItem);
                    highlightView(holder);
                }
                // The host is told after every toggle, so it can read the new selection through
                // getSelected().
                receiver.onClickAction();
                // Returning true consumes the long press so no click follows on release.
                return true;
            }
        });
        // The highlight is repainted from selected on every bind, since a recycled holder keeps
        // whatever background its previous row had.
        if (selected.contains(provider)) {
            highlightView(holder);
        } else {
            unhighlightView(holder);
        }

    }

    /**
     * Returns the same value as getItemCount, but RecyclerView does not call it.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * The position serves as the id; RecyclerView uses it only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Selected rows get the black_20 colour as background, and unhighlightView resets it to
     * transparent.
     */
    private void highlightView(MyViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_20));
    }

    private void unhighlightView(MyViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * The selection, and the old list unless it is the given list, are emptied first. The given
     * list is then kept without copying.
     */
    public void addAll(List<NotificationPojo> items) {
        // If items is the very list already held, clearing the old list would also empty the new
        // data, so only the selection is cleared. Otherwise clearAll(false) empties the old list
        // object, which may be the caller's list from the constructor, and skips its own redraw
        // since one follows below.
        if (items != arrayList) {
            clearAll(false);
        } else {
            selected.clear();
        }
        this.arrayList = items;
        notifyDataSetChanged();
    }

    /**
     * Empties both the data list and the selection; passing false lets a caller that redraws
     * afterwards avoid a second notification.
     */
    public void clearAll(boolean isNotify) {
        arrayList.clear();
        selected.clear();
        if (isNotify)
            notifyDataSetChanged();
    }

    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every current row, and the highlights appear on the redraw.
     */
    public void selectAll() {
        selected.clear();
        selected.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy, so later toggles show up in it and the caller's
     * changes affect the adapter.
     */
    public List<NotificationPojo> getSelected() {
        return selected;
    }

    /**
     * Shows a copy of newList but leaves the selection as it was, so selected items missing from
     * newList stay in selected.
     */
    public void setFilter(ArrayList<NotificationPojo> newList) {
        ArrayList<NotificationPojo> newList1 = new ArrayList<NotificationPojo>();
        newList1.addAll(newList);
        arrayList = newList1;
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing. For five rows the removed range is positions 0 through
        // 4, and reading it after clear() would report nothing removed.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    public void setActionModeReceiver(OnClickAction receiver) {
        this.receiver = receiver;
    }

    /**
     * Implemented by the host to hear about each long-press selection change.
     */
    public interface OnClickAction {
        void onClickAction();
    }

    /**
     * Looks up the row's views once, when the holder is created; ll is the container that receives
     * taps and long presses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_noticategory_id, tv_noti_title, tv_noti_datetime, name;
        ImageView img_notification;
        CircleImageView circleImageView;
        LinearLayout ll;
        TextView imagepath;
        ProgressBar progress_bar;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.l1);
            tv_noticategory_id = (TextView) view.findViewById(R.id.tv_noticategory_id);
            tv_noti_title = (TextView) view.findViewById(R.id.tv_noti_title);
            tv_noti_datetime = (TextView) view.findViewById(R.id.tv_noti_datetime);
            name = (TextView) view.findViewById(R.id.name);
            img_notification = (ImageView) view.findViewById(R.id.img_notification);
            circleImageView = (CircleImageView) view.findViewById(R.id.profile);
            imagepath = (TextView) view.findViewById(R.id.imagepath);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }


}
