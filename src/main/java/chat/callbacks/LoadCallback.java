/*
 * Receives either a loaded list of events or an exception from loading.
 */
package chat.callbacks;

import java.util.List;

public interface LoadCallback {
    void onLoaded(List events);

    void onError(Exception exception);
}
