package app.messages;

import app.interactor.LifecycleController;

import chat.starred.StarredListener;

import com.zalvalin.chat.entity.person.Person;

import app.events2.EventSubscriber;

import playback.PlaybackListener;

/**
 * Presenter for one conversation. It also receives events, starred changes and playback callbacks
 * through the interfaces it extends.
 */
public interface ChatPresenter extends LifecycleController, EventSubscriber, StarredListener, PlaybackListener {

    long getCurrentUserId();

    String getCurrentUserName();

    void markMessageRead(long messageId);

    long getConversationId();

    Person getPerson(long userId);

    void setConversationId(long conversationId);

    void onResume();

    boolean isThreadView();

    long getUnreadCount();

    void reload();

    /** Shows the conversation with this id (-1: none yet, a chat with a person). */
    void selectConversation(long conversationId);

    void deleteMessage(long messageId);

    void openMessage(long messageId);

    /** Loads the newest page again (a message arrived or changed). */
    void loadNewMessages();

    /** Loads the conversation's messages from the first page. */
    void refresh();

    /** Whether there are messages to show (a conversation is selected). */
    boolean isConversationSelected();

    long getLoggedInUserId();

}
