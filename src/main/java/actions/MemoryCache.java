package actions;

/**
 * The in-memory cache step of a request pipeline.
 */
public interface MemoryCache extends CacheLoader {
}
