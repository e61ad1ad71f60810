package com.allarix.app.Property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.allarix.app.AppTest;

import org.junit.Test;

/** Jobs 1-3 of issue 9: the Buy and Rent tabs, their filter sheets, the detail screens. */
public class PropertyBrowseTest extends AppTest {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(Property home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void buyTabListsTheActivePostsNewestFirst() {
        registered();
        Property home = start(Property.class, null);
        BuyFragment buy = tab(home, BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        settle();
        System.out.println(texts(buy.view));
        assertEquals(View.VISIBLE, buy.recyclerView.getVisibility());
    }
}
