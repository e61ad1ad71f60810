/*
 * Drives the useful links screen, DynamicTabActivity, against the stub server. Its tabs are a
 * Local tab followed by one tab per link category, three in all here. The links helper selects a
 * tab and waits either for a row count or, when the count is zero, for the no_post view. Clicking
 * a link opens MetroActivity with its address. The last test recreates the screen against a host
 * that answers with an image and checks the toast and the dialog.
 */
package com.allarix.app.usefulllinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import java.util.List;

public class UsefulLinksTest extends AppTest {

    /**
     * An empty category lays out no rows, so a count of 0 waits for no_post to become visible
     * instead of counting rows.
     */
    private ListView links(ViewPager vp, int position, int count) {
        vp.setCurrentItem(position);
        // The adapter is read once here, which assumes it is not replaced while the test waits.
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vp.getAdapter();
        waitFor(() -> adapter.getPage(position) != null && adapter.getPage(position).getView() != null);
        View page = adapter.getPage(position).getView();
        waitFor(() -> count > 0 ? ((ListView) page.findViewById(R.id.list)).getChildCount() == count
                : page.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        return page.findViewById(R.id.list);
    }

    @Test
    public void localTabAndOneTabPerCategoryAndALinkOpensIt() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicTabActivity.class)
                .putExtra("page_name", "Dashboardfragment");
        DynamicTabActivity a = start(DynamicTabActivity.class, i);
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        assertEquals("Local", vp.getAdapter().getPageTitle(0));
        assertEquals("Government", vp.getAdapter().getPageTitle(1));
        assertEquals(List.of("Shahapur Municipal Council"), texts(links(vp, 0, 1)));
        ListView government = links(vp, 1, 2);
        assertEquals(List.of("Passport Seva", "Income Tax"), texts(government));
        shadowOf(government).performItemClick(1);
        Intent open = nextStarted(a);
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://tax.example/", open.getStringExtra("url"));
    }

    @Test
    public void aCategoryWithoutLinksShowsNoPost() {
        registered();
        // Deleting category "2" leaves the third tab, position 2, with no links, so it shows
        // no_post and hides its list.
        server.store.table("info_links").removeIf(row -> row.optString("category").equals("2"));
        DynamicTabActivity a = start(DynamicTabActivity.class, null);
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        ListView education = links(vp, 2, 0);
        assertEquals(View.GONE, education.getVisibility());
    }

    /** Replies that are not JSON after a rotation: a toast, and the tabs neither crash nor keep their dialog. */
    @Test
    public void malformedRepliesAfterARotationNeitherCrashNorLeaveTheDialog() {
        registered();
        ActivityController<DynamicTabActivity> c = Robolectric.buildActivity(DynamicTabActivity.class).setup();
        ViewPager vp = c.get().findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        // Loading the Local tab once makes it one of the tabs restored by the recreate.
        links(vp, 0, 1);
        settle();
        // the restored Local and Government tabs fetch again, from a host answering a PNG
        prefs().setBase1(StubServer.BASE + "images/");
        c.recreate();
        settle();
        // Both the toast and the closed dialog are checked after the malformed replies arrive.
        assertEquals("Something Went Wrong !", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
