/*
 * Contract for a cache of values looked up by key, where put, putAll and replaceIfPresent take
 * only values, so an implementation has to derive each key from its value.
 */
package cache;

import java.util.List;
import java.util.Map;

public interface KeyedCache<K, V> {
    Map<K, V> asMap();

    void clear();

    V get(K k);

    void put(V v);

    void putAll(List<V> list);

    boolean remove(K k);

    boolean replaceIfPresent(V v);

    void replaceAll(List<V> list);

    List<V> values();
}
