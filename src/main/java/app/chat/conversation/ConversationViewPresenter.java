/*
 * Drives a conversation screen by coordinating a compose/send presenter, a message paginator,
 * header and typing-indicator sub-presenters, and three interactors. Lifecycle calls (onCreate,
 * onStart, onResume, onStop, view attach and destroy) are forwarded to the sub-presenters, and
 * interactor results come back through three inner listener classes bound in setupInteractors. The
 * active paginator is either a single-message paginator or the conversation paginator, and
 * onResume3 can swap it to the conversation paginator. The header and typing presenters are
 * created only in attachView, so onStart, onStop, onResume and the listener callbacks that use
 * them depend on a view having been attached first. Mentions are computed off the main thread, and
 * that subscription is disposed when the view is destroyed.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments.PickerFragment;
import callbacks.ResultCallbackWithParams;
import app.cards.ChatMessageItem;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPermissions;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.viewconversation.ConversationView;
import data.DataItem;
import diff.DiffCallbackBase;
import chat.events.ContextHelper;
import interactors.ConversationInteractor;
import app.conversation.ConversationListView;
import java.util.List;
import java.util.Map;
import chat.listeners.ChatEventListener;
import chat.listeners.ChatEventsHub;
import app.chat.ui2.DecoratedListView;
import mentions.MentionInteractor;
import messageactions.MessageActionListener;
import app.messages.ChatPresenter;
import app.data.params.DataParams;
import app.presenter.BasePresenter;
import app.search.render2.UnfilteredListOptions;
import chat3.SearchTextWatcher;
import room.SingleMessagePresenter;
import app.status.StatusUiModelMapper;
import app.util.CelebrationUtil;
import app.chat.ui.MessageListView;

/**
 * Most picker, attachment-button and message-action callbacks are delegated to
 * sendMessagePresenter. The header-view callbacks at the end of the class are forwarded to the
 * host ConversationView.
 */
public final class ConversationViewPresenter extends BasePresenter implements PickerFragment.Listener, ChatAttachmentButton.AttachmentListener, messageactions.PresenterProvider, ConversationHeaderPresenter.ConversationHeaderView {
    private final ConversationPresenter sendMessagePresenter;
    /**
     * Paginator for the whole conversation. It is kept in its own field so that swapPresenter can
     * switch to it after a single-message paginator was active.
     */
    private final MessagePaginator conversationMessagePresenter;
    private final ConversationEmptyStateHelper emptyScreenHelper;
    /**
     * Added to the input field in attachView and removed and cleared in onViewDestroyed2.
     * loadConversation tells it which id is selected.
     */
    private SearchTextWatcher roomTypingTextWatcher;
    private final ContextHelper eventManager;
    private final ConversationInteractor conversationInteractor;
    private final StatusUiModelMapper statusUiModelConverter;
    private final ConversationListView leaveConversationInteractor;
    private final ChatPresenter messagesInteractor;
    /**
     * The currently active paginator, which receives every lifecycle and listener call. It starts
     * as the result of createMessagesPresenter and is replaced by conversationMessagePresenter in
     * swapPresenter.
     */
    private MessagePaginator messagesPresenter;
    /**
     * Read from messagesInteractor.getConversationId(), not from the constructor argument of the
     * same name. It is used to build the mention interactor and the header presenter.
     */
    private final long conversationId;
    /**
     * Set to true in onCreate. The first onResume skips messagesInteractor.onResume and clears the
     * flag. onViewDestroyed2 also clears it.
     */
    private boolean firstLoad;
    private ConversationHeaderPresenter titlePresenter;
    private TypingIndicatorPresenter subtitlePresenter;
    private MentionInteractor mentionInteractor;
    /**
     * Subscription for the mention computation started in onItemsLoaded. Each new load overwrites
     * the field, and onViewDestroyed2 disposes the current one.
     */
    private io.reactivex.rxjava3.disposables.Disposable disposable;
    /**
     * Bound to the main looper. onViewDestroyed2 removes all of its pending callbacks and messages
     * by passing a null token.
     */
    private final Handler mainHandler;
    /**
     * Copy of isStarred() from the last conversation delivered to onConversationLoaded.
     * toggleStarred sends the inverse of this value, and refreshViewState passes it to
     * setSelectionMode.
     */
    private boolean starred;
    /**
     * Stays false until the first onMessagesLoaded or onMessagesEnd. onMessagesLoaded uses it to
     * switch the refreshing indicator on only once.
     */
    private boolean initialLoadDone;

