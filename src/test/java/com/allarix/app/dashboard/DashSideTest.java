/*
 * Robolectric tests for the dashboard's side screens: the city ticker list, vendor login and
 * vendor dashboard, offline city downloads kept in the local MyDBHandler database, and the pro
 * page opened from a banner. Each test calls registered(), starts an activity from an explicit
 * intent, and waits with waitFor for replies from the test server, whose tables are read and
 * changed through server.store. Dialogs are driven through the latest AlertDialog Robolectric
 * recorded, via latestAlert and press. The effect of a tap is checked through prefs(), the server
 * tables, the local database or the next started intent.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.dashboard.customer.CustomerDashboard;
import com.allarix.app.dashboard.customer.CustomerLogin;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.StreetPanoramaView;
import com.allarix.app.offline.OfflineActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The dashboard's own screens: ticker list, vendor login and dashboard, offline cities, pro page. */
public class DashSideTest extends AppTest {

    /**
     * Builds an explicit intent for the class with no extras; proBanner adds its extras to one of
     * these.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Sends a touch down and up pair at (0, 0) with one timestamp instead of calling performClick,
     * because performClick runs only the click listener and delivers no touch events to the view.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Returns the last dialog Robolectric saw shown; the cast fails the test if it is not a
     * support AlertDialog.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on top. */
    private void press(int which) {
        // Idling after the click runs work the button's handler posted to the main looper, so
        // callers can assert its results right away.
        latestAlert().getButton(which).performClick();
        idle();
    }

