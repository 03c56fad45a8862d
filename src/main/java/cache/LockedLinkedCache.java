/*
 * Keeps values in a LinkedHashMap keyed by applying keyFunction to each value, so iteration
 * follows first-insertion order. Each public method runs a private helper inside the
 * ReadWriteGuard: get, values and asMap under read, everything else under write. values() serves a
 * cached list, and every path that changes the map sets that cache to null first, so the next
 * values() call rebuilds it from the map.
 */
package cache;

import android.os.Build;

import concurrency.ReadWriteGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import keys.KeyFunction;

public class LockedLinkedCache<K, V> implements KeyedCache<K, V> {
    private final Comparator<V> comparator;
    private final KeyFunction<V, K> keyFunction;
    private final Map<K, V> items;
    private final ReadWriteGuard lock = new ReadWriteGuard(false);
    /**
     * Null means the cached list must be rebuilt; sortedValuesUnlocked fills it with a copy of the
     * map's values on demand.
     */
    private List<V> sortedValues;

    public LockedLinkedCache(KeyFunction<V, K> keyFunction) {
        this.keyFunction = keyFunction;
        this.comparator = null;
        this.items = new LinkedHashMap();
    }

    private void putAllUnlocked(List<? extends V> list) {
        Iterator<? extends V> it = list.iterator();
        while (it.hasNext()) {
            putUnlocked(it.next());
        }
    }

    private V putUnlocked(V v) {
        // If the derived key already exists, the new value overwrites the old one but keeps the
        // entry's original position in iteration order.
        return this.items.put(this.keyFunction.apply(v), v);
    }

    private boolean replaceIfPresentUnlocked(V v) {
        K key = this.keyFunction.apply(v);
        int i = Build.VERSION.SDK_INT;
        // Map.replace exists only from API 24, so older devices use containsKey followed by put.
        // On both paths an absent key leaves the map unchanged and the result is false.
        if (i < 24) {
            return this.items.containsKey(key) && this.items.put(key, v) != null;
        }
        return this.items.replace(key, v) != null;
    }

    private void setSortedValues(List<V> list) {
        this.sortedValues = list;
    }

    private void clearUnlocked() {
        setSortedValues(null);
        this.items.clear();
    }

    private Object getUnlocked(Object obj) {
        return this.items.get(obj);
    }

    /**
     * Example: after put(a) then put(b), the first call copies [a, b] and later calls reuse that
     * list until a write clears it. Callers get an unmodifiable view of it.
     */
    private List<V> sortedValuesUnlocked() {
        if (this.sortedValues == null) {
            setSortedValues(new ArrayList<>(this.items.values()));
            if (this.comparator != null) {
                Collections.sort(this.sortedValues, this.comparator);
            }
        }
        return Collections.unmodifiableList(this.sortedValues);
    }

    private Map<K, V> asMapUnlocked() {
        // The unmodifiable view wraps the live map rather than a copy, so later writes show
        // through it.
        return Collections.unmodifiableMap(this.items);
    }

    private void putAllIfNotEmpty(List<V> list) {
        // An empty list returns before invalidating, so the cached values list stays in use.
        if (list.isEmpty()) {
            return;
        }
        setSortedValues(null);
        putAllUnlocked(list);
    }

    private void putAndInvalidate(V v) {
        setSortedValues(null);
        putUnlocked(v);
    }

    private void resetAndPutAll(List<V> list) {
        // Clearing also drops the cached list, so replaceAll with an empty list leaves the cache
        // empty.
        clearUnlocked();
        putAllUnlocked(list);
    }

    private Boolean removeUnlocked(K k) {
        // The cached list is dropped even when the key is absent and false is returned.
        setSortedValues(null);
        return Boolean.valueOf(this.items.remove(k) != null);
    }

    private Boolean replaceIfPresentAndInvalidate(V v) {
        setSortedValues(null);
        return Boolean.valueOf(replaceIfPresentUnlocked(v));
    }

    @Override // cache.KeyedCache
    public V get(K k) {
        return (V) this.lock.read(() -> getUnlocked(k));
    }

    @Override // cache.KeyedCache
    public List<V> values() {
        return this.lock.read(this::sortedValuesUnlocked);
    }

    @Override // cache.KeyedCache
    public void putAll(List<V> list) {
        this.lock.write(() -> putAllIfNotEmpty(list));
    }

    @Override // cache.KeyedCache
    public void clear() {
        this.lock.write(this::clearUnlocked);
    }

    @Override // cache.KeyedCache
    public void put(V v) {
        this.lock.write(() -> putAndInvalidate(v));
    }

    @Override // cache.KeyedCache
    public Map<K, V> asMap() {
        return this.lock.read(this::asMapUnlocked);
    }

    @Override // cache.KeyedCache
    public void replaceAll(List<V> list) {
        this.lock.write(() -> resetAndPutAll(list));
    }

    @Override // cache.KeyedCache
    public boolean replaceIfPresent(V v) {
        return this.lock.writeAndGet(() -> replaceIfPresentAndInvalidate(v)).booleanValue();
    }

    @Override // cache.KeyedCache
    public boolean remove(K k) {
        return this.lock.writeAndGet(() -> removeUnlocked(k)).booleanValue();
    }

}
