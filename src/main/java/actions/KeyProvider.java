package actions;

/**
 * Gives the cache key of a request.
 */
public interface KeyProvider {
    String provideKey();
}
