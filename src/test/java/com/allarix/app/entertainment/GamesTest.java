/*
 * Robolectric tests for the link-list screen, which is chosen by its key_type extra. Each test
 * starts the screen through open and waits through rows for an exact row count. It then checks the
 * row texts, the intent a tapped row starts, or the empty-state view. Between starts, the tests
 * edit the server's info_game_links table or the base address in prefs.
 */
package com.allarix.app.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

public class GamesTest extends AppTest {

    /**
     * The same activity serves both Games and Radio, and the key_type extra alone selects which
     * list it loads.
     */
    private GamesActivity open(String type) {
        return start(GamesActivity.class, new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class)
                .putExtra("key_type", type));
    }

    private ListView rows(GamesActivity a, int count) {
        ListView list = a.findViewById(R.id.list);
        // Rows are filled asynchronously, so the child count is polled until it equals the
        // expected number exactly.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void gamesAndRadioListTheirLinksAndARowOpensIt() {
        registered();
        GamesActivity games = open("Games");
        assertEquals("Games", games.getSupportActionBar().getTitle());
        ListView list = rows(games, 2);
        assertEquals(List.of("Chess", "Sudoku"), texts(list));
        // Position 1 is Sudoku, so its click must start MetroActivity with that row's link as the
        // url extra.
        shadowOf(list).performItemClick(1);
        Intent open = nextStarted(games);
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://games.example/sudoku", open.getStringExtra("url"));
        assertEquals(List.of("City FM"), texts(rows(open("Radio"), 1)));
    }

    @Test
    public void withoutTheServerTheLastListIsShown() {
        registered();
        rows(open("Games"), 2);
        rows(open("Radio"), 1);
        // Both lists have already loaded once at this point, so after the base moves to the down
        // path, Games must still show its earlier two rows.
        prefs().setBase1("http://backend.allarix.test/down/");
        assertEquals(List.of("Chess", "Sudoku"), texts(rows(open("Games"), 2)));
    }

    @Test
    public void anEmptyOrUnreadableReplyClosesTheSpinnerAndSaysNoPosts() {
        registered();
        server.store.table("info_game_links").removeIf(row -> row.optString("kind").equals("radio"));
        GamesActivity radio = open("Radio");
        waitFor(() -> radio.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        prefs().setBase1(StubServer.BASE + "images/");
        GamesActivity games = open("Games");
        waitFor(() -> games.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
