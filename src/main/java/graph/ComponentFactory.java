package graph;

import android.content.Context;

/**
 * Builds a process-wide component and attaches it: AccountLifecycle.onRestore calls
 * createGlobalComponent and hands the result to onComponentCreated.
 */
public interface ComponentFactory {

    Object createGlobalComponent(Context appContext);

    void onComponentCreated(Context appContext, Object component);
}
