/*
 * Robolectric tests for DashboardActivity. They cover the ticker, the banner slider, the entry,
 * exit and update prompts, and the bottom menu's feedback, city, language, contact and download
 * items. They also cover the reports sent once permissions are granted, and notification routing.
 * dashboard() prepares a registered, verified user in a chosen city, launches the screen and
 * settles it. Tests then poll preferences, the local database or stub server tables, and read the
 * started intents. Dialogs are read through ShadowDialog. Popup menus live in their own windows,
 * so pick finds them by reflection into the window manager's root views.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.pojo.AdvertisementBannerModel;
import com.daimajia.slider.library.SliderLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The dashboard's own parts on DashboardActivity: ticker bar, banner slider, adverts, menu. */
public class DashHostTest extends AppTest {

    private DashboardActivity dashboard() {
        // City "170" is the default city for these tests.
        return dashboard("170");
    }

    private DashboardActivity dashboard(String city) {
        registered();
        prefs().setCityId(city);
        prefs().setUserVerified(true);
        // The prevent-animation preference is set to "shown" before launch.
        prefs().setPreventAnimation("shown");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("page_name", "Registeractivity");
        DashboardActivity da = start(DashboardActivity.class, i);
        // settle lets the fetches queued at launch run before a test starts checking.
        settle();
        return da;
    }

    /**
     * Clicks the given button (BUTTON_POSITIVE and so on) of the latest AlertDialog, then idles so
     * its click handler runs.
     */
    private void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Picks an item, by its title, of the popup menu on top. */
    private void pick(String title) {
        ListView list = null;
        try {
            // WindowManagerGlobal keeps every attached root view in its private mViews list. A
            // popup menu is its own window, so scanning from the last-added root finds the topmost
            // popup's ListView first, and the loop stops there.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = (List<?>) views.get(instance);
            for (int i = roots.size() - 1; i >= 0 && list == null; i--) {
                list = find((View) roots.get(i), ListView.class);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being skipped.
            throw new AssertionError(e);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // Passing the position as the id selects the item as a tap on that row would.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null if there
     * is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The started intents, oldest first (the launch itself asks for permissions first). */
    private java.util.List<Intent> started(android.app.Activity activity) {
        java.util.List<Intent> out = new java.util.ArrayList<>();
        // Drains the started-activity queue until it is empty, so a later nextStarted sees only
        // intents started after this call.
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            out.add(i);
        }
        return out;
    }

    /** The list of the city picker (the spinner dialog), once it shows. */
    private static ListView cityPicker() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until the latest dialog is showing, so waitFor can poll it. The first
        // ListView inside the dialog is the city list.
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), ListView.class) : null;
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void launchShowsTickerBannersAndEntryAdvertAndSendsTokenAndIp() {
        DashboardActivity da = dashboard();
        // The ticker text is stored in preferences first, then shown as the title of the tiker
        // toolbar.
        waitFor(() -> prefs().getTiker().contains("Water supply closed on Sunday in ward 3"));
        assertEquals(View.VISIBLE, da.findViewById(R.id.tiker).getVisibility());
        assertTrue(String.valueOf(((android.support.v7.widget.Toolbar) da.findViewById(R.id.tiker)).getTitle())
                .contains("Water supply closed on Sunday in ward 3"));
        // A new MyDBHandler is built on each poll, so each check reads the rows stored so far.
        waitFor(() -> new MyDBHandler(da, null, null, 1).getAddBannerFromLocalDatabase().size() == 2);
        // The stored F number is polled as the sign that the entry advert's data arrived. A dialog
        // holding advertise_image must then be showing.
        waitFor(() -> "9822000001".equals(prefs().getFNumber()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.advertise_image) != null));
        // The stub server records the request's source address, which is the loopback address in
        // tests.
        waitFor(() -> "127.0.0.1".equals(server.store.table("users").get("1").optString("ip")));

