/*
 * Forwards each of the three AppLifecycle callbacks unchanged to the chat lifecycle handler taken
 * from ChatLifecycleHolder.
 */
package app.notification.delegate;

import android.content.Context;

import app.di5.ChatLifecycleHolder;

import component.AppLifecycle;

import org.jetbrains.annotations.NotNull;

/**
 * Simple delegate for chat {@link AppLifecycle}.
 */
public final class ContextDelegate implements AppLifecycle {

    /**
     * Read once when this object is constructed, so the holder must already hold its handler by
     * then; replacing the handler later is not seen here.
     */
    private final AppLifecycle delegate = ChatLifecycleHolder.instance.getLifecycleHandler();

    @Override
    public void onInit(@NotNull Context appContext) {
        delegate.onInit(appContext);
    }

    @Override
    public void onTerminate(@NotNull Context appContext) {
        delegate.onTerminate(appContext);
    }

    @Override
    public void onRestore(@NotNull Context appContext) {
        delegate.onRestore(appContext);
    }
}
