/*
 * Robolectric tests for the city chat forum. They cover the post list with its like, favourite and
 * sort actions, the offline copy, writing a post, the comment-policy gate, a single post's screen,
 * and the user's favourite and own posts. Real activities run against the stub server, and waitFor
 * polls until server tables or a RecyclerView reach the expected state. A RecyclerView binds no
 * holders until it is measured and laid out, so titles, row and rebound all force a layout before
 * reading views. openForum waits out both of ViewChat's fetches, so a late refill cannot undo a
 * test's clicks.
 */
package com.allarix.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

public class ChatForumTest extends AppTest {

    private static Intent fromDashboard() {
        // Every ViewChat launch in these tests uses this intent, so all of them enter through the
        // dashboard path.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewChat.class);
        i.putExtra("page_name", "dashboard");
        return i;
    }

    /** The rows' titles, top down (the list laid out first). */
    private static List<String> titles(RecyclerView list) {
        // The 6000 px height fits every row, so findViewHolderForAdapterPosition returns a holder
        // for each position. With a shorter list, positions below the fold would return null here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_chat_title)).getText().toString());
        }
        return out;
    }

    private static android.view.View row(RecyclerView list, int p) {
        // Laying out again before each lookup binds any rows the adapter changed since the last
        // pass, so the returned view shows current data.
        list.layout(0, 0, 1000, 6000);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Row 0 bound again from its post: its like box, like count shown and favourite box. */
    private static String rebound(RecyclerView list) {
        // notifyDataSetChanged makes the next layout bind row 0 again from the adapter's post
        // object. The result therefore shows what the post stores, not what the click left on the
        // checkboxes.
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        android.view.View r = row(list, 0);
        TextView count = (TextView) r.findViewById(R.id.likes_count);
        // For example, "true 1 Like true" means liked, count "1 Like", favourited. When the count
        // view is hidden, the middle is empty, giving "true  true".
        return ((CheckBox) r.findViewById(R.id.btn_chat_Like)).isChecked() + " "
                + (count.isShown() ? count.getText() : "") + " "
                + ((CheckBox) r.findViewById(R.id.btn_chat_fav)).isChecked();
    }

    /** The forum, once both of its fetches (onCreate's and onResume's) have filled the list. */
    private ViewChat openForum() {
        // Only create() runs first, so the observer is attached before onStart and onResume, and
        // no onChanged call of either fetch is missed.
        ActivityController<ViewChat> c = Robolectric.buildActivity(ViewChat.class, fromDashboard()).create();
        ViewChat a = c.get();
        int[] filled = {0};
        a.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                filled[0]++; // twice a fetch: cleared, then filled
            }
        });
        c.start().postCreate(null).resume().visible();
        // Four onChanged calls mean both fetches have cleared and then filled the list. Waiting
        // for them, plus two rows, leaves no refill pending.
        waitFor(() -> filled[0] >= 4 && a.recyclerview_chats.getAdapter().getItemCount() == 2);
        return a;
    }

    /** My city's posts, newest first; like and favourite a row, kept when it is bound again; then most liked first. */
    @Test
    public void forumLikeFavouriteSort() {
        registered();
        ViewChat a = openForum();
        RecyclerView list = a.recyclerview_chats;
        // The two posts seeded for the user's city, newest first.
        assertEquals(List.of("Lake clean-up", "Water supply"), titles(list));

        ((CheckBox) row(list, 0).findViewById(R.id.btn_chat_Like)).performClick();
        // The count text changes only after the server replies, so the test polls it. Afterwards
        // user 1 must have exactly one stored like.
        waitFor(() -> "1 Like".contentEquals(((TextView) row(list, 0).findViewById(R.id.likes_count)).getText()));
        assertEquals(1, server.store.table("chat_likes").where("user_id", "1").size());
        ((CheckBox) row(list, 0).findViewById(R.id.btn_chat_fav)).performClick();
        waitFor(() -> server.store.table("chat_favourites").where("user_id", "1").size() == 1);
        // After the like and the favourite, row 0 bound again must still show both, with the count
        // at "1 Like".
        assertEquals("true 1 Like true", rebound(list));

        // The sort choice sits in a popup opened from the chat_fav toolbar item. Sorting by likes
        // puts "Water supply", which has two likes, above "Lake clean-up", which has only the one
        // just added.
        shadowOf(a).clickMenuItem(R.id.chat_fav);
        pickInPopup(a.getString(R.string.sortchat));
        waitFor(() -> titles(list).get(0).equals("Water supply"));
    }

    /** Without the server, even after the app's process restarts, the last posts are shown. */
    @Test
    public void offlineCopyAfterARestart() {
        registered();
        // A successful fetch first stores the posts. The base URL is then pointed at a failing
        // path, and ViewChat.cache is reset to 0 to clear the static state a process restart would
        // clear, so the list can only come from the stored copy.
        openForum();
        prefs().setBase1(StubServer.BASE + "down/");
        ViewChat.cache = 0;
        ViewChat a = start(ViewChat.class, fromDashboard());
        waitFor(() -> titles(a.recyclerview_chats).equals(List.of("Lake clean-up", "Water supply")));
    }

    /** The new-post button (number verified), the post written, then listed on return. */
    @Test
    public void newPostIsListed() {
        registered();
        // The new-post button checks that the number is verified, so the flag is set first.
        prefs().setUserVerified(true);
        // setup() runs create, start, postCreate, resume and visible in one call.
        ActivityController<ViewChat> c = Robolectric.buildActivity(ViewChat.class, fromDashboard()).setup();
        ViewChat a = c.get();
        a.findViewById(R.id.fab_newchat).performClick();
        // The test waits until the started intent appears before reading it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent post = nextStarted(a);
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());

        PostActivity p = start(PostActivity.class, post);
        ((EditText) p.findViewById(R.id.et_chat_title)).setText("Road repair");
        ((EditText) p.findViewById(R.id.et_chat_content)).setText("The station road is closed till Friday.");
        p.findViewById(R.id.btn_chat_post).performClick();
        // PostActivity finishes once the post has been accepted.
        waitFor(p::isFinishing);

        // Pausing and resuming runs onResume's fetch again, which lists the new post first as the
        // third row.
        c.pause().resume();
        waitFor(() -> a.recyclerview_chats.getAdapter().getItemCount() == 3);
        assertEquals("Road repair", titles(a.recyclerview_chats).get(0));
    }

    /** Comments open after the policy is accepted; one post: comment, like, share, comments screen. */
    @Test
    public void onePostAfterPolicy() {
        registered();
        ViewChat a = openForum();
        RecyclerView list = a.recyclerview_chats;
        // titles is called for its layout, so row 1 has a holder before it is clicked.
        titles(list);
        row(list, 1).findViewById(R.id.btn_chat_comment).performClick();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting without ticking the checkbox does not record the policy, so getCommentPolicy
        // stays false.
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getCommentPolicy());
        row(list, 1).findViewById(R.id.btn_chat_comment).performClick();
        policy = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) policy.findViewById(R.id.checkBox)).setChecked(true);
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getCommentPolicy());
        Intent open = nextStarted(a);
        assertEquals("1", open.getStringExtra("chatid"));

        SingleChat s = start(SingleChat.class, open);
        waitFor(() -> "Water supply".contentEquals(((TextView) s.findViewById(R.id.tv_chat_title)).getText()));
        assertEquals("2 Likes", ((TextView) s.findViewById(R.id.likes_count)).getText().toString());
        RecyclerView comments = (RecyclerView) s.findViewById(R.id.recyclerview_comments);
        // SingleChat sets its comments adapter only after its fetch, hence the null check. Post 1
        // starts with one comment.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);

        ((EditText) s.findViewById(R.id.et_chatcomment)).setText("Thanks for telling");
        s.findViewById(R.id.btn_sendcomment).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The server now holds the seeded comment plus the new one for post 1.
        assertEquals(2, server.store.table("chat_comments").where("post_id", "1").size());

        s.findViewById(R.id.btn_chat_Like).performClick();
        // The like raises post 1's count from 2 to 3.
        waitFor(() -> "3 Likes".contentEquals(((TextView) s.findViewById(R.id.likes_count)).getText()));

        s.findViewById(R.id.btn_chat_share).performClick();
        // As with the forum, the share text sits inside the chooser's EXTRA_INTENT.
        Intent share = nextStarted(s).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Title : Water supply"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Content  : Is there water cut"));

        s.findViewById(R.id.btn_chat_comment).performClick();
        Intent more = nextStarted(s);
        assertEquals(DetailChat.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getStringExtra("imageurl").endsWith("/null"));
    }

    /** My favourite posts; my posts, a failed like put back, one deleted after confirming; a like and a favourite kept
     * when the row is bound again. */
    @Test
    public void myFavouritesAndMyPostsDelete() throws Exception {
        registered();
        // This seeds user 1's favourite of post 2 and one post of user 1 in city 170. The
        // favourites list and the my-posts list then each hold one row.
        server.store.table("chat_favourites").insert(new JSONObject().put("post_id", "2").put("user_id", "1"));
        server.store.table("chat_posts").insert(new JSONObject().put("user_id", "1").put("city", "170")
                .put("title", "Lost keys").put("content", "Near the temple.").put("photo", "")
                .put("created_on", "2026-12-17 08:00:00"));

        ChatFavorite fav = start(ChatFavorite.class, null);
        RecyclerView favs = (RecyclerView) fav.findViewById(R.id.recycler_chatfav);
        waitFor(() -> favs.getAdapter() != null && favs.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Lake clean-up"), titles(favs));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // no spinner left
        settle(); // the second fetch (onResume) sets the adapter again
        row(favs, 0).findViewById(R.id.btn_chat_Like).performClick();
        waitFor(() -> "1 Like".contentEquals(((TextView) row(favs, 0).findViewById(R.id.likes_count)).getText()));
        row(favs, 0).findViewById(R.id.btn_chat_fav).performClick();
        // Un-favouriting on the favourites screen clears the box, while the like stays, giving
        // "true 1 Like false".
        assertEquals("true 1 Like false", rebound(favs));

        ChatMyPost mine = start(ChatMyPost.class, null);
        RecyclerView posts = (RecyclerView) mine.findViewById(R.id.recyclerview_chats);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        settle(); // the second fetch (onResume) sets the adapter again, detaching the rows
        assertEquals(List.of("Lost keys"), titles(posts));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // The backend unreachable: a like is put back once, not sent again and again.
        prefs().setBase1("http://127.0.0.1:1/");
        CheckBox like = (CheckBox) row(posts, 0).findViewById(R.id.btn_chat_Like);
        like.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // settle gives any repeated attempt time to add a second toast before the count is
        // checked.
        settle();
        assertFalse(like.isChecked());
        assertEquals(1, ShadowToast.shownToastCount());
        // With the working base URL back, the same box can be liked again.
        prefs().setBase1(StubServer.BASE);
        like.performClick();
        waitFor(() -> "1 Like".contentEquals(((TextView) row(posts, 0).findViewById(R.id.likes_count)).getText()));
        row(posts, 0).findViewById(R.id.btn_chat_fav).performClick();
        assertEquals("true 1 Like true", rebound(posts));

        row(posts, 0).findViewById(R.id.chat_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmation run its handler before the test polls for the server-side delete.
        idle();
        waitFor(() -> server.store.table("chat_posts").where("user_id", "1").isEmpty());
    }
}
