/*
 * Wraps a Lightweight-Stream-API Optional and hands each call on to it; wrap and h give the one
 * shared EMPTY instance for every absent value.
 */
package l1;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;

/**
 * Adapter: the obfuscated name l1.e_2 used by the app for com.annimon.stream.Optional
 * (Lightweight-Stream-API). a = empty, g = of, h = ofNullable, f = isPresent, b = ifPresent,
 * e = ifPresentOrElse, i = orElse, j = orElseGet.
 */
public final class e_2<T> {
    private static final e_2<?> EMPTY = new e_2<>(Optional.empty());

    private final Optional<T> optional;

    private e_2(Optional<T> optional) {
        this.optional = optional;
    }

    static <T> e_2<T> wrap(Optional<T> optional) {
        return optional.isPresent() ? new e_2<>(optional) : e_2.<T>a();
    }

    @SuppressWarnings("unchecked")
    public static <T> e_2<T> a() {
        return (e_2<T>) EMPTY;
    }

    public static <T> e_2<T> g(T value) {
        return new e_2<>(Optional.of(value));
    }

    public static <T> e_2<T> h(T value) {
        return wrap(Optional.ofNullable(value));
    }

    public boolean f() {
        return optional.isPresent();
    }

    public void b(Consumer<? super T> action) {
        optional.ifPresent(action);
    }

    public void e(Consumer<? super T> action, Runnable emptyAction) {
        optional.ifPresentOrElse(action, emptyAction);
    }

    public T i(T other) {
        return optional.orElse(other);
    }

    public T j(Supplier<? extends T> other) {
        return optional.orElseGet(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && optional.equals(((e_2<?>) other).optional);
    }

    @Override
    public int hashCode() {
        return optional.hashCode();
    }

    @Override
    public String toString() {
        return optional.toString();
    }
}
