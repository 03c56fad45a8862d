package app.provider2;

import app.network.api.ApiCall;
import app.network.call.ServiceHolder;

/**
 * Holds no state; the call forwards straight to the held service.
 */
public final class StoreProxy extends ServiceHolder<StoreApi> implements StoreApi {
    @Override
    public ApiCall getStore() {
        return getService().getStore();
    }
}
