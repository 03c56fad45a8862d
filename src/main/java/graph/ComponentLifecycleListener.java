package graph;

import android.content.Context;

/**
 * Builds a per-account component from its parent, sets it up, and releases it again: AccountLifecycle
 * calls createComponent and onComponentCreated on login (onInit), onComponentReleased on logout
 * (onTerminate).
 */
public interface ComponentLifecycleListener {

    Object createComponent(Context appContext, Object parentComponent);

    void onComponentCreated(Context appContext, Object component);

    void onComponentReleased(Context appContext);
}
