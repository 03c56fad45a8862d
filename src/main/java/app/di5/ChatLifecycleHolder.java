/*
 * Provides one shared ChatApplicationLifecycle through a singleton holder. A Kotlin lazy builds
 * the lifecycle on the first getLifecycleHandler call and returns it as an AppLifecycle
 * afterwards.
 */
package app.di5;

import component.AppLifecycle;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The thread-safe lazy holder of the {@link ChatApplicationLifecycle} instance.
 */
public final class ChatLifecycleHolder {

    public static final ChatLifecycleHolder instance = new ChatLifecycleHolder();

    /**
     * LazyKt.lazy without a mode initializes under synchronization, so concurrent first calls
     * still build one lifecycle.
     */
    private static final Lazy lazyDelegate = LazyKt.lazy(() -> createLifecycleDelegate());

    private static final ChatApplicationLifecycle createLifecycleDelegate() {
        return new ChatApplicationLifecycle();
    }

    public final AppLifecycle getLifecycleHandler() {
        return (AppLifecycle) lazyDelegate.getValue();
    }


    private ChatLifecycleHolder() {
    }

}
