/*
 * Lifecycle contract for data interactors: start, stop, load, refresh and reset calls,
 * ResultCallback listener registration and an active flag.
 */
package app.interactor;

import app.chat.callbacks.ResultCallback;

public interface LifecycleController {

    void load();

    void refreshData();

    void stop();

    void clear2();

    void dismiss();

    void reset();

    void start();

    void registerListener(ResultCallback callback);

    void unregisterListener(ResultCallback callback);

    void setActive(boolean active);
}
