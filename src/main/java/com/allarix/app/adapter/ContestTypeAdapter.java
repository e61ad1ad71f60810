package com.allarix.app.adapter;

import android.content.Context;

import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

/**
 * Contest types of the city: name and picture, in EnglishNewsAdapter's rows. The list
 * is the caller's: the caller fills it and calls notifyDataSetChanged().
 */
public class ContestTypeAdapter extends EnglishNewsAdapter {

    public ContestTypeAdapter(Context context, ArrayList<EnglishNewsPojo> list) {
        super(context, list);
    }
}
