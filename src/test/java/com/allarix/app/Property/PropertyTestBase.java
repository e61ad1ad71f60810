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
abstract class PropertyTestBase extends AppTest {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A detail screen with its options menu made before the post arrives, as the first frame makes
     * it on a device (Robolectric's clock would hold the frame back).
     */
    <T extends android.app.Activity> T detail(Class<T> type, String id, String page) {
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO);
        return start(type, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("id", id).putExtra("page_name", page));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits for a dialog listing item (a picker filled from the server) and picks it. */
    void pick(String item) {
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
                list[0].performItemClick(null, i, i);
                idle();
                return;
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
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

    List<JSONObject> rows(String table) {
        return server.store.table(table).all();
    }
}