    @Override // app.presenter.BasePresenter
    protected boolean shouldRetainInstance() {
        return false;
    }

    /**
     * The steps run in this order. The field id is read from messagesInteractor. The paginator is
     * chosen from the conversationId parameter. messagesInteractor then receives startTime through
     * setConversationId. Finally loadConversation selects messageId on all three interactors and
     * on the typing watcher.
     */
    public ConversationViewPresenter(oe.a_2 singleMessagePresenter, ConversationPresenter sendMessagePresenter, MessagePaginator conversationMessagePresenter, ConversationEmptyStateHelper emptyScreenHelper, SearchTextWatcher roomTypingTextWatcher, ContextHelper eventManager, ConversationInteractor conversationInteractor, StatusUiModelMapper statusUiModelConverter, ConversationListView leaveConversationInteractor, ChatPresenter messagesInteractor, long conversationId, long messageId, long startTime) {
        super();
        this.sendMessagePresenter = sendMessagePresenter;
        this.conversationMessagePresenter = conversationMessagePresenter;
        this.emptyScreenHelper = emptyScreenHelper;
        this.roomTypingTextWatcher = roomTypingTextWatcher;
        this.eventManager = eventManager;
        this.conversationInteractor = conversationInteractor;
        this.statusUiModelConverter = statusUiModelConverter;
        this.leaveConversationInteractor = leaveConversationInteractor;
        this.messagesInteractor = messagesInteractor;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.conversationId = messagesInteractor.getConversationId();
        this.messagesPresenter = createMessagesPresenter(conversationId, conversationMessagePresenter, singleMessagePresenter);
        messagesInteractor.setConversationId(startTime);
        loadConversation(messageId);
    }

    @Override // app.presenter.BasePresenter
    protected void setupInteractors() {
        // Each interactor gets its own listener instance, so message, conversation and leave
        // results arrive in MessagesListener, ConversationListener and ResultCallback
        // respectively.
        bindInteractor(this.messagesInteractor, new MessagesListener());
        bindInteractor(this.conversationInteractor, new ConversationListener());
        bindInteractor(this.leaveConversationInteractor, new ResultCallback());
    }

    // The single-message presenter is used unless the id is -1.
    private final MessagePaginator createMessagesPresenter(long conversationId, MessagePaginator conversationMessagePresenter, oe.a_2 singleMessagePresenter) {
        // For example, an id of 42 yields singleMessagePresenter.get() cast to MessagePaginator,
        // while -1 yields the conversation paginator passed in.
        return conversationId != -1 ? (MessagePaginator) singleMessagePresenter.get() : conversationMessagePresenter;
    }

    /**
     * Applies icon, then title, then detail text. attachView calls this before checkEmptyState.
     */
    private final void resetEmptyScreen() {
        ConversationEmptyStateHelper helper = this.emptyScreenHelper;
        helper.applyIcon();
        helper.applyTitle();
        helper.updateDetailText();
    }

    /**
     * Passes the interactor's unread count to the view together with the search text.
     */
    public final void onSearchTextChanged(String searchText) {
        ((ConversationView) getRequiredView()).showAttachmentPreview(this.messagesInteractor.getUnreadCount(), searchText);
    }

    public final void refreshMessages() {
        this.sendMessagePresenter.clearAttachmentAndRefresh();
    }

