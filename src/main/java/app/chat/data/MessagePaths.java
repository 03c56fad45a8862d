/*
 * Builds relative JSON resource paths from numeric ids, both for room message lists and for single
 * messages.
 */
package app.chat.data;

public final class MessagePaths {
  public static final MessagePaths INSTANCE = new MessagePaths();

  private MessagePaths() {}

  private final String buildRoomMessagesPath(long roomId) {
    // For roomId 42 this gives "rooms/42/messages.json". A negative id keeps its minus sign.
    return "rooms/" + roomId + "/messages.json";
  }

  public static final String roomMessagesPath(long roomId) {
    return INSTANCE.buildRoomMessagesPath(roomId);
  }

  public static final String messagePath(long messageId) {
    return INSTANCE.buildMessagePath(messageId);
  }

  private final String buildMessagePath(long messageId) {
    // For messageId 7 this gives "messages/7.json".
    return "messages/" + messageId + ".json";
  }
}
