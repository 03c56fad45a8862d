package app.functions;

/**
 * No-argument function that produces a value of type T.
 */
public interface Producer<T> {
    T invoke();
}
