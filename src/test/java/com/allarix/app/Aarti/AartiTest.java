package com.allarix.app.Aarti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class AartiTest extends AppTest {

    @Test
    public void aTitleOpensAllTextsScrolledToIt() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Aarti_List.class).putExtra("Aartitype", "Chalisa");
        Aarti_List list = start(Aarti_List.class, i);
        ListView titles = list.findViewById(R.id.listview_aarti_list);
        assertEquals(List.of("1", "Hanuman Chalisa", "2", "Shiv Chalisa"), texts(titles));
        shadowOf(titles).performItemClick(1);
        Intent open = nextStarted(list);
        assertEquals("2", open.getStringExtra("key"));
        assertEquals("Chalisa", open.getStringExtra("data"));

        AartiContent content = start(AartiContent.class, open);
        assertEquals("Shiv Chalisa", ((TextView) content.findViewById(R.id.titletool)).getText().toString());
        ListView texts = content.findViewById(R.id.lvAartiContent);
        assertEquals(2, texts.getAdapter().getCount());
        assertEquals("Shiv Chalisa", ((AartiContentDataProvider) texts.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void eachKindListsItsOwnTitles() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Aarti_List.class).putExtra("Aartitype", "Vrat Katha");
        Aarti_List list = start(Aarti_List.class, i);
        assertEquals("Vrat Katha", list.getSupportActionBar().getTitle());
        assertEquals(List.of("1", "Satyanarayan Vrat Katha", "2", "Somvar Vrat Katha"),
                texts(list.findViewById(R.id.listview_aarti_list)));
    }
}
