package concurrent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentSets {
    private ConcurrentSets() {
    }

    /**
     * A thread-safe set (backed by a ConcurrentHashMap).
     */
    public static <T> Set<T> newConcurrentSet() {
        return ConcurrentHashMap.newKeySet();
    }
}
