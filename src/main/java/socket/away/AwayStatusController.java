/*
 * Keeps an away flag that markAway raises and a delayed task clears two seconds later, and reports
 * each change through ChatEventCallback with the current sequence. A repeated markAway only pushes
 * the timeout back, and no report is sent while sequence is still -1.
 */
package socket.away;

import app.chat.events.ChatEventCallback;
import app.interactor.BaseDataInteractor;

import kotlin.jvm.internal.Intrinsics;

import actions.DelayedActionsHandler;

public final class AwayStatusController extends BaseDataInteractor implements AwayStatus {
    private boolean away;

    private final ChatEventCallback sender;

    private final DelayedActionsHandler timer;

    private final Runnable timeoutTask;
    /**
     * -1 means no sequence yet; sendAway stays silent until setSequence gives another value.
     */
    private long sequence = -1;

    public AwayStatusController(ChatEventCallback socketSender, DelayedActionsHandler timer) {
        Intrinsics.checkNotNullParameter(socketSender, "socketSender");
        Intrinsics.checkNotNullParameter(timer, "timer");
        this.sender = socketSender;
        this.timer = timer;
        this.timeoutTask = () -> onTimeout(this);
    }

    private final void clearAway() {
        setAway(false);
    }

    private static final void onTimeout(AwayStatusController awayStatusController) {
        awayStatusController.clearAway();
    }

    private final void scheduleTimeout() {
        // Cancelling first keeps only one pending timeout: with sequence 5, markAway at 0 ms sends
        // (5, true), another at 1500 ms sends nothing and moves the clear to 3500 ms, which then
        // sends (5, false).
        cancelTimeout();
        this.timer.postDelayed(this.timeoutTask, AwayStatus.CONFIG.getAwayTimeout());
    }

    private final void sendAway(boolean isAway) {
        if (getSequence() != -1) {
            this.sender.onFlagChanged(getSequence(), isAway);
        }
    }

    private final void setAway(boolean value) {
        if (this.away != value) {
            this.away = value;
            sendAway(value);
        }
    }

    @Override
    public void reset() {
        super.reset();
        setAway(false);
        cancelTimeout();
    }

    public long getSequence() {
        return this.sequence;
    }

    @Override
    public void markAway() {
        setAway(true);
        scheduleTimeout();
    }

    @Override
    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    private final void cancelTimeout() {
        this.timer.removeCallbacks(this.timeoutTask);
    }
}
