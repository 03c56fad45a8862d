package actions;

/**
 * Reads a value from a cache; null when the cache holds nothing.
 */
public interface CacheLoader {
    Object load();
}
