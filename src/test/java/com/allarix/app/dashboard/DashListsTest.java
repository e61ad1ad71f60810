/*
 * Robolectric tests that drive the dashboard's list screens against the test server and check what
 * each screen shows, what it leaves out and which screen a tap opens. Each test calls
 * registered(), starts one activity from an explicit intent built by intent(), then polls with
 * waitFor, because the server's replies fill the lists asynchronously. Some tests add rows to the
 * server.store tables before the screen starts so that paging and slider cases exist. Started
 * activities are read back one at a time with nextStarted, so each tap is checked against the
 * intent it produced.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.allarix.app.AppTest;
import com.allarix.app.Bank.BankActivity;
import com.allarix.app.R;
import com.allarix.app.Listing.BussinessListingActivity;
import com.allarix.app.SubMenu.SubMenuActivity;
import com.allarix.app.chat.SingleChat;
import com.allarix.app.news1.NewsActivity1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The dashboard's lists: trending and city alerts, the user's notifications, the search. */
public class DashListsTest extends AppTest {

    /**
     * Builds an explicit intent for the given activity class against the Robolectric application,
     * with no extras.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Reaches the search box through the toolbar's search_alert menu item; the cast expects a
     * support SearchView, and findItem can only find the item once the activity's menu has been
     * inflated.
     */
    private static SearchView searchView(android.app.Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search_alert).getActionView();
    }

    @Test
    public void trendingShowsTheCityTrendingAlertsSearchesAndOpensACategory() {
        registered();
        DashboardNotification activity = start(DashboardNotification.class, intent(DashboardNotification.class));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // The list fills asynchronously, so the test polls for one expected title before checking
        // the others.
        waitFor(() -> texts(list).contains("Mayor speaks on the water plan"));
        List<String> shown = texts(list);
        // Two titles must appear and two must not, so the screen shows only part of what the
        // server stores.
        assertTrue(shown.contains("Road closed near the station"));
        assertFalse(shown.contains("Flower show this weekend"));
        assertFalse(shown.contains("Kasara fair postponed"));

        // The list asks for its next page as soon as it is laid out; that page arrives 2 s later.
        // Meanwhile the search passes over the loading row.
        searchView(activity).setQuery("road", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling three seconds of main-looper time outlasts the two-second page delay, so the next
        // page is in before the second search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        searchView(activity).setQuery("mayor", false);
        idle();
        // After the second page, exactly one row passes the filter and no loading row is counted.
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the l1 area of the only remaining row must start NewsActivity1 with the string
        // extra type "1".
        list.getChildAt(0).findViewById(R.id.l1).performClick();
        Intent news = nextStarted(activity);
        assertEquals(NewsActivity1.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("type"));
    }

    @Test
    public void alertsPageOnWithoutLosingAnAlert() throws Exception {
        registered();
        // The unread counter starts at 3 so the test can see that opening the alerts screen resets
        // it to 0.
        prefs().setNot(3);
        // Eleven more alerts for city 170, dated 1 to 11 November with empty media and content
        // type "0", make the list long enough to need a second page.
        for (int i = 1; i <= 11; i++) {
            server.store.table("dash_alerts").insert(new JSONObject().put("city", "170").put("title", "Notice " + i)
                    .put("message", "").put("images", "").put("images2", "").put("images3", "").put("images4", "")
                    .put("date", String.format("2026-11-%02d 08:00:00", i)).put("category", "0")
                    .put("content_type", "0").put("hyper_link", ""));
        }
        UserAlerts1 activity = start(UserAlerts1.class, intent(UserAlerts1.class));
        assertEquals(0, prefs().getNot());
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // At least ten rows must be loaded before scrolling, so the first page is full.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertTrue(texts(list).contains("Flower show this weekend"));
        // A small scroll makes the list ask for its next page; idling three seconds then covers
        // the two-second delay before that page arrives.
        list.scrollBy(0, 50);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The exact total of 14 fails if the page boundary drops or duplicates an alert.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void oldAlertsScreenListsTheCityAlerts() {
        registered();
        UserAlerts activity = start(UserAlerts.class, intent(UserAlerts.class));
        View list = activity.findViewById(R.id.lst_alerts);
        waitFor(() -> texts(list).contains("Mayor speaks on the water plan"));
        // Measuring and laying the list out 6000 pixels tall gives it room to build a view for
        // each row, so titles that would lie off screen can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        assertTrue(texts(list).containsAll(Arrays.asList("Flower show this weekend",
                "Mayor speaks on the water plan", "Road closed near the station")));
    }

    /**
     * Returns the first attached child whose texts include the title; rows scrolled off screen are
     * not children, so callers scroll first, and a miss fails the test with the title in the
     * message.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void alertCardsOpenTheirLinkImageAndVideoAndShare() {
        registered();
        UserAlerts1 activity = start(UserAlerts1.class, intent(UserAlerts1.class));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        waitFor(() -> texts(list).contains("Flower show this weekend"));
        View flowers = row(list, "Flower show this weekend");
        // The link text opens MetroActivity with the alert's hyper link as the url extra.
        flowers.findViewById(R.id.tv_alert_url).performClick();
        Intent link = nextStarted(activity);
        assertEquals(com.allarix.app.dindicator.MetroActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://town.example/flowers", link.getStringExtra("url"));
        // Tapping the image opens a viewer whose imgurl extra holds the full backend address of
        // the first image.
        flowers.findViewById(R.id.img_alert).performClick();
        assertEquals("http://backend.allarix.test/images/flowers1.jpg", nextStarted(activity).getStringExtra("imgurl"));

        // On the mayor's card the same image view instead adds a fragment tagged Youtube, so the
        // card's content type decides what a tap does.
        row(list, "Mayor speaks on the water plan").findViewById(R.id.img_alert).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Youtube") != null);
        // Scrolling to position 2 attaches the road-closure card so row() can find it.
        list.scrollToPosition(2);
        idle();
        row(list, "Road closed near the station").findViewById(R.id.share).performClick();
        // The share button starts a chooser; the real send intent is its EXTRA_INTENT and must
        // carry the alert's message.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Repairs until Friday; use the bypass."));
        // the search passes over the row that loads the next page
        searchView(activity).setQuery("flower", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void sliderPagesWhenAnotherSliderHasFewerImages() throws Exception {
        registered();
        // The oldest alert, so listed and bound last: a slider with one image.
        server.store.table("dash_alerts").insert(new JSONObject().put("city", "170").put("title", "Single photo")
                .put("message", "").put("images", "one.jpg").put("images2", "").put("images3", "").put("images4", "")
                .put("date", "2026-12-01 08:00:00").put("category", "0").put("content_type", "1").put("hyper_link", ""));
        UserAlerts1 activity = start(UserAlerts1.class, intent(UserAlerts1.class));
        waitFor(() -> texts(laidOut(activity, R.id.my_recycler_view)).contains("Single photo"));
        // Paging the flowers slider must size its dots by its own image count; the one-image
        // slider bound after it must not change that count.
        View flowers = row(laidOut(activity, R.id.my_recycler_view), "Flower show this weekend");
        ((ViewPager) flowers.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        // Two dots stand for the flowers card's two images.
        assertEquals(2, ((ViewGroup) flowers.findViewById(R.id.ll_dots)).getChildCount());
    }

    @Test
    public void myNotificationsListOpenAndDelete() {
        registered();
        My_Notification activity = start(My_Notification.class, intent(My_Notification.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Exactly two rows appear, and the Welcome notification is not one of them.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("Asha replied to your post", "A new version is available")));
        assertFalse(texts(list).contains("Welcome"));

        // A tap on the first row opens SingleChat for item 12 with page_name Notification; the
        // null check after it proves the tap started nothing else.
        list.getChildAt(0).findViewById(R.id.l1).performClick();
        Intent chat = nextStarted(activity);
        assertEquals(SingleChat.class.getName(), chat.getComponent().getClassName());
        assertEquals("12", chat.getStringExtra("item_id"));
        assertEquals("Notification", chat.getStringExtra("page_name"));
        assertNull(nextStarted(activity));

        // A long press on the second row starts selection, and the action mode title counts the
        // selected rows, here 1.
        list.getChildAt(1).findViewById(R.id.l1).performLongClick();
        idle();
        assertEquals("1", activity.actionMode.getTitle().toString());
        // Deleting through the action mode removes notification 2 on the server while notification
        // 1 stays, and the list then drops to one row.
        activity.actionMode.getMenu().performIdentifierAction(R.id.dash_delete, 0);
        waitFor(() -> server.store.table("dash_notifications").get("2") == null);
        assertTrue(server.store.table("dash_notifications").get("1") != null);
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void searchFindsSubCategoriesAndCategoriesAndOpensThem() {
        registered();
        SearchActivity activity = start(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) activity.findViewById(R.id.dash_search_text)).setText("caf");
        // The query caf matches one subcategory and no category, so the category grid is hidden.
        activity.findViewById(R.id.dash_search_go).performClick();
        GridView subs = activity.findViewById(R.id.dash_search_subcategories);
        waitFor(() -> subs.getAdapter().getCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.dash_search_categories).getVisibility());
        // Idling lets the grid lay out its child before its thumbnail is tapped.
        idle();
        // The subcategory opens BussinessListingActivity with subid 73 and className Bussiness.
        subs.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent listing = nextStarted(activity);
        assertEquals(BussinessListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("73", listing.getStringExtra("subid"));
        assertEquals("Bussiness", listing.getStringExtra("className"));

        ((EditText) activity.findViewById(R.id.dash_search_text)).setText("food");
        activity.findViewById(R.id.dash_search_go).performClick();
        GridView cats = activity.findViewById(R.id.dash_search_categories);
        // Waits for the child view as well as the adapter count, since the click needs an attached
        // thumbnail.
        waitFor(() -> cats.getAdapter().getCount() == 1 && cats.getChildCount() == 1);
        cats.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        // An ordinary category opens SubMenuActivity with main_id 4.
        Intent menu = nextStarted(activity);
        assertEquals(SubMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("4", menu.getStringExtra("main_id"));

        ((EditText) activity.findViewById(R.id.dash_search_text)).setText("bank");
        activity.findViewById(R.id.dash_search_go).performClick();
        waitFor(() -> cats.getAdapter().getCount() == 1 && texts(cats).contains("Bank"));
        // The Bank category opens BankActivity directly instead of a submenu.
        cats.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals(BankActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.dash_search_text)).setText("zzz");
        activity.findViewById(R.id.dash_search_go).performClick();
        // A query with no match shows the empty-state view.
        waitFor(() -> activity.findViewById(R.id.dash_search_empty).getVisibility() == View.VISIBLE);
    }
}
