/*
 * Runnable that delivers one event to the subscriber keyed by a map entry through
 * EventBus.dispatch, so an Executor can run the delivery.
 */
package eventbus;

import A5.a_2;

import java.util.Map;

public final class DispatchTask implements Runnable {
    public final Map.Entry entry;
    private final a_2 event;

    public DispatchTask(Map.Entry entry, a_2 event) {
        this.entry = entry;
        this.event = event;
    }

    @Override
    public final void run() {
        EventBus.dispatch(entry, event);
    }
}
