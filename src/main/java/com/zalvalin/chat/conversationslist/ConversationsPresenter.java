/*
 * Drives the conversations list screen. Events from conversationPresenter reach the inner
 * ConversationsDataListener, which passes changed conversations to renderConversations. That
 * method builds view models in batches on the computation scheduler, caches them by id in
 * conversationsById, and on the main thread shows every cached model sorted by the injected
 * comparator. A Handler runs a one-minute refresh loop and a one-second delayed reload. attachView
 * must run before events arrive, and setPager must run before the first page renders;
 * onViewDestroyed2 undoes the setup.
 */
package com.zalvalin.chat.conversationslist;

import app.presenter.BasePresenter;
import app.starred.StarredConversationClickListener;
import app.starred.StarredConversationsPresenter;
import app.conversation.list.ConversationPresenter;
import app.cards.ChatMessageItem;
import app.credentials.TimedSession;
import app.panel.PanelController;
import app.paging2.PageSlice;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import chat.callbacks.ConversationEvents;
import io.reactivex.rxjava3.schedulers.Schedulers;
import conversationslist.presentation.ConversationsListItem;
import conversationslist.presentation.ConversationsListView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import filters.ConversationFilter;
import data.DataItem;
import disposal.Disposables;
import logging.Logger;
import flows.Flow;
import retry.RetryUtils;
import stream.Streams;
import debounce.Debouncer;
import account.ConversationResult;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPage;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public abstract class ConversationsPresenter extends BasePresenter<ConversationsListView> implements
        StarredConversationsPresenter.Callback,
                                                                                                     StarredConversationClickListener
{
    private static final long                   REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long                   RELOAD_DELAY_MS     = TimeUnit.SECONDS.toMillis(1);
    protected final      ConversationPresenter conversationPresenter;
    private final        Disposables               disposables        = new Disposables();
    final                ConversationEvents        dataListener       = new ConversationsDataListener();
    /**
     * Runs the refresh listener, which reposts this runnable through showRefreshing. Once started,
     * it repeats every REFRESH_INTERVAL_MS while a view is attached, until onPause2 or
     * onViewDestroyed2 removes it.
     */
    private final        Runnable                  refreshRunnable    = dataListener::onRefresh;
    private final        Runnable                  reloadRunnable     = this::reloadFromView;
    private final        Handler                   handler;
    private final        Comparator                comparator;
    private final        Debouncer                 debouncer;
    private final        UnfilteredListOptions     formatter;
    private final        StarredConversationsPresenter             store;
    private final        TimedSession                    badgeController;
    /**
     * Keyed by conversation id as a Long. It is written from computation threads in
     * renderConversations and read on the main thread, hence the concurrent map. It holds every
     * model rendered so far, and each render shows all of it, not just the latest batch.
     */
    private final        ConcurrentMap             conversationsById = new ConcurrentHashMap();
    private final        ConversationsEmptyState   emptyState;
    private final        ChatTextFormatterFactory contextBinder;
    protected            ConversationResult        syncState;
    private              ConversationEndlessScrollListener               pager;
    /**
     * Lets the first rendered result skip the delayed reload and the debouncer change.
     * onConversationsUpdated also uses it to ignore starred updates that arrive before that first
     * result.
     */
    private              boolean                   firstLoad         = true;

    protected ConversationsPresenter(
            final UnfilteredListOptions formatter,
            final ChatTextFormatterFactory binder,
            final Comparator comparator,
            final ConversationsEmptyState emptyState,
            final ConversationPresenter conversationPresenter,
            final StarredConversationsPresenter store,
            final TimedSession badgeController,
            final Handler handler)
    {
        this.formatter = formatter;
        this.contextBinder = binder;
        this.comparator = comparator;
        this.emptyState = emptyState;
        this.conversationPresenter = conversationPresenter;
        this.store = store;
        this.badgeController = badgeController;
        this.handler = handler;
        this.debouncer = new Debouncer(handler, 150, true);
    }

    private List getSortedConversations()
    {
        // Copies the values before sorting, so the concurrent map is never sorted in place and
        // later writes do not change this snapshot.
        final List<ConversationViewModel> result = new ArrayList<>(conversationsById.values());
        Collections.sort(result, comparator);
        return result;
    }

    private ConversationViewModel toViewModel(
            final Resources resources,
            final Conversation conversation)
    {
        final Message message = conversation.getLatestMessage();
        // Without a latest message the sender id is 0 and the body is empty. The own-message flag
        // compares the sender with the current user and is stored in the ChatMessageItem that the
        // view model keeps.
        final long messageUserId = message != null ? message.getUserId() : 0L;
        final String body = message != null ? message.body : "";

        final long userId = conversationPresenter.getUserId2();
        final boolean isOwnMessage = userId == messageUserId;
        final ChatMessageItem state = new ChatMessageItem(resources, message, isOwnMessage, false);
        state.setFormattedText(formatter.renderText(state, body));

        return new ConversationViewModel(resources, conversation, state, userId);
    }

    private RetryUtils.BatchProcessor createBatchFunction(final Context context)
    {
        final Resources resources = context.getResources();
        // Each batch gets its own Observable, and all of them share the Resources taken from the
        // context here.
        return items -> buildRenderFlow(resources, items);
    }

    private ConversationFilter createFilter()
    {
        return item -> {
            final Conversation conversation = (Conversation) item;

            // Drops a conversation that has no latest message while its history starts after a
            // message id above zero; every other conversation passes.
            if (conversation.getLatestMessage() == null && conversation.messageIdHistoryStartsAfter > 0)
            {
                return false;
            }
            return true;
        };
    }

    private void scheduleReload()
    {
        // Removing before posting collapses repeated calls into one reload, pushed back to a full
        // RELOAD_DELAY_MS after the latest call.
        handler.removeCallbacks(reloadRunnable);
        handler.postDelayed(reloadRunnable, RELOAD_DELAY_MS);
    }

    private void reloadFromView()
    {
        getRequiredView().onCancel();
    }

    private List sortConversations(final List batch)
    {
        // Ignores the batch argument. By this point doOnNext has cached every model, so the result
        // is the whole cache, sorted.
        return getSortedConversations();
    }

    private void onBatchRendered(final long timestamp, final List sorted)
    {
        applyRenderedConversations(timestamp, sorted);
    }

    private ConversationViewModel toViewModelFor(
            final Resources resources,
            final Conversation conversation)
    {
        return toViewModel(resources, conversation);
    }

    private io.reactivex.rxjava3.core.Observable buildRenderFlow(
            final Resources resources,
            final List batch)
    {
        // Filtering happens before mapping, so dropped conversations never reach the cache.
        return Flow.fromList(batch)
                .filter(createFilter())
                .map((item) -> toViewModelFor(resources, (Conversation) item))
                .subscribeOn(Schedulers.computation());
    }

    private void markConversationRead(final long conversationId)
    {
        // Asks conversationPresenter to load this one conversation.
        conversationPresenter.loadConversation(conversationId);
    }

    private void setSyncState(final ConversationResult state)
    {
        syncState = state;
        // Each new sync result also empties the view's items.
        getRequiredView().clearItems();
    }

    private void handleLoadingChanged(final boolean isLoading)
    {
        // Only the change to not loading matters here; true is ignored.
        if (!isLoading)
        {
            debouncer.setEnabled(false);
        }
    }

    private void onLoadError(final Throwable error)
    {
        Logger.error(error, "Error while processing a conversation");
        getRequiredView().hideProgress();
    }

    private void applyRenderedConversations(
            final long timestamp,
            final List conversations)
    {
        Logger.debug("Completed conversations rendering (id '%d') in %d ms",
                timestamp,
                (System.currentTimeMillis() - timestamp));

        if (getView() == null)
        {
            return;
        }

        // Example: a non-empty result on a page that is not the last gets a trailing
        // ConversationsListItem. An empty result on the last page shows the empty state. An empty
        // result on an earlier page gets neither the extra item nor the empty state, only
        // showContent.
        final boolean isLastPage = pager.isLastPage();
        final boolean isEmpty = conversations.isEmpty();
        final boolean hasMoreItems = !isLastPage && !isEmpty;

        Logger.debug("%s: setting conversation view models, size %d last page %b",
                conversationPresenter.getClass().getSimpleName(),
                conversations.size(),
                isLastPage);

        // From the second result on, every render also schedules the one-second reload and turns
        // the debouncer off.
        if (firstLoad)
        {
            firstLoad = false;
        }
        else
        {
            scheduleReload();
            debouncer.setEnabled(false);
        }

        // Passes a copy, so a subclass's decorateItems and the appended item never modify the list
        // the subscription delivered.
        final List decoratedConversations = decorateItems(new ArrayList(conversations));
        if (hasMoreItems)
        {
            decoratedConversations.add(decoratedConversations.size(), new ConversationsListItem());
        }
        getRequiredView().showItems(decoratedConversations);

        if (isLastPage && isEmpty)
        {
            getRequiredView().showEmptyState2();
        }
        else
        {
            getRequiredView().showContent();
        }
    }

    private void showRefreshing(final boolean refreshing)
    {
        if (getView() != null)
        {
            getRequiredView().setRefreshing(refreshing);

            // Re-arms the periodic refresh whether the indicator is shown or hidden. With no view
            // attached nothing is scheduled, which ends the loop.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }
    }

    public boolean isSyncing()
    {
        // False until the first sync result arrives.
        return syncState != null && syncState.isSyncing();
    }

    @Override public void onViewCreated2(final ConversationsListView view)
    {
        attachView(view);
    }

    @Override public void onPause2()
    {
        super.onPause2();
        // Stops event delivery and the refresh loop while paused; onResume2 subscribes again and
        // restarts the loop.
        conversationPresenter.unsubscribeEvents();
        debouncer.setEnabled(false);
        handler.removeCallbacks(refreshRunnable);
    }

    @Override public void onItemClicked(final long starredConversationId, final String projectName)
    {
        getRequiredView().openChannel(projectName, starredConversationId);
    }

    @Override public void onError(final Throwable exception)
    {
        getRequiredView().showEmptyState();
    }

    PanelController getSession()
    {
        return conversationPresenter;
    }

    @Override public void onConversationsUpdated(final List starredConversations)
    {
        // Before the first result the update is ignored. Afterwards the empty list re-renders
        // whatever the cache already holds, without converting anything new.
        if (!firstLoad)
        {
            renderConversations(Collections.emptyList());
        }
    }

    /**
     * Hook for subclasses to add extra rows; it receives a fresh copy and may change it.
     */
    protected List decorateItems(final List items)
    {
        return items;
    }

    public String describeItem(final Resources resources, final Object item)
    {
        return "";
    }

    @Override public void onResume2()
    {
        super.onResume2();
        conversationPresenter.subscribeEvents();
        // Shows the refreshing indicator and arms the one-minute timer, whose first run hides it
        // again.
        showRefreshing(true);
    }

    void requestPage(final int pageIndex, final boolean initialLoad)
    {
        conversationPresenter.loadItems(pageIndex, initialLoad);
    }

    public void refreshConversations()
    {
        // Flushes pending debounced work before requesting the first page again, with initialLoad
        // false.
        debouncer.flush();
        requestPage(0, false);
    }

    @Override public void onViewDestroyed2()
    {
        // Teardown reverses attachView. Pending handler work is dropped, the listener and store
        // callback are detached, and the cache is emptied. disposables.clear() cancels any render
        // still in flight. All of this happens before the base class releases the view.
        handler.removeCallbacks(reloadRunnable);
        handler.removeCallbacks(refreshRunnable);
        conversationPresenter.reset();
        conversationPresenter.setView(null);
        conversationPresenter.unsubscribeRoomEvents();
        conversationsById.clear();
        store.reset();
        store.setCallback(null);
        disposables.clear();
        debouncer.dispose();
        super.onViewDestroyed2();
    }

    void openConversation(final ConversationViewModel conversation)
    {
        getRequiredView().openChannel(conversation.getTitle2(), conversation.getConversationId());
    }

    @Override public void onLinkClicked(final String webUrl)
    {
        getRequiredView().showTitle(webUrl);
    }

    void onPullToRefresh()
    {
        refreshConversations();
    }

    int getPrefetchCount()
    {
        // Integer division: a count of 25 gives 12.
        return conversationPresenter.getCount() / 2;
    }

    public void attachView(final ConversationsListView view)
    {
        // The base class gets the view first, since listener events call getRequiredView.
        super.onViewCreated2(view);
        debouncer.attach(view);
        conversationPresenter.setView(dataListener);
        // The store gets the current user and this presenter as its callback before room events
        // are subscribed.
        store.setCurrentUserId(conversationPresenter.getUserId2());
        store.setCallback(this);
        conversationPresenter.subscribeRoomEvents();
        emptyState.applyIcon();
        emptyState.applyTitle();
        emptyState.updateDetail(conversationPresenter.isGuestUser());
        badgeController.setActive(false);
    }

    /**
     * Builds the view models in batches off the main thread and shows the sorted list on the main thread.
     *
     * @param conversations List of conversations to apply to the UI.
     */
    void renderConversations(final List conversations)
    {
        final long timestamp = System.currentTimeMillis();
        Logger.debug("%s: start conversations list processing (id '%d')",
                conversationPresenter.getClass().getSimpleName(),
                timestamp);

        final Context context = getRequiredView().getContext();
        // Batch size is 30 divided by half the processor count, with the divisor at least 1. With
        // 8 cores that is 30 / 4 = 7; with 1 or 2 cores it is 30.
        final List batches = RetryUtils.batchProcess(conversations,
                30 / Math.max(1, Runtime.getRuntime().availableProcessors() / 2),
                createBatchFunction(context));

        // doOnNext fills the cache on computation threads before toList completes.
        // sortConversations then reads the full cache, and only the final sorted list moves to the
        // main thread. An error is logged in doOnError and again in onLoadError, which also hides
        // the progress indicator.
        disposables.add(Flow.fromBatches(batches)
                .subscribeOn(Schedulers.computation())
                .doOnNext((item) -> cacheConversation((ConversationViewModel) item))
                .doOnError((e) -> Logger.error((Throwable) e, "Error while processing a conversation"))
                .toList()
                .map((batch) -> sortConversations((List) batch))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onBatchRendered(timestamp, (List) result),
                        error -> onLoadError((Throwable) error)));
    }

    void setPager(final ConversationEndlessScrollListener pager)
    {
        this.pager = pager;
    }

    @Override protected void setupInteractors()
    {
        // Sync results from badgeController reach ConversationsLoadCallback, which stores them in
        // syncState.
        bindInteractor(badgeController, new ConversationsLoadCallback());
    }

    UnfilteredListOptions bindFormatter(final Context context)
    {
        // Configures the text formatter factory for this context before handing out the formatter.
        contextBinder.configure(context);
        return formatter;
    }

    private ConversationViewModel cacheConversation(final ConversationViewModel conversation)
    {
        // A later model for the same id replaces the earlier one.
        conversationsById.put(conversation.getConversationId(), conversation);
        return conversation;
    }

    private class ConversationsDataListener implements ConversationEvents
    {
        private boolean isKnown(final Conversation conversation)
        {
            return conversationsById.containsKey(conversation.id);
        }

        @Override public void onRangeChanged(final long conversationId, final long messageId)
        {
            final ConversationViewModel conversation = (ConversationViewModel) conversationsById.get(conversationId);
            // Acts only when the changed message is the one the cached model shows as its latest.
            if (conversation != null && messageId == conversation.messageState.messageId)
            {
                markConversationRead(conversationId);
            }
        }

        @Override public void onStatusChanged(final DataItem result)
        {
            conversationPresenter.setLoading(false);
            // Assumes the result holds a ConversationPage; pager must already have been set by
            // setPager.
            final PageSlice page = (ConversationPage) result.get();
            pager.updatePage(result, page);
            renderConversations(page.list());
        }

        @Override public void onConversationRemoved(final long conversationId)
        {
            // Drops the cached model, then requests the first page again through
            // refreshConversations.
            conversationsById.remove(Long.valueOf(conversationId));
            refreshConversations();
        }

        @Override public void onRefresh()
        {
            showRefreshing(false);
        }

        @Override public void onMemberAdded(final long conversationId, final Person person)
        {
            // Only conversations that are cached or starred are reloaded; other member additions
            // are ignored.
            if (!conversationsById.containsKey(conversationId) && !store.isStarred(conversationId))
            {
                return;
            }
            markConversationRead(conversationId);
        }

        @Override public void onConversationMuted(final long conversationId)
        {
        }

        @Override public void onEmpty()
        {
            // An empty result still schedules the delayed reload and hides the progress indicator.
            scheduleReload();
            getRequiredView().hideProgress();
            debouncer.setEnabled(false);
        }

        @Override public void onError(final Exception exception)
        {
            getRequiredView().showEmptyState();
        }

        @Override public void onLoaded(final List conversations)
        {
            // The store is reset first, so its starred state is rebuilt from this list alone.
            store.reset();
            store.processConversations(conversations);
        }

        @Override public void onStateChanged(final boolean isLoading)
        {
            handleLoadingChanged(isLoading);
        }

        @Override public void onRoomDeleted(final long conversationId)
        {
            conversationsById.remove(Long.valueOf(conversationId));
            // Unlike onConversationRemoved, no page is requested. The empty list re-renders the
            // remaining cache without the deleted conversation.
            renderConversations(Collections.emptyList());
        }

        @Override public void onConversationsLoaded(final List conversations)
        {
            // Only conversations that are already shown are re-rendered.
            final List known = Streams.of(conversations).filter(item -> isKnown((Conversation) item)).toList();
            renderConversations(known);
            // Turns the debouncer off right after starting the render, not when the render
            // finishes.
            debouncer.setEnabled(false);
        }

        @Override public void onConversationUpdated(final Conversation conversation)
        {
            renderConversations(Collections.singletonList(conversation));
        }

        @Override public void onDataCleared()
        {
            // Only the cache is cleared; nothing is re-rendered until the next event.
            conversationsById.clear();
        }
    }

    private class ConversationsLoadCallback implements ResultCallback
    {
        public void onUserLoaded(final ConversationResult result, final DataParams request)
        {
            setSyncState(result);
        }

        @Override public void onFlagResult(final boolean fromCache, final DataParams request)
        {
            Logger.warn("Failed to load current user");
        }

        @Override public void onValueResult(final Object result, final DataParams request)
        {
            // Casts the generic result to ConversationResult; onFlagResult only logs a warning.
            onUserLoaded((ConversationResult) result, request);
        }
    }
}
