/*
 * Drives the news screen, NewsActivity1, against the inherited stub server. The "type" extra
 * chooses the layout: "1" gives three channel tabs and "2" gives eleven newspaper tabs, of which
 * positions 4 to 10 hold the news-type lists. The helpers build on one another: open launches the
 * screen, pager waits for the expected tab count, page selects a tab and waits for its fragment's
 * view, and rows or typeRows wait for a row count on that view. Tests change server.store tables
 * or the base URL through prefs() before a screen loads, so that load gets the reply they want.
 */
package com.allarix.app.news1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppTest {

    /**
     * Builds the launch intent with the given type and a page_name of "Dashboardfragment", then
     * starts it through the inherited start helper.
     */
    private NewsActivity1 open(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsActivity1.class)
                .putExtra("type", type).putExtra("page_name", "Dashboardfragment");
        return start(NewsActivity1.class, i);
    }

    /**
     * The adapter is checked for null before its count because the pager may have no adapter until
     * the categories have loaded; tabs is the full tab count expected for the type.
     */
    private ViewPager pager(NewsActivity1 a, int tabs) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == tabs);
        return vp;
    }

    /**
     * Selecting the item makes the pager create that page. getPage returns null until the fragment
     * exists, so both the fragment and its view are waited for before the view is returned.
     */
    private View page(ViewPager vp, int position) {
        vp.setCurrentItem(position);
        waitFor(() -> ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position) != null
                && ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position).getView() != null);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position).getView();
    }

    /**
     * Counts the laid-out child rows of the page's list, which equal the stored rows only while
     * the lists stay short.
     */
    private ListView rows(View page, int count) {
        ListView lv = page.findViewById(R.id.listview);
        waitFor(() -> lv.getChildCount() == count);
        return lv;
    }

    /**
     * With type "1" there are three tabs: the local tab at 0, then one per channel category, with
     * the Hindi channels at 2. Clicking a channel row opens MetroActivity with the channel's link
     * in the "url" extra.
     */
    @Test
    public void channelsShowTheLocalTabAndOneTabPerCategoryAndARowOpensItsLink() {
        registered();
        NewsActivity1 a = open("1");
        ViewPager vp = pager(a, 3);
        assertEquals("Local News Channels", vp.getAdapter().getPageTitle(0));
        assertEquals("Hindi Channels", vp.getAdapter().getPageTitle(2));
        assertEquals(List.of("City Live TV"), texts(rows(page(vp, 0), 1)));
        ListView hindi = rows(page(vp, 2), 1);
        assertEquals(List.of("Hindi Samachar"), texts(hindi));
        shadowOf(hindi).performItemClick(0);
        Intent link = nextStarted(a);
        assertEquals(MetroActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://hindisamachar.example/live", link.getStringExtra("url"));
    }

    /**
     * Type "2" gives 11 tabs: the local papers at 0, English at 1, the paper categories from 2,
     * and the news types starting with Breaking News at 4.
     */
    @Test
    public void newspapersShowLocalEnglishCategoriesThenTheNewsTypes() {
        registered();
        NewsActivity1 a = open("2");
        ViewPager vp = pager(a, 11);
        assertEquals("English", vp.getAdapter().getPageTitle(1));
        assertEquals("Marathi Papers", vp.getAdapter().getPageTitle(2));
        assertEquals("Breaking News", vp.getAdapter().getPageTitle(4));
        assertEquals(List.of("Shahapur Times"), texts(rows(page(vp, 0), 1)));
        assertEquals(List.of("Lokvarta"), texts(rows(page(vp, 2), 1)));
    }

    /**
     * The English tab's adapter is checked for 15 sources. Clicking the first one passes the key
     * "bbc-news" to the next screen, and that intent then starts APINewsActivity.
     */
    @Test
    public void englishSourceOpensItsHeadlines() {
        registered();
        NewsActivity1 a = open("2");
        ViewPager vp = pager(a, 11);
        ListView sources = page(vp, 1).findViewById(R.id.listview);
        assertEquals(15, sources.getAdapter().getCount());
        shadowOf(sources).performItemClick(0);
        Intent headlines = nextStarted(a);
        assertEquals("bbc-news", headlines.getStringExtra("key"));
        APINewsActivity api = start(APINewsActivity.class, headlines);
        RecyclerView rv = api.findViewById(R.id.recyclerview);
        // Two headline cards are expected. One card carries both a title and its description, and
        // "New space mission" is a stored headline that must not be shown for this source.
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(texts(rv).containsAll(List.of("World markets steady", "Stocks held their gains.", "Storm heads north")));
        assertFalse(texts(rv).contains("New space mission"));
    }

    /**
     * The news-type tabs list their items in a RecyclerView with id rvNews rather than in the
     * ListView the category tabs use.
     */
    private RecyclerView typeRows(ViewPager vp, int position, int count) {
        RecyclerView rv = page(vp, position).findViewById(R.id.rvNews);
        waitFor(() -> rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void breakingNewsOpensTheArticleWhichSharesIt() {
        registered();
        NewsActivity1 a = open("2");
        ViewPager vp = pager(a, 11);
        // Position 4 is Breaking News, with two rows; the texts include the place name "Shahapur"
        // and the title of a video item.
        RecyclerView rv = typeRows(vp, 4, 2);
        assertTrue(texts(rv).containsAll(List.of("Bridge reopens after repairs", "Shahapur", "Watch: flood relief update")));
        // The click handler is on the row's inner ll view, so clicking the row view itself would
        // start nothing.
        rv.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent article = nextStarted(a);
        NewsDescriptionActivity d = start(NewsDescriptionActivity.class, article);
        // The description screen shows the category heading, the title, a "place : date - " line
        // and the body text.
        assertTrue(texts(d.findViewById(android.R.id.content)).containsAll(List.of("Breaking News",
                "Bridge reopens after repairs", "Shahapur : 2026-12-16 - ", "The river bridge reopened to traffic this morning.")));
        d.findViewById(R.id.share_news).performClick();
        // The share button starts a chooser, and the actual send intent sits in the chooser's
        // EXTRA_INTENT. Its text begins with the title, a blank line, then the place and date.
        Intent share = nextStarted(d).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bridge reopens after repairs\n\nShahapur 2026-12-16"));
    }

    /**
     * The activity is built through a controller so the test can destroy it while the news-type
     * requests are still unanswered.
     */
    @Test
    public void leavingBeforeTheNewsTypesAnswerDoesNotCrash() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsActivity1.class)
                .putExtra("type", "2").putExtra("page_name", "Dashboardfragment");
        ActivityController<NewsActivity1> c = Robolectric.buildActivity(NewsActivity1.class, i).setup();
        ViewPager vp = pager(c.get(), 11);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) vp.getAdapter();
        List<Fragment> types = new ArrayList<>();
        // While this lock on server.store is held, the requests from the seven type tabs get no
        // reply, so the screen is destroyed with all of them still pending.
        synchronized (server.store) {
            for (int tab = 4; tab < 11; tab++) {
                vp.setCurrentItem(tab);
                // Running the main looper lets the pager create the selected fragment before
                // getPage is read. types index 0 to 6 therefore match tabs 4 to 10.
                idle();
                types.add(pages.getPage(tab));
            }
            c.pause().stop().destroy();
        }
        // Once the lock is released, settle lets the delayed replies arrive after the destroy.
        settle();
        // No reply reaches the lists of the closed screen, nor the dialog of its window.
        assertTrue(((BreakingNewsFragment) types.get(0)).arrayList.isEmpty());
        // The casts follow the tab order from 4 upward: Breaking, National, International,
        // Maharashtra, Sports, Jobs, Page 3.
        assertTrue(((NationalNewsFragment) types.get(1)).arrayList.isEmpty());
        assertTrue(((InternationalNewsFragment) types.get(2)).arrayList.isEmpty());
        assertTrue(((MaharashtraNewsFragment) types.get(3)).arrayList.isEmpty());
        assertTrue(((SpoartsNewsFragment) types.get(4)).arrayList.isEmpty());
        assertTrue(((JobsNewsFragment) types.get(5)).arrayList.isEmpty());
        assertTrue(((Page3NewsFragment) types.get(6)).arrayList.isEmpty());
    }

    /**
     * Removing every "page3" article leaves the last tab, position 10, with nothing to list.
     */
    @Test
    public void aVideoItemPlaysInTheDialogALinkItemOpensTheLinkAndAnEmptyTypeSaysSo() {
        registered();
        server.store.table("info_news_articles").removeIf(row -> row.optString("news_type").equals("page3"));
        NewsActivity1 a = open("2");
        ViewPager vp = pager(a, 11);
        // The second Breaking News row is a video. Clicking it adds a fragment tagged "Youtube"
        // whose "videoId" argument is taken from the item's link.
        typeRows(vp, 4, 2).getChildAt(1).findViewById(R.id.ll).performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("Youtube") != null);
        assertEquals("abc123XYZ", a.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));

        typeRows(vp, 9, 1).getChildAt(0).findViewById(R.id.ll).performClick();
        assertEquals("Apply at http://jobs.example/clerk", nextStarted(a).getDataString());

        View page3 = page(vp, 10);
        // An empty type tab shows empty_view and hides the rvNews list.
        waitFor(() -> page3.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page3.findViewById(R.id.rvNews).getVisibility());
    }

    /**
     * The first article with url_type "1" gets a youtu.be short link. The video id read from it
     * must be the same abc123XYZ that the long form gave in the test above.
     */
    @Test
    public void aShortVideoLinkPlaysItsVideo() throws Exception {
        registered();
        server.store.table("info_news_articles").find(row -> row.optString("url_type").equals("1")).get(0)
                .put("news_description", "https://youtu.be/abc123XYZ");
        NewsActivity1 a = open("2");
        typeRows(pager(a, 11), 4, 2).getChildAt(1).findViewById(R.id.ll).performClick();
        idle();
        assertEquals("abc123XYZ", a.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));
    }

    /**
     * With page_name "Notification", the "key" extra picks the tab to show, so key "2" selects
     * position 2 instead of 0.
     */
    @Test
    public void aNotificationsKeyPicksTheTabAndWithoutTheServerTheErrorShows() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsActivity1.class)
                .putExtra("type", "1").putExtra("page_name", "Notification").putExtra("key", "2");
        NewsActivity1 a = start(NewsActivity1.class, i);
        ViewPager vp = pager(a, 3);
        assertEquals(2, vp.getCurrentItem());

        // Pointing base1 at a "/down/" path makes the second screen's load fail, and that screen
        // shows net_error.
        prefs().setBase1("http://backend.allarix.test/down/");
        NewsActivity1 down = open("2");
        waitFor(() -> down.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
    }

    /**
     * The base URL is restored before the snackbar's retry action is clicked. The retry then loads
     * all 11 tabs and hides net_error.
     */
    @Test
    public void aRetryThatLoadsHidesTheErrorAndAMalformedCategoriesReplySaysSo() {
        registered();
        prefs().setBase1(StubServer.BASE + "down/");
        NewsActivity1 a = open("2");
        waitFor(() -> a.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
        prefs().setBase1(StubServer.BASE);
        waitFor(() -> a.findViewById(android.support.design.R.id.snackbar_action) != null);
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        pager(a, 11);
        assertEquals(View.GONE, a.findViewById(R.id.net_error).getVisibility());

        // The images host answers every path with a picture, not JSON.
        prefs().setBase1(StubServer.BASE + "images/");
        // The channel categories are fetched from the images host, whose reply cannot be parsed,
        // so the screen shows the "Data Not Found !" toast.
        open("1");
        waitFor(() -> "Data Not Found !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCategoryTabReopenedOnAMalformedReplyShowsNoPosts() {
        registered();
        NewsActivity1 a = open("1");
        ViewPager vp = pager(a, 3);
        // Opening the Hindi tab once first means the later visit is a second fetch, not the first
        // one.
        rows(page(vp, 2), 1);
        // Back on the first tab the third one is detached, and coming back to it fetches again.
        page(vp, 0);
        // The base changes only after the return to tab 0. The refetch on coming back to tab 2
        // gets a non-JSON reply, so no_post shows and the list is hidden.
        prefs().setBase1(StubServer.BASE + "images/");
        View hindi = page(vp, 2);
        waitFor(() -> hindi.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hindi.findViewById(R.id.listview).getVisibility());
    }
}
