/*
 * Follows the first two pointers of a touch stream and reports gesture segments to a
 * TrackerListener. Every down or up event ends the running segment, captures start positions from
 * the remaining pointers into slots 0 and 1, and begins a new segment. Move events refresh current
 * positions by pointer id and send updates. Filled slots always form a prefix, so
 * activePointerCount tells readers which array entries are valid. Getters return the internal
 * arrays themselves, so callers see later updates, and writes by callers change the tracker's
 * state.
 */
package app.ui.gesture;

import android.view.MotionEvent;

public class MultiTouchTracker {

    /**
     * Pointer id per slot, or -1 when the slot is empty.
     */
    private final int[] pointerIds = new int[2];

    private final float[] startX = new float[2];
    private final float[] startY = new float[2];
    private final float[] currentX = new float[2];
    private final float[] currentY = new float[2];

    /**
     * True between onBegin and onEnd; it prevents duplicate begin or end notifications.
     */
    private boolean isTracking;
    private int pointerCount;
    private int activePointerCount;

    private MultiTouchTracker.TrackerListener listener = null;

    public interface TrackerListener {

        void onUpdate(MultiTouchTracker tracker);

        void onBegin(MultiTouchTracker tracker);

        void onEnd(MultiTouchTracker tracker);
    }

    /**
     * Up events still list the lifting pointer, so it is subtracted. Two fingers down with one
     * lifting gives 2 - 1 = 1.
     */
    private static int getPointerCountAfter(MotionEvent event) {
        final int count = event.getPointerCount();
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP) {
            return count - 1;
        }

        if (action == MotionEvent.ACTION_POINTER_UP) {
            return count - 1;
        }

        return count;
    }

    private void notifyBegin() {
        if (!isTracking) {
            if (listener != null)
                listener.onBegin(this);

            isTracking = true;
        }
    }

    private void notifyEnd() {
        if (isTracking) {
            isTracking = false;

            if (listener != null)
                listener.onEnd(this);
        }
    }

    /**
     * Skips the lifting pointer by shifting any index at or after it. With pointers at indices 0,
     * 1, 2 and index 0 lifting, slots map to 1 and 2. With two pointers and index 1 lifting, slot
     * 0 stays 0 and slot 1 becomes 2, which is past the count and so yields -1.
     */
    private int getValidPointerIndex(MotionEvent event, int expectedIndex) {
        final int count = event.getPointerCount();
        final int action = event.getActionMasked();
        final int activeIndex = event.getActionIndex();

        int validIndex = expectedIndex;

        // pointer leaving, fallback to next one
        if (action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_UP) {
            if (validIndex >= activeIndex) {
                validIndex++;
            }
        }

        return (validIndex < count) ?
                validIndex : -1;
    }

    /**
     * Valid indices only grow from slot 0 to slot 1, so an empty slot 0 implies an empty slot 1
     * and the filled slots stay a prefix. Current positions are set equal to start, so a new
     * segment begins with zero movement.
     */
    private void updateStartPositions(MotionEvent event) {
        activePointerCount = 0;

        for (int i = 0; i < 2; i++) {
            int index = getValidPointerIndex(event, i);

            if (index == -1) {
                pointerIds[i] = -1;
            } else {
                pointerIds[i] = event.getPointerId(index);

                startX[i] = event.getX(index);
                startY[i] = event.getY(index);
                currentX[i] = startX[i];
                currentY[i] = startY[i];

                activePointerCount++;
            }
        }
    }

    /**
     * Matches pointers by id rather than index, because indices shift as fingers come and go. A
     * slot whose pointer is absent keeps its last position.
     */
    private void updateCurrentPositions(MotionEvent event) {
        for (int i = 0; i < 2; i++) {
            int index = event.findPointerIndex(pointerIds[i]);

            if (index == -1) {
                continue;
            }

            currentX[i] = event.getX(index);
            currentY[i] = event.getY(index);
        }
    }

    /**
     * Subclass hook checked before each begin from a touch event. Returning false keeps listeners
     * silent while positions still update.
     */
    protected boolean shouldBegin() {
        return true;
    }

    public float[] getCurrentX() {
        return currentX;
    }

    public float[] getCurrentY() {
        return currentY;
    }

    public int getActivePointerCount() {
        return activePointerCount;
    }

    public float[] getStartX() {
        return startX;
    }

    public float[] getStartY() {
        return startY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateCurrentPositions(event);

                // A segment that shouldBegin refused at the last down or up can still start on a
                // later move.
                if (!isTracking)
                    if (activePointerCount > 0 && shouldBegin()) {
                        notifyBegin();
                    }

                if (isTracking && listener != null)
                    listener.onUpdate(this);

                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                pointerCount = getPointerCountAfter(event);

                // Ending before re-capture lets onEnd still read the old segment's starts. Deltas
                // then restart from zero after every finger change.
                notifyEnd();
                updateStartPositions(event);

                if (activePointerCount > 0 && shouldBegin()) {
                    notifyBegin();
                }

                return true;

            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;

                notifyEnd();
                // reset clears the slots without notifying, so onEnd has to be sent before it.
                reset();

                return true;
        }

        // Every event is reported as consumed, whether or not it changed state.
        return true;
    }

    public static MultiTouchTracker create() {
        return new MultiTouchTracker();
    }

    /**
     * Sends no onEnd even if a segment was running, and leaves start and current coordinates as
     * they were.
     */
    public void reset() {
        isTracking = false;
        activePointerCount = 0;

        for (int i = 0; i < 2; i++) {
            pointerIds[i] = -1;
        }
    }

    /**
     * Rebases the start positions to the current positions inside an end/begin pair, skipping
     * shouldBegin. After a 30 px drag, commit makes the detector's getDeltaX read 0 until further
     * movement. It does nothing when no segment is running.
     */
    public void commit() {
        if (!isTracking) return;

        notifyEnd();

        for (int i = 0; i < 2; i++) {
            startX[i] = currentX[i];
            startY[i] = currentY[i];
        }

        notifyBegin();
    }

    public MultiTouchTracker() {
        reset();
    }

    public void setListener(MultiTouchTracker.TrackerListener listener) {
        this.listener = listener;
    }
}
