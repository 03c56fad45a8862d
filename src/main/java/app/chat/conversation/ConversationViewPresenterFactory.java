/*
 * Builds ConversationViewPresenter instances from thirteen injected providers, one for each
 * constructor argument. Each get() reads every provider once and passes the values through
 * newInstance in the constructor's parameter order. The single-message provider is not read with
 * get(); it goes through pe.b_2.b, and that result is passed on as is. The three Long providers
 * are unboxed, so a null value from any of them throws NullPointerException.
 */
package app.chat.conversation;

import chat.events.ContextHelper;
import interactors.ConversationInteractor;
import app.conversation.ConversationListView;
import app.messages.ChatPresenter;
import chat3.SearchTextWatcher;
import app.status.StatusUiModelMapper;

/**
 * Instances keep only the provider references. Every presenter is built on demand in get().
 */
public final class ConversationViewPresenterFactory implements pe.c_2 {
    private final pe.f_2 singleMessagePresenterProvider;
    private final pe.f_2 sendMessagePresenterProvider;
    private final pe.f_2 conversationMessagePresenterProvider;
    private final pe.f_2 emptyScreenHelperProvider;
    private final pe.f_2 roomTypingTextWatcherProvider;
    private final pe.f_2 eventManagerProvider;
    private final pe.f_2 conversationInteractorProvider;
    private final pe.f_2 statusUiModelConverterProvider;
    private final pe.f_2 leaveConversationInteractorProvider;
    private final pe.f_2 messagesInteractorProvider;
    private final pe.f_2 conversationIdProvider;
    /**
     * Its value reaches the presenter constructor as messageId, which loadConversation selects on
     * the interactors.
     */
    private final pe.f_2 lastMessageIdProvider;
    private final pe.f_2 startTimeProvider;

    public ConversationViewPresenterFactory(pe.f_2 singleMessagePresenterProvider, pe.f_2 sendMessagePresenterProvider, pe.f_2 conversationMessagePresenterProvider, pe.f_2 emptyScreenHelperProvider, pe.f_2 roomTypingTextWatcherProvider, pe.f_2 eventManagerProvider, pe.f_2 conversationInteractorProvider, pe.f_2 statusUiModelConverterProvider, pe.f_2 leaveConversationInteractorProvider, pe.f_2 messagesInteractorProvider, pe.f_2 conversationIdProvider, pe.f_2 lastMessageIdProvider, pe.f_2 startTimeProvider) {
        this.singleMessagePresenterProvider = singleMessagePresenterProvider;
        this.sendMessagePresenterProvider = sendMessagePresenterProvider;
        this.conversationMessagePresenterProvider = conversationMessagePresenterProvider;
        this.emptyScreenHelperProvider = emptyScreenHelperProvider;
        this.roomTypingTextWatcherProvider = roomTypingTextWatcherProvider;
        this.eventManagerProvider = eventManagerProvider;
        this.conversationInteractorProvider = conversationInteractorProvider;
        this.statusUiModelConverterProvider = statusUiModelConverterProvider;
        this.leaveConversationInteractorProvider = leaveConversationInteractorProvider;
        this.messagesInteractorProvider = messagesInteractorProvider;
        this.conversationIdProvider = conversationIdProvider;
        this.lastMessageIdProvider = lastMessageIdProvider;
        this.startTimeProvider = startTimeProvider;
    }

    /**
     * A plain wrapper around the constructor. Nothing is cached, so each call returns a new
     * factory.
     */
    public static ConversationViewPresenterFactory create(pe.f_2 singleMessagePresenterProvider, pe.f_2 sendMessagePresenterProvider, pe.f_2 conversationMessagePresenterProvider, pe.f_2 emptyScreenHelperProvider, pe.f_2 roomTypingTextWatcherProvider, pe.f_2 eventManagerProvider, pe.f_2 conversationInteractorProvider, pe.f_2 statusUiModelConverterProvider, pe.f_2 leaveConversationInteractorProvider, pe.f_2 messagesInteractorProvider, pe.f_2 conversationIdProvider, pe.f_2 lastMessageIdProvider, pe.f_2 startTimeProvider) {
        return new ConversationViewPresenterFactory(singleMessagePresenterProvider, sendMessagePresenterProvider, conversationMessagePresenterProvider, emptyScreenHelperProvider, roomTypingTextWatcherProvider, eventManagerProvider, conversationInteractorProvider, statusUiModelConverterProvider, leaveConversationInteractorProvider, messagesInteractorProvider, conversationIdProvider, lastMessageIdProvider, startTimeProvider);
    }

    /**
     * sendMessagePresenter is typed as Object and cast to ConversationPresenter here, so a
     * provider yielding any other type throws ClassCastException. lastMessageId is passed into the
     * constructor's messageId parameter.
     */
    public static ConversationViewPresenter newInstance(oe.a_2 singleMessagePresenter, Object sendMessagePresenter, MessagePaginator conversationMessagePresenter, ConversationEmptyStateHelper emptyScreenHelper, SearchTextWatcher roomTypingTextWatcher, ContextHelper eventManager, ConversationInteractor conversationInteractor, StatusUiModelMapper statusUiModelConverter, ConversationListView leaveConversationInteractor, ChatPresenter messagesInteractor, long conversationId, long lastMessageId, long startTime) {
        return new ConversationViewPresenter(singleMessagePresenter, (ConversationPresenter) sendMessagePresenter, conversationMessagePresenter, emptyScreenHelper, roomTypingTextWatcher, eventManager, conversationInteractor, statusUiModelConverter, leaveConversationInteractor, messagesInteractor, conversationId, lastMessageId, startTime);
    }

    @Override // pe.c_2
    public ConversationViewPresenter get() {
        // Every call creates a new presenter, and each provider's get() runs once per call. Casts
        // follow the constructor's parameter types, so a provider of the wrong type fails here
        // with ClassCastException.
        return newInstance(pe.b_2.b(this.singleMessagePresenterProvider), this.sendMessagePresenterProvider.get(), (MessagePaginator) this.conversationMessagePresenterProvider.get(), (ConversationEmptyStateHelper) this.emptyScreenHelperProvider.get(), (SearchTextWatcher) this.roomTypingTextWatcherProvider.get(), (ContextHelper) this.eventManagerProvider.get(), (ConversationInteractor) this.conversationInteractorProvider.get(), (StatusUiModelMapper) this.statusUiModelConverterProvider.get(), (ConversationListView) this.leaveConversationInteractorProvider.get(), (ChatPresenter) this.messagesInteractorProvider.get(), ((Long) this.conversationIdProvider.get()).longValue(), ((Long) this.lastMessageIdProvider.get()).longValue(), ((Long) this.startTimeProvider.get()).longValue());
    }
}
