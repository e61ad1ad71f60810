// Stand-in for the LikeButton library (com.like), which no registry serves: a heart that a tap
// toggles between liked and not liked, calling the listener's liked/unLiked. setLiked only sets
// the state (no callback).
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(22);
        setClickable(true);
        setOnClickListener(this);
        show();
    }

    private void show() {
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? Color.RED : Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        show();
        if (listener != null) {
            if (liked) listener.liked(this);
            else listener.unLiked(this);
        }
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(Boolean status) {
        liked = status;
        show();
    }
}
