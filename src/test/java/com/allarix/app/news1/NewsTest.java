package com.allarix.app.news1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class NewsTest extends AppTest {

    private NewsActivity1 open(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsActivity1.class)
                .putExtra("type", type).putExtra("page_name", "Dashboardfragment");
        return start(NewsActivity1.class, i);
    }

    private ViewPager pager(NewsActivity1 a, int tabs) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == tabs);
        return vp;
    }

    private View page(ViewPager vp, int position) {
        vp.setCurrentItem(position);
        waitFor(() -> ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position) != null
                && ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position).getView() != null);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(position).getView();
    }

    private ListView rows(View page, int count) {
        ListView lv = page.findViewById(R.id.listview);
        waitFor(() -> lv.getChildCount() == count);
        return lv;
    }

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
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(texts(rv).containsAll(List.of("World markets steady", "Stocks held their gains.", "Storm heads north")));
        assertFalse(texts(rv).contains("New space mission"));
    }
}
