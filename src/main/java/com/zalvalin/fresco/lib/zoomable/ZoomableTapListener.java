package com.zalvalin.fresco.lib.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap listener for a ZoomableDraweeView: a double tap zooms in two times around the tap, or back
 * out when the image is already zoomed.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView view;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.getScaleFactor() > 1f) {
            view.resetZoom();
        } else {
            view.zoomBy(2f, e.getX(), e.getY());
        }
        return true;
    }
}
