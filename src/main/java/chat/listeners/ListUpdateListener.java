/*
 * Callback for list contents: a raw list was loaded, or an item was updated, failed or removed by
 * id.
 */
package chat.listeners;

import java.util.List;

public interface ListUpdateListener {

    @SuppressWarnings("rawtypes")
    void onItemsLoaded(List items);

    void onItemUpdated(long id);

    void onItemError(Exception error);

    void onItemRemoved(long id);
}
