/*
 * Callback notified with two room ids, oldRoomId and lastRoomId, when the room changes.
 */
package app.chat.ui2;

public interface RoomChangeListener {
    void onRoomChanged(long oldRoomId, long lastRoomId);
}
