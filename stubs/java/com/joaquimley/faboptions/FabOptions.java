// Stand-in for the FabOptions library (com.joaquimley.faboptions), which no registry serves: a
// round "+" button that opens a bar of buttons, one per item of the menu given to
// setButtonsMenu (each button has the item's id, icon and title). Tapping a button closes the bar
// and hands the button (so view.getId() is the item id) to the listener set with
// setOnClickListener; tapping "+" again closes the bar.
package com.joaquimley.faboptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class FabOptions extends LinearLayout {
    private final LinearLayout buttons;
    private final TextView fab;
    private final GradientDrawable fabBackground = new GradientDrawable();
    private OnClickListener listener;

    public FabOptions(Context context) {
        this(context, null);
    }

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        buttons.setVisibility(GONE);
        addView(buttons);
        fab = new TextView(context);
        fab.setText("+");
        fab.setTextSize(28);
        fab.setTextColor(Color.WHITE);
        fab.setGravity(Gravity.CENTER);
        fabBackground.setShape(GradientDrawable.OVAL);
        fabBackground.setColor(Color.rgb(255, 64, 129));
        fab.setBackground(fabBackground);
        fab.setClickable(true);
        addView(fab, new LayoutParams(dp(56), dp(56)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(buttons.getVisibility() != VISIBLE);
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows or hides the bar at once and swaps the label, with no animation, unlike the FabOptions
     * library, which animates the opening and closing.
     */
    private void setOpen(boolean open) {
        buttons.setVisibility(open ? VISIBLE : GONE);
        fab.setText(open ? "\u00D7" : "+");
    }

    public void setButtonsMenu(int menuRes) {
        buttons.removeAllViews();
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            ImageButton button = new ImageButton(getContext());
            button.setId(item.getItemId());
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(false);
                    if (listener != null) listener.onClick(v);
                }
            });
            buttons.addView(button, new LayoutParams(dp(48), dp(48)));
        }
    }

    public void setBackgroundColor(Context context, int color) {
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(dp(24));
        bar.setColor(color);
        buttons.setBackground(bar);
    }

    public void setFabColor(int colorRes) {
        fabBackground.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
