package keys;

/**
 * Gives the key an item is stored under.
 */
public interface CacheKeyFactory {
    Object keyFor(Object item);
}
