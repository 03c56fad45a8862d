/*
 * Provider that hands out executors made by its ActivityConfig.
 */
package authenticator;

import java.util.concurrent.Executor;

import pe.e_2;

public final class ExecutorProvider implements pe.c_2 {
    private final ActivityConfig config;

    public ExecutorProvider(ActivityConfig config) {
        this.config = config;
    }

    public static Executor executorOf(ActivityConfig activityConfig) {
        return (Executor) e_2.d(activityConfig.createExecutor());
    }

    /**
     * Each get returns a new single-thread executor, not a shared one.
     */
    @Override
    public Executor get() {
        return executorOf(this.config);
    }

    public static ExecutorProvider of(ActivityConfig activityConfig) {
        return new ExecutorProvider(activityConfig);
    }
}
