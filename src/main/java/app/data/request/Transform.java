/*
 * A single-input function that maps a value of type T to a value of type R.
 */
package app.data.request;

public interface Transform<T, R> {
  R apply(T data);
}
