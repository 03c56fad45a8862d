package data;

/**
 * The result of a data request: the payload and where it came from (storage, memory or the
 * network). DataItemImpl is the one implementation; DataItemFactory builds it.
 */
public interface DataItem {
    Object get();

    String getRequestKey();

    boolean isFromCache();

    boolean isFromMemoryCache();

    boolean isFromNetwork();

    boolean isStale();

    /**
     * The key the request stored the item under.
     */
    default String key() {
        return getRequestKey();
    }

    default boolean isMemory() {
        return isFromMemoryCache();
    }

    default boolean isCached() {
        return isFromCache();
    }

    default boolean isFromSource() {
        return isFromNetwork();
    }

    /**
     * A page served from the cache may have more items on the server than the cache holds.
     */
    default boolean hasMore() {
        return isFromCache();
    }
}
