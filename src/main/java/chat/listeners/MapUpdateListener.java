/*
 * Single-method callback that receives an updated raw map.
 */
package chat.listeners;

import java.util.Map;

public interface MapUpdateListener {

    @SuppressWarnings("rawtypes")
    void onMapUpdated(Map map);
}