    public final String getConversationTitle() {
        return this.conversationInteractor.getTitle();
    }

    private final void setViewLoading(boolean isLoading) {
        ((ConversationView) getRequiredView()).setRefreshing(isLoading);
    }

    /**
     * The old paginator goes through refresh, pause, stop, detach and destroy. The conversation
     * paginator then goes through create with no saved state, attach, start and resume, so it
     * matches a screen that is already resumed. If the conversation paginator were already active,
     * this would destroy and recreate the same object; onResume3 avoids that with its instanceof
     * check.
     */
    private final void swapPresenter() {
        MessagePaginator messagePaginator = this.messagesPresenter;
        messagePaginator.refreshMessages();
        messagePaginator.onPause();
        messagePaginator.onStop();
        messagePaginator.onDetach();
        messagePaginator.onDestroy();
        this.messagesPresenter = this.conversationMessagePresenter;
        ((ConversationView) getRequiredView()).showKeyboard();
        MessagePaginator conversationPaginator = this.conversationMessagePresenter;
        conversationPaginator.onCreate(null);
        // The required view is cast to MessageListView here, so the attached view must implement
        // both ConversationView and MessageListView.
        conversationPaginator.attachView((MessageListView) getRequiredView());
        conversationPaginator.onStart();
        conversationPaginator.onResume();
    }

    public final DiffCallbackBase getListDiffCallback2() {
        DiffCallbackBase listDiffCallback = this.sendMessagePresenter.getListDiffCallback();
        return listDiffCallback;
    }

    public final RecyclerView.OnScrollListener getPaginationScrollListener2(LinearLayoutManager layoutManager) {
        // The listener is created by whichever paginator is active at the time of the call.
        RecyclerView.OnScrollListener paginationScrollListener = this.messagesPresenter.createScrollListener(layoutManager);
        return paginationScrollListener;
    }

    @Override // app.attachments.PickerFragment.Listener
    public void onUriPicked(Uri fileUri) {
        this.sendMessagePresenter.onUriPicked(fileUri);
    }

    @Override // app.presenter.BasePresenter
    public void onViewCreated2(Object view) {
        // Delegates to attachView, which in turn calls super.onViewCreated2.
        attachView((ConversationView) view);
    }

    public final void attachTitleView(ConversationView view) {
        ConversationHeaderPresenter conversationHeaderPresenter = this.titlePresenter;
        conversationHeaderPresenter.onBindView(view);
    }

    /**
     * The super call comes first so that getRequiredView is available to the calls that follow,
     * including checkEmptyState. A new header presenter and a new typing presenter are built on
     * every attach. The header presenter reports to this presenter, which relays to the view
     * through setTitle, setStatusText and setDnd.
     */
    public void attachView(ConversationView view) {
        super.onViewCreated2(view);
        this.sendMessagePresenter.bindView(view);
        this.messagesPresenter.attachView(view);
        Context inputFieldContext = view.getInputField().getContext();
        // Built with the input field's context. MessagesListener.loadMentions later calls it on a
        // computation thread.
        this.mentionInteractor = new MentionInteractor(inputFieldContext, this.conversationId);
        Resources resources = view.getResources();
        ConversationHeaderPresenter conversationHeaderPresenter = new ConversationHeaderPresenter(resources, this.conversationId);
        this.titlePresenter = conversationHeaderPresenter;
        conversationHeaderPresenter.setView(this);
        TypingIndicatorPresenter typingIndicatorPresenter = new TypingIndicatorPresenter(resources, this.statusUiModelConverter, this.messagesInteractor);
        this.subtitlePresenter = typingIndicatorPresenter;
        typingIndicatorPresenter.attachView(view);
        // Paired with removeInputWatcher in onViewDestroyed: typing in the input is reported
        // (room.typing) while this view is attached.
        view.addInputWatcher(this.roomTypingTextWatcher);
        resetEmptyScreen();
        checkEmptyState();
    }

