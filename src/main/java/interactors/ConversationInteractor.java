package interactors;

import app.interactor.LifecycleController;

/**
 * The conversation a screen shows: selected by id, loaded, titled, starred. Results reach the
 * listeners as a Conversation; app.conversation.ConversationPresenter implements it.
 */
public interface ConversationInteractor extends LifecycleController {

    /**
     * True once a conversation id is selected (a screen opened for a person has none until the
     * first message creates the conversation).
     */
    boolean isEmpty();

    void selectRoom(long conversationId);

    String getTitle();

    /** Refreshes the conversation's counts. */
    void refresh();

    /** Whether the current user may manage the conversation (rename, add people). */
    boolean isLoading();

    void setStarred(boolean starred);
}
