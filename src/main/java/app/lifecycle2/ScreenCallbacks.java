/*
 * Adds screen-ready and screen-closed callbacks to the StatusesRepositoryWriter contract.
 */
package app.lifecycle2;

import repository.StatusesRepositoryWriter;

public interface ScreenCallbacks extends StatusesRepositoryWriter {
    void onScreenReady();
    void onScreenClosed();
}
