/*
 * Declares setters for a message listener and a state listener, plus disconnect.
 */
package app.dnd;

import app.schedule.TimeWindow;

public interface ConnectionEventHandler {
  void setMessageListener(TimeWindow chatId);

  void setStateListener(ChatEventSource.ChatEventListener chatEventMessageListener);

  void disconnect();
}
