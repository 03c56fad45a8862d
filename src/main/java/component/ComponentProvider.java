/*
 * Lists the shared services the app hands out, such as executors, a main-thread Handler and a
 * connectivity monitor. DEFAULT is a SingletonComponent slot where one implementation is
 * registered and then read back.
 */
package component;

import actions.DelayedActionsHandler;

import app.network3.ConnectivityMonitor;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public interface ComponentProvider {
    /**
     * There is one holder per process; a read through requireComponent before any set throws
     * IllegalStateException.
     */
    DefaultProvider DEFAULT = DefaultProvider.INSTANCE;

    public static final class DefaultProvider extends SingletonComponent<ComponentProvider> {
        static final DefaultProvider INSTANCE = new DefaultProvider();

        private DefaultProvider() {
        }
    }

    ConnectivityMonitor getPreferences();

    Executor getIoExecutor();

    Handler getMainHandler();

    Executor getBackgroundExecutor();

    DelayedActionsHandler getRepository();

    ExecutorService getExecutorService();
}
