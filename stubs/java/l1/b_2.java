package l1;

import com.annimon.stream.Collector;
import com.annimon.stream.Collectors;
import com.annimon.stream.function.BinaryOperator;
import com.annimon.stream.function.Function;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter: the obfuscated name l1.b_2 used by the app for com.annimon.stream.Collectors
 * (Lightweight-Stream-API). f = toList, i = toSet, g = toMap with a merge function.
 */
public final class b_2 {
    private b_2() {
    }

    public static <T> Collector<T, ?, List<T>> f() {
        return Collectors.toList();
    }

    public static <T> Collector<T, ?, Set<T>> i() {
        return Collectors.toSet();
    }

    public static <T, K, V> Collector<T, ?, Map<K, V>> g(Function<? super T, ? extends K> keyMapper,
            Function<? super T, ? extends V> valueMapper, BinaryOperator<V> mergeFunction) {
        return Collectors.toMap(keyMapper, valueMapper, mergeFunction);
    }
}
