/*
 * Callbacks for a stream receiver: the subscription start, each value, completion and an error.
 */
package streams;

public interface Subscriber {
    void onSubscribe(Subscription subscription);

    void onComplete();

    void onNext(Object value);

    void onError(Throwable throwable);
}
