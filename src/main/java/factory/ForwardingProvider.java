package factory;

import app.network.api.ApiCall;
import api.PagedApiCall;

import app.network.call.ServiceHolder;

/**
 * Forwards every ConversationObserver call unchanged to the held service. getService() must return
 * a ConversationObserver, or each cast throws ClassCastException.
 */
public final class ForwardingProvider extends ServiceHolder implements ConversationObserver {
    @Override
    public PagedApiCall fetchMessages(long conversationId, int offset, int limit, String cursor) {
        return ((ConversationObserver) getService()).fetchMessages(conversationId, offset, limit, cursor);
    }

    @Override
    public PagedApiCall fetchConversations(int offset, int limit, String cursor) {
        return ((ConversationObserver) getService()).fetchConversations(offset, limit, cursor);
    }

    @Override
    public ApiCall fetchConversation(long conversationId) {
        return ((ConversationObserver) getService()).fetchConversation(conversationId);
    }

    @Override
    public ApiCall fetchMessage(long messageId) {
        return ((ConversationObserver) getService()).fetchMessage(messageId);
    }
}
