package room;

/**
 * A message list opened at one message (chat3.ConversationPresenter); the conversation screen
 * swaps it for the whole conversation's paginator once the user scrolls to the end or refreshes.
 */
public interface SingleMessagePresenter {
}
