package app.provider2;

import app.network.api.ApiCall;
import app.network.call.ServiceHolder;

/**
 * Holds no state; both calls forward straight to the held service.
 */
public final class StoreProxy extends ServiceHolder<ConversationObserver> implements ConversationObserver {
    @Override
    public ApiCall getStore() {
        return getService().getStore();
    }

    @Override
    public ApiCall getStoreAt(long timestamp) {
        return getService().getStoreAt(timestamp);
    }
}
