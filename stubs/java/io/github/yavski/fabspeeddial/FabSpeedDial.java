// Stand-in for the FabSpeedDial library (io.github.yavski.fabspeeddial), which no registry serves: a round "+" button that opens a column of the items of its menu (app:fabMenu in the
// layout; attr in libstubs_values.xml), each with its title and icon. Tapping an item closes the
// column and hands the MenuItem to the menu listener; tapping the button again closes it.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.allarix.app.R;

public class FabSpeedDial extends LinearLayout {

    /**
     * The library's MenuListener also declares onPrepareMenu and onMenuClosed, but this stub's has
     * only onMenuItemSelected, so no prepare or close callback ever reaches the listener.
     */
    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final LinearLayout items;
    private final TextView fab;
    private MenuListener listener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        int pad = dp(8);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.END);
        items.setVisibility(GONE);
        addView(items);

        fab = new TextView(context);
        fab.setText("+");
        fab.setTextSize(28);
        fab.setTextColor(Color.WHITE);
        fab.setGravity(Gravity.CENTER);
        fab.setBackground(circle(Color.rgb(255, 64, 129)));
        fab.setClickable(true);
        LayoutParams lp = new LayoutParams(dp(56), dp(56));
        lp.setMargins(pad, pad, pad, pad);
        addView(fab, lp);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(items.getVisibility() != VISIBLE);
            }
        });

        int menuRes = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
            menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
            a.recycle();
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) addItem(menu.getItem(i));
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private void addItem(final MenuItem item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(item.getTitle());
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.WHITE);
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        row.addView(label);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(item.getIcon());
        icon.setBackground(circle(Color.WHITE));
        icon.setPadding(dp(8), dp(8), dp(8), dp(8));
        LayoutParams lp = new LayoutParams(dp(40), dp(40));
        lp.setMargins(dp(8), dp(4), dp(16), dp(4));
        row.addView(icon, lp);
        row.setClickable(true);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(false);
                if (listener != null) listener.onMenuItemSelected(item);
            }
        });
        items.addView(row);
    }

    private void setOpen(boolean open) {
        items.setVisibility(open ? VISIBLE : GONE);
        fab.setText(open ? "\u00D7" : "+");
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }
}
