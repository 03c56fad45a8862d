// Adapter: the obfuscated name Se.K_2 used by the app for kotlin.collections.MapsKt
// (e = mapCapacity, j = getValue, x = asSequence).
package Se;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class K_2 {
    private K_2() {
    }

    public static int e(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <K, V> V j(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }

    public static <K, V> wg.h_2<Map.Entry<K, V>> x(Map<K, V> map) {
        kotlin.sequences.Sequence<Map.Entry<K, V>> sequence = MapsKt.asSequence(map);
        return sequence::iterator;
    }
}
