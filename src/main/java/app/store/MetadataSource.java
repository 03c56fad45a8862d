package app.store;

/**
 * How a cached data source names its items and turns responses into entities.
 */
public interface MetadataSource {
    String getKey(Object key);

    Object resolve(Object query);

    /**
     * Converts a server response into the stored entity.
     */
    Object process(Object data);
}
