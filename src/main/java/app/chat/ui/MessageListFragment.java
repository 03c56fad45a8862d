/*
 * Presents a paged message list. Subclasses load pages, and loadPageOfMessages stores them in the
 * MessageRenderer and asks it to refresh against the session timestamp. The renderer reports back
 * through onModelProcessingCompleted, which adds a loading placeholder and pushes the models to
 * the MessageListView. The TimedSession supplies that timestamp and, through StateCallback,
 * display settings for the renderer. Attaching a view registers this presenter as the renderer's
 * callback. Destroying the view unregisters it, clears the renderer and drops the
 * paginationHelper, which subclasses must set again before pages arrive.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import app.cards.ChatMessageItem;
import app.cards.MessageRenderer;
import app.cards.PlaceholderMessage;
import app.chat.callbacks.ResultCallback;
import app.credentials.TimedSession;
import app.data.params.DataParams;
import app.markdown.Configurable;
import app.presenter.BasePresenter;
import app.search.render2.UnfilteredListOptions;
import account.ConversationResult;
import com.zalvalin.chat.entity.message.Message;
import wh.a_2;

import java.util.List;
import java.util.Map;

public abstract class MessageListFragment extends BasePresenter implements MessageRenderer.ModelCallback {

    private final MessageRenderer messageRenderer;
    private final UnfilteredListOptions unfilteredListOptions;
    private final Configurable configurable;
    private final TimedSession timedSession;
    /**
     * Lets onResume2 skip the first resume, because onCreate2 has already requested a refresh.
     */
    private boolean firstResume = true;
    /**
     * Assigned by subclasses. It is null before that and after the view is destroyed; while it is
     * null, loaded pages are still stored but pagination state is not updated.
     */
    protected PaginationHelper paginationHelper;

    protected MessageListFragment(MessageRenderer messageRenderer, UnfilteredListOptions unfilteredListOptions, TimedSession timedSession, Configurable configurable) {
        this.messageRenderer = messageRenderer;
        this.unfilteredListOptions = unfilteredListOptions;
        this.timedSession = timedSession;
        this.configurable = configurable;
    }

    private void appendPlaceholder(List list) {
        // Index 0 puts the placeholder at the top and list.size() puts it at the end. For example,
        // with three items the placeholder lands at index 0 or at index 3.
        list.add(shouldPrependPlaceholder() ? 0 : list.size(), createPlaceholder());
    }

    @Override
    public void onModelProcessingCompleted(List items) {
        // Renderer results can arrive after the view is gone, and they are dropped in that case.
        if (getView() == null) return;

        if (paginationHelper == null) {
            a_2.l("Tried to load new pages with a null 'paginationHelper'");
            return;
        }

        Object[] logParams = new Object[]{
                "'Paginator':", items.size()
        };
        a_2.k("%s Setting message models to the view, data set size %d", logParams);
        if (!items.isEmpty()) {
            // The placeholder is added only while more pages may follow. An empty list gets no
            // placeholder and no dataset notification, but it is still passed to showMessages.
            if (!paginationHelper.isEndReached()) addPlaceholder(items);
            ((MessageListView) getRequiredView()).notifyDataSetChanged();
        }
        ((MessageListView) getRequiredView()).showMessages(items);
    }

    protected void persistMessages(List list) {
        messageRenderer.addMessages(list);
    }

    public void refreshMessages() {
        messageRenderer.reset();
    }

    public Configurable getProgressHandler() {
        return configurable;
    }

    protected int getMessageCount() {
        return messageRenderer.getMessageCount();
    }

    @Override
    public void onViewCreated2(Object obj) {
        attachView((MessageListView) obj);
    }

    protected boolean shouldPrependPlaceholder() {
        return true;
    }

    protected void addPlaceholder(List list) {
        appendPlaceholder(list);
    }

    protected ChatMessageItem createPlaceholder() {
        Resources resources = ((MessageListView) getRequiredView()).getResources();
        return new PlaceholderMessage(resources, false);
    }

    /**
     * Stores the page in the renderer and requests a refresh against the session timestamp. It
     * then lets the helper decide from the page size whether the end was reached.
     */
    public void loadPageOfMessages(List loadedPageItems, boolean isRefresh, boolean isLoadingFinished) {
        persistMessages(loadedPageItems);
        reloadMessages();

        if (paginationHelper != null) {
            paginationHelper.onPageLoaded(loadedPageItems, isRefresh, isLoadingFinished);
        } else {
            a_2.l("Tried to load a new page of messages with a null 'paginationHelper'");
        }
    }

    public void refreshView() {
        ((MessageListView) getRequiredView()).finishLoading();
    }

    public void onMessageUpdated(Message message) {
        // If the renderer already holds the message, it updates it in place and the list is
        // refreshed. Otherwise the message is treated as new and left to the subclass.
        if (isMessageUpdateRelevant(message)) {
            Object[] logParams = new Object[]{
                    message.id
            };
            a_2.k("Message %d updated: trigger new message processing", logParams);
            reloadMessages();
        } else {
            processNewMessages();
        }
    }

    public void setSearchState(long me, String meText) {
        messageRenderer.updateAuthorName(me, meText);
    }

    public void updateStatusEmojis(Map statusEmojis) {
        messageRenderer.updateStatusEmojis(statusEmojis);
    }

    public void setFilters(Map filters) {
        messageRenderer.updateUserNames(filters);
    }

    public void attachView(MessageListView view) {
        super.onViewCreated2((Object) view);
        // The callback is registered when a view attaches and removed again in onViewDestroyed2.
        messageRenderer.setModelCallback(this);
        timedSession.setActive(false);
    }

    public void reloadMessages() {
        messageRenderer.refreshIfNeeded(getLastSyncTime());
    }

    public void applyExtraParams(Map reaction) {
        messageRenderer.setAvailableReactions(reaction);
    }

    @Override
    public void onModelChanged() {
        ((MessageListView) getRequiredView()).scrollToBottom();
    }

    public UnfilteredListOptions createComponent(Context context) {
        configurable.configure(context);
        return unfilteredListOptions;
    }

    protected long getLastSyncTime() {
        return timedSession.getTimestamp();
    }

    protected boolean isMessageUpdateRelevant(Message messageUpdate) {
        return messageRenderer.updateIfPresent(messageUpdate);
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (!firstResume) {
            onRefreshRequested();
        }
        firstResume = false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        // The initial refresh request is made here rather than on the first resume.
        onRefreshRequested();
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        // The callback is removed and the renderer cleared, so a later view starts from an empty
        // renderer with no stale callback.
        messageRenderer.setModelCallback(null);
        messageRenderer.clearAll();
        paginationHelper = null;
    }

    protected abstract void processNewMessages();

    @Override
    protected void setupInteractors() {
        // Binds StateCallback to the session so that conversation results reach the renderer.
        bindInteractor(timedSession, new StateCallback());
    }

    protected abstract void onRefreshRequested();

    /**
     * Copies conversation display settings and the session timestamp into the renderer. Flag
     * results are ignored.
     */
    private class StateCallback implements ResultCallback {
        public void applyState(ConversationResult conversationResult, DataParams dataParams) {
            getMessageRenderer(MessageListFragment.this).setShowSenderNames(conversationResult.getShowSenderNames());
            getMessageRenderer(MessageListFragment.this).setShowTimestamps(conversationResult.getShowTimestamps());
            getMessageRenderer(MessageListFragment.this).setLastSyncTime(getTimedSession(MessageListFragment.this).getTimestamp());
        }

        @Override
        public void onValueResult(Object obj, DataParams dataParams) {
            applyState((ConversationResult) obj, dataParams);
        }

        @Override
        public void onFlagResult(boolean flag, DataParams params) {
            //ignored
        }
    }

    /**
     * These static accessors let StateCallback reach the outer presenter's private fields.
     */
    static TimedSession getTimedSession(MessageListFragment messageListFragment) {
        return messageListFragment.timedSession;
    }

    static MessageRenderer getMessageRenderer(MessageListFragment fragment) {
        return fragment.messageRenderer;
    }
}
