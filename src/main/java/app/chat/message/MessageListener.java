/*
 * Combines six view-side interfaces into one type, so a single implementer can serve as all of
 * them at once.
 */
package app.chat.message;

import errors.ScreenErrorHandler;
import app.chat.ui.MessageListView;
import app.chat.ui2.RoomChangeListener;
import search.SearchView;
import titles.TextConsumer;
import titles.TitleSetter;

public interface MessageListener extends MessageListView, SearchView, TitleSetter, TextConsumer, ScreenErrorHandler, RoomChangeListener {
}
