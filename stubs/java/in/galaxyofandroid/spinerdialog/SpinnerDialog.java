// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog), which no registry
// serves: a dialog with a title, a search box and the list of items. Typing filters the list;
// tapping an item calls back the item and its position in the full list, then closes the dialog.
// The list is read when the dialog is shown, so callers may refill the same ArrayList later.
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

public class SpinnerDialog {
    private final Activity context;
    private final ArrayList<String> items;
    private final String title;
    private final int style;
    private OnSpinerItemClick listener;
    private AlertDialog dialog;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String dialogTitle) {
        this(activity, items, dialogTitle, 0);
    }

    public SpinnerDialog(Activity activity, ArrayList<String> items, String dialogTitle, int style) {
        this.context = activity;
        this.items = items;
        this.title = dialogTitle;
        this.style = style;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.listener = onSpinerItemClick;
    }

    public void showSpinerDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        layout.addView(search);
        final ListView list = new ListView(context);
        final ArrayList<String> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String q = s.toString().toLowerCase(Locale.ROOT);
                shown.clear();
                for (String item : items) {
                    if (item != null && item.toLowerCase(Locale.ROOT).contains(q)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setNegativeButton("Close", null);
        dialog = builder.create();
        if (style != 0 && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = style;
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = shown.get(position);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(item, items.indexOf(item));
                }
            }
        });
        dialog.show();
    }
}
