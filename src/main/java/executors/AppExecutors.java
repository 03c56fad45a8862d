/*
 * Central factory for the app's threading objects. The I/O executor service, main-thread executor
 * and main-looper handler come from one shared static helper, while each dispatcher or task queue
 * request builds a fresh instance. The injection provider classes in this package call through
 * INSTANCE rather than constructing anything themselves.
 */
package executors;

import android.os.Handler;

import actions.DelayedActionsHandler;

import threading.EmptyArrayMap;

import threading.TaskQueue;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();
    private static final EmptyArrayMap threads = new EmptyArrayMap();

    private AppExecutors() {
    }

    /**
     * Returns the same service object, only typed as Executor. The Kotlin null check throws
     * NullPointerException on a null argument.
     */
    public final Executor asExecutor(ExecutorService ioExecutorService) {
        Intrinsics.checkNotNullParameter(ioExecutorService, "ioExecutorService");
        return ioExecutorService;
    }

    public final ExecutorService createIoExecutor() {
        ExecutorService createIOExecutor = threads.createIOExecutor();
        // Turns a null result from the helper into a NullPointerException naming the call, so null
        // never reaches callers.
        Intrinsics.checkNotNullExpressionValue(createIOExecutor, "createIOExecutor(...)");
        return createIOExecutor;
    }

    public final Executor createMainExecutor() {
        Executor createMainThreadExecutor = threads.createMainThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(createMainThreadExecutor, "createMainThreadExecutor(...)");
        return createMainThreadExecutor;
    }

    public final Handler createMainHandler() {
        Handler createMainLooperHandler = threads.createMainLooperHandler();
        Intrinsics.checkNotNullExpressionValue(createMainLooperHandler, "createMainLooperHandler(...)");
        return createMainLooperHandler;
    }

    /**
     * Unlike the helper-backed methods, this one and createTaskQueue allocate a new object per
     * call, so two calls never return the same instance.
     */
    public final DelayedActionsHandler createDispatcher() {
        return new DelayedActionsHandler();
    }

    public final TaskQueue createTaskQueue() {
        return new TaskQueue();
    }
}
