package config;

/**
 * How a list repository answers a query over its list: the result built from the list, and the
 * key the list is cached under.
 */
public interface QueryConfig extends ListTransformer {
    Object toQueryResult(Object items);

    String listCacheKey();
}
