/*
 * Zoom and pan share one Matrix, transform, which onDraw applies before the image is drawn. The
 * field scale tracks the zoom that transform holds. Each touch event goes to a pinch detector,
 * which calls zoomBy, and a gesture detector, which pans and forwards taps to tapListener.
 */
package com.zalvalin.fresco.lib.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view whose image can be zoomed with a pinch and panned while zoomed. Taps go to the
 * listener set with setTapListener.
 */
public class ZoomableDraweeView extends GenericDraweeView {
    /**
     * Upper bound of the zoom; zoomBy clamps every result to the range 1 to 4.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Accumulated scale and pan; resetZoom returns it to identity.
     */
    private final Matrix transform = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Starts as a listener that does nothing, so taps are ignored until setTapListener is called.
     */
    private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener();
    /**
     * Current zoom factor, kept in step with transform; 1 means unzoomed.
     */
    private float scale = 1f;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is the change since the previous event, so zoomBy
                // multiplies it into the current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so this view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tapListener.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a scroll is not handled, so the view does not pan an unzoomed image.
                if (scale <= 1f) {
                    return false;
                }
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                transform.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }
        });
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public float getScaleFactor() {
        return scale;
    }

    /**
     * Multiplies the zoom by factor around the given point, kept between 1x and MAX_SCALE.
     */
    public void zoomBy(float factor, float focusX, float focusY) {
        // Example: at scale 3, factor 2 gives 6, clamped to 4. At scale 1.2, factor 0.5 gives 0.6,
        // clamped to 1, which takes the reset branch.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        if (target == 1f) {
            // Reaching 1x also clears any pan, so the image returns to its resting position.
            resetZoom();
            return;
        }
        // Scales by the ratio target/scale about the focus, applying only the change from the
        // current zoom; for 3 to 4 that is 4/3.
        transform.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        invalidate();
    }

    public void resetZoom() {
        transform.reset();
        scale = 1f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit |= lets both detectors see every event, even when the pinch
        // detector handled it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the transform off anything drawn after this view.
        int saveCount = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
