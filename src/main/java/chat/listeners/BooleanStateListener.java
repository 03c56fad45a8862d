/*
 * Callback told that the boolean state of the item with the given id changed.
 */
package chat.listeners;

public interface BooleanStateListener {

    void onStateChanged(long id, boolean newState);
}
