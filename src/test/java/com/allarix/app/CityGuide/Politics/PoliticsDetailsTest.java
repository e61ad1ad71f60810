/*
 * Tests the people list of politics sub-category 353. open() saves a language and starts
 * PoliticsDetails with the id, name and about text the hub sends, then waits for two rows. Row
 * views are tapped for call, share and full photo. Another test rebinds the first row view to the
 * second person, whose photo is made to fail, to show that the earlier person's share does not
 * carry over.
 */
package com.allarix.app.CityGuide.Politics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The people of a politics sub-category in the city. */
public class PoliticsDetailsTest extends AppTest {

    /**
     * Settles after the wait so row binding and image loads finish before tests read rows.
     */
    PoliticsDetails open(String lang) {
        registered();
        prefs().setLang(lang);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PoliticsDetails.class);
        i.putExtra("id", "353");
        i.putExtra("name", "MP MLA");
        i.putExtra("about", "<b>MP and MLA</b> of the constituency.");
        PoliticsDetails p = start(PoliticsDetails.class, i);
        waitFor(() -> p.recyclerView.getVisibility() == View.VISIBLE && p.adapter.getCount() == 2);
        settle();
        return p;
    }

    @Test
    public void listsApprovedPeopleOfTheCityWithCallAndFullPhoto() {
        PoliticsDetails p = open("English");
        // The about text is rendered from HTML, so the bold tags do not appear.
        assertEquals("MP and MLA of the constituency.", p.party_deatils.getText().toString());
        View first = p.recyclerView.getChildAt(0);
        assertTrue(texts(first).containsAll(java.util.Arrays.asList("Ramesh Patil", "Member Of Legislative Assembly", "9822000001")));
        // no contact, a "null" link: both hidden
        View second = p.recyclerView.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.call).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.p_link).getVisibility());
        first.findViewById(R.id.call).performClick();
        assertEquals("tel:9822000001", nextStarted(p).getDataString());
        // The share listener is set later than the row texts, so the test waits for it before
        // clicking.
        waitFor(() -> first.findViewById(R.id.share).hasOnClickListeners());
        first.findViewById(R.id.share).performClick();
        // Share is a chooser; its inner intent carries text that starts with section, city and
        // name, plus a photo stream.
        Intent share = nextStarted(p).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Politics\nCity :Shahapur\n\n\nName : Ramesh Patil"));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        first.findViewById(R.id.profile).performClick();
        Intent full = nextStarted(p);
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        assertEquals("http://backend.allarix.test/images/ramesh.jpg", full.getStringExtra("imgurl"));
    }

    @Test
    public void aRowRecycledToAPersonWhosePhotoFailsSharesNothingOfTheRowBefore() throws Exception {
        // Row "2" is the second person; pointing it at a missing upload makes its photo load fail.
        server.store.table("city_profile_content").get("2").put("photo", "uploads/missing.png");
        PoliticsDetails p = open("English");
        View first = p.recyclerView.getChildAt(0);
        waitFor(() -> first.findViewById(R.id.share).hasOnClickListeners());
        // Binds the first row view to position 1, as recycling would.
        p.adapter.onBindViewHolder((PoliticsDetailAdapter.MyViewHolder) p.recyclerView.getChildViewHolder(first), 1);
        settle();
        first.findViewById(R.id.share).performClick();
        // No share may start, so nothing of the first person's photo or text is reused.
        assertNull(nextStarted(p));
    }

    @Test
    public void namesInTheSavedLanguage() {
        PoliticsDetails p = open("Hindi");
        // Under Hindi, the name and role are both shown in that language.
        assertTrue(texts(p.recyclerView).containsAll(java.util.Arrays.asList("रमेश पाटिल", "विधायक")));
    }
}
