/*
 * Callback for a raw map that was loaded and for a name change keyed by id.
 */
package chat.listeners;

import java.util.Map;

public interface MapLoadListener {

    @SuppressWarnings("rawtypes")
    void onMapLoaded(Map map);

    void onNameChanged(long id, String str);
}
