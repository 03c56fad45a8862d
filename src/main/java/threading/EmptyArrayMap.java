package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the app's threading objects: the I/O pool, the main-thread executor and handler.
 */
public final class EmptyArrayMap {
    public ExecutorService createIOExecutor() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "io-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        return Executors.newCachedThreadPool(factory);
    }

    public Executor createMainThreadExecutor() {
        Handler handler = createMainLooperHandler();
        return handler::post;
    }

    public Handler createMainLooperHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
