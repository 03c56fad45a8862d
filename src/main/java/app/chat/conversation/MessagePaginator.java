/*
 * Message-list controller for a conversation that hands loading and refreshing to the chat
 * presenter and keeps the list pinned to its newest messages. createScrollListener builds the
 * pagination scroll listener and stores it as the pagination helper. After each batch of processed
 * messages, if that listener reports the last item visible, a finish-loading call on the view is
 * posted through the delayed-actions handler. That call is cancelled again when the view is
 * destroyed.
 */
package app.chat.conversation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.MessageListFragment;
import app.chat.ui.PaginationHelper;
import app.cards.MessageRenderer;
import app.credentials.TimedSession;
import app.chat.ui2.DecoratedListView;
import app.messages.ChatPresenter;
import app.search.render2.UnfilteredListOptions;
import actions.DelayedActionsHandler;
import com.zalvalin.chat.viewconversation.ConversationView;
import logging.Logger;

import java.util.List;

public class MessagePaginator extends MessageListFragment {
    private final ChatPresenter interactor;
    private final DelayedActionsHandler handler;
    /**
     * Kept as one instance so removeCallbacks in onViewDestroyed2 can match the exact Runnable
     * that was posted.
     */
    private final Runnable scrollToBottomTask = () -> MessagePaginator.this.scrollToBottom();
    /**
     * Evaluates to 16 and is passed to each new scroll listener.
     */
    private static final int SCROLL_THRESHOLD = (int) Math.ceil(16.0);

    public MessagePaginator(ChatPresenter conversationInteractor, MessageRenderer chatMessageRepository, UnfilteredListOptions messageListPresenter, TimedSession threadPrefs, DecoratedListView messageThread, DelayedActionsHandler delayedActionsHandler) {
        super(chatMessageRepository, messageListPresenter, threadPrefs, messageThread);
        this.interactor = conversationInteractor;
        this.handler = delayedActionsHandler;
    }

    private void scrollToBottom() {
        // The posted task can run after the view is gone, so it checks for the view first.
        if (getView() != null) {
            ((ConversationView) getRequiredView()).finishLoading();
        }
    }

    @Override
    public void onModelProcessingCompleted(List list) {
        super.onModelProcessingCompleted(list);
        PaginationHelper helper = this.paginationHelper;
        // The cast assumes the helper was set by createScrollListener; a null helper simply skips
        // the scroll request.
        if (helper != null && ((PaginatorScrollListener) helper).isLastItemVisible()) {
            Logger.debug("%s Request to scroll to the bottom to see new messages", "'Paginator':");
            this.handler.post(this.scrollToBottomTask);
        }
    }

    @Override
    public void processNewMessages() {
        this.interactor.loadNewMessages();
    }

    @Override
    protected void onRefreshRequested() {
        this.interactor.refresh();
    }

    @Override
    public void reloadMessages() {
        // Reloading goes ahead only while a conversation is selected; otherwise the call
        // does nothing.
        if (!this.interactor.isConversationSelected()) {
            return;
        }
        super.reloadMessages();
    }

    public RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        PaginatorScrollListener paginatorScrollListener = new PaginatorScrollListener(this.interactor, linearLayoutManager, SCROLL_THRESHOLD);
        this.paginationHelper = paginatorScrollListener;
        return paginatorScrollListener;
    }

    @Override
    public void onViewDestroyed2() {
        // Pending scroll tasks are dropped before the base teardown so none runs against a
        // destroyed view.
        this.handler.removeCallbacks(this.scrollToBottomTask);
        super.onViewDestroyed2();
    }
}
