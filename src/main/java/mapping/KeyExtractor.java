package mapping;

import keys.CacheKeyFactory;

/**
 * Gives the key of an item (usually its id).
 */
public interface KeyExtractor extends CacheKeyFactory {
}
