/*
 * Robolectric tests that drive the job-portal screens opened from the job list against a stub
 * server whose store tables the tests seed and read directly. Each test calls registered(), starts
 * an activity, acts on its views, then checks both the texts on screen and the rows stored on the
 * server. Screen changes are followed through the next intent an activity started, which the
 * following test step then starts itself. The helpers wait for an exact row count, pick entries
 * from whichever dialog is showing, read field errors and tap the snackbar action.
 */
package com.allarix.app.JobPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job screens started from the job list: browse, favourite, post, enquire. */
@Config(qualifiers = "w411dp-h2000dp")
public class JobFlowsTest extends AppTest {

    /**
     * Returns the job recycler once its adapter reports exactly count items and the same number of
     * children are attached, so callers can index getChildAt directly.
     */
    private RecyclerView rows(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.jobrecyclerview);
        // Both counts are checked because RecyclerView updates the adapter count before layout
        // attaches child views; checking the adapter alone could let getChildAt return null or a
        // stale row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    /** Picks an item of the dialog that opens (a spinner dialog or a single-choice list). */
    private void pick(String item) {
        // The wait needs a showing dialog whose list already contains the item, so the click never
        // lands on an empty or half-filled list and the index below is never -1.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null
                && indexOf(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), item) >= 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = listIn(dialog.getWindow().getDecorView());
        shadowOf(list).performItemClick(indexOf(list, item));
        // A single-choice AlertDialog stays open after the item click and commits only through its
        // positive button; a spinner dialog has usually closed by now, so the button is pressed
        // only when the dialog is still showing.
        if (dialog.isShowing() && dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Flushes the main looper so selection listeners have run before the caller taps the next
        // control.
        idle();
    }

