package com.allarix.app.entertainment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class GamesTest extends AppTest {

    private GamesActivity open(String type) {
        return start(GamesActivity.class, new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class)
                .putExtra("key_type", type));
    }

    private ListView rows(GamesActivity a, int count) {
        ListView list = a.findViewById(R.id.list);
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
        prefs().setBase1("http://backend.allarix.test/down/");
        assertEquals(List.of("Chess", "Sudoku"), texts(rows(open("Games"), 2)));
    }
}
