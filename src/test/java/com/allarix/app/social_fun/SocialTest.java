/*
 * Drives the social posts screens against the stub server. Social_Category shows three category
 * tabs of posts, and each post can show a photo, play a video or open a link. Posts are added
 * through a menu dialog, and SocialMyPost lists the current user's posts and deletes them after a
 * confirm dialog. categories waits for the three tabs, and tab waits for a tab's list to reach a
 * row count, then returns its last row.
 */
package com.allarix.app.social_fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SocialTest extends AppTest {

    private View tab(ViewPager vp, int position, int count) {
        // The adapter is read each time: a post reloads the tabs with a new one.
        waitFor(() -> {
            // The item is selected again on each check, so a replacing adapter also ends up on the
            // wanted tab before its page is read.
            vp.setCurrentItem(position);
            FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vp.getAdapter();
            return adapter.getPage(position) != null && adapter.getPage(position).getView() != null
                    && ((ListView) adapter.getPage(position).getView().findViewById(R.id.list)).getChildCount() == count;
        });
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vp.getAdapter();
        // Returns the last laid-out row, index count − 1, which the callers use for the newest or
        // only post.
        return ((ListView) adapter.getPage(position).getView().findViewById(R.id.list)).getChildAt(count - 1);
    }

    private ViewPager categories(Social_Category a) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        return vp;
    }

    /**
     * Each row shows the post title, its content and "Posted By - " with the author. A post with a
     * photo makes the image view visible.
     */
    @Test
    public void categoriesShowTheirPostsWithPhotoVideoOrLink() {
        registered();
        Social_Category a = start(Social_Category.class, null);
        ViewPager vp = categories(a);
        assertEquals("Videos", vp.getAdapter().getPageTitle(1));
        View recipe = tab(vp, 0, 1);
        assertEquals(List.of("Poha in ten minutes", "Quick breakfast for busy mornings.", "Posted By - Asha"), texts(recipe));
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.image).getVisibility());

        View video = tab(vp, 1, 1);
        // A video post shows the alert_play overlay. Clicking its image opens the "Youtube"
        // fragment with the post's video id.
        assertEquals(View.VISIBLE, video.findViewById(R.id.alert_play).getVisibility());
        video.findViewById(R.id.image).performClick();
        idle();
        assertEquals("dQw4w9WgXcQ", a.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));

        View page = tab(vp, 2, 1);
        // A link post opens its address in MetroActivity through the othrlink view.
        page.findViewById(R.id.othrlink).performClick();
        Intent open = nextStarted(a);
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.facebook.com/townpage", open.getStringExtra("url"));
    }

    @Test
    public void eachRowShowsItsOwnPhotoAndVideo() throws Exception {
        registered();
        // Adds a recipe without a photo and a second video post whose link is a channel page, not
        // a single video.
        server.store.table("info_social_posts").insert(new JSONObject().put("user_id", "7").put("category", "1")
                .put("name", "Plain tea").put("content", "No photo.").put("link", "").put("author", "Asha").put("photo", ""));
        server.store.table("info_social_posts").insert(new JSONObject().put("user_id", "7").put("category", "2")
                .put("name", "Fair channel").put("content", "All fair videos.").put("link", "https://www.youtube.com/@townfair")
                .put("author", "Asha").put("photo", ""));
        Social_Category a = start(Social_Category.class, null);
        ViewPager vp = categories(a);
        ListView recipes = (ListView) tab(vp, 0, 2).getParent();
        // Binds row 0, which has a photo, into the view that held the photoless row 1. The image
        // must be visible again, so each bind has to set the visibility afresh.
        View rebound = recipes.getAdapter().getView(0, recipes.getChildAt(1), recipes);
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.image).getVisibility());

        // Clicking the second video row must not replay the first row's id, so each row has to
        // carry its own link.
        tab(vp, 1, 2).findViewById(R.id.image).performClick();
        idle();
        assertNotEquals("dQw4w9WgXcQ", a.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));
    }

    @Test
    public void aPostGoesToTheShownCategoryAndMyPostsListAndDeleteIt() throws Exception {
        registered();
        Social_Category a = start(Social_Category.class, null);
        ViewPager vp = categories(a);
        tab(vp, 0, 1);
        // The post dialog files the post under the tab shown, here tab 0 and so category "1". The
        // stored author and user_id are those of the registered user.
        shadowOf(a).clickMenuItem(R.id.social_post);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etSocialTitle)).setText("Sabudana khichdi");
        ((EditText) d.findViewById(R.id.etSocialContent)).setText("Fasting food");
        d.findViewById(R.id.btnSocialPost).performClick();
        waitFor(() -> server.store.table("info_social_posts").where("name", "Sabudana khichdi").size() == 1);
        JSONObject row = server.store.table("info_social_posts").where("name", "Sabudana khichdi").get(0);
        assertEquals("1", row.getString("user_id"));
        assertEquals("1", row.getString("category"));
        assertEquals("Test User", row.getString("author"));
        // After the post the tabs reload, and tab 0 now holds two rows, including the new post.
        assertTrue(texts(tab(vp, 0, 2)).contains("Sabudana khichdi"));

        // My Posts lists only the new post. Confirming the delete dialog empties the list and
        // removes the row from the store.
        shadowOf(a).clickMenuItem(R.id.my_post);
        SocialMyPost mine = start(SocialMyPost.class, nextStarted(a));
        ListView list = mine.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Sabudana khichdi", "Fasting food"), texts(list));
        list.getChildAt(0).findViewById(R.id.delete_post).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(server.store.table("info_social_posts").where("name", "Sabudana khichdi").isEmpty());
    }

    @Test
    public void deletingAnotherUsersPostIsRefusedAndAPostNeedsATitle() {
        registered();
        // With ID "8" the list loads user 8's post. Switching back to "1" before the delete makes
        // the server refuse it, so both the list and the table keep the post.
        prefs().setID("8");
        SocialMyPost mine = start(SocialMyPost.class, null);
        ListView list = mine.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        prefs().setID("1");
        list.getChildAt(0).findViewById(R.id.delete_post).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, server.store.table("info_social_posts").where("user_id", "8").size());

        Social_Category a = start(Social_Category.class, null);
        categories(a);
        shadowOf(a).clickMenuItem(R.id.social_post);
        Dialog d = ShadowDialog.getLatestDialog();
        // Posting with an empty title sets the error "Enter a title" and leaves the dialog open.
        d.findViewById(R.id.btnSocialPost).performClick();
        assertEquals("Enter a title", ((EditText) d.findViewById(R.id.etSocialTitle)).getError().toString());
        assertTrue(d.isShowing());
    }
}
