/*
 * Robolectric tests of the voting and photo contest screens. Each test starts an activity with an
 * intent, where the "key" extra picks the list and the "type" extra picks the photo source. It
 * then drives the views by clicks and checks two things: what the window shows, and the rows the
 * stub server's store holds under user_id "1".
 */
package com.allarix.app.voting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StubServer;

public class VotingTest extends AppTest {

    private LikeActivity list(String key) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class).putExtra("key", key);
        LikeActivity a = start(LikeActivity.class, i);
        // The adapter is null-checked before getItemCount because getAdapter() returns null until
        // one is set. The helper returns only once at least one item is present, so a list that
        // stays empty keeps this condition false.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        return a;
    }

    /** The contest screen's menu opens the voting and the photo contest. */
    @Test
    public void contestMenuOpensVotingAndThePhotoContest() {
        registered();
        com.allarix.app.entertainment.EntertainmentActivity contests =
                start(com.allarix.app.entertainment.EntertainmentActivity.class, null);
        shadowOf(contests).clickMenuItem(R.id.voting);
        // The first menu click should start LikeActivity with key "voting". The second click
        // should start an activity with key "selfie".
        Intent voting = nextStarted(contests);
        assertEquals(LikeActivity.class.getName(), voting.getComponent().getClassName());
        assertEquals("voting", voting.getStringExtra("key"));
        shadowOf(contests).clickMenuItem(R.id.selfie);
        assertEquals("selfie", nextStarted(contests).getStringExtra("key"));
    }

    /** Retry after a failed load shows the contest types it loads. */
    @Test
    public void contestRetryShowsTheList() {
        registered();
        // The first load goes to this address, and the test expects it to fail and show net_error.
        // Only then is base5 set back to the stub server, so only the retry can succeed.
        prefs().setBase5("http://backend.allarix.test/down/");
        com.allarix.app.entertainment.EntertainmentActivity a =
                start(com.allarix.app.entertainment.EntertainmentActivity.class, null);
        waitFor(() -> a.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
        prefs().setBase5(StubServer.BASE);
        // The snackbar action appears only after the failure is shown, and clicking it triggers
        // the reload.
        waitFor(() -> a.findViewById(android.support.design.R.id.snackbar_action) != null);
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ListView list = a.findViewById(R.id.list);
        // Exactly two contest types are expected from the stub server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.net_error).getVisibility());
    }

    /** The voting photos, one vote in all: a second vote is refused. */
    @Test
    public void votingListOneVote() {
        registered();
        LikeActivity a = list("voting");
        RecyclerView rv = laidOut(a, R.id.rv);
        List<String> shown = texts(rv);
        assertTrue(shown.contains("Best Ganpati"));
        // "Monsoon Shot" belongs to the selfie list (see photoListOffersUpload), so the voting
        // list must not mix in those photos.
        assertFalse(shown.contains("Monsoon Shot"));
        assertEquals("Voting", a.getSupportActionBar().getTitle());
        // The upload options (opt) are hidden for voting and shown for the selfie list.
        assertEquals(View.GONE, a.findViewById(R.id.opt).getVisibility());
        rv.getChildAt(0).findViewById(R.id.selfieVote).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Thank you for your vote !"));
        // Row 1 is a different photo from row 0, yet it is still refused, so the limit is one vote
        // per user across all photos, not one per photo.
        rv.getChildAt(1).findViewById(R.id.selfieVote).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("You have already voted !"));
        // optString compares the stored id as text. Exactly one row proves the refused second vote
        // was not stored, and photo_id "1" is the photo in row 0.
        List<JSONObject> votes = server.store.table("events_voting_votes").where("user_id", "1");
        assertEquals(1, votes.size());
        assertEquals("1", votes.get(0).optString("photo_id"));
    }

    /** The photo list takes uploads: Camera and Gallery open the upload screen with their source. */
    @Test
    public void photoListOffersUpload() {
        registered();
        LikeActivity a = list("selfie");
        assertTrue(texts(laidOut(a, R.id.rv)).contains("Monsoon Shot"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.opt).getVisibility());
        // Clicking "Gallery" must map to upload type "file", while the camera path uses "cam".
        clickText(a.findViewById(R.id.opt), "Gallery");
        Intent next = nextStarted(a);
        assertEquals(PhotoUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file", next.getStringExtra("type"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. performClick
     * returns false when no click listener ran, so the parent is clicked in that case. A match
     * whose click and parent click both return false does not stop the search; later children are
     * still tried. It returns false when nothing matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v.performClick() || ((View) v.getParent()).performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A photo from the camera is uploaded into the photo list. */
    @Test
    public void uploadFromCamera() throws Exception {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoUploadActivity.class).putExtra("type", "cam");
        PhotoUploadActivity a = start(PhotoUploadActivity.class, i);
        // With type "cam" the activity requests the camera for a result on its own while starting,
        // so no click is needed.
        Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // A 4x4 bitmap in the "data" extra stands in for the camera's thumbnail result.
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        ((EditText) a.findViewById(R.id.etTitle)).setText("Hill fort");
        a.findViewById(R.id.btnUpload).performClick();
        // The activity finishing is taken as the upload having completed before the store is read.
        waitFor(a::isFinishing);
        List<JSONObject> mine = server.store.table("events_voting_photos").where("user_id", "1");
        assertEquals(1, mine.size());
        assertEquals("Hill fort", mine.get(0).getString("title"));
        assertEquals("1", mine.get(0).getString("is_multi"));
        // A fresh selfie list is opened, so the new title must come back from the server rather
        // than from local state.
        assertTrue(texts(laidOut(list("selfie"), R.id.rv)).contains("Hill fort"));
    }

    /** A rotation after the camera photo keeps it chosen and does not open the camera again. */
    @Test
    public void aCameraPhotoSurvivesARotation() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoUploadActivity.class).putExtra("type", "cam");
        // buildActivity(...).setup() keeps the controller, which recreate() needs later.
        ActivityController<PhotoUploadActivity> c = Robolectric.buildActivity(PhotoUploadActivity.class, i).setup();
        // Reading the pending request here consumes it. The check after recreate therefore looks
        // only at requests made by the new activity.
        Intent cam = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        shadowOf(c.get()).receiveResult(cam, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // recreate() simulates a configuration change such as a rotation.
        c.recreate();
        // A null result means the recreated activity did not request the camera again.
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        // The bitmap field of the new instance must still hold the photo received before the
        // recreate.
        assertNotNull(c.get().bitmap);
    }

    /** Nothing is uploaded before a photo is chosen. */
    @Test
    public void uploadNeedsPhoto() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoUploadActivity.class).putExtra("type", "file");
        PhotoUploadActivity a = start(PhotoUploadActivity.class, i);
        a.findViewById(R.id.btnUpload).performClick();
        // Idling the main looper lets the "Select a photo" message appear before the window's
        // texts are read.
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("Select a photo"));
        // Letting pending work settle first makes the empty-table check meaningful, because any
        // stray upload would have landed by then.
        settle();
        assertTrue(server.store.table("events_voting_photos").where("user_id", "1").isEmpty());
    }
}
