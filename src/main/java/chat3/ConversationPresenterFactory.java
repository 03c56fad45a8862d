/*
 * Supplies ConversationPresenter instances for Dagger from nine providers. Each get() call reads
 * every provider once, casts the first seven values, unboxes the last two Longs and builds a fresh
 * presenter through newInstance, so nothing is cached. The field names do not match what is cast
 * from them: settingsProvider must yield a TimedSession, clientProvider a MessageRenderer,
 * interactorProvider UnfilteredListOptions, cacheProvider a DecoratedListView and optionsProvider
 * a DelayedActionsHandler.
 */
package chat3;

import app.cards.MessageRenderer;
import app.chat.ui2.DecoratedListView;
import app.credentials.TimedSession;
import app.messages.ChatPresenter;
import app.messages.MessageListView;
import app.search.render2.UnfilteredListOptions;

import actions.DelayedActionsHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConversationPresenterFactory implements Factory<ConversationPresenter> {
    private final Provider contextProvider;
    private final Provider sourceProvider;
    private final Provider settingsProvider;
    private final Provider clientProvider;
    private final Provider interactorProvider;
    private final Provider cacheProvider;
    private final Provider optionsProvider;
    private final Provider conversationIdProvider;
    private final Provider lastReadProvider;

    public ConversationPresenterFactory(Provider contextProvider, Provider sourceProvider, Provider settingsProvider, Provider clientProvider, Provider interactorProvider, Provider cacheProvider, Provider optionsProvider, Provider conversationIdProvider, Provider lastReadProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
        this.interactorProvider = interactorProvider;
        this.cacheProvider = cacheProvider;
        this.optionsProvider = optionsProvider;
        this.conversationIdProvider = conversationIdProvider;
        this.lastReadProvider = lastReadProvider;
    }

    /**
     * Same as the constructor: the providers are stored, not called, until get().
     */
    public static ConversationPresenterFactory create(Provider contextProvider, Provider sourceProvider, Provider settingsProvider, Provider clientProvider, Provider interactorProvider, Provider cacheProvider, Provider optionsProvider, Provider conversationIdProvider, Provider lastReadProvider) {
        return new ConversationPresenterFactory(contextProvider, sourceProvider, settingsProvider, clientProvider, interactorProvider, cacheProvider, optionsProvider, conversationIdProvider, lastReadProvider);
    }

    public static ConversationPresenter newInstance(ChatPresenter chatContext, MessageListView messageSource, TimedSession settings, MessageRenderer renderer, UnfilteredListOptions interactor, DecoratedListView cache, DelayedActionsHandler options, long conversationId, long lastReadId) {
        // Passes the two longs on in the order received. The constructor marks the first as read
        // on the message source and keeps the second as the id it searches for and scrolls to.
        return new ConversationPresenter(chatContext, messageSource, settings, renderer, interactor, cache, options, conversationId, lastReadId);
    }

    @Override
    public ConversationPresenter get() {
        // A provider returning null for either Long makes longValue throw NullPointerException,
        // and a value of the wrong type throws ClassCastException.
        return newInstance((ChatPresenter) this.contextProvider.get(), (MessageListView) this.sourceProvider.get(), (TimedSession) this.settingsProvider.get(), (MessageRenderer) this.clientProvider.get(), (UnfilteredListOptions) this.interactorProvider.get(), (DecoratedListView) this.cacheProvider.get(), (DelayedActionsHandler) this.optionsProvider.get(), ((Long) this.conversationIdProvider.get()).longValue(), ((Long) this.lastReadProvider.get()).longValue());
    }
}
