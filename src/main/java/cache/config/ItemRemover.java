/*
 * Maps the deletion handler's two steps onto removeItem and onItemRemoved through default methods,
 * so an implementer writes only those two.
 */
package cache.config;

import app.paging2.DeletablePage;

import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

import config.DeletionHandler;

/**
 * A deletion handler under the names PersonRepository gives its steps.
 */
public interface ItemRemover extends DeletionHandler {
    DeletablePage removeItem(Object key) throws CacheItemNotFoundException;

    void onItemRemoved(DeletablePage item);

    @Override
    default DeletablePage findItemToDelete(Object key) throws CacheItemNotFoundException {
        // A CacheItemNotFoundException from removeItem reaches the deletion handler's caller
        // unchanged.
        return removeItem(key);
    }

    @Override
    default void removeDeleted(DeletablePage item) {
        onItemRemoved(item);
    }
}
