package actions;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread, for actions that run later (posted or delayed messages).
 */
public class DelayedActionsHandler extends Handler {
    public DelayedActionsHandler() {
        super(Looper.getMainLooper());
    }
}
