/*
 * Combines lifecycle control and toggle callbacks with a timeout notification.
 */
package app.conversation2;

import app.interactor.LifecycleController;

public interface TimedToggleListener extends LifecycleController, ToggleListener {
    void onTimeout(long timeout);
}
