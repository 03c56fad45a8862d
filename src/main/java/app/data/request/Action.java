/*
 * A callback with no arguments and no result, run for its side effects.
 */
package app.data.request;

public interface Action {
  void run();
}
