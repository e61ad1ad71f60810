/*
 * Drives the heritage post form end to end. formIntent supplies the sub-category and main
 * category, and the test fills every language field. It picks a location and a gallery photo by
 * answering result intents, submits, and reads back the row the stub server stored. posted()
 * counts rows for sub-category 430. One seeded row is always there, so a successful post makes two
 * and a refused one leaves one. Another test recreates the form while the camera is out. A listing
 * check shows that an unapproved post stays hidden.
 */
package com.allarix.app.CityGuide.CityHeritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.allarix.app.AppTest;
import com.allarix.app.CityGuide.Politics.PoliticsDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

/** Posting a heritage entry, held for approval. */
public class PostCityHertitageTest extends AppTest {
    /**
     * A tiny PNG, registered as the content behind the picked photo URIs so the form has real
     * image bytes to decode.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    /**
     * Registers the user, then passes sub_id 430 and main_id 2, the same ids the hub sends for the
     * first heritage sub-category.
     */
    Intent formIntent() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostCityHertitage.class);
        i.putExtra("sub_id", "430");
        i.putExtra("main_id", "2");
        return i;
    }

    PostCityHertitage form() {
        return start(PostCityHertitage.class, formIntent());
    }

    /**
     * Reads every stored row whose sub_cat is 430; the seeded entry is included, so the size is
     * one before any post.
     */
    List<JSONObject> posted() {
        return server.store.table("city_profile_content").where("sub_cat", "430");
    }

    @Test
    public void postsAnEntryThatWaitsForApproval() throws Exception {
        PostCityHertitage f = form();
        f.et_title.setText("Old Fort & Gate");
        f.et_titlehindi.setText("पुराना किला");
        f.et_titleregional.setText("जुना किल्ला");
        f.et_description.setText("Built in 1650");
        f.et_descriptionhindi.setText("1650 में बना");
        f.et_descriptionregional.setText("1650 मध्ये बांधला");
        f.et_youtube.setText("https://youtu.be/abc123");
        // Location permission is granted first so the tap starts the picker for a result, which
        // the next line answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        f.et_picklocation.performClick();
        // Answers the picker with an address and coordinates; the field shows them as "lat , lng",
        // so 19.45 and 73.32 give "19.45 , 73.32".
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "Fort road").putExtra("latitude", 19.45).putExtra("longitude", 73.32));
        assertEquals("19.45 , 73.32", f.et_picklocation.getText().toString());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Gives the form's content resolver the PNG bytes to read when it opens the photo URI.
        shadowOf(f.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PNG));
        f.imageView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));

        f.submit.performClick();
        // The post completes asynchronously, so the test waits for the second row instead of
        // reading right after the click.
        waitFor(() -> posted().size() == 2);
        JSONObject row = posted().get(1);
        assertEquals("Old Fort & Gate", row.getString("title"));
        assertEquals("जुना किल्ला", row.getString("regional_title"));
        assertEquals("1650 में बना", row.getString("hindi_description"));
        assertEquals("2", row.getString("category"));
        // City 170 comes from the registered session, not from any field the form shows.
        assertEquals("170", row.getString("city"));
        assertEquals("19.45", row.getString("coordinate1"));
        assertEquals("Fort road", row.getString("location1"));
        assertEquals("https://youtu.be/abc123", row.getString("youtube"));
        // An approved value of "0" means the entry is stored pending review.
        assertEquals("0", row.getString("approved"));
        // The uploaded photo is stored as a path under uploads/.
        assertTrue(row.getString("photo").startsWith("uploads/"));
        waitFor(() -> texts(f.getWindow().getDecorView()).contains("Your post is sent for approval"));

        // not listed until approved
        Intent list = new Intent(RuntimeEnvironment.getApplication(), PoliticsDetails.class)
                .putExtra("id", "430").putExtra("name", "Culture Heritage").putExtra("about", "");
        // The sub-category's list must still hold only the seeded approved entry.
        PoliticsDetails heritage = start(PoliticsDetails.class, list);
        waitFor(() -> texts(heritage.findViewById(com.allarix.app.R.id.recyclerview)).contains("Old Shiva Temple"));
        assertEquals(1, ((android.support.v7.widget.RecyclerView) heritage.findViewById(com.allarix.app.R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aCameraPhotoSurvivesTheFormBeingRecreated() {
        // An ActivityController is used so the same form can be recreated part way through.
        ActivityController<PostCityHertitage> c = Robolectric.buildActivity(PostCityHertitage.class, formIntent()).setup();
        c.get().imageView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // The camera writes to the EXTRA_OUTPUT URI that the form chose; registering the PNG there
        // gives the form bytes to read when the result comes back.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(out, new ByteArrayInputStream(PNG));
        // the camera app in front: the form is recreated before the photo comes back
        c.recreate();
        // The result carries no data, so the recreated form can find the photo only through the
        // output URI it kept.
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(c.get().bitmap);
    }

    @Test
    public void refusesAnIncompleteForm() {
        PostCityHertitage f = form();
        f.et_title.setText("Fort");
        f.et_youtube.setText("not a link");
        f.submit.performClick();
        // Required fields left blank get the error "Empty", and text that is not a video link gets
        // its own error.
        assertEquals("Empty", String.valueOf(f.et_titlehindi.getError()));
        assertEquals("Empty", String.valueOf(f.et_description.getError()));
        assertEquals("Enter Valid Youtube", String.valueOf(f.et_youtube.getError()));
        // A missing image is reported by a message rather than a field error.
        waitFor(() -> texts(f.getWindow().getDecorView()).contains("Select image"));
        // Lets any pending request finish, so a count of one proves that nothing was posted.
        settle();
        assertEquals(1, posted().size());
    }
}
