package config;

/**
 * Turns a repository's list into the form kept in memory and back.
 */
public interface ListTransformer {
    Object toCache(Object items);

    Object fromCache(Object cached);
}
