package data;

/**
 * What every repository of the data layer answers to: RepositoryContainer clears them on logout,
 * stops them, and they trim their caches when memory runs low. Each repository overrides the
 * hooks it needs; the others do nothing.
 */
public interface ConversationSource {
    /**
     * Drops what the repository holds for the signed-in account.
     */
    default void clear() {
    }

    default void onStop() {
        release();
    }

    /**
     * Frees what the repository holds while it is not used (its name in some repositories).
     */
    default void release() {
        releaseResources();
    }

    default void releaseResources() {
    }

    default void trimCache() {
    }

    default void trimCaches() {
        trimCache();
    }

    /**
     * Drops work queued but not started.
     */
    default void clearQueued() {
    }
}
