package config;

import app.paging2.DeletablePage;

import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

/**
 * Decides which load failures mean the item is gone, and marks such an item deleted.
 */
public interface ErrorPolicy {
    boolean matches(Object key, Exception error);

    /**
     * Marks the item deleted and gives it (null when it is not stored).
     */
    DeletablePage findItemToDelete(Object key) throws CacheItemNotFoundException;

    default boolean handles(Object key, Exception error) {
        return matches(key, error);
    }
}
