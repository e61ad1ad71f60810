// Stand-in for the AwesomeDialog library (com.awesomedialog.blennersilva.awesomedialoglibrary),
// which no registry serves: an info dialog with an icon on a coloured circle, a title, a message
// and a positive and a negative button in the given colours; a button closes the dialog and runs
// its Closure.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeInfoDialog {
    private final Context context;
    private final LinearLayout layout;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;
    private final GradientDrawable circle = new GradientDrawable();
    private boolean cancelable = true;
    private Closure positiveClick;
    private Closure negativeClick;
    private AlertDialog dialog;

    public AwesomeInfoDialog(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        circle.setShape(GradientDrawable.OVAL);
        icon = new ImageView(context);
        icon.setBackground(circle);
        icon.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        positive = new Button(context);
        negative = new Button(context);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
        layout.addView(icon);
        layout.addView(title);
        layout.addView(message);
        layout.addView(positive);
        layout.addView(negative);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (positiveClick != null) positiveClick.exec();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (negativeClick != null) negativeClick.exec();
            }
        });
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    private void close() {
        if (dialog != null) dialog.dismiss();
    }

    public AwesomeInfoDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public AwesomeInfoDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public AwesomeInfoDialog setColoredCircle(int colorRes) {
        circle.setColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setDialogIconAndColor(int drawableRes, int colorRes) {
        icon.setImageResource(drawableRes);
        icon.setColorFilter(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        positive.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        positive.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        negative.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        negative.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        positiveClick = closure;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        negativeClick = closure;
        return this;
    }

    public AlertDialog show() {
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }
}
