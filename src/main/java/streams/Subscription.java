/*
 * Handle used to cancel a stream or to request a count of further items.
 */
package streams;

public interface Subscription {
    void cancel();

    void request(long count);
}
