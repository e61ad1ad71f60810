// Stand-in for the material-stepper library (com.github.fcannizzaro.materialstepper), which no
// registry serves: a stepper Activity with a row of tabs (one per step: its number and name, the
// current one highlighted), the current step's Fragment below, an error line, and Previous / Next
// buttons (Next reads "Complete" on the last step). Next asks the step's nextIf(): when it
// agrees the next step is shown (its view is made the first time it is shown, so it can read
// what earlier steps put in the extras) and its onStepVisible() is called; on the last step
// onComplete() is called. When it refuses, error() (HTML) shows for the error timeout. Tabs jump
// to a step unless touch is disabled (in linear mode only to steps already reached).
package com.github.fcannizzaro.materialstepper.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.AbstractStepper;

import java.util.ArrayList;
import java.util.List;

public class TabStepper extends AbstractStepper {
    private static final int ACTIVE = Color.rgb(0, 121, 107);
    private final List<TextView> tabs = new ArrayList<>();
    private final Handler handler = new Handler();
    private int current = -1;
    private int reached = 0;
    private int containerId;
    private TextView errorView;
    private Button previous;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        HorizontalScrollView tabScroll = new HorizontalScrollView(this);
        LinearLayout tabRow = new LinearLayout(this);
        tabScroll.addView(tabRow);
        for (int i = 0; i < steps.size(); i++) {
            AbstractStep step = steps.get(i);
            TextView tab = new TextView(this);
            String label = (i + 1) + " " + step.name();
            if (step.isOptional()) label += "\n" + step.optional();
            tab.setText(label);
            tab.setPadding(pad * 2, pad, pad * 2, pad);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (touchDisabled || (linear && index > reached)) return;
                    show(index);
                }
            });
            tabs.add(tab);
            tabRow.addView(tab);
        }
        root.addView(tabScroll);

        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        errorView = new TextView(this);
        errorView.setBackgroundColor(Color.rgb(211, 47, 47));
        errorView.setTextColor(Color.WHITE);
        errorView.setPadding(pad * 2, pad, pad * 2, pad);
        errorView.setVisibility(View.GONE);
        root.addView(errorView);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        previous = new Button(this);
        previous.setText("Previous");
        next = new Button(this);
        next.setText("Next");
        View space = new View(this);
        bar.addView(previous);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(next);
        root.addView(bar);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current > 0) show(current - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });

        setContentView(root);
        if (!steps.isEmpty()) show(0);
    }

    private void onNext() {
        AbstractStep step = steps.get(current);
        if (!step.nextIf()) {
            showError(step.error());
            return;
        }
        errorView.setVisibility(View.GONE);
        if (current == steps.size() - 1) {
            onComplete();
        } else {
            show(current + 1);
        }
    }

    private void showError(String error) {
        errorView.setText(Html.fromHtml(error == null ? "" : error));
        errorView.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(View.GONE);
            }
        }, errorTimeout);
    }

    private void show(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) ft.hide(steps.get(current));
        AbstractStep step = steps.get(index);
        if (step.isAdded()) ft.show(step);
        else ft.add(containerId, step, "step" + index);
        ft.commitNow();
        current = index;
        reached = Math.max(reached, index);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setTextColor(i == index ? ACTIVE : (i <= reached ? Color.DKGRAY : Color.GRAY));
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        previous.setVisibility(previousButton && index > 0 ? View.VISIBLE : View.INVISIBLE);
        next.setText(index == steps.size() - 1 ? "Complete" : "Next");
        step.onStepVisible();
    }
}
