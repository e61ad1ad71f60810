package com.allarix.app.Property.Fav;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.Property.Mypost.PropertyMypost;

/**
 * Hosts the user's favourite sale and rent listings as Buy and Rent tabs (opened from the property
 * menu's my_fav item), laid out as the user's own posts are.
 */
public class PropertyFav extends PropertyMypost {

    @Override
    protected String title() {
        return "My Favourites";
    }

    @Override
    protected FragmentPagerItems pages() {
        return FragmentPagerItems.with(this)
                .add("Buy", BuyFavFragment.class)
                .add("Rent", RentFavFragment.class)
                .create();
    }
}