    @Override // app.presenter.BasePresenter
    public void onSaveInstanceState2(Bundle outState) {
        super.onSaveInstanceState2(outState);
        this.sendMessagePresenter.onSaveState(outState);
        this.messagesPresenter.onSaveState(outState);
    }

    /**
     * The same id is selected on the messages, conversation and leave interactors and on the
     * typing watcher.
     */
    public final void loadConversation(long messageId) {
        this.messagesInteractor.selectConversation(messageId);
        this.conversationInteractor.selectRoom(messageId);
        this.leaveConversationInteractor.selectRoom(messageId);
        this.roomTypingTextWatcher.selectItem(messageId);
    }

    @Override // app.presenter.BasePresenter
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.firstLoad = true;
        setPresenterEnabled(false);
        // The send presenter is created before the active paginator, and both receive the same
        // saved-state bundle.
        this.sendMessagePresenter.onCreate(savedInstanceState);
        this.messagesPresenter.onCreate(savedInstanceState);
    }

    @Override // app.presenter.BasePresenter
    public void onViewDestroyed2() {
        this.sendMessagePresenter.onDetach();
        this.messagesPresenter.onDetach();
        TypingIndicatorPresenter typingIndicatorPresenter = this.subtitlePresenter;
        typingIndicatorPresenter.onDetach();
        this.mainHandler.removeCallbacksAndMessages(null);
        ((ConversationView) getRequiredView()).removeInputWatcher(this.roomTypingTextWatcher);
        this.roomTypingTextWatcher.clearText();
        // Cleared here so that the next onResume after the view is recreated calls
        // messagesInteractor.onResume.
        this.firstLoad = false;
        io.reactivex.rxjava3.disposables.Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onViewDestroyed2();
    }

    public final void showSearch() {
        ((ConversationView) getRequiredView()).clearSelection();
    }

    @Override // app.presenter.BasePresenter
    public void onResume() {
        super.onResume();
        this.sendMessagePresenter.onResume();
        this.messagesPresenter.onResume();
        TypingIndicatorPresenter typingIndicatorPresenter = this.subtitlePresenter;
        typingIndicatorPresenter.onResume();
        this.conversationInteractor.refresh();
        // After onCreate, firstLoad is true, so the first resume skips
        // messagesInteractor.onResume. Every later resume calls it, because the flag is false from
        // then on.
        if (!this.firstLoad) {
            this.messagesInteractor.onResume();
        }
        this.firstLoad = false;
    }

    @Override // app.presenter.BasePresenter
    public void onStop() {
        super.onStop();
        this.sendMessagePresenter.onStop();
        this.messagesPresenter.onStop();
        TypingIndicatorPresenter typingIndicatorPresenter = this.subtitlePresenter;
        typingIndicatorPresenter.onStop();
        ConversationHeaderPresenter conversationHeaderPresenter = this.titlePresenter;
        // Pairs with subscribeToEvents in onStart, so the header receives events from eventManager
        // only between start and stop.
        conversationHeaderPresenter.unsubscribeFromEvents(this.eventManager);
    }

    @Override // app.presenter.BasePresenter
    public void onStart() {
        super.onStart();
        this.sendMessagePresenter.onStart();
        this.messagesPresenter.onStart();
        ConversationHeaderPresenter conversationHeaderPresenter = this.titlePresenter;
        conversationHeaderPresenter.subscribeToEvents(this.eventManager);
    }

    public final void checkEmptyState() {
        if (!this.conversationInteractor.isEmpty()) {
            ((ConversationView) getRequiredView()).showEmptyState3();
        }
    }

    // Switches back to the conversation presenter when a single message was shown.
    public final void onResume3() {
        // The current paginator refreshes its view before any swap, so a single-message paginator
        // refreshes once before it is torn down.
        this.messagesPresenter.refreshView();
        if (this.messagesPresenter instanceof SingleMessagePresenter) {
            swapPresenter();
        }
    }

    public final void sendTextMessage(String body) {
        // The draft is sent together with the conversation interactor's isEmpty() flag. A quote
        // from CelebrationUtil is shown only when randomChance() returns true.
        this.sendMessagePresenter.sendDraft(body, this.conversationInteractor.isEmpty());
        if (CelebrationUtil.randomChance()) {
            ((ConversationView) getRequiredView()).showQuote(CelebrationUtil.randomQuote());
        }
    }

    @Override // com.zalvalin.chat.ui.ChatAttachmentButton.AttachmentListener
    public void onAddRequested() {
        this.sendMessagePresenter.onAddRequested();
    }

    @Override // com.zalvalin.chat.ui.ChatAttachmentButton.AttachmentListener
    public void onPreviewRequested(View view) {
        this.sendMessagePresenter.onPreviewRequested(view);
    }

    public final void toggleStarred() {
        // Sends the inverse of the cached flag. The cached value changes only when a conversation
        // load reaches onConversationLoaded, not here.
        this.conversationInteractor.setStarred(!this.starred);
    }

    public final UnfilteredListOptions setupRenderer2(Context activityContext) {
        UnfilteredListOptions rendererOptions = this.messagesPresenter.createComponent(activityContext);
        return rendererOptions;
    }

    @Override // messageactions.MessageActionListener
    public void onItemDelete(ChatMessageItem item) {
        // Deletion goes through the messages interactor using the item's messageId. Other item
        // actions go to sendMessagePresenter.
        this.messagesInteractor.deleteMessage(item.messageId);
    }

    @Override // messageactions.MessageActionListener
    public void onItemLongClick(ChatMessageItem item) {
        this.sendMessagePresenter.onItemLongClick(item);
    }

    @Override // messageactions.MessageActionListener
    public void onItemSelected(ChatMessageItem item) {
        this.sendMessagePresenter.onItemSelected(item);
    }

    @Override // messageactions.MessageActionListener
    public void onItemClick(ChatMessageItem item) {
        this.messagesInteractor.openMessage(item.messageId);
    }

    @Override // messageactions.MessageActionListener
    public void onItemReply(ChatMessageItem item) {
        this.sendMessagePresenter.onItemReply(item);
    }

    @Override // messageactions.MessageActionListener
    public void onItemRetry(ChatMessageItem item) {
        this.sendMessagePresenter.onItemRetry(item);
    }

    @Override // messageactions.MessageActionListener
    public void onItemAction(ChatMessageItem item) {
        this.sendMessagePresenter.onItemAction(item);
    }

    /**
     * Called after each conversation load. If archived, the attach button is hidden. If loading,
     * the picker is shown. The conversation isEmpty() flag is applied to send, input and menu
     * alike, and the starred flag sets selection mode.
     */
    public final void refreshViewState() {
        ConversationView view = (ConversationView) getRequiredView();
        if (this.leaveConversationInteractor.isArchived()) {
            view.hideAttachButton();
        }
        if (this.conversationInteractor.isLoading()) {
            view.showPicker();
        }
        boolean conversationEmpty = this.conversationInteractor.isEmpty();
        view.setSendEnabled(conversationEmpty);
        view.setInputEnabled(conversationEmpty);
        view.setMenuEnabled(conversationEmpty);
        view.setSelectionMode(this.starred);
    }

    public final void onLeaveConversation() {
        ((ConversationView) getRequiredView()).hideEmptyState();
        this.leaveConversationInteractor.refresh();
    }

    /**
     * Receives message, participant and status events from messagesInteractor. The generic
     * callbacks cast their Object keys to Number, so any other key type throws ClassCastException,
     * and then delegate to the typed handlers below.
     */
    private final class MessagesListener implements ChatEventsHub {
        public MessagesListener() {
        }

        /**
         * These are static helpers that take the outer presenter explicitly, so the reactive
         * lambdas in onItemsLoaded can call them.
         */
        private static List loadMentions(ConversationViewPresenter conversationViewPresenter, List list, boolean showParticipantsCount) {
            MentionInteractor mentionInteractor = conversationViewPresenter.mentionInteractor;
            return mentionInteractor.getMentions(list, showParticipantsCount);
        }

        private static Re.u_2 applyMentions(ConversationViewPresenter conversationViewPresenter, List list) {
            conversationViewPresenter.sendMessagePresenter.setUsers(list);
            return Re.u_2.a;
        }

        private static void invokeCallback(ff.l_2 callback, Object value) {
            callback.c(value);
        }

        public void onMessagesFailed(long conversationId, Exception exception) {
            // Stops the refreshing indicator before showing the error.
            ConversationViewPresenter.this.setViewLoading(false);
            ((ConversationView) getRequiredView()).showError(2131951838);
        }

        public void onMessageLoaded(long conversationId, Message lastMessage) {
        }

        public void onMessagesStart(long conversationId) {
        }

        public void onMessagesPage(long conversationId, DataItem data) {
            ConversationViewPresenter.this.setViewLoading(false);
            // Unlike onMessagesLoaded, this passes true as the second argument. The page list and
            // the hasMore flag both come from the DataItem.
            ConversationViewPresenter.this.messagesPresenter.loadPageOfMessages((List) data.get(), true, data.hasMore());
        }

        public void onMessagesProgress(long conversationId, long lastMessageId) {
        }

        @Override // chat.listeners.ChatEventsHub
        public void onItemsLoaded(List people) {
            // The participant list goes to the header, the typing indicator and the paginator's
            // progress handler. The handler is cast to DecoratedListView. Messages are then
            // reloaded before mentions are computed.
            ConversationHeaderPresenter conversationHeaderPresenter = ConversationViewPresenter.this.titlePresenter;
            conversationHeaderPresenter.setPeople(people);
            TypingIndicatorPresenter typingIndicatorPresenter = ConversationViewPresenter.this.subtitlePresenter;
            typingIndicatorPresenter.setPeople(people);
            ((DecoratedListView) ConversationViewPresenter.this.messagesPresenter.getProgressHandler()).setItems(people);
            ConversationViewPresenter.this.messagesPresenter.reloadMessages();
            // For example, three people give true, while two people give false.
            final boolean shouldShowParticipantsCount = people.size() > 2;
            final ConversationViewPresenter conversationViewPresenter = ConversationViewPresenter.this;
            // loadMentions runs on the computation scheduler and its result is delivered on the
            // Android main thread. There applyMentions hands the list to
            // sendMessagePresenter.setUsers.
            io.reactivex.rxjava3.core.Observable participantProjection = io.reactivex.rxjava3.core.Observable.fromCallable(() -> loadMentions(conversationViewPresenter, people, shouldShowParticipantsCount)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            ff.l_2 onMentionsLoaded = mentions -> applyMentions(conversationViewPresenter, (List) mentions);
            ConversationViewPresenter.this.disposable = participantProjection.subscribe(value -> invokeCallback(onMentionsLoaded, value));
        }

        @Override // chat.listeners.ChatEventsHub
        public void onMapLoaded(Map updatedStatusesEmojis) {
            ConversationViewPresenter.this.messagesPresenter.updateStatusEmojis(updatedStatusesEmojis);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onLoadError(Exception e) {
        }

        @Override // chat.listeners.ChatEventsHub
        public void onPageLoaded(Object key, DataItem data) {
            // The key is unboxed to a long, so a null key throws NullPointerException.
            onMessagesPage(((Number) key).longValue(), data);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onUserAdded(long conversationId) {
            ConversationViewPresenter.this.messagesPresenter.refreshMessages();
            ((ConversationView) getRequiredView()).showEmptyState();
        }

        @Override // chat.listeners.ChatEventsHub
        public void onUserRemoved(long conversationId) {
            ConversationViewPresenter.this.messagesPresenter.processNewMessages();
        }

        @Override // chat.listeners.ChatEventsHub
        public void onLoadStarted(Long conversationId) {
            onMessagesStart(conversationId);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onFlagResult(boolean isSuccess, DataParams params) {
            ConversationViewPresenter.this.setViewLoading(false);
            ((ConversationView) getRequiredView()).showError(2131951839);
        }

        @Override // chat.listeners.ChatEventsHub
        public void updateMessage(Long conversationId, Message message) {
            onMessageLoaded(conversationId, message);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onConversationClicked(DataItem message) {
            ConversationViewPresenter.this.messagesPresenter.onMessageUpdated((Message) message.get());
        }

        @Override // chat.listeners.ChatEventsHub
        public void onItemUpdated(long itemId) {
            ((ConversationView) getRequiredView()).markRead(itemId);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onItemError(Exception e) {
            // Logs the unread count from messagesInteractor and then reloads messages, so the list
            // is still refreshed after a participant load failure.
            wh.a_2.a.t("People loading failed for conversation " + ConversationViewPresenter.this.messagesInteractor.getUnreadCount());
            ConversationViewPresenter.this.messagesPresenter.reloadMessages();
        }

        @Override // chat.listeners.ChatEventsHub
        public void onItemRemoved(long itemId) {
        }

        @Override // chat.listeners.ChatEventsHub
        public void updateStatus(Long conversationId, long lastMessageId) {
            onMessagesProgress(conversationId, lastMessageId);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onNameChanged(long conversationId, String name) {
            ConversationViewPresenter.this.messagesPresenter.setSearchState(conversationId, name);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onLoadFinished(Object key) {
            onMessagesEnd(((Number) key).longValue());
        }

        @Override // chat.listeners.ChatEventsHub
        public void onBoxedError(Object key, Exception exception) {
            onMessagesFailed(((Number) key).longValue(), exception);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onMapUpdated(Map reactionMap) {
            ConversationViewPresenter.this.messagesPresenter.applyExtraParams(reactionMap);
            ((ConversationView) getRequiredView()).dismissKeyboard();
        }

        /**
         * Tracing the first call: with hasMore false, the page is loaded, refreshing is switched
         * on and initialLoadDone becomes true. Refreshing then stays on until onMessagesEnd or a
         * later page with hasMore. With hasMore true, refreshing is switched on and then straight
         * off again.
         */
        public void onMessagesLoaded(DataItem data, DataParams params) {
            ConversationViewPresenter.this.messagesPresenter.loadPageOfMessages((List) data.get(), false, data.hasMore());
            if (!ConversationViewPresenter.this.initialLoadDone) {
                ConversationViewPresenter.this.setViewLoading(true);
                ConversationViewPresenter.this.initialLoadDone = true;
            }
            if (data.hasMore()) {
                ConversationViewPresenter.this.setViewLoading(false);
            }
        }

        public void onMessagesEnd(long conversationId) {
            // Also marks the initial load as done, so a later onMessagesLoaded does not switch
            // refreshing back on.
            ConversationViewPresenter.this.initialLoadDone = true;
            ConversationViewPresenter.this.setViewLoading(false);
        }

        @Override // chat.listeners.ChatEventsHub
        public void onValueResult(Object data, DataParams params) {
            onMessagesLoaded((DataItem) data, params);
        }
    }

    /**
     * Receives conversation metadata and typing events from conversationInteractor.
     */
    private final class ConversationListener implements ChatEventListener {
        public ConversationListener() {
        }

        /**
         * The conversation is opened only when the user name is non-null and the project id is not
         * -1. For example, a name with project 7 opens it, while a null name or project -1 does
         * nothing.
         */
        private final void markConversationRead(Conversation conversation) {
            String ownerId = ConversationViewPresenter.this.messagesInteractor.getCurrentUserName();
            long projectId = ConversationPermissions.getProjectId(conversation);
            if (ownerId != null && projectId != -1) {
                ((ConversationView) ConversationViewPresenter.this.getRequiredView()).openConversation(ownerId, projectId);
            }
        }

        @Override // chat.listeners.ChatEventListener
        public void onStateChanged(long id, boolean isTyping) {
            TypingIndicatorPresenter typingIndicatorPresenter = ConversationViewPresenter.this.subtitlePresenter;
            typingIndicatorPresenter.setTyping(id, isTyping);
        }

        /**
         * The header is updated first. Project-type conversations may then be opened. The starred
         * flag is cached before refreshViewState so that selection mode uses the new value.
         */
        public void onConversationLoaded(Conversation data, DataParams params) {
            ConversationHeaderPresenter conversationHeaderPresenter = ConversationViewPresenter.this.titlePresenter;
            conversationHeaderPresenter.setConversation(data);
            if (ConversationPermissions.isProjectType(data)) {
                markConversationRead(data);
            }
            ConversationViewPresenter.this.starred = data.isStarred();
            ConversationViewPresenter.this.refreshViewState();
        }

        @Override // chat.listeners.ChatEventListener
        public void onFlagResult(boolean isSuccess, DataParams params) {
        }

        @Override // chat.listeners.ChatEventListener
        public void onConversationsChanged() {
            // The unread-count message is shown only when the leave interactor reports the
            // conversation as not muted.
            if (!ConversationViewPresenter.this.leaveConversationInteractor.isMuted()) {
                ((ConversationView) getRequiredView()).showUnreadCount(2131951745);
            }
        }

        @Override // chat.listeners.ChatEventListener
        public void onSyncComplete() {
            ConversationHeaderPresenter conversationHeaderPresenter = ConversationViewPresenter.this.titlePresenter;
            // Passing null clears the conversation held by the header presenter.
            conversationHeaderPresenter.setConversation(null);
        }

        @Override // chat.listeners.ChatEventListener
        public void onValueResult(Object data, DataParams params) {
            onConversationLoaded((Conversation) data, params);
        }
    }

    /**
     * Receives results from leaveConversationInteractor. Both outcomes scroll the list to the
     * bottom before showing a message.
     */
    private final class ResultCallback implements ResultCallbackWithParams {
        public ResultCallback() {
        }

        public void onConversationLeft(kotlin.Unit data, DataParams params) {
            ((ConversationView) getRequiredView()).scrollToBottom2();
            ((ConversationView) getRequiredView()).showUnreadCount(2131951746);
        }

        @Override // callbacks.ResultCallbackWithParams
        public void onFlagResult(boolean isSuccess, DataParams params) {
            ((ConversationView) getRequiredView()).scrollToBottom2();
            ((ConversationView) getRequiredView()).setHint(2131951818);
        }

        @Override // callbacks.ResultCallbackWithParams
        public void onValueResult(Object data, DataParams params) {
            // The data must be kotlin.Unit, otherwise the cast throws ClassCastException.
            onConversationLeft((kotlin.Unit) data, params);
        }
    }

    @Override // app.chat.conversation.ConversationHeaderPresenter.ConversationHeaderView
    public void setTitle(String title) {
        ((ConversationView) getRequiredView()).setHostTitle(title);
    }

    /**
     * After the subtitle is set, the host back button is enabled according to the header
     * presenter's canShowStatus().
     */
    @Override // app.chat.conversation.ConversationHeaderPresenter.ConversationHeaderView
    public void setStatusText(String onlineStatus) {
        ((ConversationView) getRequiredView()).setHostSubtitle(onlineStatus);
        ConversationView view = (ConversationView) getRequiredView();
        ConversationHeaderPresenter conversationHeaderPresenter = this.titlePresenter;
        view.setHostBackEnabled(conversationHeaderPresenter.canShowStatus());
    }

    @Override // app.chat.conversation.ConversationHeaderPresenter.ConversationHeaderView
    public void setDnd(boolean state) {
        ((ConversationView) getRequiredView()).setHostFullscreen(state);
    }
}
