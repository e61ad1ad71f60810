// Stand-in for the vertical-stepper-form library (ernestoyaquello.com.verticalstepperform), which
// no registry serves: a vertical list of numbered steps (title, error line, the form's content view and a
// Continue button) plus a last "Confirm" step whose button calls the form's sendData(). One step
// is open at a time; opening one of the form's steps calls its onStepOpening(step). The form marks the open
// step completed (Continue enabled) or uncompleted with an error text; goToNextStep (or
// Continue, or the bottom bar's down arrow) opens the next step when the open one is completed.
// Tapping a step's header opens it when all steps before it are completed; the up arrow opens the
// previous step.
package ernestoyaquello.com.verticalstepperform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

public class VerticalStepperFormLayout extends LinearLayout {
    private VerticalStepperForm form;
    private String[] titles = new String[0];
    private int primaryColor = Color.rgb(63, 81, 181);
    private int primaryDarkColor = Color.rgb(48, 63, 159);
    private boolean bottomNavigation = true;

    private int active = 0;
    private boolean building;
    private boolean[] completed = new boolean[0];
    private TextView[] numbers;
    private TextView[] errors;
    private LinearLayout[] bodies;
    private Button[] continues;

    public VerticalStepperFormLayout(Context context) {
        this(context, null);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class Builder {
        private final VerticalStepperFormLayout layout;

        private Builder(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form) {
            this.layout = layout;
            layout.titles = titles;
            layout.form = form;
        }

        public static Builder newInstance(VerticalStepperFormLayout layout, String[] titles,
                                          VerticalStepperForm form, Activity activity) {
            return new Builder(layout, titles, form);
        }

        public Builder primaryColor(int color) {
            layout.primaryColor = color;
            return this;
        }

        public Builder primaryDarkColor(int color) {
            layout.primaryDarkColor = color;
            return this;
        }

        public Builder displayBottomNavigation(boolean display) {
            layout.bottomNavigation = display;
            return this;
        }

        public void init() {
            layout.build();
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private void build() {
        removeAllViews();
        int count = titles.length + 1;
        completed = new boolean[count];
        numbers = new TextView[count];
        errors = new TextView[count];
        bodies = new LinearLayout[count];
        continues = new Button[count];
        building = true;

        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setPadding(dp(16), dp(8), dp(16), dp(8));
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        for (int i = 0; i < count; i++) {
            final int step = i;
            boolean confirm = i == titles.length;
            LinearLayout header = new LinearLayout(getContext());
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(0, dp(8), 0, dp(8));
            TextView number = new TextView(getContext());
            number.setText(String.valueOf(i + 1));
            number.setGravity(Gravity.CENTER);
            number.setTextColor(Color.WHITE);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            number.setBackground(circle);
            header.addView(number, new LayoutParams(dp(28), dp(28)));
            TextView title = new TextView(getContext());
            title.setText(confirm ? "Confirm" : titles[i]);
            title.setTypeface(null, Typeface.BOLD);
            title.setTextColor(Color.BLACK);
            title.setPadding(dp(12), 0, 0, 0);
            header.addView(title);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canOpen(step)) open(step);
                }
            });
            list.addView(header);
            numbers[i] = number;

            TextView error = new TextView(getContext());
            error.setTextColor(Color.rgb(211, 47, 47));
            error.setPadding(dp(40), 0, 0, 0);
            error.setVisibility(GONE);
            list.addView(error);
            errors[i] = error;

            LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(VERTICAL);
            body.setPadding(dp(40), 0, 0, dp(8));
            if (!confirm) {
                // Status calls made while a step's view is built apply to that step.
                active = i;
                View content = form.createStepContentView(i);
                if (content != null) body.addView(content);
            }
            Button button = new Button(getContext());
            button.setText(confirm ? "Confirm" : "Continue");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (step == titles.length) form.sendData();
                    else goToNextStep();
                }
            });
            body.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            list.addView(body);
            bodies[i] = body;
            continues[i] = button;
        }
        completed[titles.length] = true;
        building = false;

        if (bottomNavigation) {
            LinearLayout bar = new LinearLayout(getContext());
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(Color.rgb(238, 238, 238));
            Button up = new Button(getContext());
            up.setText("\u25B2");
            Button down = new Button(getContext());
            down.setText("\u25BC");
            bar.addView(up);
            bar.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            bar.addView(down);
            up.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (active > 0) open(active - 1);
                }
            });
            down.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextStep();
                }
            });
            addView(bar);
        }
        open(0);
    }

    private boolean canOpen(int step) {
        for (int i = 0; i < step; i++) {
            if (!completed[i]) return false;
        }
        return true;
    }

    private void open(int step) {
        active = step;
        refresh();
        if (step < titles.length) form.onStepOpening(step);
    }

    private void refresh() {
        if (bodies == null || building) return;
        for (int i = 0; i < bodies.length; i++) {
            bodies[i].setVisibility(i == active ? VISIBLE : GONE);
            continues[i].setEnabled(completed[i]);
            ((GradientDrawable) numbers[i].getBackground()).setColor(
                    i == active ? primaryColor : completed[i] ? primaryDarkColor : Color.GRAY);
            if (completed[i] || i != active) errors[i].setVisibility(GONE);
        }
    }

    public void goToNextStep() {
        if (bodies == null || building || active >= bodies.length - 1 || !completed[active]) return;
        open(active + 1);
    }

    public void setActiveStepAsCompleted() {
        if (bodies == null) return;
        completed[active] = true;
        refresh();
    }

    public void setActiveStepAsUncompleted(String errorMessage) {
        if (bodies == null) return;
        completed[active] = false;
        errors[active].setText(errorMessage);
        errors[active].setVisibility(errorMessage == null || errorMessage.isEmpty() ? GONE : VISIBLE);
        refresh();
    }
}
