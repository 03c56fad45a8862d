package callback;

import actions.MemoryCache;

/**
 * Gives what a repository holds in memory (null for nothing).
 */
public interface ValueSupplier extends MemoryCache {
}
