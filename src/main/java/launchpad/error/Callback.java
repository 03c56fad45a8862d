/*
 * Single-method callback signalling that some operation has finished.
 */
package launchpad.error;

public interface Callback {
    void onFinished();
}
