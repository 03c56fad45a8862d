/*
 * Injection provider that builds a fresh MessagePaginator on every get() by pulling each of its
 * six dependencies from its own ObjectProvider. create wraps the providers in a factory, and
 * newInstance builds a paginator directly from objects that are already resolved.
 */
package app.chat.conversation;

import app.chat.ui2.DecoratedListView;
import app.credentials.TimedSession;
import app.messages.ChatPresenter;
import app.cards.MessageRenderer;
import app.search.render2.UnfilteredListOptions;
import actions.DelayedActionsHandler;
import inject.ObjectProvider;
import inject.Provider;

public final class MessagePaginatorFactory implements Provider {

    private final ObjectProvider interactorProvider;
    private final ObjectProvider formatterProvider;
    private final ObjectProvider handlerProvider;
    private final ObjectProvider repositoryProvider;
    private final ObjectProvider settingsProvider;
    private final ObjectProvider threadProvider;

    /**
     * Argument order matters: the providers are, in turn, presenter, message renderer, list
     * options, session, list view and delayed-actions handler. Because get() casts each result, a
     * provider in the wrong place fails with a ClassCastException at the first get().
     */
    public MessagePaginatorFactory(ObjectProvider provider, ObjectProvider provider2,
            ObjectProvider provider3, ObjectProvider provider4,
            ObjectProvider provider5, ObjectProvider provider6) {
        interactorProvider = provider;
        repositoryProvider = provider2;
        formatterProvider = provider3;
        settingsProvider = provider4;
        threadProvider = provider5;
        handlerProvider = provider6;
    }

    @Override
    public MessagePaginator get() {
        return newInstance((ChatPresenter) interactorProvider.get(), (MessageRenderer) repositoryProvider.get(), (UnfilteredListOptions) formatterProvider.get(),
                (TimedSession) settingsProvider.get(), (DecoratedListView) threadProvider.get(), (DelayedActionsHandler) handlerProvider.get());
    }

    public static MessagePaginatorFactory create(ObjectProvider provider, ObjectProvider provider2,
            ObjectProvider provider3, ObjectProvider provider4,
            ObjectProvider provider5, ObjectProvider provider6) {
        return new MessagePaginatorFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static MessagePaginator newInstance(ChatPresenter chatPresenter, MessageRenderer messageRenderer,
            UnfilteredListOptions unfilteredListOptions,
            TimedSession timedSession, DecoratedListView decoratedListView, DelayedActionsHandler delayedActionsHandler) {
        return new MessagePaginator(chatPresenter, messageRenderer, unfilteredListOptions, timedSession, decoratedListView, delayedActionsHandler);
    }
}
