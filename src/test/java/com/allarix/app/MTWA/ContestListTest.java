/*
 * Exercises the contest entry list, the way into entering a contest, and the MTWA wall against the
 * fake server that AppTest provides. Each test drives the activities through Robolectric, then
 * checks both what the RecyclerView shows and what rows land in the server store. The helpers
 * start an activity with the extras a contest opener sends and wait until a seeded post is laid
 * out, so every test begins from a loaded list. The static sort fields of MTWAActivity and
 * ContestActivity are shared by every instance, so the test that changes both sets them back to
 * "id" in a finally block.
 */
package com.allarix.app.MTWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A contest's entries, entering a contest, and the MTWA wall. */
public class ContestListTest extends AppTest {

    /**
     * Returns the texts of the list as laid out, so assertions check what the user sees rather
     * than the adapter's data.
     */
    private List<String> rows(android.app.Activity a) {
        return texts(laidOut(a, R.id.recyclerview));
    }

    /** As EntertainmentActivity opens a contest type. */
    private ContestActivity contest(String url) {
        // The url extra decides how the fab enters the contest, and the terms text is what the
        // about-contest dialog must show later.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContestActivity.class)
                .putExtra("id", "1").putExtra("name", "Selfie Contest").putExtra("url", url).putExtra("type", "1")
                .putExtra("terms_and_conditions", "One entry a user.").putExtra("page_name", "Entertainment");
        ContestActivity a = start(ContestActivity.class, i);
        // Returning only once "Sunset selfie" is laid out means callers start after the first load
        // has filled the list.
        waitFor(() -> rows(a).contains("Sunset selfie"));
        return a;
    }

    /**
     * Polls until the newest dialog is showing and contains the text, which also covers dialogs
     * whose content arrives after they open.
     */
    private Dialog shown(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** A contest's entries of my city, a like, the district filter and the search. */
    @Test
    public void contestEntries() {
        // Before any filter, the list is limited to the registered user's own area, so the entry
        // from the other district is absent.
        registered();
        ContestActivity a = contest("");
        assertFalse(rows(a).contains("Market selfie"));
        Button like = laidOut(a, R.id.recyclerview).getChildAt(0).findViewById(R.id.btnLike);
        // The like should add a row for user 1 on post 1 and raise the button's count text to "1".
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        assertEquals("1", server.store.table("events_contest_likes").where("user", "1").get(0).optString("post"));
        // a search first: the reload after the filter still lists every entry
        a.onQueryTextChange("sunset");
        // The like count still reads "1" after the search rebinds the row, so the count is taken
        // from the entry's data rather than lost on rebind.
        assertEquals("1", likes(a, 0));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        // Picking Thane in the district picker widens the listing, so both entries are shown after
        // the filter applies.
        filter.findViewById(R.id.etdistrict).performClick();
        pickIn("Thane");
        filter.findViewById(R.id.btnFilter).performClick();
        waitFor(() -> rows(a).contains("Market selfie"));
        assertTrue(rows(a).contains("Sunset selfie"));
        // The search text now narrows the reloaded list, so "market" hides the other entry.
        a.onQueryTextChange("market");
        assertFalse(rows(a).contains("Sunset selfie"));
        // The sort menu's popup also carries the about-contest item, which must show the terms
        // passed in the opening intent.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
        pickInPopup(a.getString(R.string.about_contest));
        shown("One entry a user.");
    }

    /** Entering: the in-app form where the contest has no link of its own, else its link. */
    @Test
    public void enterContest() throws Exception {
        registered();
        prefs().setUserVerified(true);
        ContestActivity a = contest("");
        // With an empty url, the fab starts ContestPostActivity and hands on the contest id and
        // type; with a url of its own, it sends an ACTION_VIEW intent for that link instead.
        a.findViewById(R.id.fab).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent post = nextStarted(a);
        assertEquals(ContestPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));
        assertEquals("1", post.getStringExtra("type"));
        ContestActivity b = contest("http://contest.example/selfie");
        b.findViewById(R.id.fab).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent link = nextStarted(b);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://contest.example/selfie", link.getDataString());
    }

