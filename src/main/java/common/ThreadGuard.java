package common;

import android.os.Looper;

/**
 * Guards the calls that block until their work is done.
 */
public final class ThreadGuard {

    private ThreadGuard() {
    }

    /**
     * Throws when called on the main thread, which must not block.
     */
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This call blocks and must not run on the main thread");
        }
    }
}
