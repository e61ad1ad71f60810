/*
 * Robolectric tests of favourites, job details, the user's own posts and government jobs, run
 * against the same stub server store. Tests seed or change store rows, start a screen, tap row
 * buttons and then wait for the store to reflect the change, since replies arrive asynchronously.
 * Several tests rebind a row's view holder by hand to check that the adapter keeps favourite and
 * active state in its items rather than only in the views. The synchronized blocks hold the store
 * so that server replies are delayed until the test has done its next step.
 */
package com.allarix.app.JobPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.JobPortal.govtjobs.GovtJobPortal;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.MyProgressDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@org.robolectric.annotation.Config(qualifiers = "w411dp-h2000dp")
public class JobsTest extends AppTest {

    /**
     * Same wait as elsewhere: adapter count and attached child count must both equal count before
     * rows are indexed.
     */
    RecyclerView rows(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.jobrecyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    /**
     * Unwraps a chooser intent to the intent it offers the user.
     */
    static Intent shared(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * One favourite belongs to user "1" and one to user "9"; only the first must be listed, so the
     * screen shows a single row.
     */
    @Test
    public void favouritesAreListedAndUncheckingOneRemovesIt() throws Exception {
        registered();
        server.store.table("job_favourites").insert(new JSONObject().put("job", "2").put("user", "1"));
        server.store.table("job_favourites").insert(new JSONObject().put("job", "3").put("user", "9"));
        JobFav fav = start(JobFav.class, null);
        RecyclerView rv = rows(fav, 1);
        assertTrue(texts(rv).containsAll(List.of("Primary Teacher", "Teacher", " | Female", " ₹ 18000", " Shahapur", "12 Views")));

        ((CheckBox) rv.getChildAt(0).findViewById(R.id.btn)).performClick();
        waitFor(fav::isFinishing);
        assertTrue(server.store.table("job_favourites").where("user", "1").isEmpty());
        assertEquals(JobFav.class.getName(), nextStarted(fav).getComponent().getClassName());
        // A fresh favourites screen with nothing left shows the "No post" placeholder.
        JobFav empty = start(JobFav.class, null);
        waitFor(() -> texts(empty.findViewById(R.id.no_post)).contains("No post"));
    }

    @Test
    public void detailsShowTheJobCountAViewAndMailOrDialTheEmployer() {
        registered();
        // As user "2" the own-posts list has three rows; the second is Counter Salesman, job "1".
        prefs().setID("2");
        MyJobPost mine = start(MyJobPost.class, null);
        RecyclerView rv = rows(mine, 3);
        rv.getChildAt(1).performClick();
        JobDetails d = start(JobDetails.class, nextStarted(mine));
        View page = d.findViewById(android.R.id.content);
        assertTrue(texts(page).containsAll(List.of("Counter Salesman", "Sales Executive", " Shahapur", ":    ₹ 12000",
                "Fresher", "10th Pass", ":   2", "Attend customers at the counter", "Basic arithmetic",
                "Walk in, 10 am to 1 pm", "Station Road, Shahapur")));
        // Opening the details records a view by raising the job's seen column in the store.
        waitFor(() -> "6".equals(server.store.table("jobs").get("1").optString("seen")));

        // The company button hides the job section and shows the employer's name, contact person,
        // phone and description.
        d.findViewById(R.id.buttonExclusive).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.job_details).getVisibility());
        assertTrue(texts(page).containsAll(List.of("Sai Traders", "Ramesh Patil", "9822000001", "Wholesale grocery shop")));
        // The phone opens a dial intent; the email opens a chooser around a mailto address that
        // carries a cc.
        d.findViewById(R.id.mobile).performClick();
        Intent dial = nextStarted(d);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822000001", dial.getDataString());
        d.findViewById(R.id.email_id).performClick();
        assertEquals("mailto:hr@saitraders.example?cc=support@jobportal.example",
                ((Intent) nextStarted(d).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /**
     * A notification supplies only item_id, so the job is fetched by id; the toolbar title is
     * filled in once that reply arrives.
     */
    @Test
    public void notificationOpensAJobByIdAndHidesMissingContacts() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JobDetails.class)
                .putExtra("page_name", "Notification").putExtra("item_id", "3");
        JobDetails d = start(JobDetails.class, i);
        waitFor(() -> "Tempo Driver".equals(((android.widget.TextView) d.findViewById(R.id.toolbar_title)).getText().toString()));
        // The email row is hidden for a job that has none.
        assertEquals(View.GONE, d.findViewById(R.id.email).getVisibility());
        settle();
        assertEquals("4", server.store.table("jobs").get("3").optString("seen"));
        assertEquals(":   15000", ((android.widget.TextView) d.findViewById(R.id.job_salary)).getText().toString());
    }

    @Test
    public void myPostsListInactiveOnesTooAndCanBeSwitchedAndDeleted() {
        registered();
        prefs().setID("2");
        MyJobPost mine = start(MyJobPost.class, null);
        RecyclerView rv = rows(mine, 3);
        // The own-posts list includes an inactive post as well.
        assertTrue(texts(rv).contains("Billing Clerk"));
        View counter = rv.getChildAt(1);
        assertEquals("Counter Salesman", texts(counter).get(0));
        // One button turns the post off (active "0") and the other turns it on again (active "1").
        counter.findViewById(R.id.buttonExclusive2).performClick();
        waitFor(() -> "0".equals(server.store.table("jobs").get("1").optString("active")));
        counter.findViewById(R.id.buttonExclusive).performClick();
        waitFor(() -> "1".equals(server.store.table("jobs").get("1").optString("active")));

        // Delete asks first: the negative button keeps the job row in the store.
        counter.findViewById(R.id.buttonNotExclusive).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(server.store.table("jobs").get("1") != null);
        counter.findViewById(R.id.buttonNotExclusive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the job, then the screen finishes and restarts itself.
        waitFor(mine::isFinishing);
        assertNull(server.store.table("jobs").get("1"));
        assertEquals(MyJobPost.class.getName(), nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void myPostsKeepTheFavouriteAndTheSwitchWhenARowIsBoundAgain() {
        registered();
        prefs().setID("2");
        MyJobPost mine = start(MyJobPost.class, null);
        RecyclerView rv = rows(mine, 3);
        RecyclerView.ViewHolder row = rv.getChildViewHolder(rv.getChildAt(1));
        CheckBox fav = row.itemView.findViewById(R.id.btn);
        fav.performClick();
        waitFor(() -> !server.store.table("job_favourites").where("user", "2").isEmpty());
        row.itemView.findViewById(R.id.buttonExclusive2).performClick();
        waitFor(() -> "0".equals(server.store.table("jobs").get("1").optString("active")));
        settle();
        // Rebinding the same holder to the same position must restore the ticked checkbox and the
        // highlight on the off button from the item's state.
        rv.getAdapter().bindViewHolder(row, 1);
        assertTrue(fav.isChecked());
        assertEquals(mine.getResources().getColor(R.color.colorPrimaryjob),
                ((ColorDrawable) row.itemView.findViewById(R.id.buttonExclusive2).getBackground()).getColor());
    }

    @Test
    public void aSwitchAnsweredAfterItsRowShowsAnotherPostSetsTheTappedPost() {
        registered();
        prefs().setID("2");
        MyJobPost mine = start(MyJobPost.class, null);
        RecyclerView rv = rows(mine, 3);
        JobMyPostAdpater adapter = (JobMyPostAdpater) rv.getAdapter();
        RecyclerView.ViewHolder row = rv.getChildViewHolder(rv.getChildAt(1));
        // Counter Salesman is switched off; before the reply its row is bound to Tempo Driver.
        synchronized (server.store) {
            row.itemView.findViewById(R.id.buttonExclusive2).performClick();
            rv.getAdapter().bindViewHolder(row, 0);
        }
        waitFor(() -> "0".equals(server.store.table("jobs").get("1").optString("active")));
        settle();
        // The reply must update the item tapped at position 1, not the item at position 0 that the
        // holder shows now.
        assertEquals("0", adapter.getItem(1).getActive());
        assertEquals("1", adapter.getItem(0).getActive());
        // After a fresh layout, each row's on button is highlighted only when the post stored in
        // its view tag is active.
        laidOut(mine, R.id.jobrecyclerview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            assertEquals(((JobPortalPojo) v.getTag()).getActive().equals("1"), mine.getResources().getColor(R.color.colorPrimaryjob)
                    == ((ColorDrawable) v.findViewById(R.id.buttonExclusive).getBackground()).getColor());
        }
    }

    @Test
    public void myPostsLeaveNoProgressDialogAfterAResumeMidFetch() {
        registered();
        prefs().setID("2");
        ActivityController<MyJobPost> c;
        // Holding the store keeps the stub server from answering: both fetches are in flight after the resume.
        synchronized (server.store) {
            c = Robolectric.buildActivity(MyJobPost.class).setup();
            c.pause().resume();
        }
        // The rows arriving proves both fetches finished; afterwards no progress dialog may still
        // be showing.
        rows(c.get(), 3);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyProgressDialog && d.isShowing()));
    }

    /**
     * The police job has no PDF and shows no View PDF link; the clerk job shows its PDF, date and
     * Apply links.
     */
    @Test
    public void governmentJobsWithPdfApplyImageAndShare() throws Exception {
        registered();
        GovtJobPortal g = start(GovtJobPortal.class, null);
        RecyclerView rv = rows(g, 2);
        View police = rv.getChildAt(0);
        View zp = rv.getChildAt(1);
        assertTrue(texts(police).contains("Police Constable Bharti"));
        assertFalse(texts(police).contains("View PDF"));
        assertTrue(texts(zp).stream().map(String::trim).collect(java.util.stream.Collectors.toList()).containsAll(List.of("Zilla Parishad Clerk Recruitment", "Applications invited for 45 clerk posts.",
                "2026-12-01", "View PDF", "Apply")));

        // View PDF opens the PDF address, Apply opens the web screen with an apply address, and
        // the image opens the full-image screen.
        zp.findViewById(R.id.viewmore).performClick();
        assertEquals("http://backend.allarix.test/images/zp_clerk.pdf", nextStarted(g).getDataString());
        zp.findViewById(R.id.tvApply).performClick();
        Intent apply = nextStarted(g);
        assertEquals(MetroActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("http://backend.allarix.test/apply/zp-clerk", apply.getStringExtra("url"));
        zp.findViewById(R.id.imageView).performClick();
        Intent full = nextStarted(g);
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        assertEquals("http://backend.allarix.test/images/govtjobs/zp_clerk.jpg", full.getStringExtra("imgurl"));

        // A job shared without an image sends plain text with the "Job Title :" label.
        police.findViewById(R.id.share).performClick();
        assertTrue(shared(nextStarted(g)).getStringExtra(Intent.EXTRA_TEXT).contains("Job Title : Police Constable Bharti"));
        // The clerk job can share its image only after loading finishes, marked by its progress
        // bar being hidden.
        waitFor(() -> zp.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        zp.findViewById(R.id.share).performClick();
        Intent image = shared(nextStarted(g));
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).contains("Title : Zilla Parishad Clerk Recruitment"));
        assertEquals("image/*", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared image is a content URI whose stream can be opened and read.
        assertTrue(g.getContentResolver().openInputStream(stream).read() != -1);
    }
}
