/*
 * Covers browsing property: the Buy and Rent tab lists from the seed, and opening a detail with id
 * and page_name extras. It also checks the fields, map, favourite star and call button on the sale
 * and rental detail screens, and leaving the home screen before its requests fail. home()
 * registers the user and starts Property, whose fragments the tests fetch by class.
 */
package com.allarix.app.Property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.allarix.app.R;

import org.junit.Test;

/** The Buy and Rent tabs, their filter sheets, the detail screens. */
public class PropertyBrowseTest extends PropertyTestBase {

    Property home() {
        registered();
        return start(Property.class, null);
    }

    @Test
    public void buyTabListsActivePostsNewestFirstAndOpensTheDetail() {
        BuyFragment buy = fragment(home(), BuyFragment.class);
        // Three sale posts load; the first laid-out text is the top post's price, whose detail
        // opens with id "3".
        waitFor(() -> buy.adapter.getCount() == 3);
        settle();
        assertEquals("900000", texts(buy.recyclerView).get(0));
        // the switched-off post of the seed is left out; a post without bedrooms shows its area
        assertEquals("2BHK", buy.arrayList.get(2).getBedrooms());
        assertTrue(texts(buy.recyclerView).contains("Area 1200 sqft"));
        click(buy.recyclerView.getChildAt(0).findViewById(R.id.container));
        Intent detail = nextStarted(buy.getActivity());
        assertEquals(BuyDeatilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("buy", detail.getStringExtra("page_name"));
    }

    @Test
    public void rentTabListsRentalsWithTitles() {
        RentFragment rent = fragment(home(), RentFragment.class);
        // Two rentals load, each with its title plus furnishing in parentheses, and a rent and
        // deposit line.
        waitFor(() -> rent.adapter.getCount() == 2);
        settle();
        assertTrue(texts(rent.recyclerView).contains("2BHK Flat(Fully furnished)"));
        assertTrue(texts(rent.recyclerView).contains("Rent-6000 | Deposite-30000"));
        // the newest rental has no photo: no image is tried
        assertEquals(View.GONE, rent.recyclerView.getChildAt(0).findViewById(R.id.image).getVisibility());
        // Row 1 is rental 1, since the newest rental is on top.
        click(rent.recyclerView.getChildAt(1).findViewById(R.id.container));
        Intent detail = nextStarted(rent.getActivity());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("rent", detail.getStringExtra("page_name"));
    }

    @Test
    public void saleDetailShowsThePostAndKeepsTheFavourite() {
        registered();
        BuyDeatilActivity detail = detail(BuyDeatilActivity.class, "1", "buy");
        // price_type joins price and category with a space, and config follows each count with "
        // ,".
        waitFor(() -> "2500000 Residential".equals(detail.price_type.getText().toString()));
        assertEquals("2BHK ,2 bathroom ,1 balcony ", detail.config.getText().toString());
        assertEquals("Furnishing : Semi-furnished", detail.furnishing.getText().toString());
        assertEquals("Stamp Duty & Registration charges excluded.", detail.stamp.getText().toString());
        // the map shows the post's marker only, none left from before the reply
        waitFor(() -> texts(detail.lmap_fragment).contains("\u25CF Marker for Station Road, Shahapur (19.45, 73.33)"));
        // Exactly one marker line, one starting with the bullet, is in the map fragment's texts.
        assertEquals(1, texts(detail.lmap_fragment).stream().filter(t -> t.startsWith("\u25CF")).count());
        assertEquals(2, detail.mDrawables.size());
        assertEquals(View.VISIBLE, detail.elseLand.getVisibility());
        // The star toggles: the first click adds a favourite row and the second removes it.
        click(detail.fav);
        waitFor(() -> rows("property_fav_sell").size() == 1);
        click(detail.fav);
        waitFor(() -> rows("property_fav_sell").isEmpty());
        click(detail.fab);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // the poster's number, from the main app's user who posted it
        assertEquals("tel:9876500000", dial.getDataString());
        // Sale 3 has a different poster, so its dial number differs, which shows the number
        // follows the post.
        BuyDeatilActivity other = detail(BuyDeatilActivity.class, "3", "buy");
        waitFor(() -> other.price_type.getText().toString().startsWith("900000"));
        click(other.fab);
        assertEquals("tel:9876511111", nextStarted(other).getDataString());
    }

    @Test
    public void rentDetailShowsTheRental() {
        registered();
        RentDeatilActivity detail = detail(RentDeatilActivity.class, "2", "rent");
        // This rental has no map, so lmap_fragment is gone, and the user has not starred it, so
        // fav is unchecked.
        waitFor(() -> detail.rent.getText().toString().equals(" Rent : 15000"));
        assertEquals("Accommodation for All, Family, Unmarried, Employees, Male, Female",
                detail.accommodation_for.getText().toString());
        assertEquals(" Deposite : 100000   Negotiable", detail.deposite.getText().toString());
        assertEquals(View.GONE, detail.lmap_fragment.getVisibility());
        assertFalse(((CheckBox) detail.fav).isChecked());
    }

    @Test
    public void leavingBeforeTheListsFailDoesNotCrash() {
        registered();
        leaveBeforeTheRepliesFail(Property.class, null);
    }
}
