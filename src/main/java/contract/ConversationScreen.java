/*
 * Conversation screen contract that joins resource, lifecycle and DND action callbacks with
 * showing a title or an empty state.
 */
package contract;

import app.dnd.ui.DndActionListener;
import app.resources2.ResourcesProvider;

import lifecycle.LifecycleListener;

public interface ConversationScreen extends ResourcesProvider, LifecycleListener, DndActionListener {
    void showTitle(String title);
    void showEmptyState();
}
