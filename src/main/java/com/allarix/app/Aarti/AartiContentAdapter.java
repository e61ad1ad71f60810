/*
 * Fills each list row with one aarti's title and its full text, taken from the adapter's items.
 * getView inflates the layout id given to the constructor only when the list offers no recycled
 * row. It then writes the item at that position into the row's two text views.
 */
package com.allarix.app.Aarti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allarix.app.R;

/**
 * Rows of AartiContent: each title followed by its full text.
 */
public class AartiContentAdapter extends ArrayAdapter<AartiContentDataProvider> {
    private int resource;

    public AartiContentAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout, so only its two texts are replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.aarti_content_title);
        TextView content = (TextView) convertView.findViewById(R.id.aarti_content_text);
        AartiContentDataProvider provider = getItem(position);
        title.setText(provider.getTitle());
        content.setText(provider.getContent());
        return convertView;
    }
}
