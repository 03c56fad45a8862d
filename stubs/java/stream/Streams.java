/*
 * Holds one Lightweight-Stream-API Stream and forwards each call to it; each intermediate step
 * returns a new Streams around the resulting Stream, and flatMap unwraps the Streams its mapper
 * returns.
 */
package stream;

import com.annimon.stream.Collector;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Adapter: the name stream.Streams (and streams.Streams) used by the app for
 * com.annimon.stream.Stream (Lightweight-Stream-API): of/stream = Stream.of, ofMap = Stream.of(Map),
 * and the Stream operations the callers use under their own names.
 */
public final class Streams<T> {
    private final Stream<T> stream;

    private Streams(Stream<T> stream) {
        this.stream = stream;
    }

    public static <T> Streams<T> of(Iterable<? extends T> iterable) {
        return new Streams<>(Stream.<T>of(iterable));
    }

    public static <T> Streams<T> of(T[] items) {
        return new Streams<>(Stream.of(items));
    }

    public static <T> Streams<T> stream(Iterable<? extends T> iterable) {
        return of(iterable);
    }

    public static <K, V> Streams<Map.Entry<K, V>> ofMap(Map<K, V> map) {
        return new Streams<>(Stream.of(map));
    }

    public Streams<T> filter(Predicate<? super T> predicate) {
        return new Streams<>(stream.filter(predicate));
    }

    public <R> Streams<R> map(Function<? super T, ? extends R> mapper) {
        return new Streams<R>(stream.map(mapper));
    }

    public <R> Streams<R> flatMap(Function<? super T, ? extends Streams<? extends R>> mapper) {
        return new Streams<R>(stream.flatMap(item -> mapper.apply(item).unwrap()));
    }

    public Streams<T> withoutNulls() {
        return new Streams<>(stream.withoutNulls());
    }

    public Streams<T> distinct() {
        return new Streams<>(stream.distinct());
    }

    public Streams<T> sorted(Comparator<? super T> comparator) {
        return new Streams<>(stream.sorted(comparator));
    }

    Stream<T> unwrap() {
        return stream;
    }

    public <R, A> R collect(Collector<? super T, A, R> collector) {
        return stream.collect(collector);
    }

    public List<T> toList() {
        return stream.toList();
    }

    public void forEach(Consumer<? super T> action) {
        stream.forEach(action);
    }
}
