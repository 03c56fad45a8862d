package app.model;

/**
 * Something the chat socket keeps informed of its connection (PresenterContract.bindModel): a
 * connection.ConnectionLifecycle, a connection.ConversationObserver, or both.
 */
public interface Model {
}