        // Drains the intents started at launch, so the next one read is the ticker's.
        started(da);
        da.findViewById(R.id.tiker).performClick();
        assertEquals(TickerActivity.class.getName(), nextStarted(da).getComponent().getClassName());
    }

    @Test
    public void moreThanThreeBannersComeOnceEachWithTheFirstThreeLeading() throws Exception {
        for (String id : new String[]{"11", "12", "13"}) {
            // This copies banner 1 as ids 11, 12 and 13. With banners 1 and 2, that makes five.
            server.store.table("dash_banners").insert(new JSONObject(server.store.table("dash_banners").get("1").toString()).put("id", id));
        }
        DashboardActivity da = dashboard();
        MyDBHandler db = new MyDBHandler(da, null, null, 1);
        waitFor(() -> db.getAddBannerFromLocalDatabase().size() >= 5);
        List<String> ids = new java.util.ArrayList<>();
        for (AdvertisementBannerModel banner : db.getAddBannerFromLocalDatabase()) {
            ids.add(banner.getId());
        }
        assertEquals(5, ids.size());
        // Five distinct ids in a list of size five means each banner is stored once. Only the
        // first three are in a fixed order; 12 and 13 may follow in either order.
        assertEquals(List.of("1", "2", "11"), ids.subList(0, 3));
        assertTrue(ids.containsAll(List.of("12", "13")));
    }

    @Test
    public void bannerTapRecordsAViewAndOpensTheProPageOrOffersToDial() {
        DashboardActivity da = dashboard();
        SliderLayout slider = da.findViewById(R.id.slider);
        waitFor(() -> slider.getCurrentSlider() != null);
        slider.setCurrentPosition(0);
        started(da);
        // onSliderClick is called directly with the current slide, which avoids a touch on the
        // slider.
        da.onSliderClick(slider.getCurrentSlider());
        Intent pro = nextStarted(da);
        assertEquals(ProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals("Sai Sweets", pro.getStringExtra("name"));
        assertEquals("9822000002", pro.getStringExtra("conatct2"));
        // Polls until banner 1 has two view rows on the server.
        waitFor(() -> server.store.table("dash_banner_views").where("banner_id", "1").size() == 2);

        slider.setCurrentPosition(1);
        da.onSliderClick(slider.getCurrentSlider());
        // Banner 2 offers to dial instead; confirming starts a tel: intent and records one view
        // row with user 1 and city 170.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:9822000003", nextStarted(da).getDataString());
        waitFor(() -> server.store.table("dash_banner_views").where("banner_id", "2").size() == 1);
        JSONObject view = server.store.table("dash_banner_views").where("banner_id", "2").get(0);
        assertEquals("1", view.optString("user_id"));
        assertEquals("170", view.optString("city"));
    }

    @Test
    public void aCityWithoutAnEntryAdvertShowsItsHeadVideo() {
        DashboardActivity da = dashboard("171");
        waitFor(() -> da.getSupportFragmentManager().findFragmentByTag("Youtube") != null);
        // For city "171", the fragment tagged "Youtube" must carry that city's videoId argument.
        assertEquals("dQw4w9WgXcQ", da.getSupportFragmentManager().findFragmentByTag("Youtube")
                .getArguments().getString("videoId"));
    }

    @Test
    public void backShowsTheExitAdvertThenExits() {
        DashboardActivity da = dashboard();
        da.onBackPressed();
        // Back first loads the exit advert, whose E number is stored. Confirming then finishes the
        // screen.
        waitFor(() -> "9822000003".equals(prefs().getENumber()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(da.isFinishing());
    }

    @Test
    public void feedbackFromTheMenuIsStored() {
        DashboardActivity da = dashboard();
        prefs().setEmail("test@user.example");
        shadowOf(da).clickMenuItem(R.id.bottom_menu);
        pick(text(R.string.app_feedback));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etFeedEmail)).setText("test@user.example");
        ((EditText) form.findViewById(R.id.etFeedMessage)).setText("More buses please");
        // Drains the earlier intents, so the next one read comes from the spinner.
        started(da);
        ((Spinner) form.findViewById(R.id.fed_spinner)).setSelection(5);
        idle();
        assertEquals(com.allarix.app.JobPortal.JobEnquiry.class.getName(), nextStarted(da).getComponent().getClassName());
        ((Spinner) form.findViewById(R.id.fed_spinner)).setSelection(1);
        idle();
        form.findViewById(R.id.btnFeedSubmit).performClick();
        waitFor(() -> server.store.table("dash_feedback").all().size() == 1);
        JSONObject row = server.store.table("dash_feedback").all().get(0);
        assertEquals("Test User", row.optString("name"));
        assertEquals("More buses please", row.optString("msg"));
        assertEquals("170", row.optString("city"));
    }

    @Test
    public void cityAndLanguageChangeRestartTheDashboard() {
        DashboardActivity da = dashboard();
        shadowOf(da).clickMenuItem(R.id.bottom_menu);
        pick(text(R.string.app_loc_selection));
        waitFor(() -> cityPicker() != null && cityPicker().getAdapter().getCount() == 5);
        ListView cities = cityPicker();
        // Five entries, with "Entire Region" first. Position 2 is Kasara, id "171", and picking it
        // restarts the dashboard.
        assertEquals("Entire Region", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 2, 2);
        assertEquals("171", prefs().getCityId());
        assertEquals("Kasara", prefs().getCity());
        assertEquals(DashboardActivity.class.getName(), nextStarted(da).getComponent().getClassName());

        DashboardActivity again = dashboard();
        // A fresh dashboard resets the city to 170 before the language is changed.
        prefs().setCityId("170");
        shadowOf(again).clickMenuItem(R.id.bottom_menu);
        pick(text(R.string.app_language_selection));
        // The language list is a second popup opened by the first one's item.
        pick(text(R.string.mar));
        assertEquals("Marathi", prefs().getLang());
        assertTrue(again.isFinishing());
        List<Intent> restarts = started(again);
        // The last intent started is the restart. The relaunched dashboard's first grid tile must
        // show the Marathi resource text.
        DashboardActivity marathi = start(DashboardActivity.class, restarts.get(restarts.size() - 1));
        android.widget.GridView grid = marathi.findViewById(R.id.grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        assertEquals("शहर मार्गदर्शक", texts(grid.getChildAt(0)).get(0));
    }

    @Test
    public void contactUsShowsTheServerTextAndDials() {
        DashboardActivity da = dashboard();
        // The contact number is fetched at launch and stored before the menu item can show it.
        waitFor(() -> "9000000000".equals(prefs().getContactusNo()));
        shadowOf(da).clickMenuItem(R.id.bottom_menu);
        pick(text(R.string.app_contactus));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Contact us: 9000000000", ((android.widget.TextView) dialog.findViewById(R.id.contactus)).getText().toString());
        started(da);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:9000000000", nextStarted(da).getDataString());
    }

    @Test
    public void offlineTheCityPickerOffersTheDownloadedCities() {
        DashboardActivity da = dashboard();
        MyDBHandler db = new MyDBHandler(da, null, null, 1);
        // This adds city 172 and sets its flag to "1". With the server unreachable, the picker
        // then offers only that city.
        db.addCity("172", "Asangaon", "0");
        db.updateCity("172", "1");
        prefs().setBase1("http://127.0.0.1:1/");
        shadowOf(da).clickMenuItem(R.id.bottom_menu);
        pick(text(R.string.app_loc_selection));
        waitFor(() -> cityPicker() != null);
        ListView cities = cityPicker();
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals("Asangaon", cities.getAdapter().getItem(0));
    }

    @Test
    public void menuShowsTheCityDownloadCount() {
        DashboardActivity da = dashboard();
        settle();
        shadowOf(da).clickMenuItem(R.id.bottom_menu);
        // pick throws if no item has this exact title, so the test fails unless the item reads the
        // downloads label plus " 2".
        pick(text(R.string.downloads) + " 2");
    }

    @Test
    public void newerVersionPromptsAnUpdate() throws Exception {
        // Raising the server's versioncode to "10" is expected to make the dashboard show an
        // Update prompt.
        server.store.table("dash_app_versions").get("1").put("versioncode", "10");
        DashboardActivity da = dashboard();
        waitFor(() -> updatePrompt() != null);
        started(da);
        updatePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The Update button opens the app's store page, whose URL ends in
        // "details?id=com.allarix.app".
        assertTrue(nextStarted(da).getDataString().endsWith("details?id=com.allarix.app"));
        // The contact-number fetch still completes alongside the update prompt.
        assertEquals("9000000000", prefs().getContactusNo());
    }

    private static AlertDialog updatePrompt() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first showing AlertDialog whose positive button reads "Update", or null
            // if none does.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "Update".contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void grantedPermissionsSendTheDeviceIdOnce() {
        // Granting every requested permission up front lets the launch get past its permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECEIVE_SMS);
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        dashboard();
        // Polls the flag set once the device id has been sent, then checks the id stored on user
        // 1.
        waitFor(() -> prefs().getIMEI());
        assertEquals("356938035643809", server.store.table("users").get("1").optString("imei"));
    }

    @Test
    public void notificationTapOpensTheScreenOfItsCategory() {
        registered();
        prefs().setUserVerified(true);
        prefs().setPreventAnimation("shown");
        // With is_unicast "1" and category "8", the launch is expected to start My_Notification.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("page_name", "Notification").putExtra("is_unicast", "1").putExtra("item_id", "12")
                .putExtra("title", "Reply").putExtra("message", "Asha replied").putExtra("img_url", "")
                .putExtra("category", "8").putExtra("sub_category", "").putExtra("url", "");
        DashboardActivity da = start(DashboardActivity.class, push);
        assertTrue(started(da).stream().anyMatch(i -> i.getComponent() != null
                && My_Notification.class.getName().equals(i.getComponent().getClassName())));

        // The same intent is reused and only its extras change. A non-unicast notification with
        // category "12" is expected to start MTWAActivity.
        push.putExtra("is_unicast", "0").putExtra("category", "12");
        DashboardActivity wall = start(DashboardActivity.class, push);
        assertTrue(started(wall).stream().anyMatch(i -> i.getComponent() != null
                && com.allarix.app.MTWA.MTWAActivity.class.getName().equals(i.getComponent().getClassName())));

        // a unicast news channel or links notification with a tab opens that screen on the tab
        push.putExtra("is_unicast", "1").putExtra("category", "10").putExtra("sub_category", "2");
        Intent news = nextStarted(start(DashboardActivity.class, push));
        assertEquals(com.allarix.app.news1.NewsActivity1.class.getName(), news.getComponent().getClassName());
        // The sub_category arrives on the news screen as its "key" extra.
        assertEquals("2", news.getStringExtra("key"));
        push.putExtra("category", "11");
        Intent links = nextStarted(start(DashboardActivity.class, push));
        assertEquals(com.allarix.app.usefulllinks.DynamicTabActivity.class.getName(), links.getComponent().getClassName());
    }
}