    /**
     * Matches on the trimmed string form of each adapter item, so an entry " Male " matches
     * "Male"; returns -1 when nothing matches, which pick treats as not yet ready.
     */
    private static int indexOf(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)).trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the field's error text, or null when none is set, so a test can compare it with
     * assertEquals.
     */
    private String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * The snackbar's action view comes from the design support library, so it is looked up by that
     * library's id once it appears.
     */
    private void snackbarAction(Activity a) {
        waitFor(() -> a.findViewById(android.support.design.R.id.snackbar_action) != null);
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /**
     * The registered user's city starts with two jobs, Primary Teacher first and Counter Salesman
     * second.
     */
    @Test
    public void browsesTheCitysJobsThenFiltersSearchesAndResets() {
        registered();
        MainJobPortal main = start(MainJobPortal.class, null);
        RecyclerView rv = rows(main, 2);
        assertEquals(List.of("Primary Teacher", "Counter Salesman"),
                List.of(texts(rv.getChildAt(0)).get(0), texts(rv.getChildAt(1)).get(0)));

        // Filtering with nothing picked keeps both rows.
        main.findViewById(R.id.btnFilter).performClick();
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());

        // A gender filter of Male leaves only Counter Salesman.
        main.findViewById(R.id.spinner1).performClick();
        pick("Male");
        main.findViewById(R.id.btnFilter).performClick();
        rows(main, 1);
        assertEquals("Counter Salesman", texts(rv.getChildAt(0)).get(0));

        // Widening the location to Entire brings in Tempo Driver, which is listed first.
        main.findViewById(R.id.spinner5).performClick();
        pick("Entire");
        main.findViewById(R.id.btnFilter).performClick();
        rows(main, 2);
        assertEquals("Tempo Driver", texts(rv.getChildAt(0)).get(0));

        // Qualification, experience and category filters on top of the location narrow the list to
        // one row.
        main.findViewById(R.id.spinner2).performClick();
        pick("10th Pass");
        main.findViewById(R.id.spinner3).performClick();
        pick("3+ Years");
        main.findViewById(R.id.spinner4).performClick();
        pick("Driver");
        main.findViewById(R.id.btnFilter).performClick();
        rows(main, 1);

        // Reset returns to the city's two rows.
        main.findViewById(R.id.btnReset).performClick();
        rows(main, 2);
        // The query callback is called directly instead of typing into a search view; "teach"
        // matches one title.
        main.onQueryTextChange("teach");
        rows(main, 1);
        // Filtering after a search shows two rows, so the earlier query text does not narrow the
        // filter's result.
        main.findViewById(R.id.spinner5).performClick();
        pick("Thane");
        main.findViewById(R.id.spinner6).performClick();
        pick("Shahapur");
        main.findViewById(R.id.btnFilter).performClick();
        rows(main, 2);
        // Clearing the query leaves those two rows in place.
        main.onQueryTextChange("");
        rows(main, 2);
    }

    /**
     * The second row is Counter Salesman, job "1"; ticking its checkbox must store a favourite for
     * user "1".
     */
    @Test
    public void favouriteFromTheListThenFindItInMyFavourites() {
        registered();
        MainJobPortal main = start(MainJobPortal.class, null);
        RecyclerView rv = rows(main, 2);
        ((CheckBox) rv.getChildAt(1).findViewById(R.id.btn)).performClick();
        waitFor(() -> !server.store.table("job_favourites").where("user", "1").isEmpty());
        assertEquals("1", server.store.table("job_favourites").where("user", "1").get(0).optString("job"));

        // The menu opens the favourites screen, which lists only that job.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.my_fav_job));
        JobFav fav = start(JobFav.class, nextStarted(main));
        assertEquals("Counter Salesman", texts(rows(fav, 1).getChildAt(0)).get(0));
        rows(fav, 1).getChildAt(0).findViewById(R.id.share).performClick();
        Intent favText = nextStarted(fav).getParcelableExtra(Intent.EXTRA_INTENT);
        // The favourites screen shares text that starts with two line breaks and "Title :", while
        // the main list shares "Job Title :".
        assertTrue(favText.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\nTitle : Counter Salesman"));

        rv.getChildAt(1).findViewById(R.id.share).performClick();
        Intent text = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Job Title : Counter Salesman"));
        // Tapping the row opens details with the list's page name and the job id.
        rv.getChildAt(1).performClick();
        Intent details = nextStarted(main);
        assertEquals("Mainjob", details.getStringExtra("page_name"));
        assertEquals("1", details.getStringExtra("id"));
    }

    /**
     * The favourite is seeded, so the row starts checked and the tap removes it.
     */
    @Test
    public void searchAfterUnfavouritingDoesNotFavouriteItAgain() throws Exception {
        registered();
        server.store.table("job_favourites").insert(new JSONObject().put("job", "1").put("user", "1"));
        MainJobPortal main = start(MainJobPortal.class, null);
        RecyclerView rv = rows(main, 2);
        settle(); // both of the screen's fetches (onCreate's and onResume's) have landed
        ((CheckBox) rv.getChildAt(1).findViewById(R.id.btn)).performClick();
        waitFor(() -> server.store.table("job_favourites").where("user", "1").isEmpty());
        // Searching rebinds the row; rebinding must not fire the checkbox listener and store the
        // favourite again.
        main.onQueryTextChange("sales");
        rows(main, 1);
        settle();
        // Both the store and the rebound checkbox must stay unfavourited after the search has
        // settled.
        assertTrue(server.store.table("job_favourites").where("user", "1").isEmpty());
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.btn)).isChecked());
    }

    /**
     * A verified user's tap on the floating button opens the posting form directly, without the
     * verify prompt.
     */
    @Test
    public void postsAJobWithEveryFieldAndFindsItInMyPosts() {
        registered();
        prefs().setUserVerified(true);
        MainJobPortal main = start(MainJobPortal.class, null);
        main.findViewById(R.id.jobfab).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PostJob post = start(PostJob.class, nextStarted(main));

        type(post, R.id.etCName, "Om Bakery");
        type(post, R.id.etCPhone, "9876543210");
        type(post, R.id.etCPerson, "Om Jadhav");
        type(post, R.id.etCEmail, "jobs@ombakery.example");
        type(post, R.id.etCOpenings, "3");
        type(post, R.id.etCJTitle, "Baker");
        type(post, R.id.etCSalary, "14000");
        type(post, R.id.etCAddress, "Market Yard, Asangaon");
        type(post, R.id.etJDescription, "Bake bread and biscuits");
        type(post, R.id.etJRequirements, "Early riser");
        type(post, R.id.etJIDetails, "Any morning");
        type(post, R.id.etCDescription, "Family bakery since 1980");
        // Category, location, gender, qualification and experience are set through picker dialogs
        // rather than typed.
        post.findViewById(R.id.etCJCategories).performClick();
        pick("Sales Executive");
        post.findViewById(R.id.etCJLocation).performClick();
        pick("Asangaon");
        post.findViewById(R.id.etGender).performClick();
        pick("Female");
        post.findViewById(R.id.etJQualification).performClick();
        pick("12th Pass");
        post.findViewById(R.id.etJExperience).performClick();
        pick("Fresher");
        post.findViewById(R.id.btnJobSubmit).performClick();

        waitFor(() -> !server.store.table("jobs").where("job_title", "Baker").isEmpty());
        JSONObject job = server.store.table("jobs").where("job_title", "Baker").get(0);
        // Picked values are stored in these columns as the strings listed here; created_by is the
        // registered user's id.
        assertEquals(List.of("1", "172", "Female", "2", "1", "1", "Om Bakery", "jobs@ombakery.example", "Early riser"),
                List.of(job.optString("job_category"), job.optString("city"), job.optString("gender_preference"),
                        job.optString("minimum_qualification"), job.optString("candidate_experience_needed"),
                        job.optString("created_by"), job.optString("company_name"), job.optString("email_id"),
                        job.optString("job_requirements")));
        // The success snackbar's action sends the user back to the job list and finishes the form.
        snackbarAction(post);
        assertEquals(MainJobPortal.class.getName(), nextStarted(post).getComponent().getClassName());
        assertTrue(post.isFinishing());

        // The new post appears under the user's own posts; the list's texts carry the " | " and
        // space prefixes the row layout adds.
        MyJobPost mine = start(MyJobPost.class, null);
        assertTrue(texts(rows(mine, 1)).containsAll(List.of("Baker", "Sales Executive", " | Female", " Asangaon")));
        rows(mine, 1).getChildAt(0).findViewById(R.id.share).performClick();
        Intent text = nextStarted(mine).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\nTitle : Baker"));
    }

    /**
     * Posting is attempted with a five-digit phone, a malformed email and every other field left
     * blank.
     */
    @Test
    public void theFormRefusesBlankAndMalformedFields() {
        registered();
        PostJob post = start(PostJob.class, null);
        type(post, R.id.etCPhone, "12345");
        type(post, R.id.etCEmail, "not-mail");
        post.findViewById(R.id.btnJobSubmit).performClick();
        settle();
        assertEquals("Invalid Number", error(post, R.id.etCPhone));
        assertEquals("Invalid Email Format", error(post, R.id.etCEmail));
        assertEquals("Cannot be Empty", error(post, R.id.etCName));
        assertEquals("Cannot be Empty", error(post, R.id.etCJCategories));
        // The jobs table keeps its starting size of four, so no row was stored for the rejected
        // form.
        assertEquals(4, server.store.table("jobs").all().size());
    }

    /**
     * This user is not verified, so the floating button first shows a dialog whose positive button
     * opens the profile screen.
     */
    @Test
    public void postingAsksAnUnverifiedUserToVerifyUnlessTheServerWaivesIt() throws Exception {
        registered();
        MainJobPortal main = start(MainJobPortal.class, null);
        main.findViewById(R.id.jobfab).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(com.allarix.app.dashboard.UserProfile.class.getName(), nextStarted(main).getComponent().getClassName());

        // Setting otp_popup to "0" in the server settings lets the same user reach the posting
        // form directly.
        server.store.table("core_settings").where("name", "otp_popup").get(0).put("value", "0");
        main.findViewById(R.id.jobfab).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PostJob.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Submitting empty sets errors on both required fields and stores nothing.
     */
    @Test
    public void enquiryIsStoredAndOffersToMailACvWithItsId() {
        registered();
        MainJobPortal main = start(MainJobPortal.class, null);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.enquiry));
        JobEnquiry enquiry = start(JobEnquiry.class, nextStarted(main));
        enquiry.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Cannot be Empty", error(enquiry, R.id.etJobCat));
        assertEquals("Cannot be Empty", error(enquiry, R.id.etJobDesc));

        enquiry.findViewById(R.id.etJobCat).performClick();
        pick("Accountant");
        type(enquiry, R.id.etJobDesc, "Looking for a part-time accounts job");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !server.store.table("job_enquiries").all().isEmpty());
        JSONObject row = server.store.table("job_enquiries").all().get(0);
        // The stored enquiry carries the picked category, the user's city, the user id and the
        // typed description.
        assertEquals(List.of("2", "170", "1", "Looking for a part-time accounts job"), List.of(row.optString("job_category"),
                row.optString("city"), row.optString("created_by"), row.optString("enquiry_desc")));

        // The mail prompt appears only after delayed work runs, so each poll also moves the main
        // looper clock forward by 200 milliseconds.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the prompt starts a chooser around a mail intent whose subject carries the
        // stored enquiry's id.
        Intent mail = nextStarted(enquiry).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Resume From SAMPLEAPP Job Enquiry (Enq id-" + row.optString("id") + ")",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The screen finishes after the mail step and no second enquiry is stored.
        assertTrue(enquiry.isFinishing());
        assertFalse(server.store.table("job_enquiries").all().size() > 1);
    }
}
