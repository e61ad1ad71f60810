/*
 * Shows a list of ChatPojo comments in a RecyclerView, one single_comment row each, with the
 * comment text, its author and a reformatted time. The constructor keeps the caller's list as is.
 * setFilter swaps in a copy, clear empties whatever list is held, and each of these then notifies
 * the view so it redraws from the list.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    ArrayList<ChatPojo> commentlist=new ArrayList<>();
    private Context context;
    String strDate,share_extra_data;
    PreferenceManager preferenceManager;

    public CommentAdapter(Context context, ArrayList<ChatPojo> commentlist) {
        this.context = context;
        this.commentlist = commentlist;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.single_comment, parent, false);
        // Return a new holder instance.
        return new MyViewHolder(view);
    }

    /**
     * Returns the same count as getItemCount; RecyclerView itself only calls getItemCount.
     */
    public int getCount() {
        return commentlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ChatPojo provider;
        provider = commentlist.get(position);

        holder.tv_chat_comment.setText(provider.getComment());

        // Reads comment_time1 as "yyyy-MM-dd HH:mm" and rewrites it day first, then " , ", the
        // short month name, the year, and the same hour and minute. If parsing fails, newDateStr
        // stays null and String.valueOf puts the text "null" in the view.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newDateStr = null;
        strDate = provider.getComment_time1();

        try {
            Date createdOn = dateFormat.parse(strDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("dd , MMM yyyy HH:mm");
            newDateStr = postFormater.format(createdOn);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_commentdatetime.setText(String.valueOf(newDateStr));
        holder.tv_comment_author.setText(provider.getUsername());
    }

    @Override
    public int getItemCount() {
        return commentlist.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat_comment,tv_commentdatetime,tv_comment_author;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_chat_comment=(TextView)itemView.findViewById(R.id.tv_chat_comment);
            tv_commentdatetime=(TextView)itemView.findViewById(R.id.tv_commentdatetime);
            tv_comment_author=(TextView)itemView.findViewById(R.id.tv_comment_author);
        }
    }
    /**
     * Copies newList into a fresh list, so later changes to the caller's list no longer reach this
     * adapter.
     */
    public void setFilter(ArrayList<ChatPojo> newList){
        commentlist=new ArrayList<>();
        commentlist.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * Empties the held list in place, which is the caller's own list until setFilter has run. The
     * size is read first because it is zero after clear.
     */
    public void clear() {
        final int size = commentlist.size();
        commentlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
