/*
 * LifecycleController that takes a listener Callback, itself a ValueCallback, and a long delay.
 */
package app.events;

import app.chat.callbacks.ValueCallback;
import app.interactor.LifecycleController;

public interface Scheduler extends LifecycleController {
    void setListener(Callback callback);

    void setDelay(long delay);

    public interface Callback extends ValueCallback {
    }
}
