package concurrency;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.function.Function;

/**
 * Map and lock helpers shared by the repositories, and the check that blocking work does not run
 * on the main thread (enforced only in strict mode).
 */
public final class ConcurrentMapUtils {
    private static volatile boolean strictMode;

    private ConcurrentMapUtils() {
    }

    public static void setStrictMode(boolean enabled) {
        strictMode = enabled;
    }

    /**
     * In strict mode, blocking work on the main thread throws.
     */
    public static void checkThread() {
        if (strictMode && Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Blocking operation executed on the main thread");
        }
    }

    public static void verifyExecutable() {
        checkThread();
    }

    public static void prepare() {
        checkThread();
    }

    /**
     * Runs the action while holding the lock; its exceptions pass through unchanged.
     */
    public static <T> T withLock(Lock lock, Callable<T> action) {
        lock.lock();
        try {
            return action.call();
        } catch (Exception e) {
            throw ConcurrentMapUtils.<RuntimeException>sneakyThrow(e);
        } finally {
            lock.unlock();
        }
    }

    public static <K, V> V computeIfAbsentCompat(ConcurrentMap<K, V> map, K key, Function<? super K, ? extends V> factory) {
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        V created = factory.apply(key);
        V previous = map.putIfAbsent(key, created);
        return previous != null ? previous : created;
    }

    public static <K, V> V computeIfAbsent(Map<K, V> map, K key, Function<? super K, ? extends V> factory) {
        if (map instanceof ConcurrentMap) {
            return computeIfAbsentCompat((ConcurrentMap<K, V>) map, key, factory);
        }
        synchronized (map) {
            V value = map.get(key);
            if (value == null) {
                value = factory.apply(key);
                map.put(key, value);
            }
            return value;
        }
    }

    public static <K, V> V getOrPut(Map<K, V> map, K key, Function<? super K, ? extends V> factory) {
        return computeIfAbsent(map, key, factory);
    }

    public static <K, V> V getOrCreate(Map<K, V> map, K key, Function<? super K, ? extends V> factory) {
        return computeIfAbsent(map, key, factory);
    }

    /**
     * Stores the value unless the key is mapped already; returns the value the map holds then.
     */
    public static <K, V> V putIfAbsent(ConcurrentMap<K, V> map, K key, V value) {
        V previous = map.putIfAbsent(key, value);
        return previous != null ? previous : value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }
}
