/*
 * Presenter with an int priority, an active check and reset.
 */
package app.session;

import mvp.Presenter;

public interface Worker2 extends Presenter {
    void setPriority(int priority);

    boolean isActive();

    void reset();
}
