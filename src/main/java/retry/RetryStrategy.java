package retry;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import qe.c_2;
import qe.d_2;

import ve.f_2;

/**
 * The counter belongs to the instance and is never reset, so reusing one strategy continues the
 * count.
 */
abstract class RetryStrategy implements f_2
{
    private final int attempts;
    private final long delayMillis;
    private final AtomicInteger attemptCounter;

    RetryStrategy( int attempts, long delayMillis ) {
        this.attempts = attempts;
        this.delayMillis = delayMillis;
        this.attemptCounter = new AtomicInteger(0);
    }

    protected abstract long computeDelay(int attempt, long delayMillis);

    private d_2 nextRetry( Throwable throwable ) {
        int attempt = attemptCounter.incrementAndGet();
        // With attempts 3, failures 1 and 2 get a delay. The third goes to c_2.r.
        if (attempt < attempts) {
            return c_2.N(computeDelay( attempt, delayMillis ), TimeUnit.MILLISECONDS );
        }

        return c_2.r(throwable);
    }

    @Override
    public Object apply( Object o ) {
        return retry((c_2)o);
    }

    public c_2 retry( c_2 flow ) {
        return flow.u(throwable -> nextRetry( (Throwable) throwable ));
    }
}
