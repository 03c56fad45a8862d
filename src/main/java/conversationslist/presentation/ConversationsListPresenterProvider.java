/*
 * Builds a new ConversationsListPresenter on every get, taking each of its eight constructor
 * arguments from a matching f_2 field. The constructor and create only store the f_2 references,
 * so the arguments are fetched when get runs and not when the factory is made. newPresenter
 * performs the same construction from ready arguments, with no f_2 involved.
 */
package conversationslist.presentation;

import app.chat.sync.ChatSyncRepository;
import app.credentials.TimedSession;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import app.starred.StarredConversationsPresenter;
import actions.DelayedActionsHandler;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;
import pe.c_2;
import pe.f_2;

import java.util.Comparator;

public final class ConversationsListPresenterProvider implements c_2 {
    /**
     * Each field feeds the presenter constructor parameter of the same name without the Provider
     * suffix, and its get must yield an object of that parameter's type.
     */
    private final f_2 markdownRendererProvider;
    private final f_2 markdownConfiguratorProvider;
    private final f_2 comparatorProvider;
    private final f_2 emptyScreenHelperProvider;
    private final f_2 timelineInteractorProvider;
    private final f_2 starredChannelsProcessorProvider;
    private final f_2 currentUserInteractorProvider;
    private final f_2 delayHandlerProvider;

    public ConversationsListPresenterProvider(f_2 markdownRendererProvider, f_2 markdownConfiguratorProvider, f_2 comparatorProvider, f_2 emptyScreenHelperProvider, f_2 timelineInteractorProvider, f_2 starredChannelsProcessorProvider, f_2 currentUserInteractorProvider, f_2 delayHandlerProvider) {
        this.markdownRendererProvider = markdownRendererProvider;
        this.markdownConfiguratorProvider = markdownConfiguratorProvider;
        this.comparatorProvider = comparatorProvider;
        this.emptyScreenHelperProvider = emptyScreenHelperProvider;
        this.timelineInteractorProvider = timelineInteractorProvider;
        this.starredChannelsProcessorProvider = starredChannelsProcessorProvider;
        this.currentUserInteractorProvider = currentUserInteractorProvider;
        this.delayHandlerProvider = delayHandlerProvider;
    }

    @Override
    public ConversationsListPresenter get() {
        // Arguments are fetched in constructor order. If an f_2 yields a value of the wrong type,
        // the cast throws ClassCastException before any presenter is built.
        return newPresenter((UnfilteredListOptions) markdownRendererProvider.get(), (ChatTextFormatterFactory) markdownConfiguratorProvider.get(), (Comparator) comparatorProvider.get(), (ConversationsEmptyState) emptyScreenHelperProvider.get(), (ChatSyncRepository) timelineInteractorProvider.get(), (StarredConversationsPresenter) starredChannelsProcessorProvider.get(), (TimedSession) currentUserInteractorProvider.get(), (DelayedActionsHandler) delayHandlerProvider.get());
    }

    /**
     * Static factory equal to calling the constructor.
     */
    public static ConversationsListPresenterProvider create(f_2 markdownRendererProvider, f_2 markdownConfiguratorProvider, f_2 comparatorProvider, f_2 emptyScreenHelperProvider, f_2 timelineInteractorProvider, f_2 starredChannelsProcessorProvider, f_2 currentUserInteractorProvider, f_2 delayHandlerProvider) {
        return new ConversationsListPresenterProvider(markdownRendererProvider, markdownConfiguratorProvider, comparatorProvider, emptyScreenHelperProvider, timelineInteractorProvider, starredChannelsProcessorProvider, currentUserInteractorProvider, delayHandlerProvider);
    }

    /**
     * Passes its arguments straight through in the same order, and the presenter's constructor
     * hands them on to ConversationsPresenter.
     */
    public static ConversationsListPresenter newPresenter(UnfilteredListOptions markdownRenderer, ChatTextFormatterFactory markdownConfigurator, Comparator comparator, ConversationsEmptyState emptyScreenHelper, ChatSyncRepository timelineInteractor, StarredConversationsPresenter starredChannelsProcessor, TimedSession currentUserInteractor, DelayedActionsHandler delayHandler) {
        return new ConversationsListPresenter(markdownRenderer, markdownConfigurator, comparator, emptyScreenHelper, timelineInteractor, starredChannelsProcessor, currentUserInteractor, delayHandler);
    }
}
