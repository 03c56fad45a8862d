package util;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

/**
 * A value that may be absent (like java.util.Optional), for fields that hold a listener or a
 * result only part of the time.
 */
public final class DndStatusData<T> {
    private static final DndStatusData<?> EMPTY = new DndStatusData<>(null);

    private final T value;

    private DndStatusData(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> DndStatusData<T> empty() {
        return (DndStatusData<T>) EMPTY;
    }

    /**
     * Empty for null: the conversation lists' presenter clears its view with setView(null).
     */
    public static <T> DndStatusData<T> of(T value) {
        return ofNullable(value);
    }

    public static <T> DndStatusData<T> ofNullable(T value) {
        return value == null ? empty() : new DndStatusData<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }

    /**
     * The name the presenters use for ifPresent.
     */
    public void dispatch(Consumer<? super T> action) {
        ifPresent(action);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DndStatusData && java.util.Objects.equals(value, ((DndStatusData<?>) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "DndStatusData.empty" : "DndStatusData[" + value + "]";
    }
}
