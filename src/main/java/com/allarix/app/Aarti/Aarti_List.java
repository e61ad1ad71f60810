/*
 * Lists the titles of one category, chosen by the "Aartitype" extra, with a number beside each,
 * and opens AartiContent when a row is tapped. The category name sets the action bar title and
 * selects two parallel string arrays, titles and their numbering, which are paired by index into
 * AartiListAdapter. A tap forwards the row's number, the category and the row's title, so the next
 * screen loads the same arrays and scrolls to that entry.
 */
package com.allarix.app.Aarti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.helper.MyProgressDialog;

public class Aarti_List extends AppCompatActivity {
    String[] titles;
    String[] numbers;
    ListView listView;
    AartiListAdapter adapter;
    Toolbar toolbar;
    String aartitype;
    MyProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti__list);
        listView = (ListView) findViewById(R.id.listview_aarti_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aartitype = bundle.getString("Aartitype");

            // Without a category nothing is loaded and no click handler is set, leaving an empty
            // list.
            if (aartitype != null) {
                getSupportActionBar().setTitle(aartitype);


                if (aartitype.equals("Aarti Sangraha")) {
                    titles = getResources().getStringArray(R.array.aarti_list);
                    numbers = getResources().getStringArray(R.array.aarti_list_numbering);

                } else if (aartitype.equals("Chalisa")) {
                    titles = getResources().getStringArray(R.array.chalisa_list);
                    numbers = getResources().getStringArray(R.array.chalisa_numbering);

                } else if (aartitype.equals("Vrat Katha")) {
                    titles = getResources().getStringArray(R.array.vratkatha_list);
                    numbers = getResources().getStringArray(R.array.vratkatha_numbering);

                }
                progress = new MyProgressDialog(this);

                adapter = new AartiListAdapter(this, R.layout.aarti_list);
                listView.setAdapter(adapter);

                int i = 0;
                // numbers[i] is the label for titles[i]; a numbering array shorter than its title
                // array throws ArrayIndexOutOfBoundsException.
                for (String title : titles) {
                    AartiTitleDataProvider dataProvider = new AartiTitleDataProvider(title, numbers[i]);
                    adapter.add(dataProvider);
                    i++;
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        progress.show();
                        // Values are read from the tapped row's views, not from the adapter item,
                        // so they are whatever text the row currently displays.
                        Button aarti = (Button) view.findViewById(R.id.btn_aarti_title);
                        TextView aartititle = (TextView) view.findViewById(R.id.aarti_title);

                        Intent intent = new Intent(Aarti_List.this, AartiContent.class);
                        // AartiContent parses this button text with Integer.parseInt and subtracts
                        // one, so the numbering entries must be plain 1-based integers that match
                        // list positions.
                        intent.putExtra("key", (String) aarti.getText());
                        intent.putExtra("data", aartitype);
                        intent.putExtra("aartititle", aartititle.getText().toString());
                        startActivity(intent);
                        progress.dismiss();
                    }
                });

            }
        }
    }


}
