package app.store;

import callbacks2.Converter;
import callbacks2.Receiver;

/**
 * Adds per-target key, name, put and delete operations to Receiver and Converter.
 */
public interface Store extends Receiver, Converter {
    String getKey(Object target);

    void delete(Object target);

    String getName(Object target);

    void put(Object target, String value);

    void close();

    /**
     * Marks the target as synced now: stores the marker getName gives.
     */
    default void save(Object target) {
        put(target, getName(target));
    }
}
