/*
 * A single callback that receives the application context when a component detaches.
 */
package app.hooks;

import android.content.Context;

public interface ComponentLifecycle {
    void onDetach(Context appContext);
}
