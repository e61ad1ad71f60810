/*
 * Robolectric tests for the horoscope screen, whose ViewPager holds three text tabs for the sign
 * and language kept in prefs. tabText selects a tab and waits until that page's view exists with a
 * non-empty text view, because pages are created and filled asynchronously. Drawer items and the
 * language menu change prefs and restart the screen. The tests therefore start a new activity,
 * sometimes from the intent the old one started, to see the change.
 */
package com.allarix.app.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.entertainment.GamesActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class HoroscopeTest extends AppTest {

    private String tabText(horoscope a, int position) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        // The page's view stays null until its fragment is created, which is why the wait has
        // three parts.
        vp.setCurrentItem(position);
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vp.getAdapter();
        waitFor(() -> adapter.getPage(position) != null && adapter.getPage(position).getView() != null
                && ((TextView) adapter.getPage(position).getView().findViewById(R.id.twHoroscope)).length() > 0);
        return ((TextView) adapter.getPage(position).getView().findViewById(R.id.twHoroscope)).getText().toString();
    }

    @Test
    public void theStoredSignInTheStoredLanguageAndTheDrawerAndMenuChangeThem() {
        registered();
        prefs().setHoroscope("leo");
        horoscope a = start(horoscope.class, null);
        assertEquals("सिंह/ Leo", a.getSupportActionBar().getTitle());
        ViewPager vp = a.findViewById(R.id.viewpager);
        assertEquals("आज", vp.getAdapter().getPageTitle(0));
        assertEquals("Today (leo) मराठी: कामात यश मिळेल.", tabText(a, 0));
        assertEquals("Yesterday (leo) मराठी: कामात यश मिळेल.", tabText(a, 1));
        assertEquals("This week (leo) मराठी: कामात यश मिळेल.", tabText(a, 2));

        NavigationView nv = a.findViewById(R.id.nvHoroscope);
        // Menu item id 3 must store gemini as the sign, start the screen again and finish the
        // current one.
        nv.getMenu().performIdentifierAction(3, 0);
        assertEquals("gemini", prefs().getHoroscope());
        assertEquals(horoscope.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        horoscope b = start(horoscope.class, null);
        shadowOf(b).clickMenuItem(R.id.horolang_menu);
        // The language chooser is a popup window, not a dialog, so its ListView is found through
        // the window manager.
        ListView languages = popupList();
        assertEquals(List.of("मराठी / Marathi", "हिंदी / Hindi", "English"), texts(languages));
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        assertEquals("English", prefs().gethorolang());
        // The next screen is started from the intent the old one launched, so it receives whatever
        // that intent carries.
        horoscope c = start(horoscope.class, nextStarted(b));
        assertEquals("English", c.getSupportActionBar().getSubtitle());
        assertEquals("Weekly", ((ViewPager) c.findViewById(R.id.viewpager)).getAdapter().getPageTitle(2));
        assertEquals("Today, Gemini: a good day for plans.", tabText(c, 0));
        assertEquals("This week, Gemini: a good day for plans.", tabText(c, 2));
    }

    @Test
    public void noSignOpensTheDrawerAndMoreSourcesOpensTheHoroscopeLinks() {
        registered();
        horoscope a = start(horoscope.class, null);
        // With no stored sign the drawer starts open. Item 13 must start GamesActivity with
        // key_type horo.
        assertTrue(((DrawerLayout) a.findViewById(R.id.activity_horoscope)).isDrawerOpen(Gravity.LEFT));
        ((NavigationView) a.findViewById(R.id.nvHoroscope)).getMenu().performIdentifierAction(13, 0);
        Intent more = nextStarted(a);
        assertEquals(GamesActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("horo", more.getStringExtra("key_type"));
        GamesActivity g = start(GamesActivity.class, more);
        ListView list = g.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Stars Today"), texts(list));
    }

    @Test
    public void periodsWithoutTextSayNotAvailableAndNoServerSaysSo() {
        registered();
        prefs().setHoroscope("aries");
        // Removing the yesterday rows leaves only tab 1 without text, so that tab must show the
        // not-available message.
        server.store.table("info_horoscope").removeIf(row -> row.optString("period").equals("yesterday"));
        horoscope a = start(horoscope.class, null);
        assertEquals("Horoscope data not available, Please try after some time...", tabText(a, 1));
        prefs().setBase1("http://backend.allarix.test/down/");
        assertEquals("Poor Internet connection....", tabText(start(horoscope.class, null), 0));
    }

    @Test
    public void aSignMissingFromAnAvailablePeriodSaysNotAvailableOnEachTab() {
        registered();
        prefs().setHoroscope("aries");
        // Every period still exists here, but none has an aries row, so all three tabs must show
        // the message.
        server.store.table("info_horoscope").removeIf(row -> row.optString("sign").equals("aries"));
        horoscope a = start(horoscope.class, null);
        for (int tab = 0; tab < 3; tab++) {
            assertEquals("Horoscope data not available, Please try after some time...", tabText(a, tab));
        }
    }

    /** The list of the popup window shown last. */
    private ListView popupList() {
        idle();
        // WindowManagerGlobal keeps each attached window's root view in mViews. The last entry is
        // the popup shown most recently, and it is read by reflection.
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return listIn(views.get(views.size() - 1));
    }
}
