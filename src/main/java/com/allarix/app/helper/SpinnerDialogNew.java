/*
 * showSpinerDialog builds a fresh dialog each time from the caller's item list, with a filtered
 * copy behind the list view. The search box rebuilds that copy on each change, and a tap maps the
 * chosen text back to its index in the whole list before calling the listener. Closing with the
 * close button calls nothing back.
 */
package com.allarix.app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.R;

import java.util.ArrayList;
import java.util.Locale;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;

/**
 * A searchable pick list in a dialog: a title, a search box and the items. Typing filters the
 * items; tapping one calls back the item and its position in the whole list, then closes.
 * The list and the listener are read when the dialog is shown and when an item is tapped, so
 * the caller may fill the list and bind the listener after constructing it.
 */
public class SpinnerDialogNew {

    private final Activity context;
    /**
     * The caller's list, kept by reference and never changed here, so items added before
     * showSpinerDialog are shown.
     */
    private final ArrayList<String> items;
    private final String dTitle;
    private OnSpinerItemClick onSpinerItemClick;
    /**
     * Replaced on each showSpinerDialog call; the click and close handlers dismiss the dialog made
     * in that call.
     */
    private AlertDialog alertDialog;

    public SpinnerDialogNew(Activity activity, ArrayList<String> items, String dialogTitle) {
        this.context = activity;
        this.items = items;
        this.dTitle = dialogTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick1) {
        this.onSpinerItemClick = onSpinerItemClick1;
    }

    public void showSpinerDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.common_spinner_dialog, null);
        TextView title = (TextView) v.findViewById(R.id.common_spinner_title);
        TextView close = (TextView) v.findViewById(R.id.common_spinner_close);
        final EditText searchBox = (EditText) v.findViewById(R.id.common_spinner_search);
        ListView listView = (ListView) v.findViewById(R.id.common_spinner_list);
        title.setText(dTitle);

        // A copy, so filtering changes only what is shown and never the caller's list.
        final ArrayList<String> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        listView.setAdapter(adapter);
        adb.setView(v);
        alertDialog = adb.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in the filtered list; indexOf maps it back: with items [Pune,
                // Mumbai, Nagpur] and query "pur", only Nagpur shows at 0 and the listener gets
                // index 2. Repeated texts map to the first one.
                String selected = shown.get(i);
                // The dialog closes before the callback runs; with no listener bound, a tap only
                // closes it.
                alertDialog.dismiss();
                if (onSpinerItemClick != null) {
                    onSpinerItemClick.onClick(selected, items.indexOf(selected));
                }
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both sides are lower-cased in the default locale, so matching ignores case; an
                // empty query matches every non-null item.
                String query = editable.toString().toLowerCase(Locale.getDefault());
                // Rebuilt from the full list on each change, so deleting characters brings hidden
                // items back.
                shown.clear();
                for (String item : items) {
                    if (item != null && item.toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
