/*
 * Supplies the scheduler tied to the main Looper. The HandlerScheduler is built in a holder class,
 * so it is created only when the Callable first asks for it. Both its creation and each
 * mainThread() result pass through re.a_2.d and re.a_2.e.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import qe.f_2;

public abstract class MainThreadScheduler {
    private static final f_2 mainScheduler = re.a_2.d(new Callable<f_2>() {
        @Override // java.util.concurrent.Callable
        public f_2 call() throws Exception {
            return SchedulerHolder.instance;
        }
    });

    private static abstract class SchedulerHolder {
        /**
         * async is false, so main-thread messages are posted as ordinary synchronous messages.
         */
        static final f_2 instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static f_2 mainThread() {
        return re.a_2.e(mainScheduler);
    }

}
