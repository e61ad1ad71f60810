package com.allarix.app.social_fun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social & fun: one tab per category from the server, each listing that category's posts in a
 * SocialContentFragment. The menu posts to the shown category and opens my posts.
 */
public class Social_Category extends AppCompatActivity {
    FragmentPagerItemAdapter adapter;
    LinearLayout container, net_error;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    ViewPager viewPager;
    ArrayList<String> categoryIds = new ArrayList<>();
    AlertDialog alertDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_social_fun));
        container = (LinearLayout) findViewById(R.id.container);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        preferenceManager = new PreferenceManager(this);
        net_error.setVisibility(View.GONE);
        fetchTabs(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.social_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.social_post) {
            if (categoryIds.size() > 0) {
                postDialog();
            }
            return true;
        }
        if (id == R.id.my_post) {
            startActivity(new Intent(Social_Category.this, SocialMyPost.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one tab per category and shows the tab at position.
     */
    public void fetchTabs(final int position) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/socialnfun/category/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("1")) {
                        JSONArray loc = new JSONObject(response).getJSONArray("data");
                        FragmentPagerItems dynamicFragment = FragmentPagerItems.with(Social_Category.this).create();
                        categoryIds.clear();
                        for (int i = 0; i < loc.length(); i++) {
                            JSONObject c = loc.getJSONObject(i);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", c.getString("id"));
                            categoryIds.add(c.getString("id"));
                            dynamicFragment.add(FragmentPagerItem.of(c.getString("name"), SocialContentFragment.class, bundle));
                        }
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), dynamicFragment);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                        viewPager.setCurrentItem(position);
                    } else {
                        Toast.makeText(Social_Category.this, "Data Not Found !", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                net_error.setVisibility(View.GONE);
                                fetchTabs(position);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        getRequestQueue().add(stringRequest);
    }

    /**
     * Asks for a title, the text and a link, and posts them to the category shown.
     */
    private void postDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.social_post_dialog, null);
        final EditText etTitle = (EditText) dialogView.findViewById(R.id.etSocialTitle);
        final EditText etContent = (EditText) dialogView.findViewById(R.id.etSocialContent);
        final EditText etLink = (EditText) dialogView.findViewById(R.id.etSocialLink);
        Button btnPost = (Button) dialogView.findViewById(R.id.btnSocialPost);
        final int position = viewPager.getCurrentItem();
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etTitle.getText().toString().trim().isEmpty()) {
                    etTitle.setError("Enter a title");
                } else {
                    alertDialog.dismiss();
                    sendPost(categoryIds.get(position), etTitle.getText().toString(), etContent.getText().toString(), etLink.getText().toString(), position);
                }
            }
        });
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void sendPost(final String category, final String name, final String content, final String link, final int position) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/socialnfun/insert", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    if (new JSONObject(response).getString("status").equals("1")) {
                        Snackbar snackbar = Snackbar.make(container, "Posted", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar).show();
                        fetchTabs(position);
                    } else {
                        Snackbar snackbar = Snackbar.make(container, "Post failed", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", preferenceManager.getID());
                params.put("category", category);
                params.put("name", name);
                params.put("content", content);
                params.put("link", link);
                params.put("author", preferenceManager.getName());
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
