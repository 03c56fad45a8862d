/*
 * Drives one conversation's message list on top of MessagePaginator. The constructor marks a
 * message read on the MessageListView and registers this presenter as its listener. Loaded data
 * arrives through onValueResult and is handed to loadPageOfMessages. Attaching a ConversationView
 * turns refreshing on, and the first completed model processing finds the item whose id equals
 * conversationId and passes its position to the view. The LoadMoreScrollListener created here
 * routes scroll events back into refresh and clear calls on the source, and the source is reset
 * when the view is destroyed.
 */
package chat3;

import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ChatMessageItem;
import app.cards.MessageRenderer;
import app.chat.conversation.MessagePaginator;
import app.messages.ChatPresenter;
import app.messages.MessageListView;
import app.credentials.TimedSession;
import app.search.render2.UnfilteredListOptions;
import app.chat.ui2.DecoratedListView;
import app.data.params.DataParams;
import data.DataItem;

import actions.DelayedActionsHandler;

import com.zalvalin.chat.viewconversation.ConversationView;

public class ConversationPresenter extends MessagePaginator implements MessageListView.Listener, LoadMoreScrollListener.LoadMoreCallbacks, room.SingleMessagePresenter {
    private final MessageListView messageSource;
    private final ChatPresenter chatContext;
    private final long conversationId;
    /**
     * Stays true only until the first onModelProcessingCompleted. Later completions still update
     * the list through super but leave title, badge and refreshing alone.
     */
    private boolean firstLoad = true;


    ConversationPresenter(ChatPresenter chatPresenter, MessageListView messageListView, TimedSession timedSession, MessageRenderer messageRenderer, UnfilteredListOptions unfilteredListOptions, DecoratedListView decoratedListView, DelayedActionsHandler delayedActionsHandler, long readMessageId, long conversationId) {
        super(chatPresenter, messageRenderer, unfilteredListOptions, timedSession, decoratedListView, delayedActionsHandler);
        this.chatContext = chatPresenter;
        this.messageSource = messageListView;
        this.conversationId = conversationId;
        messageListView.markMessageRead(readMessageId);
        messageListView.addListener(this);
    }

    private int findPositionById(List list, long id) {
        // Walks indexes 0 to size minus 1 with a test that casts each item to ChatMessageItem and
        // compares its id with the given one. An element of another type throws
        // ClassCastException.
        return l1.c_2.s(0, list.size()).b(index -> ((ChatMessageItem) list.get(index)).getId() == id).e().b();
    }

    @Override
    public void onModelProcessingCompleted(List list) {
        super.onModelProcessingCompleted(list);
        if (firstLoad) {
            firstLoad = false;
            int position = findPositionById(list, conversationId);
            ((ConversationView) getRequiredView()).setTitleRes(position);
            ((ConversationView) getRequiredView()).showBadge(position);
            ((ConversationView) getRequiredView()).setRefreshing(false);
        }
    }

    @Override
    public void processNewMessages() {
        // Reached directly and through onRefreshRequested, and in both cases it only asks the
        // source to scroll to conversationId.
        this.messageSource.scrollToMessage(this.conversationId);
    }

    @Override
    public void onScrollIdle() {
        this.messageSource.refresh();
    }

    @Override
    public void onViewCreated2(Object obj) {
        attachView((ConversationView) obj);
    }

    @Override
    protected void onRefreshRequested() {
        processNewMessages();
    }

    @Override
    protected void addPlaceholder(List list) {
        super.addPlaceholder(list);
        ((ConversationView) getRequiredView()).showMessages(list);
        // super.addPlaceholder runs first, and the placeholder is appended only after showMessages
        // has been called with the list.
        list.add(createPlaceholder());
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onNearEnd() {
        this.messageSource.clearMessages();
    }

    @Override
    public void attachView(app.chat.ui.MessageListView screenView) {
        attachView((ConversationView) screenView);
    }

    @Override
    public RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager linearLayoutManager) {
        // With threshold 20 the listener calls onNearEnd once the last visible position exceeds
        // itemCount minus 20, and calls onScrollIdle when scrolling stops. The instance is kept in
        // the inherited paginationHelper field as well as returned.
        LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(this.chatContext, linearLayoutManager, this, 20);
        this.paginationHelper = loadMoreScrollListener;
        return loadMoreScrollListener;
    }

    /**
     * Ignores both arguments: every result sets the same hint resource and stops the refresh
     * indicator.
     */
    @Override
    public void onFlagResult(boolean value, DataParams dataParams) {
        ((ConversationView) getRequiredView()).setHint(2131951839);
        ((ConversationView) getRequiredView()).setRefreshing(false);
    }

    public void onMessagesLoaded(DataItem dataItem, DataParams dataParams) {
        loadPageOfMessages((List) dataItem.get(), false, dataItem.hasMore());
    }

    public void attachView(ConversationView conversationView) {
        super.attachView(conversationView);
        // Refreshing stays on until the first onModelProcessingCompleted or an onFlagResult turns
        // it off.
        conversationView.setRefreshing(true);
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        this.messageSource.reset();
    }

    @Override
    public void onValueResult(Object result, DataParams dataParams) {
        // A result that is not a DataItem throws ClassCastException here.
        onMessagesLoaded((DataItem) result, dataParams);
    }
}
