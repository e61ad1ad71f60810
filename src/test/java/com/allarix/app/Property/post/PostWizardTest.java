/*
 * Runs the sale and rent posting wizards step by step as a user would, typing into fields,
 * choosing from pickers and pressing the stepper's Next or Complete button. It checks both the
 * refusals each step shows and what the stub server stores once the last step is done. The wizard
 * field holds the Activity under test and every helper acts on it, so each test sets it with start
 * before calling them. Photos come from a small PNG registered with the content resolver, whose
 * Uri answers the wizard's picker Intent; the upload tests end by opening the Property list to
 * find the new post.
 */
package com.allarix.app.Property.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.allarix.app.Property.BuyFragment;
import com.allarix.app.Property.Property;
import com.allarix.app.Property.PropertyTestBase;
import com.allarix.app.Property.RentFragment;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** The sale and rent wizards, their steps' refusals, the upload. */
public class PostWizardTest extends PropertyTestBase {

    /**
     * Set by each test; every helper reads it, so calling one before a wizard is started throws a
     * NullPointerException.
     */
    Activity wizard;

    void type(int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    /** Presses Next (or Complete); answers whether the stepper refused with that error. */
    boolean next(String refusal) {
        // Looks for Next first and falls back to Complete, clicking the first shown button found;
        // with a null refusal the answer is false whatever happened, which the tests that only
        // advance ignore.
        View root = wizard.getWindow().getDecorView();
        for (String label : new String[]{"Next", "Complete"}) {
            Button b = button(root, label);
            if (b != null) {
                click(b);
                break;
            }
        }
        return refusal != null && texts(root).contains(refusal);
    }

    /**
     * Depth-first search for a shown Button whose text equals label exactly; null when there is
     * none, and next then clicks nothing.
     */
    static Button button(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(label) && v.isShown()) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = button(((android.view.ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    void choose(int field, String item) {
        click(wizard.findViewById(field));
        pick(item);
    }

    void location() {
        type(R.id.search, "Station Road, Shahapur");
        type(R.id.etAdd, "Flat 9, Sai Residency");
        type(R.id.etPin, "421601");
    }

    /**
     * Each slot gets its own Uri, built from the slot's view id, with an 8 by 8 PNG registered for
     * it, so the wizard's read of that Uri returns real image bytes. The click on the slot starts
     * an Activity for result, and the test answers that same Intent with RESULT_OK and the Uri.
     */
    void photo(int slot) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + slot);
        shadowOf(wizard.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        click(wizard.findViewById(slot));
        Intent chooser = shadowOf(wizard).peekNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A geocoder whose every answer has a pin and a country but no address line. */
    @Implements(Geocoder.class)
    public static class PinOnlyGeocoder {
        /**
         * Ignores the coordinates and maxResults and answers one US-locale Address holding just a
         * postal code and a country.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setPostalCode("421601");
            address.setCountryName("India");
            return List.of(address);
        }
    }

    /**
     * Seller Owner and type Residential, then waits for the kind list to hold its five entries,
     * picks the first and leaves the first step.
     */
    void saleKind() {
        click(wizard.findViewById(R.id.owner));
        click(wizard.findViewById(R.id.residential));
        ListView kinds = (ListView) wizard.findViewById(R.id.list);
        waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 5);
        kinds.performItemClick(null, 0, 0);
        next(null);
    }

    /**
     * The place picker's result carries a name, an address and coordinates; the pin field is
     * filled from the geocoder's postal code, and the picked place is shown with its name, address
     * and coordinates in brackets.
     */
    @Test
    @Config(shadows = PinOnlyGeocoder.class)
    public void aPickedPlaceWhoseGeocodeHasNoAddressLineFillsThePin() {
        registered();
        wizard = start(SellActivity.class, null);
        saleKind();
        click(wizard.findViewById(R.id.search));
        shadowOf(wizard).receiveResult(shadowOf(wizard).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Sai Residency").putExtra("address", "Station Road, Shahapur")
                        .putExtra("latitude", 19.45).putExtra("longitude", 73.33));
        idle();
        assertEquals("421601", ((EditText) wizard.findViewById(R.id.etPin)).getText().toString());
        assertTrue(texts(wizard.getWindow().getDecorView())
                .contains("\u25CF Sai Residency - Station Road, Shahapur (19.45, 73.33)"));
    }

    /**
     * Goes through every sale step with the first residential kind, a typed location, the unit
     * details, the prices and one photo. The price per square foot agrees with the entire price
     * over the area: 3100000 / 700 is about 4428.57, entered as 4428.
     */
    @Test
    public void salePostIsUploadedWithItsPhotoAndListed() throws Exception {
        registered();
        wizard = start(SellActivity.class, null);
        saleKind();
        location();
        next(null);
        settle();
        choose(R.id.etBedrooms, "2BHK");
        choose(R.id.etBathroom, "2");
        choose(R.id.etBalcony, "1");
        click(wizard.findViewById(R.id.rbSemiFur));
        choose(R.id.etNoFloors, "7");
        choose(R.id.etOnFloors, "3");
        type(R.id.etAvailFrom, "2027-01-15");
        choose(R.id.etType, "Carpet area");
        choose(R.id.etUnit, "sqft");
        type(R.id.etArea, "700");
        next(null);
        type(R.id.etEntirePrice, "3100000");
        type(R.id.etPriceSqft, "4428");
        type(R.id.etOtherCharges, "0");
        type(R.id.etMaintenanceCharges, "1500");
        next(null);
        photo(R.id.imgPhoto1);
        next(null);
        // The sale table holds four posts beforehand, so the fifth row, index 4, is the new
        // upload; the stored values are codes rather than the labels picked, for example 2BHK is
        // stored as bedrooms 3.
        waitFor(() -> rows("property_sell").size() == 5);
        JSONObject post = rows("property_sell").get(4);
        assertEquals("1", post.getString("seller_type"));
        assertEquals("1", post.getString("sub_type"));
        assertEquals("3", post.getString("bedrooms"));
        assertEquals("1", post.getString("created_by"));
        // The location was typed rather than picked on the map, and lat is stored as 0; the one
        // photo fills photo1 and photo2 stays empty.
        assertEquals("0", post.getString("lat"));
        assertTrue(post.getString("photo1").endsWith("dv.png"));
        assertEquals("", post.getString("photo2"));
        waitFor(() -> texts(wizard.getWindow().getDecorView()).contains("Your post is sent for approval"));
        // Two seconds of app time after the approval message, the wizard is expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(wizard.isFinishing());

        // A new Property screen shows the post's price in the Buy tab.
        BuyFragment buy = fragment(start(Property.class, null), BuyFragment.class);
        waitFor(() -> buy.getView() != null && texts(buy.getView()).contains("3100000"));
    }

    /**
     * Each refusal is checked by pressing Next with its step incomplete: no seller, a Commercial
     * type with no kind, empty location fields, the unit step with only the area, then without a
     * date, and last the price step left empty.
     */
    @Test
    public void saleStepsRefuseWhatIsMissing() {
        registered();
        wizard = start(SellActivity.class, null);
        assertTrue(next("Select property seller"));
        click(wizard.findViewById(R.id.owner));
        click(wizard.findViewById(R.id.commercial));
        assertTrue(next("Select from Commrecial property"));
        ListView kinds = (ListView) wizard.findViewById(R.id.list);
        waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 5);
        kinds.performItemClick(null, 1, 1);
        next(null);
        assertTrue(next("Field cannot be empty"));
        location();
        next(null);
        settle();
        // commercial shop: the washroom fields show, the bedroom ones don't
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.unitdetails2).getVisibility());
        type(R.id.etArea, "300");
        next(null);
        // After the refused Next on the unit step with only the area set, the unit field is shown.
        assertTrue(wizard.findViewById(R.id.etUnit).isShown());
        choose(R.id.etUnit, "sqft");
        assertTrue(next("Select date available from"));
        choose(R.id.etType, "Carpet area");
        click(wizard.findViewById(R.id.rbUnFur));
        choose(R.id.etNoWashroom, "1");
        choose(R.id.etNoFloors, "2");
        choose(R.id.etOnFloors, "1");
        type(R.id.etAvailFrom, "2027-01-15");
        next(null);
        assertTrue(next("Complete the form"));
        // Nothing was uploaded: the sale table still holds the four posts it started with.
        assertTrue(rows("property_sell").size() == 4);
    }

    /**
     * The rent wizard begins with accommodation, date, furnishing and room type, then location,
     * then area, rent and deposit with rent negotiable ticked. It has no photo field, and the
     * description step refuses until both floor pickers are set.
     */
    @Test
    public void rentPostIsUploadedAndListed() {
        registered();
        wizard = start(RentActivity.class, null);
        assertTrue(next("Select Accommodation for"));
        click(wizard.findViewById(R.id.chkFamily));
        type(R.id.etAvailFrom, "2027-01-15");
        click(wizard.findViewById(R.id.rbSemiFur));
        settle();
        choose(R.id.etRoomType, "1BHK");
        next(null);
        location();
        next(null);
        settle();
        type(R.id.etArea, "500");
        choose(R.id.etType, "Carpet area");
        choose(R.id.etUnit, "sqft");
        type(R.id.etRent, "8000");
        type(R.id.etDeposite, "40000");
        click(wizard.findViewById(R.id.rentNego));
        next(null);
        assertFalse(wizard.findViewById(R.id.imgPhoto1) != null && wizard.findViewById(R.id.imgPhoto1).isShown());
        type(R.id.etDescp, "Near the market");
        assertTrue(next("All fields are required"));
        choose(R.id.etNoFloors, "2");
        choose(R.id.etOnFloors, "1");
        next(null);
        next(null);
        // The rent table starts with two rows, so index 2 is the new one; the choices are stored
        // as codes, with Family as [1] in accommodation_for, 1BHK as roomtype 2 and Semi-furnished
        // as furnishing 2.
        waitFor(() -> rows("property_rent").size() == 3);
        List<JSONObject> rents = rows("property_rent");
        JSONObject post = rents.get(2);
        assertEquals("[1]", post.optString("accommodation_for"));
        assertEquals("2", post.optString("roomtype"));
        assertEquals("2", post.optString("furnishing"));
        assertEquals("1", post.optString("rent_negotiable"));
        assertEquals("2", post.optString("no_floors"));
        assertEquals("1", post.optString("on_floors"));

        // The new rental shows in the Rent tab by its room type and furnishing.
        RentFragment rent = fragment(start(Property.class, null), RentFragment.class);
        waitFor(() -> rent.getView() != null && texts(rent.getView()).contains("1BHK Flat(Semi-furnished)"));
    }

    /**
     * Checking Male twice leaves no box checked, so the first step still refuses. With All and
     * Family then checked, the positions the wizard hands on in its extras are compared as the
     * text [2, 3, 4, 5].
     */
    @Test
    public void uncheckedAccommodationIsNotSaved() {
        registered();
        wizard = start(RentActivity.class, null);
        click(wizard.findViewById(R.id.chkMale));
        click(wizard.findViewById(R.id.chkMale));
        assertTrue(next("Select Accommodation for"));
        click(wizard.findViewById(R.id.chkAll));
        click(wizard.findViewById(R.id.chkFamily));
        type(R.id.etAvailFrom, "2027-01-15");
        click(wizard.findViewById(R.id.rbSemiFur));
        settle();
        choose(R.id.etRoomType, "1BHK");
        next(null);
        assertEquals("[2, 3, 4, 5]", ((RentActivity) wizard).getExtras().getString("checkedPositions"));
    }
}
