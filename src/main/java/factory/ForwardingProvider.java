/*
 * Starring operations for messages, each routed through the service held by ServiceHolder. Star
 * and unstar take a message id. The two page requests take an offset, a limit and a search term,
 * and one of them is also scoped to a conversation id. This class adds no state and returns each
 * call object as the service built it.
 */
package factory;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

/**
 * Forwards every ForwardingApi call unchanged to the held service. getService() must return
 * a ForwardingApi, or each cast throws ClassCastException.
 */
public final class ForwardingProvider extends ServiceHolder implements ForwardingApi {
    @Override
    public ApiCall starRequest(long messageId) {
        return ((ForwardingApi) getService()).starRequest(messageId);
    }

    @Override
    public ApiCall unstarRequest(long messageId) {
        return ((ForwardingApi) getService()).unstarRequest(messageId);
    }

    @Override
    public ApiCall2 getStarredPage(int offset, int limit, String searchTerm) {
        return ((ForwardingApi) getService()).getStarredPage(offset, limit, searchTerm);
    }

    @Override
    public ApiCall2 getStarredPageForConversation(long conversationId, int offset, int limit, String searchTerm) {
        return ((ForwardingApi) getService()).getStarredPageForConversation(conversationId, offset, limit, searchTerm);
    }
}
