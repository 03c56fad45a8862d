// Adapter: the obfuscated name Se.q_2 used by the app for kotlin.collections.CollectionsKt
// (d = listOf(element), j = emptyList, m = listOf(elements), n = listOfNotNull(element),
// o = mutableListOf(elements), u = collectionSizeOrDefault, R = asSequence, S = chunked,
// V = drop, b0 = first, w0 = plus, y0 = toList, J0 = toMutableList, N0 = toSet).
package Se;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    private q_2() {
    }

    public static <T> List<T> d(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> j() {
        return CollectionsKt.emptyList();
    }

    @SafeVarargs
    public static <T> List<T> m(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> n(T element) {
        return CollectionsKt.listOfNotNull(element);
    }

    @SafeVarargs
    public static <T> List<T> o(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static <T> int u(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> wg.h_2<T> R(Iterable<T> iterable) {
        kotlin.sequences.Sequence<T> sequence = CollectionsKt.asSequence(iterable);
        return sequence::iterator;
    }

    public static <T> List<List<T>> S(Iterable<? extends T> iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    public static <T> List<T> V(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    public static <T> T b0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> List<T> w0(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> y0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> J0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    public static <T> Set<T> N0(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
