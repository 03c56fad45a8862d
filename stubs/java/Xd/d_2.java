package Xd;

import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Adapter: the obfuscated name Xd.d_2 used by the app for two of Kotlin's list helpers:
 * d = listOf(vararg), a = Iterable.minus(Iterable) (the elements of the first collection that the
 * second does not hold, in order).
 */
public final class d_2 {
    private d_2() {
    }

    @SafeVarargs
    public static <T> List<T> d(T... elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> a(Collection<? extends T> from, Collection<? extends T> elements) {
        return CollectionsKt.minus(from, elements);
    }
}
