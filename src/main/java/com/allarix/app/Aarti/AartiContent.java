/*
 * Shows the full text of one devotional category as a scrolling list and jumps to the entry the
 * user picked. The launching screen passes three extras: "data" selects which pair of parallel
 * title and content string arrays to load, "aartititle" fills the toolbar text view, and "key" is
 * a 1-based position. Each title is paired with the content at the same index, added to
 * AartiContentAdapter, and the list is then scrolled to that position.
 */
package com.allarix.app.Aarti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.R;

public class AartiContent extends AppCompatActivity {
    String[] aarti_title;
    String[] aarti_content;
    ListView listView;
    AartiContentAdapter adapter;
    String value, data, aartititle;
    Toolbar toolbar;

    TextView title;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti_content);
        listView = (ListView) findViewById(R.id.lvAartiContent);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        title = (TextView) findViewById(R.id.titletool);
        setSupportActionBar(toolbar);
        // The action bar's own title is cleared because the heading is shown in the separate
        // titletool TextView instead.
        getSupportActionBar().setTitle(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = bundle.getString("data");
            value = bundle.getString("key");
            aartititle = bundle.getString("aartititle");
            title.setText(aartititle);
        }
        // These category strings must match, case included, the values Aarti_List sends as "data".
        if (data.equals("Aarti Sangraha")) {
            aarti_title = getResources().getStringArray(R.array.aarti_list);
            aarti_content = getResources().getStringArray(R.array.aarti_content);


        } else if (data.equals("Chalisa")) {
            aarti_title = getResources().getStringArray(R.array.chalisa_list);
            aarti_content = getResources().getStringArray(R.array.chalisa_content);


        } else if (data.equals("Vrat Katha")) {
            aarti_title = getResources().getStringArray(R.array.vratkatha_list);
            aarti_content = getResources().getStringArray(R.array.vratkatha_content);
        }

        adapter = new AartiContentAdapter(this, R.layout.aarti_content);
        listView.setAdapter(adapter);
        int i = 0;
        // Titles drive the loop, so each content array needs at least as many entries as its title
        // array; a shorter one throws ArrayIndexOutOfBoundsException.
        for (String title : aarti_title) {
            AartiContentDataProvider dataProvider = new AartiContentDataProvider(title, aarti_content[i]);
            adapter.add(dataProvider);
            i++;
        }
        // Converts the 1-based key to a 0-based row: key "3" selects position 2, the third entry.
        // A non-numeric key throws NumberFormatException.
        listView.setSelection(Integer.parseInt(value) - 1);
    }


}
