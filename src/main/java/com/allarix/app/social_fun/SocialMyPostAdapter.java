package com.allarix.app.social_fun;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of SocialMyPost: title, text, link and photo of each of my posts, with a delete button
 * that removes the post on the server and then from the list.
 */
public class SocialMyPostAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EnglishNewsPojo> list;
    private LayoutInflater l_Inflater;
    PreferenceManager preferenceManager;
    public SocialMyPostAdapter(Context context, ArrayList<EnglishNewsPojo> list) {
        this.context = context;
        this.list = list;
        l_Inflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.social_mypost_item, parent, false);
        }
        final EnglishNewsPojo post = list.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        TextView link = (TextView) convertView.findViewById(R.id.othrlink);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        ImageView delete = (ImageView) convertView.findViewById(R.id.delete_post);
        title.setText(post.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(post.getContent(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            desc.setText(Html.fromHtml(post.getContent()));
        }
        link.setText(post.getKey());
        // "null" is what SocialMyPost stores for a post without a photo.
        if (post.getImage().contains("null")) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(post.getImage()).into(image);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePost(post, parent);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        return convertView;
    }

    private void deletePost(final EnglishNewsPojo post, final View listView) {
        Log.i("delete", preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/delete_women/" + post.getId() + "/" + preferenceManager.getID());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/delete_women/" + post.getId() + "/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (new JSONObject(s).getString("status").equals("1")) {
                                list.remove(post);
                                notifyDataSetChanged();
                                Snackbar snackbar = Snackbar.make(listView, context.getResources().getString(R.string.postdelete), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, context.getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();
            }
        });
        // One request queue for all adapters, built on the application context.
        SharedQueue.get(context).add(stringRequest);
    }

}
