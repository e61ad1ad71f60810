/*
 * Shows one remote image full screen with pinch zoom and drag panning. Glide loads the URL and
 * hides the spinner on success or failure. A touch listener then passes each event to a
 * ScaleGestureDetector and pans the image matrix while zoomed in. The matrix, the zoom level and
 * the last touch point are shared between the pinch callback and the touch listener. The first
 * pinch calls startZoom, which switches the view to matrix scaling with the current fit as the
 * starting matrix.
 */
package com.allarix.app.dashboard;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allarix.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the image at the "imgurl" extra over the whole screen. Pinch to zoom, drag to move,
 * the close button (or back) leaves.
 */
public class FullImage extends AppCompatActivity {

    ImageView image;
    ProgressBar progressBar;
    /**
     * Holds all zoom and pan changes so far; it is only applied once the view uses matrix scaling.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * The total zoom relative to the fitted picture, kept between 1 and 5.
     */
    private float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_full_image);

        image = (ImageView) findViewById(R.id.common_full_image);
        progressBar = (ProgressBar) findViewById(R.id.common_full_image_progress);
        findViewById(R.id.common_full_image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String imgurl = getIntent().getStringExtra("imgurl");
        Glide.with(this).load(imgurl)
                .error(R.drawable.default_banners)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded image itself.
                        return false;
                    }
                })
                .into(image);

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamp keeps the total zoom in 1..5. For example, with scale 4 and a factor
                // of 1.5, next becomes 5 rather than 6, and the factor applied to the matrix is
                // cut to 5/4 = 1.25.
                float next = Math.max(1f, Math.min(scale * factor, 5f));
                factor = next / scale;
                scale = next;
                // This must run before postScale, so the scale is applied on top of the fitted
                // matrix rather than the identity.
                startZoom();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                image.setImageMatrix(matrix);
                return true;
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector first, so it can follow two-finger gestures
                // before the single-finger handling below.
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Panning happens only when zoomed in and not mid-pinch. The last point is
                        // updated either way, so the first drag after a pinch does not jump by the
                        // distance the fingers moved during it.
                        if (!scaleDetector.isInProgress() && scale > 1f) {
                            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                            image.setImageMatrix(matrix);
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                }
                // Returning true claims the gesture, so the view keeps getting MOVE events.
                return true;
            }
        });
    }

    /** Switches the view from fit-centre to matrix scaling, keeping the picture where it is. */
    private void startZoom() {
        // After the first switch this returns at once, so later pinches build on the matrix built
        // so far.
        if (image.getScaleType() == ImageView.ScaleType.MATRIX) {
            return;
        }
        Drawable drawable = image.getDrawable();
        // If the image has not loaded yet, the matrix is left as it is instead of being fitted to
        // the drawable.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, image.getWidth(), image.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageMatrix(matrix);
    }
}
