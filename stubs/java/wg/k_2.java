// Adapter: the obfuscated name wg.k_2 used by the app for kotlin.sequences.SequencesKt
// (z = filter, J = map, N = sortedWith, Q = toList).
package wg;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class k_2 {
    private k_2() {
    }

    public static <T> h_2<T> z(Sequence<T> sequence, Function1<? super T, Boolean> predicate) {
        return wrap(SequencesKt.filter(sequence, predicate));
    }

    public static <T, R> h_2<R> J(Sequence<T> sequence, Function1<? super T, ? extends R> transform) {
        return wrap(SequencesKt.map(sequence, transform));
    }

    public static <T> h_2<T> N(Sequence<T> sequence, Comparator<? super T> comparator) {
        return wrap(SequencesKt.sortedWith(sequence, comparator));
    }

    public static <T> List<T> Q(Sequence<T> sequence) {
        return SequencesKt.toList(sequence);
    }

    private static <T> h_2<T> wrap(Sequence<T> sequence) {
        // Returns an h_2 rather than the plain Sequence that Kotlin gives; iterating it still runs
        // the Kotlin sequence.
        return sequence::iterator;
    }
}
