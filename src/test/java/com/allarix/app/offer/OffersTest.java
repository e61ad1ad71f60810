/*
 * Drives the offers screens against the stub server: the Offers list, the OffersDetails page and
 * the PostOffer form. The list and form tests check what is shown or stored through the inherited
 * texts helper and server.store. The details tests reach a single offer either by a list click or
 * by a notification intent carrying item_id. The form tests fill fields with the inherited type
 * helper and confirm date and photo dialogs through Robolectric's ShadowDialog. The stored rows
 * are then compared with the inputs.
 */
package com.allarix.app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class OffersTest extends AppTest {

    /**
     * Waits for the adapter first, then for the given number of laid-out rows in the RecyclerView
     * with that id.
     */
    private RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void listsTheCitysValidOffersAndOpensOneAndItsLink() {
        registered();
        Offers offers = start(Offers.class, null);
        RecyclerView rv = rows(offers, R.id.rvOffers, 1);
        List<String> shown = texts(rv);
        // Each row shows the selling and cost prices with a rupee sign, and the saving is their
        // difference: 300 − 220 gives "Save ₹80". The stored "Diwali Sale" offer must not appear.
        assertTrue(shown.containsAll(List.of("Winter Thali Offer", "₹ 220", "₹ 300", "Save ₹80")));
        assertFalse(shown.contains("Diwali Sale"));

        rv.getChildAt(0).performClick();
        Intent details = nextStarted(offers);
        OffersDetails d = start(OffersDetails.class, details);
        List<String> page = texts(d.findViewById(android.R.id.content));
        // The validity line is formatted as " till :" followed by the date, with a leading space.
        // The cancellation view is hidden for this offer.
        assertTrue(page.containsAll(List.of("Winter Thali Offer", "Bhakri, pithla, thecha", " till :2099-01-31",
                "Shahapur", "Dine-in only", "http://backend.allarix.test/offers/thali")));
        assertEquals(View.GONE, d.findViewById(R.id.cancellation).getVisibility());
        // Clicking the source link opens MetroActivity with the offer's link in "url".
        d.findViewById(R.id.desc_source).performClick();
        Intent link = nextStarted(d);
        assertEquals(MetroActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://backend.allarix.test/offers/thali", link.getStringExtra("url"));
    }

    /**
     * The notification path loads one offer by item_id. Item "2" fills the page, and a second
     * start with item "99" finds nothing and shows the "No details found" toast.
     */
    @Test
    public void notificationOpensAnOfferByIdOrSaysNoneFound() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OffersDetails.class)
                .putExtra("page_name", "Notification").putExtra("item_id", "2");
        OffersDetails d = start(OffersDetails.class, i);
        TextView title = d.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertTrue(texts(d.findViewById(android.R.id.content)).containsAll(
                List.of("Gym Membership", "Save ₹1500", "Kasara", "Not refundable")));

        // The same intent is reused, and only item_id changes.
        i.putExtra("item_id", "99");
        OffersDetails none = start(OffersDetails.class, i);
        waitFor(() -> "No details found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingANotifiedOfferBeforeItsReplyDoesNotCrash() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OffersDetails.class)
                .putExtra("page_name", "Notification").putExtra("item_id", "2");
        OffersDetails d;
        // Holding the store keeps the stub server from answering until the screen is destroyed.
        synchronized (server.store) {
            d = Robolectric.buildActivity(OffersDetails.class, i).setup().pause().stop().destroy().get();
        }
        // The reply is released only after the destroy. It still fills the destroyed screen's
        // title, and no crash may follow.
        TextView title = d.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
    }

    /**
     * The fab starts PostOffer, which is then launched with the intent the fab produced.
     */
    @Test
    public void postsAnOfferWithDatesAndPhotoThenItIsListed() throws Exception {
        registered();
        Offers offers = start(Offers.class, null);
        offers.findViewById(R.id.fab).performClick();
        PostOffer p = start(PostOffer.class, nextStarted(offers));
        type(p, R.id.ettitle, "Pizza Friday");
        type(p, R.id.etdesc, "Two for one");
        type(p, R.id.etcostprice, "400");
        type(p, R.id.etsellingprice, "300");
        type(p, R.id.etWebsite, "https://pizza.example/menu");
        // Focusing the percentage field fills it from the two prices: (400 − 300) / 400 × 100
        // gives "25.0 %".
        p.findViewById(R.id.etpercentage).requestFocus();
        assertEquals("25.0 %", ((EditText) p.findViewById(R.id.etpercentage)).getText().toString());
        // Each date field opens a DatePickerDialog, and the positive button accepts the date the
        // dialog presets. The idle calls let the dialog appear and the field update.
        for (int id : new int[]{R.id.etstartdate, R.id.etvalidity}) {
            p.findViewById(id).performClick();
            idle();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        String picked = ((EditText) p.findViewById(R.id.etvalidity)).getText().toString();
        // A picked date is written as yyyy-MM-dd, and that exact string must reach the stored
        // "validity".
        assertTrue(picked.matches("\\d{4}-\\d{2}-\\d{2}"));

        p.findViewById(R.id.img).performClick();
        idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The photo button opens a list dialog, and its second choice is taken before pickPhoto
        // supplies the image.
        shadowOf(choices).performItemClick(1);
        idle();
        pickPhoto(p);

        p.findViewById(R.id.btn).performClick();
        // The post is asynchronous, so the test waits for the row to appear. The row carries the
        // source link, the validity date, the current city id ("170" here) and a photo name ending
        // in ".png".
        waitFor(() -> !server.store.table("offers").where("title", "Pizza Friday").isEmpty());
        JSONObject row = server.store.table("offers").where("title", "Pizza Friday").get(0);
        assertEquals("https://pizza.example/menu", row.getString("source"));
        assertEquals(picked, row.getString("validity"));
        assertEquals("170", row.getString("city"));
        assertTrue(row.getString("photo").endsWith(".png"));

        // A fresh list now shows two offers, and the new one's saving is 400 − 300, "Save ₹100".
        RecyclerView rv = rows(start(Offers.class, null), R.id.rvOffers, 2);
        assertTrue(texts(rv).containsAll(List.of("Pizza Friday", "Save ₹100")));
    }

    /**
     * The validity picker is opened and the activity is recreated while it shows. Confirming the
     * restored dialog must fill the field of the new activity returned by c.get().
     */
    @Test
    public void aDatePickedAfterARotationFillsItsField() {
        registered();
        ActivityController<PostOffer> c = Robolectric.buildActivity(PostOffer.class).setup();
        c.get().findViewById(R.id.etvalidity).performClick();
        idle();
        c.recreate();
        idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((EditText) c.get().findViewById(R.id.etvalidity)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /**
     * City "173" has no offer to show, so the list stays empty and the toast explains why.
     */
    @Test
    public void aCityWithoutValidOffersSaysSo() {
        registered();
        prefs().setCityId("173");
        Offers offers = start(Offers.class, null);
        waitFor(() -> "No Offers, Come Again Later!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) offers.findViewById(R.id.rvOffers)).getAdapter().getItemCount());
    }

    /**
     * A missing title gets the error "Empty" and an invalid website gets an error starting with
     * "Hint". The offers table keeps its 3 seeded rows, so nothing was posted.
     */
    @Test
    public void formRefusesMissingTitleAndBadWebsite() {
        registered();
        PostOffer p = start(PostOffer.class, null);
        type(p, R.id.etWebsite, "not a site");
        p.findViewById(R.id.btn).performClick();
        settle();
        assertEquals("Empty", ((EditText) p.findViewById(R.id.ettitle)).getError().toString());
        assertTrue(((EditText) p.findViewById(R.id.etWebsite)).getError().toString().startsWith("Hint"));
        assertEquals(3, server.store.table("offers").all().size());
    }
}
