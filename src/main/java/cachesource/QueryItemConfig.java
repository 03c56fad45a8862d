package cachesource;

import config.ItemTransformer;

/**
 * The item config of a keyed repository whose queries and items share one cache source.
 */
public interface QueryItemConfig extends ItemTransformer {
}
