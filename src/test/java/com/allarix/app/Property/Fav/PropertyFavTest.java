/*
 * Checks that the star on the sale and rental detail screens writes to property_fav_sell or
 * property_fav_rent. It also checks that the favourites screen lists each kind in its own tab, and
 * that leaving the screen before its requests fail does not crash.
 */
package com.allarix.app.Property.Fav;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.allarix.app.Property.BuyDeatilActivity;
import com.allarix.app.Property.PropertyTestBase;
import com.allarix.app.Property.RentDeatilActivity;

import org.junit.Test;

/** The star on a detail screen puts the post in my favourites. */
public class PropertyFavTest extends PropertyTestBase {

    @Test
    public void starredPostsAreMyFavourites() {
        registered();
        BuyDeatilActivity sale = detail(BuyDeatilActivity.class, "2", "buy");
        View star = sale.findViewById(com.allarix.app.R.id.fav);
        // The star is clicked only once price_type is filled, that is, after the post has loaded.
        waitFor(() -> sale.findViewById(com.allarix.app.R.id.price_type) != null
                && !((android.widget.TextView) sale.findViewById(com.allarix.app.R.id.price_type)).getText().toString().isEmpty());
        click(star);
        waitFor(() -> rows("property_fav_sell").size() == 1);

        PropertyFav favs = start(PropertyFav.class, null);
        BuyFavFragment buy = fragment(favs, BuyFavFragment.class);
        RentFavFragment rent = fragment(favs, RentFavFragment.class);
        // With only a sale starred, the buy tab holds one post while the rent tab shows no_post.
        waitFor(() -> buy.adapter.getCount() == 1 && rent.no_post.getVisibility() == View.VISIBLE);
        assertEquals("6000000", buy.arrayList.get(0).getPrice());

        RentDeatilActivity rental = detail(RentDeatilActivity.class, "1", "rent");
        waitFor(() -> rental.findViewById(com.allarix.app.R.id.rent) != null
                && !((android.widget.TextView) rental.findViewById(com.allarix.app.R.id.rent)).getText().toString().isEmpty());
        click(rental.findViewById(com.allarix.app.R.id.fav));
        waitFor(() -> rows("property_fav_rent").size() == 1);
        // A new PropertyFav is started so the rental favourite is fetched from the server rather
        // than taken from the earlier screen.
        PropertyFav again = start(PropertyFav.class, null);
        RentFavFragment rents = fragment(again, RentFavFragment.class);
        waitFor(() -> rents.adapter.getCount() == 1);
        assertEquals("6000", rents.arrayList.get(0).getRent());
    }

    @Test
    public void leavingBeforeTheListsFailDoesNotCrash() {
        registered();
        leaveBeforeTheRepliesFail(PropertyFav.class, null);
    }
}
