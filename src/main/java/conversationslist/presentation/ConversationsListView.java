/*
 * Display contract for the conversation list. It covers showing or clearing items, empty and
 * content states, progress and refreshing, the title and opening a channel by name and id, along
 * with debounce, lifecycle and action callbacks.
 */
package conversationslist.presentation;

import android.content.Context;

import lifecycle.LifecycleListener;
import debounce.Debouncer;
import main.ActionListener;

import java.util.List;

public interface ConversationsListView extends Debouncer.Listener, LifecycleListener, ActionListener {

    void clearItems();

    Context getContext();

    void hideProgress();

    void openChannel(String channelName, long channelId);

    void setRefreshing(boolean refreshing);

    void showEmptyState();

    void showEmptyState2();

    void showContent();

    void showItems(List items);

    void showTitle(String title);
}
