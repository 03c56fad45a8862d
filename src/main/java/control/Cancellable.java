/*
 * Something whose work a caller can stop by calling cancel.
 */
package control;

public interface Cancellable {
    void cancel();
}
