/*
 * Contract for a lifecycle-bound away flag tied to a sequence number, with a shared timeout of two
 * seconds.
 */
package socket.away;

import app.interactor.LifecycleController;

import java.util.concurrent.TimeUnit;

public interface AwayStatus extends LifecycleController {

    Config CONFIG = Config.INSTANCE;

    final class Config {
        static final Config INSTANCE = new Config();
        /**
         * TimeUnit.SECONDS.toMillis(2) gives 2000 milliseconds.
         */
        private static final long awayTimeout = TimeUnit.SECONDS.toMillis(2L);

        private Config() {
        }

        public final long getAwayTimeout() {
            return awayTimeout;
        }
    }

    void markAway();

    void setSequence(long sequence);
}
