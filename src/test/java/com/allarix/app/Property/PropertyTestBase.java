/*
 * Lets the property tests act on the UI as a user would: each click is followed by an idle, and a
 * picker is served by locating the first shown ListView in the most recent dialog and clicking the
 * row whose text matches. Tests reach fragments by class and read what the stub server stored
 * straight from its tables.
 */
package com.allarix.app.Property;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allarix.app.AppTest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the property module's tests. */
public abstract class PropertyTestBase extends AppTest {

    /**
     * Returns the first fragment in the support manager that is an instance of type, so a subclass
     * matches too; when none matches, the test fails with an AssertionError rather than getting
     * null.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A detail screen, as a list row opens it, after its first frame (which makes its menu). */
    protected <T extends android.app.Activity> T detail(Class<T> type, String id, String page) {
        T activity = start(type, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("id", id).putExtra("page_name", page));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits for a dialog listing item (a picker filled from the server) and picks it. */
    protected void pick(String item) {
        // The one-element array lets the polled lambda hand the found ListView to the loop after
        // it. The poll keeps going until a shown list has an adapter holding the item. Items
        // compare by String.valueOf, so an adapter of objects matches on their toString.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            list[0] = find(dialogView(), ListView.class);
            if (list[0] == null || list[0].getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
                if (String.valueOf(list[0].getAdapter().getItem(i)).equals(item)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            if (String.valueOf(list[0].getAdapter().getItem(i)).equals(item)) {
                // Both the position and the id are the index, and no row view is passed.
                list[0].performItemClick(null, i, i);
                idle();
                return;
            }
        }
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, parent before children; a view of the right type that is not shown is
        // passed over.
        if (type.isInstance(view) && view.isShown()) {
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

    /**
     * Reads every row of the named stub server table, which tests count and inspect after an
     * upload.
     */
    protected List<JSONObject> rows(String table) {
        return server.store.table(table).all();
    }
}
