package com.allarix.app.Aarti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allarix.app.R;

/**
 * Rows of Aarti_List: the number on the button and the title beside it. Aarti_List reads both
 * back from the row when it is tapped.
 */
public class AartiListAdapter extends ArrayAdapter<AartiTitleDataProvider> {
    private int resource;

    public AartiListAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Button number = (Button) convertView.findViewById(R.id.btn_aarti_title);
        TextView title = (TextView) convertView.findViewById(R.id.aarti_title);
        AartiTitleDataProvider provider = getItem(position);
        number.setText(provider.getNumber());
        title.setText(provider.getTitle());
        return convertView;
    }
}
