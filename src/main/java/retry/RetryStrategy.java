/*
 * Turns a stream of errors into retry signals: retry maps each error to a timer of computeDelay
 * milliseconds until the attempt counter reaches attempts, and after that to the error itself. The
 * counter belongs to the instance and is only ever incremented, so one instance counts failures
 * across every stream it is applied to.
 */
package retry;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Function;

abstract class RetryStrategy implements Function
{
    private final int attempts;
    private final long delayMillis;
    /**
     * Atomic, so errors arriving at the same time still get distinct attempt numbers.
     */
    private final AtomicInteger attemptCounter;

    RetryStrategy( int attempts, long delayMillis ) {
        this.attempts = attempts;
        this.delayMillis = delayMillis;
        this.attemptCounter = new AtomicInteger(0);
    }

    protected abstract long computeDelay(int attempt, long delayMillis);

    private ObservableSource nextRetry( Throwable throwable ) {
        int attempt = attemptCounter.incrementAndGet();
        // With attempts 3, failures 1 and 2 get a delay. The third goes to Observable.error.
        if (attempt < attempts) {
            // Subclasses decide the wait from the attempt number, which starts at 1.
            return Observable.timer(computeDelay( attempt, delayMillis ), TimeUnit.MILLISECONDS );
        }

        return Observable.error(throwable);
    }

    @Override
    public Object apply( Object o ) {
        return retry((Observable)o);
    }

    public Observable retry( Observable flow ) {
        // flatMap merges the one-item timer or the error made for each incoming throwable into the
        // returned Observable.
        return flow.flatMap(throwable -> nextRetry( (Throwable) throwable ));
    }
}
