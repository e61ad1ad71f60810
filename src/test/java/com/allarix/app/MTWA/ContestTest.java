/*
 * Tests the contest entry form, a single entry's screen with its comments and votes, video
 * playback, and the user's own entries, each against the fake server's tables. post() opens
 * ContestPostActivity with a contest id, and the type extra decides which medium the form asks
 * for: a photo for "1" and a YouTube link for "2". Assertions read back rows written to
 * events_contest_entries, events_contest_comments and events_contest_likes, then compare them with
 * the views that reflect those rows. The seed supplies entry 1 with a comment, and entry 2 with a
 * vote row from another user.
 */
package com.allarix.app.MTWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ContestTest extends AppTest {

    /**
     * No url extra is given, matching how the list's fab opens the in-app form.
     */
    private ContestPostActivity post(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContestPostActivity.class)
                .putExtra("id", "1").putExtra("name", "Selfie Contest").putExtra("type", type);
        return start(ContestPostActivity.class, i);
    }

    /** An entry with its photo is stored for the contest, my city and me, held for approval. */
    @Test
    public void enterContestWithPhoto() throws Exception {
        // The registered user gives the stored entry its author "Test User" and city "170".
        registered();
        ContestPostActivity a = post("1");
        ((EditText) a.findViewById(R.id.etTitle)).setText("Me at the fort");
        a.findViewById(R.id.btnPickImage).performClick();
        // pickPhoto answers the picker that the click opened, so the entry is posted with a
        // non-empty photo value.
        pickPhoto(a);
        a.findViewById(R.id.btnPost).performClick();
        waitFor(() -> !server.store.table("events_contest_entries").where("user", "1").isEmpty());
        JSONObject e = server.store.table("events_contest_entries").where("user", "1").get(0);
        assertEquals("Me at the fort", e.getString("title"));
        assertEquals("1", e.getString("contest_type"));
        assertEquals("1", e.getString("content_type"));
        assertEquals("170", e.getString("city"));
        assertEquals("Test User", e.getString("author"));
        assertEquals("0", e.getString("approved"));
        assertFalse(e.getString("photo").isEmpty());
        // The forapproval message is shown after posting, in line with the stored approved "0".
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(a.getString(R.string.forapproval)));
    }

    /** A photo entry needs its photo, a video entry a YouTube link (its id is what is stored). */
    @Test
    public void entryNeedsItsMedia() throws Exception {
        registered();
        ContestPostActivity a = post("1");
        ((EditText) a.findViewById(R.id.etTitle)).setText("No photo");
        // Posting without a photo shows "Select a photo" and sends nothing.
        a.findViewById(R.id.btnPost).performClick();
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("Select a photo"));
        ContestPostActivity v = post("2");
        ((EditText) v.findViewById(R.id.etTitle)).setText("My song");
        EditText link = v.findViewById(R.id.etVideo);
        link.setText("not a link");
        v.findViewById(R.id.btnPost).performClick();
        // A bad link sets the field error at once; settle() then lets pending work finish, so the
        // empty table proves nothing was posted.
        assertEquals("Enter a YouTube link", String.valueOf(link.getError()));
        settle();
        assertTrue(server.store.table("events_contest_entries").where("user", "1").isEmpty());
        // For a youtu.be short link, only the part after the last slash is kept, and it goes into
        // the photo column: "abc123XYZ".
        link.setText("https://youtu.be/abc123XYZ");
        v.findViewById(R.id.btnPost).performClick();
        waitFor(() -> !server.store.table("events_contest_entries").where("user", "1").isEmpty());
        assertEquals("abc123XYZ", server.store.table("events_contest_entries").where("user", "1").get(0).getString("photo"));
    }

    /** One entry with its comments; my comment and my like are stored and shown; its photo is shared. */
    @Test
    public void entryCommentsAndLike() throws Exception {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Contest_Comment.class)
                .putExtra("id", "1").putExtra("contestname", "Selfie Contest");
        // Waiting for the entry's title means the entry request has returned before the comment
        // list is read.
        Contest_Comment a = start(Contest_Comment.class, i);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Sunset selfie"));
        RecyclerView comments = laidOut(a, R.id.recyclerview_comments);
        assertTrue(texts(comments).contains("Lovely light!"));
        ((EditText) a.findViewById(R.id.et_chatcomment)).setText("Great shot");
        // Sending should write exactly one comment row for user_id 1, after which the list reloads
        // to show it.
        a.findViewById(R.id.btn_sendcomment).performClick();
        waitFor(() -> server.store.table("events_contest_comments").where("user_id", "1").size() == 1);
        waitFor(() -> texts(laidOut(a, R.id.recyclerview_comments)).contains("Great shot"));
        // The like writes a row with post "1" and like "1"; the button then reads "1", and
        // tvCountLike turns visible with "1 Like".
        a.findViewById(R.id.btnLike).performClick();
        waitFor(() -> !server.store.table("events_contest_likes").where("user", "1").isEmpty());
        JSONObject like = server.store.table("events_contest_likes").where("user", "1").get(0);
        assertEquals("1", like.getString("post"));
        assertEquals("1", like.getString("like"));
        waitFor(() -> "1".equals(((android.widget.Button) a.findViewById(R.id.btnLike)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, a.tvCountLike.getVisibility());
        assertEquals("1 Like", a.tvCountLike.getText().toString());
        // Waiting for the share listener avoids a click that would do nothing while the entry is
        // still loading.
        waitFor(() -> a.findViewById(R.id.share).hasOnClickListeners());
        a.findViewById(R.id.share).performClick();
        // Share starts a chooser wrapping the send intent; its EXTRA_STREAM must be a content Uri
        // the resolver can open and read at least one byte from.
        Uri stream = nextStarted(a).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(a.getContentResolver().openInputStream(stream).read() != -1);
    }

    /** A dislike replaces my like on the same entry: one vote a user. */
    @Test
    public void dislikeReplacesLike() throws Exception {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Contest_Comment.class).putExtra("id", "2");
        Contest_Comment a = start(Contest_Comment.class, i);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Market selfie"));
        a.findViewById(R.id.btnLike).performClick();
        waitFor(() -> !server.store.table("events_contest_likes").where("user", "1").isEmpty());
        // The dislike updates user 1's existing vote row rather than adding one, so post 2 keeps
        // two rows: user 1's and the seeded one.
        a.findViewById(R.id.btnDisLike).performClick();
        waitFor(() -> "1".equals(server.store.table("events_contest_likes").where("user", "1").get(0).optString("dislike")));
        assertEquals(1, server.store.table("events_contest_likes").where("user", "1").size());
        assertEquals(2, server.store.table("events_contest_likes").where("post", "2").size());
    }

    /** A video entry shows its play button and plays its own video id. */
    @Test
    public void videoEntryPlays() throws Exception {
        registered();
        // insert returns the stored row with its new id, which is passed as the extra; the photo
        // column carries the video id.
        JSONObject v = server.store.table("events_contest_entries").insert(new JSONObject().put("contest_type", "2")
                .put("content_type", "2").put("title", "Dance video").put("content", "").put("author", "Asha")
                .put("photo", "abc123XYZ").put("user", "2").put("city", "170").put("district", "10").put("approved", "1"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Contest_Comment.class).putExtra("id", v.getString("id"));
        Contest_Comment a = start(Contest_Comment.class, i);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Dance video"));
        settle();
        // A content_type "2" entry shows fabplay, and clicking its image adds the "Youtube"
        // fragment with videoId set to the stored id.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.fabplay).getVisibility());
        a.findViewById(R.id.mtwaImage).performClick();
        idle();
        android.support.v4.app.Fragment player = a.getSupportFragmentManager().findFragmentByTag("Youtube");
        assertEquals("abc123XYZ", player.getArguments().getString("videoId"));
    }

    /** My own entries, with their contest's name; delete one. */
    @Test
    public void myContestPostsAndDelete() throws Exception {
        registered();
        // This entry belongs to user 1 under contest_type "2", and the list labels it with that
        // contest's name in parentheses.
        server.store.table("events_contest_entries").insert(new JSONObject().put("contest_type", "2")
                .put("content_type", "3").put("title", "My rangoli").put("content", "Peacock").put("author", "Test User")
                .put("photo", "").put("user", "1").put("city", "170").put("district", "10").put("approved", "1"));
        MyContest a = start(MyContest.class, null);
        waitFor(() -> texts(laidOut(a, R.id.recyclerview)).contains("My rangoli"));
        List<String> shown = texts(laidOut(a, R.id.recyclerview));
        assertTrue(shown.contains(" ( Rangoli Contest ) "));
        assertFalse(shown.contains("Sunset selfie"));
        RecyclerView list = laidOut(a, R.id.recyclerview);
        android.widget.Button like = list.getChildAt(0).findViewById(R.id.btnLike);
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        // Rebinding the row after the like keeps "1", so the count is held in the adapter's data.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        assertEquals("1", like.getText().toString());
        // Delete asks for confirmation, and only the positive button removes the row from the
        // table.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store.table("events_contest_entries").where("user", "1").isEmpty());
    }
}
