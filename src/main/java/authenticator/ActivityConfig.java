/*
 * Holds the authenticator activity class and creates executors on request.
 */
package authenticator;

import kotlin.jvm.internal.l_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActivityConfig {
    private final Class activityClass;

    public ActivityConfig(Class cls) {
        l_2.e(cls, "authenticatorActivityClass");
        this.activityClass = cls;
    }

    public final Class getActivityClass() {
        return this.activityClass;
    }

    /**
     * Each call makes a new single-thread executor, whose tasks run one at a time in submission
     * order.
     */
    public final Executor createExecutor() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        l_2.d(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
        return newSingleThreadExecutor;
    }
}
