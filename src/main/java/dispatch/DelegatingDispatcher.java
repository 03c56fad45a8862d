package dispatch;

import app.network.api.ApiCall;
import api.PagedApiCall;

import app.network.call.ServiceHolder;

/**
 * Every call casts getService() to ConversationObserver. If the held service does not implement
 * it, a ClassCastException is thrown.
 */
public final class DelegatingDispatcher extends ServiceHolder implements ConversationObserver {

    public DelegatingDispatcher() {}

    @Override
    public PagedApiCall load(int limit, int offset) {
        return ((ConversationObserver) getService()).load(limit, offset);
    }

    @Override
    public ApiCall loadForRecipient(long recipientId) {
        return ((ConversationObserver) getService()).loadForRecipient(recipientId);
    }

    @Override
    public ApiCall loadPrevious(long previousId) {
        return ((ConversationObserver) getService()).loadPrevious(previousId);
    }
}
