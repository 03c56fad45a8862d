package config;

/**
 * How a keyed repository turns one item between its stored, cached and returned forms.
 */
public interface ItemTransformer {
    /**
     * The cache key of the item with this key.
     */
    String fromKey(Object key);

    Object applyResult(Object key, Object stored);

    Object transformResponse(Object response);

    Object transformCached(Object cached);
}
