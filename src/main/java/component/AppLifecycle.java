package component;

import android.content.Context;

/**
 * Hooks for setting up, tearing down and restoring state, each given the application context.
 */
public interface AppLifecycle {
    void onInit(Context appContext);

    void onTerminate(Context appContext);

    void onRestore(Context appContext);
}
