/*
 * Declares the message list view a chat screen drives. addListener forwards to registerListener,
 * which is inherited from LifecycleController.
 */
package app.messages;

import app.chat.callbacks.ResultCallback;
import app.interactor.LifecycleController;

public interface MessageListView extends LifecycleController {

    void clearMessages();

    void scrollToMessage(long messageId);

    void markMessageRead(long messageId);

    void refresh();

    default void addListener(Listener listener) {
        registerListener(listener);
    }

    interface Listener extends ResultCallback {}
}
