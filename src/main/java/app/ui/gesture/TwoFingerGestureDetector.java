/*
 * Turns MultiTouchTracker segments into pan, pinch and rotate values. The tracker calls back into
 * this object, which passes begin, update and end on to a GestureListener. The listener then reads
 * deltas, scale and rotation from the detector, each measured from the current segment's start
 * positions. Instances come only from create(), which wires a new tracker to the detector.
 */
package app.ui.gesture;

import android.view.MotionEvent;

public class TwoFingerGestureDetector implements MultiTouchTracker.TrackerListener {

    private final MultiTouchTracker tracker;

    private GestureListener listener = null;

    /**
     * Averages the first count entries, which are the filled slot prefix; zero slots give 0
     * instead of a division by zero.
     */
    private float average(float[] coordinates, int count) {
        float sum = 0;

        for (int i = 0; i < count; i++) {
            sum += coordinates[i];
        }

        return count > 0 ? sum / count : 0;
    }

    @Override
    public void onUpdate(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onGestureUpdate (this);
        }
    }

    @Override
    public void onBegin(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onGestureBegin (this);
        }
    }

    @Override
    public void onEnd(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onGestureEnd (this);
        }
    }

    public float getAverageStartX() {
        return average(tracker.getStartX(), tracker.getActivePointerCount());
    }

    public float getAverageStartY() {
        return average(tracker.getStartY(), tracker.getActivePointerCount());
    }

    /**
     * Angle in radians from the start vector to the current vector, each running from pointer 0 to
     * pointer 1. For example, a start of (100, 0) and a current of (0, 100) give pi/2, about
     * 1.571. Both angles come from atan2 in [-pi, pi] and the difference is not wrapped, so it
     * lies between -2pi and 2pi. Returns 0 with fewer than two pointers.
     */
    public float getRotation() {
        if (tracker.getActivePointerCount() < 2) {
            return 0;
        }

        float fromX = tracker.getStartX()[1] - tracker.getStartX()[0];
        float fromY = tracker.getStartY()[1] - tracker.getStartY()[0];
        float toX = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float toY = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];

        float from = (float) Math.atan2(fromY, fromX);
        float to = (float) Math.atan2(toY, toX);

        return to - from;
    }

    /**
     * Ratio of current to start distance between the two pointers: 100 px apart growing to 150 px
     * gives 1.5. With fewer than two pointers it returns 1.
     */
    public float getScale() {
        if (tracker.getActivePointerCount() < 2) {
            return 1;
        }

        float fromX = tracker.getStartX()[1] - tracker.getStartX()[0];
        float fromY = tracker.getStartY()[1] - tracker.getStartY()[0];
        float toX = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float toY = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];

        float from = (float) Math.hypot(fromX, fromY);
        float to = (float) Math.hypot(toX, toY);

        return to / from;
    }

    /**
     * Shift of the pointer centroid along x. A start average of (100+300)/2 = 200 and a current
     * average of (120+320)/2 = 220 give 20. With no pointers both averages are 0.
     */
    public float getDeltaX() {
        float startX = average(tracker.getStartX(), tracker.getActivePointerCount());
        float currentX = average(tracker.getCurrentX(), tracker.getActivePointerCount());
        return currentX - startX;
    }

    public float getDeltaY() {
        float startY = average(tracker.getStartY(), tracker.getActivePointerCount());
        float currentY = average(tracker.getCurrentY(), tracker.getActivePointerCount());
        return currentY - startY;
    }

    /**
     * Every event goes to the tracker, whose result is always true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return tracker.onTouchEvent(event);
    }

    public static TwoFingerGestureDetector create() {
        MultiTouchTracker tracker = MultiTouchTracker.create();
        return new TwoFingerGestureDetector(tracker);
    }

    /**
     * The tracker resets without sending onGestureEnd for a running segment.
     */
    public void reset() {
        tracker.reset();
    }

    /**
     * After this, deltas read 0, scale reads 1 and rotation reads 0 until the pointers move again.
     */
    public void commit() {
        tracker.commit();
    }

    private TwoFingerGestureDetector(MultiTouchTracker tracker) {
        this.tracker = tracker;
        // Registers this detector as the tracker's listener; the tracker is held privately, so no
        // other code here replaces it.
        tracker.setListener(this);
    }

    public interface GestureListener {

        void onGestureBegin(TwoFingerGestureDetector detector);

        void onGestureUpdate(TwoFingerGestureDetector detector);

        void onGestureEnd(TwoFingerGestureDetector detector);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }
}
