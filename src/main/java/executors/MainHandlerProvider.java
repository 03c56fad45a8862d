/*
 * Static injection hook returning the main-looper Handler from AppExecutors, rejecting null
 * through the provides check.
 */
package executors;

import android.os.Handler;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class MainHandlerProvider implements Factory<Handler> {
    public static Handler provideMainHandler() {
        return (Handler) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.createMainHandler());
    }
}
