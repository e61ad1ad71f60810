/*
 * Robolectric tests for the movies screen, which has one pager tab per movie type, and for the
 * show-times screen of one movie. movies selects a tab and waits until its RecyclerView shows an
 * exact row count, because the pager creates pages lazily and the lists fill asynchronously. The
 * tests edit the info_movies and info_movie_shows tables and switch the base address to reach the
 * failure and retry paths.
 */
package com.allarix.app.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import server.StubServer;

public class MoviesTest extends AppTest {

    private RecyclerView movies(ViewPager vp, int position, int count) {
        vp.setCurrentItem(position);
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vp.getAdapter();
        waitFor(() -> adapter.getPage(position) != null && adapter.getPage(position).getView() != null
                && ((RecyclerView) adapter.getPage(position).getView().findViewById(R.id.recyclerview)).getChildCount() == count);
        return adapter.getPage(position).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void oneTabPerTypeListsTheCitysMoviesAndARowOpensItsShows() {
        registered();
        MoviesActivity a = start(MoviesActivity.class, null);
        ViewPager vp = a.findViewById(R.id.viewpager);
        // The pager's adapter may still be null at first, so the wait checks for an adapter with
        // two pages.
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        assertEquals("Coming Soon", vp.getAdapter().getPageTitle(1));
        RecyclerView now = movies(vp, 0, 2);
        assertTrue(texts(now).containsAll(List.of("River Song", "Marathi", "A family drama by the river.", "Fast Lane")));
        View river = now.getChildAt(0);
        // The first row shows no play button and the second does. Pressing the second must add a
        // fragment tagged Youtube whose videoId argument is that movie's trailer id.
        assertEquals(View.GONE, river.findViewById(R.id.play).getVisibility());
        river.findViewById(R.id.imageView).performClick();
        Intent poster = nextStarted(a);
        assertEquals(FullImage.class.getName(), poster.getComponent().getClassName());
        assertEquals("http://backend.allarix.test/images/movies/riversong.jpg", poster.getStringExtra("imgurl"));

        View fast = now.getChildAt(1);
        assertEquals(View.VISIBLE, fast.findViewById(R.id.play).getVisibility());
        fast.findViewById(R.id.play).performClick();
        // idle lets the fragment transaction run before the fragment is looked up by its tag.
        idle();
        assertEquals("abc123XYZ", a.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));

        // Tapping the row container, not the poster, opens the show list with the movie's id and
        // name as extras.
        river.findViewById(R.id.container).performClick();
        Intent shows = nextStarted(a);
        assertEquals("1", shows.getStringExtra("movieid"));
        assertEquals("River Song", shows.getStringExtra("moviename"));
        assertEquals(List.of("Hill Story", "Marathi", "Coming next month."), texts(movies(vp, 1, 1)));
    }

    @Test
    public void retryAfterAFailedFirstFetchHidesTheNetworkError() {
        registered();
        prefs().setBase1("http://backend.allarix.test/down/");
        MoviesActivity a = start(MoviesActivity.class, null);
        // Both the error view and the snackbar action must exist before the base is restored. The
        // retry then has to hide the error once the two tabs load.
        waitFor(() -> a.findViewById(R.id.net_error).getVisibility() == View.VISIBLE
                && a.findViewById(android.support.design.R.id.snackbar_action) != null);
        prefs().setBase1(StubServer.BASE);
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.net_error).getVisibility());
    }

    @Test
    public void aRowReboundToAMovieWithoutPhotoOrTrailerDropsThePreviousPoster() throws Exception {
        registered();
        server.store.table("info_movies").insert(new JSONObject().put("id", "4").put("type", "1").put("title", "Quiet Film")
                .put("photo", JSONObject.NULL).put("language", "Marathi").put("description", "No poster yet.")
                .put("rating", "3").put("trailer", ""));
        server.store.table("info_movie_shows").insert(new JSONObject().put("movie_id", "4").put("theater_id", "1")
                .put("date", "2026-12-17").put("times", "6:00 PM"));
        MoviesActivity a = start(MoviesActivity.class, null);
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        RecyclerView now = movies(vp, 0, 2);
        // The adapter holds three movies but only two rows are laid out, so the third is reached
        // by binding the first holder to position 2 by hand.
        assertEquals(3, now.getAdapter().getItemCount());
        RecyclerView.ViewHolder river = now.getChildViewHolder(now.getChildAt(0));
        // the River Song row is recycled for Quiet Film: tapping its picture opens nothing
        now.getAdapter().bindViewHolder(river, 2);
        assertTrue(texts(river.itemView).contains("Quiet Film"));
        river.itemView.findViewById(R.id.imageView).performClick();
        // The rebound row has no photo, so its picture must open nothing, and the progress bar
        // left from the previous poster must end up gone.
        assertEquals(null, nextStarted(a));
        assertEquals(View.GONE, river.itemView.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void showsOfTheDayPickedInTheCityWithTheTheatrePopupAndAnEmptyDay() throws Exception {
        registered();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // All shows are replaced with two dated on the device's current day, in theatres 1 and 2.
        // Only one row, for theatre 1, is expected to be listed.
        server.store.table("info_movie_shows").removeIf(row -> true);
        server.store.table("info_movie_shows").insert(new JSONObject().put("movie_id", "1").put("theater_id", "1")
                .put("date", day.format(Calendar.getInstance().getTime())).put("times", "12:00 PM, 9:00 PM"));
        server.store.table("info_movie_shows").insert(new JSONObject().put("movie_id", "1").put("theater_id", "2")
                .put("date", day.format(Calendar.getInstance().getTime())).put("times", "1:00 PM"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowsByMovieIdActivity.class)
                .putExtra("movieid", "1").putExtra("moviename", "River Song");
        ShowsByMovieIdActivity a = start(ShowsByMovieIdActivity.class, i);
        assertEquals("River Song", a.getSupportActionBar().getTitle());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(List.of("Shahapur Talkies", "12:00 PM, 9:00 PM"), texts(rv));

        // The info icon opens a dialog whose texts are read from the root of its name view. Its
        // map icon must start a maps intent with the theatre's coordinates.
        rv.getChildAt(0).findViewById(R.id.ivAboutTheatre).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(texts(about.findViewById(R.id.tvTheatreName).getRootView()).containsAll(
                List.of("Shahapur Talkies", "Station Road, Shahapur", "Single screen, 300 seats")));
        about.findViewById(R.id.ivMap).performClick();
        Intent map = nextStarted(a);
        assertEquals("http://maps.google.com/maps?daddr=19.4520,73.3270 (Where the party is at)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        ViewGroup days = (ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -2);
        // The calendar strip is taken to start two months back, with one child per day, so today's
        // index is the day count between the two. If the first day is 61 days back, today is child
        // 61 and tomorrow is child 62. Rounding absorbs an hour's shift across daylight saving.
        int today = (int) Math.round((Calendar.getInstance().getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
        // Tomorrow has no shows, so the empty view must appear and the list must be hidden.
        days.getChildAt(today + 1).performClick();
        waitFor(() -> a.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());

        // After a failed fetch, Retry fetches the same day again.
        prefs().setBase1("http://backend.allarix.test/down/");
        // With the base on the down path, selecting today again must fail and show the network
        // error.
        days.getChildAt(today).performClick();
        waitFor(() -> a.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
        prefs().setBase1(StubServer.BASE);
        waitFor(() -> a.findViewById(android.support.design.R.id.snackbar_action) != null);
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The retry succeeds only when the list is visible again with today's single row.
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() == 1);
    }
}
