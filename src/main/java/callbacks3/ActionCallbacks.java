/*
 * Pair of no-argument callbacks, one for confirming and one for cancelling.
 */
package callbacks3;

public interface ActionCallbacks {
    void onConfirm();
    void onCancel();
}
