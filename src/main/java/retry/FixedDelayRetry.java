/*
 * Retry strategy that waits the same configured delay before every retry, whatever the attempt
 * number.
 */
package retry;

class FixedDelayRetry extends RetryStrategy {
    FixedDelayRetry( int attempts, long delayMillis ) {
        super( attempts, delayMillis );
    }

    @Override
    protected long computeDelay( int attempt, long delayMillis ) {
        return delayMillis;
    }
}
