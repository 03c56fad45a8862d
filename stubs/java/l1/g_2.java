package l1;

import com.annimon.stream.Collector;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import java.util.List;

/**
 * Adapter: the obfuscated name l1.g_2 used by the app for com.annimon.stream.Stream
 * (Lightweight-Stream-API). Y = of, k = filter, Q = map, K = limit, K0 = withoutNulls,
 * s = findFirst, J0 = toList, a = collect, y = forEach.
 */
public final class g_2<T> {
    private final Stream<T> stream;

    private g_2(Stream<T> stream) {
        this.stream = stream;
    }

    public static <T> g_2<T> Y(Iterable<? extends T> iterable) {
        return new g_2<>(Stream.<T>of(iterable));
    }

    public g_2<T> k(Predicate<? super T> predicate) {
        return new g_2<>(stream.filter(predicate));
    }

    public <R> g_2<R> Q(Function<? super T, ? extends R> mapper) {
        return new g_2<R>(stream.map(mapper));
    }

    public g_2<T> K(long maxSize) {
        return new g_2<>(stream.limit(maxSize));
    }

    public g_2<T> K0() {
        return new g_2<>(stream.withoutNulls());
    }

    public e_2<T> s() {
        return e_2.wrap(stream.findFirst());
    }

    public List<T> J0() {
        return stream.toList();
    }

    public <R, A> R a(Collector<? super T, A, R> collector) {
        return stream.collect(collector);
    }

    public void y(Consumer<? super T> action) {
        stream.forEach(action);
    }
}
