/*
 * Extends ListingAdapterSubcat's sub-category grid with special destinations. After the parent
 * builds each cell, screenOf checks the item's id against a fixed set. On a match, it replaces the
 * thumbnail's tap with an Intent for that screen. Items with any other id keep whatever the
 * parent's view does.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allarix.app.Aarti.Aarti_List;
import com.allarix.app.CityGuide.CityHeritage.PostCityHertitage;
import com.allarix.app.CityGuide.Politics.PoliticsDetails;
import com.allarix.app.R;
import com.allarix.app.dindicator.DindicatorActivity;
import com.allarix.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

/**
 * Sub-category grid of SubMenuActivity: ListingAdapterSubcat over the given list. A row opens
 * the business listing of its sub-category, and the entries that stand for a screen of their own
 * open that screen.
 */
public class SubMenuAdapter extends ListingAdapterSubcat {

    public SubMenuAdapter(Context context, ArrayList<SubMenuItemDetails> arrayList) {
        super(context, arrayList);
        // setFilter is called with the same list the parent was given, before any cell is drawn.
        setFilter(arrayList);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = super.getView(i, convertView, viewGroup);
        // The Intent is built once per getView call and captured, so the tap starts the screen of
        // the item bound at that time.
        final Intent screen = screenOf(view.getContext(), getItem(i));
        if (screen != null) {
            view.findViewById(R.id.thumbnail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(screen);
                }
            });
        }
        return view;
    }

    private static Intent screenOf(Context context, SubMenuItemDetails item) {
        Intent intent;
        // Ids are matched as strings, so a null id throws NullPointerException. For example, id
        // "467" gives Aarti_List with Aartitype "Vrat Katha".
        switch (item.getId()) {
            case "420": //Aarti Sangrah
                intent = new Intent(context, Aarti_List.class);
                intent.putExtra("Aartitype", "Aarti Sangraha");
                return intent;
            case "467": //Vrat katha
                intent = new Intent(context, Aarti_List.class);
                intent.putExtra("Aartitype", "Vrat Katha");
                return intent;
            case "468": //Chalisa
                intent = new Intent(context, Aarti_List.class);
                intent.putExtra("Aartitype", "Chalisa");
                return intent;
            case "356": //Politician
                intent = new Intent(context, PoliticsDetails.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("name", item.getName());
                // about is sent empty, so the details screen gets no text for it from here.
                intent.putExtra("about", "");
                return intent;
            case "430": //Culture Heritage
                intent = new Intent(context, PostCityHertitage.class);
                intent.putExtra("sub_id", item.getId());
                // main_id is the fixed parent category "26", and sub_id is this item's own id,
                // "430".
                intent.putExtra("main_id", "26");
                return intent;
            case "508": //Tour guide
                return new Intent(context, DindicatorActivity.class);
            default:
                return null;
        }
    }
}
