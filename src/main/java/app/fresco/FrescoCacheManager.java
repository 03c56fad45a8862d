/*
 * Exposes cache trimming and clearing through the MessageRequestHandler and ConversationSource
 * interfaces by forwarding both calls to the injected AppCallbacks object.
 */
package app.fresco;

import data.ConversationSource;
import app.imagecache.AppCallbacks;
import app.imagecache.CallbackRegistry;
import app.pagination.api.MessageRequestHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrescoCacheManager implements MessageRequestHandler, ConversationSource {

    private final AppCallbacks cacheRepo;
    private final CallbackRegistry trimmableRegistry;
    private final AtomicBoolean cleared;

    public FrescoCacheManager(AppCallbacks frescoCacheRepo, CallbackRegistry trimmableRegistry) {
        this.cacheRepo = frescoCacheRepo;
        this.trimmableRegistry = trimmableRegistry;
        this.cleared = new AtomicBoolean(false);
    }

    @Override
    public void trimCache() {
        // Delegates straight to the repository with no other state change.
        cacheRepo.trimCache();
    }

    @Override
    public void clear() {
        // Passes the clear request on to the repository unchanged.
        cacheRepo.clear();
    }
}