    /**
     * peekNextStartedActivity leaves the intent in place, so the nextStarted call that follows
     * still receives it.
     */
    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }

    /**
     * Starts the wall with no intent and waits for the seeded post Rain; the static sort in force
     * at that moment decides the order.
     */
    private MTWAActivity wall() {
        MTWAActivity a = start(MTWAActivity.class, null);
        waitFor(() -> rows(a).contains("Rain"));
        return a;
    }

    /** The MTWA wall of my city, newest first or by likes; a like; comments open. */
    @Test
    public void mtwaWall() {
        registered();
        MTWAActivity a = wall();
        List<String> shown = rows(a);
        // The default order is newest first, so Morning sits above Rain, and a contest entry never
        // appears on the wall.
        assertTrue(shown.indexOf("Morning") < shown.indexOf("Rain"));
        assertFalse(shown.contains("Sunset selfie"));
        // Setting the static sort before starting a second instance orders that instance by likes,
        // which puts Rain first.
        MTWAActivity.sort = "likes";
        MTWAActivity b = wall();
        assertTrue(rows(b).indexOf("Rain") < rows(b).indexOf("Morning"));
        RecyclerView list = laidOut(b, R.id.recyclerview);
        // Takes the holder of row 1, Morning, so its like is clicked and the holder is then
        // rebound to position 0 before the reply arrives.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1));
        row.itemView.findViewById(R.id.btnLike).performClick();
        // the row is rebound to Rain before the reply lands: Rain keeps its one like
        list.getAdapter().bindViewHolder(row, 0);
        waitFor(() -> !server.store.table("events_contest_likes").where("user", "1").isEmpty());
        // The stored like is on post "4", the post that was clicked, not the post the holder shows
        // when the reply lands.
        assertEquals("4", server.store.table("events_contest_likes").where("user", "1").get(0).optString("post"));
        // The clicked position 1 is recorded in prefs once the like is handled, so waiting on it
        // means the reply has been processed.
        waitFor(() -> prefs().getWTMAPos() == 1);
        assertEquals("1", ((Button) row.itemView.findViewById(R.id.btnLike)).getText().toString());
        // Commenting first shows a policy dialog; only after its box is ticked does the positive
        // button open Contest_Comment with Rain's id "3".
        list.getChildAt(0).findViewById(R.id.comment).performClick();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) policy.findViewById(R.id.checkBox)).setChecked(true);
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent comments = nextStarted(b);
        assertEquals(Contest_Comment.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("id"));
        b.onOptionsItemSelected(new RoboMenuItem(R.id.info));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).startsWith("!! Shabd"));
    }

    /** My like stays on the post when the search binds its row again. */
    @Test
    public void mtwaLikeKeptWhenSearched() {
        registered();
        MTWAActivity a = wall();
        // Searching "morning" makes row 0 that post; repeating the same query rebinds the row, and
        // the like must survive the rebind.
        a.onQueryTextChange("morning");
        Button like = laidOut(a, R.id.recyclerview).getChildAt(0).findViewById(R.id.btnLike);
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        a.onQueryTextChange("morning");
        assertEquals("1", likes(a, 0));
    }

    /**
     * The row argument is an index into the laid-out children, not an adapter position.
     */
    private static String likes(android.app.Activity a, int row) {
        return ((Button) laidOut(a, R.id.recyclerview).getChildAt(row).findViewById(R.id.btnLike)).getText().toString();
    }

    /** A reload keeps the order chosen, though another instance's onStop set the shared sort back. */
    @Test
    public void aReloadKeepsTheChosenSort() throws Exception {
        registered();
        // The finally block sets both static sorts back even when an assertion fails, so the value
        // does not carry into later tests.
        try {
            MTWAActivity.sort = "likes";
            MTWAActivity b = wall();
            // The static sort goes back to "id" only after this instance loaded by likes; its own
            // reload must still put Rain above Morning.
            MTWAActivity.sort = "id";
            b.fill_Recycler();
            // fill_Recycler shows a loading dialog, and that dialog closing marks the end of the
            // reload.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            assertTrue(rows(b).indexOf("Rain") < rows(b).indexOf("Morning"));

            // The new approved entry shares the city and district of the seed, and the extra like
            // goes to post 1, so ordering by likes fixes Sunset selfie above Fort selfie.
            server.store.table("events_contest_entries").insert(new JSONObject().put("contest_type", "1")
                    .put("content_type", "1").put("title", "Fort selfie").put("content", "").put("author", "Asha")
                    .put("photo", "fort.jpg").put("user", "2").put("city", "170").put("district", "10").put("approved", "1"));
            server.store.table("events_contest_likes").insert(new JSONObject().put("post", "1").put("user", "2")
                    .put("like", "1").put("dislike", "0"));
            ContestActivity.sort = "likes";
            ContestActivity a = contest("");
            ContestActivity.sort = "id";
            // The reload passes the activity's own cityF and distF, so the filter stays the same
            // and only the sort is under test.
            a.fill_Recycler(a.cityF, a.distF);
            waitFor(() -> !a.pDialog.isShowing());
            assertTrue(rows(a).indexOf("Sunset selfie") < rows(a).indexOf("Fort selfie"));
        } finally {
            MTWAActivity.sort = "id";
            ContestActivity.sort = "id";
        }
    }

    /** Posting to the wall; held for approval. */
    @Test
    public void mtwaPost() throws Exception {
        registered();
        prefs().setUserVerified(true);
        MTWAActivity a = wall();
        a.findViewById(R.id.fab).performClick();
        // The post form is a dialog that shows the signed-in user's name, "Test User", and the
        // test waits until it appears.
        Dialog form = shown("Test User");
        ((EditText) form.findViewById(R.id.etTitle)).setText("Dawn & dusk");
        ((EditText) form.findViewById(R.id.etContent)).setText("Light on the hills.");
        // Submitting should store the entry under contest_type "mtwa" with the user's city "170"
        // and approved "0".
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !server.store.table("events_contest_entries").where("user", "1").isEmpty());
        JSONObject p = server.store.table("events_contest_entries").where("user", "1").get(0);
        assertEquals("Dawn & dusk", p.getString("title"));
        assertEquals("mtwa", p.getString("contest_type"));
        assertEquals("170", p.getString("city"));
        assertEquals("0", p.getString("approved"));
        // A freshly loaded wall leaves the unapproved post out.
        assertFalse(rows(wall()).contains("Dawn & dusk"));
    }
}