    @Test
    public void tickerListShowsTheCityTickersAndSharesOne() throws Exception {
        registered();
        TickerActivity activity = start(TickerActivity.class, intent(TickerActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        List<String> shown = texts(list);
        assertTrue(shown.contains("Water supply closed on Sunday in ward 3"));
        // The second check shows the list leaves out some stored tickers.
        assertFalse(shown.contains("Ghat road open again after repairs"));

        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(activity);
        // The share button starts a chooser; the text to share is inside its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Water supply closed on Sunday in ward 3"));
        // The ticker with a photo shares it as a content URI that the app can open.
        View photo = list.getChildAt(1);
        // Sharing waits until the photo row's progress bar is gone, that is, until its image load
        // has ended.
        waitFor(() -> photo.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        photo.findViewById(R.id.share).performClick();
        Uri stream = nextStarted(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading a byte other than -1 proves the content URI opens to a non-empty stream through
        // the app's own resolver.
        assertTrue(activity.getContentResolver().openInputStream(stream).read() != -1);

        // The photo-less ticker's row, rebound to the one with a photo, shows its photo area.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Binding the first row's holder to position 1 checks that each bind sets
        // relative_ticker's visibility from its own item, so a holder that showed a photo-less
        // ticker still shows the photo area.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.relative_ticker).getVisibility());
    }

    @Test
    public void tickerListOfACityWithoutTickersSaysSo() {
        registered();
        // City 172 has no tickers on the server, so the empty-state text must appear.
        prefs().setCityId("172");
        TickerActivity activity = start(TickerActivity.class, intent(TickerActivity.class));
        waitFor(() -> activity.findViewById(R.id.noContacts_textView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void vendorLogsInAndSeesWhoViewedTheirListingAndBanner() {
        registered();
        CustomerLogin login = start(CustomerLogin.class, intent(CustomerLogin.class));
        ((EditText) login.findViewById(R.id.etusername)).setText("saisweets");
        ((EditText) login.findViewById(R.id.etpassword)).setText("sai123");
        login.findViewById(R.id.btnlogin).performClick();
        // Login success is seen through prefs, which must then hold customer id 501 and number
        // 9822000001 for this vendor.
        waitFor(() -> prefs().isCustomerLoggedIn());
        assertEquals(CustomerDashboard.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("501", prefs().getCustID());
        assertEquals("9822000001", prefs().getCustNo());

        // The dashboard is started with a fresh intent instead of the one captured above.
        CustomerDashboard dash = start(CustomerDashboard.class, intent(CustomerDashboard.class));
        // Contact tab: a view of the listing that holds the vendor; Banner tab: a tap on their banner.
        waitFor(() -> texts(dash.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Test User", "9876500000", "Bakery and Cake", "2026-12-15 10:00:00", "banner", "2026-12-15 10:05:00")));
    }

    @Test
    public void wrongVendorPasswordIsRefused() {
        registered();
        CustomerLogin login = start(CustomerLogin.class, intent(CustomerLogin.class));
        ((EditText) login.findViewById(R.id.etusername)).setText("saisweets");
        ((EditText) login.findViewById(R.id.etpassword)).setText("wrong");
        login.findViewById(R.id.btnlogin).performClick();
        // A refused login shows Invalid credentials, leaves the customer flag false and starts no
        // activity.
        waitFor(() -> texts(login.getWindow().getDecorView()).contains("Invalid credentials"));
        assertFalse(prefs().isCustomerLoggedIn());
        assertNull(nextStarted(login));
    }

    @Test
    public void vendorPasswordWithSlashHashAndSpaceLogsIn() throws Exception {
        registered();
        // The stored password is changed to one with a space, slash, hash and question mark; each
        // has a special meaning in a URL, so login only succeeds if the app sends the password
        // encoded.
        server.store.table("dash_vendors").get("1").put("password", "sai 1/2#3?");
        CustomerLogin login = start(CustomerLogin.class, intent(CustomerLogin.class));
        ((EditText) login.findViewById(R.id.etusername)).setText("saisweets");
        ((EditText) login.findViewById(R.id.etpassword)).setText("sai 1/2#3?");
        login.findViewById(R.id.btnlogin).performClick();
        waitFor(() -> prefs().isCustomerLoggedIn());
        assertEquals(CustomerDashboard.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void vendorChangesPasswordAndCancelledLogoutKeepsThemIn() {
        registered();
        // Setting the id, number and logged-in flag directly puts the dashboard in the logged-in
        // state without going through the login screen.
        prefs().setCustID("501");
        prefs().setCustNo("9822000001");
        prefs().setisCustomerLoggedIn(true);
        CustomerDashboard dash = start(CustomerDashboard.class, intent(CustomerDashboard.class));

        // The change-password dialog takes the current password and the new one twice; success is
        // seen on the server's vendor row, not in the UI.
        shadowOf(dash).clickMenuItem(R.id.changepass);
        AlertDialog dialog = latestAlert();
        ((EditText) dialog.findViewById(R.id.currentpass)).setText("sai123");
        ((EditText) dialog.findViewById(R.id.newpass)).setText("new456");
        ((EditText) dialog.findViewById(R.id.confirmnewpass)).setText("new456");
        dialog.findViewById(R.id.btn).performClick();
        waitFor(() -> "new456".equals(server.store.table("dash_vendors").get("1").optString("password")));

        // Logout asks first: the negative button keeps the vendor logged in, and only the positive
        // button clears the flag and returns to CustomerLogin.
        shadowOf(dash).clickMenuItem(R.id.logout);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().isCustomerLoggedIn());
        shadowOf(dash).clickMenuItem(R.id.logout);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().isCustomerLoggedIn());
        assertEquals(CustomerLogin.class.getName(), nextStarted(dash).getComponent().getClassName());
    }

    @Test
    public void offlineCityIsDownloadedThenUpdatedThenDeleted() throws Exception {
        registered();
        // The test opens its own handle on the local database to check what the screen wrote.
        MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        OfflineActivity activity = start(OfflineActivity.class, intent(OfflineActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> texts(list).containsAll(java.util.Arrays.asList("Shahapur", "Kasara", "Asangaon")));
        View row = rowOf(list, "170");
        // Tapping the toggle asks for confirmation, and accepting downloads city 170.
        tap(row.findViewById(R.id.toggle));
        press(DialogInterface.BUTTON_POSITIVE);
        // selectCity gives "1" for a downloaded city and "0" otherwise, so 171 stays untouched
        // while the local lookup with 71 finds one contact.
        waitFor(() -> "1".equals(db.selectCity("170")));
        assertEquals(1, db.getContactFromLocalDatabase("71").size());
        assertEquals("0", db.selectCity("171"));

        // The admin edits a contact: the next visit finds it and the update pulls it.
        JSONObject cafe = server.store.table("business_contacts").get("502");
        // Renaming contact 502 and moving its b_edited_on later makes the server copy newer than
        // the downloaded one.
        cafe.put("i_name", "Corner Cafe and Bakery").put("b_edited_on", "2026-12-16 08:00:00");
        // Finishing and restarting the screen makes it check again, and it reports one new
        // contact.
        activity.finish();
        OfflineActivity again = start(OfflineActivity.class, intent(OfflineActivity.class));
        RecyclerView list2 = again.findViewById(R.id.recyclerview);
        waitFor(() -> texts(list2).contains("1 New Contacts Found"));
        // Update pulls the change, after which the row says No Updates.. and the local lookup with
        // 73 returns the new name.
        rowOf(list2, "170").findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> texts(list2).contains("No Updates.."));
        assertEquals("Corner Cafe and Bakery", db.getContactFromLocalDatabase("73").get(0).getName());

        // Switching the city off with confirmation deletes its contacts; no waitFor follows, so
        // the deletion must be done by the time press() has idled.
        tap(rowOf(list2, "170").findViewById(R.id.toggle));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", db.selectCity("170"));
        assertTrue(db.getContactFromLocalDatabase("71").isEmpty());
    }

    @Test
    public void declinedOfflineDownloadPutsTheSwitchBack() {
        registered();
        OfflineActivity activity = start(OfflineActivity.class, intent(OfflineActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> texts(list).contains("Kasara"));
        TextView toggle = rowOf(list, "171").findViewById(R.id.toggle);
        // The switch reads ON as soon as it is tapped, before the dialog is answered, and
        // declining puts it back to OFF without marking city 171 as downloaded.
        tap(toggle);
        assertEquals("ON", toggle.getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("OFF", toggle.getText().toString());
        assertEquals("0", new MyDBHandler(activity, null, null, 1).selectCity("171"));
    }

    /**
     * Matches the cityID text view of each attached row and fails the test with the city id when
     * no row has it.
     */
    private static View rowOf(RecyclerView list, String cityId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (cityId.equals(((TextView) row.findViewById(R.id.cityID)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for city " + cityId);
    }

    /** The extras DashboardActivity.onSliderClick sends for a pro banner (English). */
    private static Intent proBanner() {
        // Every extra is a string and banner_or_contact is banner; the offline-contact test starts
        // from this intent and overrides some extras.
        Intent i = intent(ProActivity.class);
        i.putExtra("id", "1");
        i.putExtra("sub_name", "");
        i.putExtra("conatct1", "9822000001");
        i.putExtra("conatct2", "9822000002");
        i.putExtra("email", "sai@sweets.example");
        i.putExtra("web", "http://saisweets.example");
        i.putExtra("coord1", "19.4503");
        i.putExtra("coord2", "73.3310");
        i.putExtra("img1", "http://backend.allarix.test/images/banner_sai.jpg");
        i.putExtra("img2", "");
        i.putExtra("img3", "");
        i.putExtra("img4", "");
        i.putExtra("hours", "8 am - 10 pm");
        i.putExtra("street_view_lat", "19.4503");
        i.putExtra("street_view_log", "73.3310");
        i.putExtra("name", "Sai Sweets");
        i.putExtra("owner", "R. Patil");
        i.putExtra("address", "Station Road, Shahapur");
        i.putExtra("desc", "Sweets and snacks since 1980");
        i.putExtra("services", "Sweets, farsan, catering");
        i.putExtra("banner_or_contact", "banner");
        return i;
    }

    @Test
    public void proPageShowsTheBannerAndCallsMapsWebAndStreetView() {
        registered();
        ProActivity pro = start(ProActivity.class, proBanner());
        List<String> shown = texts(pro.getWindow().getDecorView());
        assertTrue(shown.containsAll(java.util.Arrays.asList("Sai Sweets", "R. Patil", "Station Road, Shahapur",
                "8 am - 10 pm", "9822000001", "9822000002")));

        // The second number's button must start ACTION_DIAL with a tel: URI, which opens the
        // dialer rather than placing a call.
        pro.findViewById(R.id.pro_contact2).performClick();
        Intent dial = nextStarted(pro);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822000002", dial.getDataString());
        // The web link opens in MetroActivity with the site as the url extra.
        pro.findViewById(R.id.pro_web).performClick();
        Intent web = nextStarted(pro);
        assertEquals(MetroActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://saisweets.example", web.getStringExtra("url"));
        pro.findViewById(R.id.pro_map).performClick();
        // The map intent's data holds latitude and longitude joined by a comma.
        assertTrue(nextStarted(pro).getDataString().contains("19.4503,73.3310"));
        pro.findViewById(R.id.pro_street_view).performClick();
        Intent street = nextStarted(pro);
        assertEquals(StreetPanoramaView.class.getName(), street.getComponent().getClassName());
        // Starting the panorama from the captured intent shows the coordinates as numbers: 73.3310
        // prints as 73.331, so the extras are parsed rather than shown as given.
        Activity panorama = start(StreetPanoramaView.class, street);
        assertTrue(texts(panorama.getWindow().getDecorView()).contains("Street view 19.4503, 73.331"));
    }

    @Test
    public void proPageOfAnOfflineContactHidesWhatItLacks() {
        registered();
        // Blank or null extras hide the matching controls: an empty second number hides the second
        // contact, coord1 of 0.000000 with an empty coord2 hides the map, and null street view
        // extras hide street view.
        Intent i = proBanner();
        i.putExtra("sub_name", "Cafe");
        i.putExtra("conatct2", "");
        i.putExtra("coord1", "0.000000");
        i.putExtra("coord2", "");
        i.putExtra("street_view_lat", (String) null);
        i.putExtra("street_view_log", (String) null);
        ProActivity pro = start(ProActivity.class, i);
        // A non-empty sub_name becomes the action bar title.
        assertEquals("Cafe", pro.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, pro.findViewById(R.id.pro_contact2).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.pro_map).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.pro_street_view).getVisibility());
    }

    @Test
    public void leavingTheVendorDashboardBeforeItsListsFailDoesNotCrash() {
        registered();
        // Leaves the vendor dashboard while its list requests are still pending; the test passes
        // if their later failures do not crash the finished activity.
        leaveBeforeTheRepliesFail(CustomerDashboard.class, intent(CustomerDashboard.class));
    }
}
