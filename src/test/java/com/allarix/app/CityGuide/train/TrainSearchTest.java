/*
 * Starts TrainSearchActivity with the two station codes the hub would pass and checks the trains
 * listed for them. One direction returns two trains with times, classes and running days. The
 * reverse pair returns none and shows the no-data panel.
 */
package com.allarix.app.CityGuide.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Trains between two stations, from the railway timetable service. */
public class TrainSearchTest extends AppTest {

    TrainSearchActivity search(String source, String dest) {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainSearchActivity.class);
        i.putExtra("source", source);
        i.putExtra("dest", dest);
        return start(TrainSearchActivity.class, i);
    }

    @Test
    public void findsTheTrainsRunningFromOneStationToTheOther() {
        TrainSearchActivity a = search("KYN", "NK");
        waitFor(() -> a.recyclerView.getVisibility() == View.VISIBLE && a.adapter.getCount() == 2);
        settle();
        // The title joins the source and destination codes with " -> ".
        assertEquals("KYN -> NK", a.getSupportActionBar().getTitle());
        View first = a.recyclerView.getChildAt(0);
        // Departure 21:05 and arrival 00:30 span midnight with a travel time of 03:25; the classes
        // are joined by "  |  " with a trailing separator.
        assertTrue(texts(first).containsAll(java.util.Arrays.asList("12101", "Jnaneswari Express", "Kalyan Junction",
                "21:05", "Nasik Road", "00:30", "Travel time :03:25 Hrs", "SL  |  3A  |  2A  |  ")));
        TextView tue = (TextView) first.findViewById(R.id.tvTue);
        // A day the train does not run is grey and struck through, while a running day such as
        // Monday stays white.
        assertEquals(Color.GRAY, tue.getCurrentTextColor());
        assertTrue((tue.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(Color.WHITE, ((TextView) first.findViewById(R.id.tvMon)).getCurrentTextColor());
    }

    @Test
    public void noTrainTheOtherWayRound() {
        TrainSearchActivity a = search("SHAD", "CSMT");
        // With no trains for this pair, the no-data panel shows and the list stays hidden.
        waitFor(() -> a.noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }
}
