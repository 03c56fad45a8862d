/*
 * Ties the Chat dependency graph into the shared account lifecycle. It supplies the notification
 * component from its holder and builds a new AppInitializer for the account graph. On termination
 * it runs the base teardown first, then clears both the cache component holder and the default app
 * scope.
 */
package app.di5;

import android.content.Context;

import app.di2.AppComponent;
import app.startup2.AppInitializer;
import app.startup2.GlobalComponentInitializer;

import component.AccountLifecycle;

/**
 * The application lifecycle of the Chat components; clears the component holders in {@link #onTerminate}.
 */
public final class ChatApplicationLifecycle extends AccountLifecycle {

    @Override
    public void onTerminate(Context appContext) {
        super.onTerminate(appContext);

        ChatCacheComponent.instance.clear();
        AppComponent.DEFAULT_SCOPE.clear();
    }

    @Override
    protected AppInitializer createAccountGraph() {
        return new AppInitializer();
    }

    @Override
    protected ChatNotificationComponent getUserId() {
        // Reads the shared holder on every call and casts the held value back to the notification
        // component type.
        return (ChatNotificationComponent) ChatNotificationComponent.instance.getValue();
    }

    public ChatApplicationLifecycle(GlobalComponentInitializer globalLifecycleDelegate) {
        super(globalLifecycleDelegate);
    }

    /**
     * The no-argument constructor supplies a new GlobalComponentInitializer; ChatLifecycleHolder
     * builds the lifecycle through this constructor.
     */
    public ChatApplicationLifecycle() {
        this(new GlobalComponentInitializer());
    }

}
