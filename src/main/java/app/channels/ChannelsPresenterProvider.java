/*
 * Lazily assembles a ChannelsPresenter from eight injected sources, one per constructor parameter.
 * The constructor and create only store the sources, and nothing is resolved until get() is
 * called. Each get() reads every source once, casts the results to the presenter's parameter types
 * in declaration order, and hands them to newInstance. newInstance always constructs a fresh
 * presenter, so repeated calls never share an instance created here. newInstance can also be
 * called directly when the arguments are already at hand.
 */
package app.channels;

import app.credentials.TimedSession;
import actions.DelayedActionsHandler;
import app.paging4.PageRequest;
import app.search.render2.UnfilteredListOptions;
import app.spans.ChatTextFormatterFactory;
import app.starred.StarredConversationsPresenter;
import com.zalvalin.chat.conversationslist.ConversationsEmptyState;

import java.util.Comparator;

import pe.c_2;
import pe.f_2;

public final class ChannelsPresenterProvider implements c_2 {
    /**
     * Each field holds a source, not a value, and is named after the presenter parameter it feeds
     * rather than after its type.
     */
    private final f_2 markdownRendererProvider;
    private final f_2 markdownConfiguratorProvider;
    private final f_2 comparatorProvider;
    private final f_2 emptyScreenHelperProvider;
    private final f_2 channelsInteractorProvider;
    private final f_2 starredConversationsProcessorProvider;
    private final f_2 currentUserInteractorProvider;
    private final f_2 delayHandlerProvider;


    /**
     * Parameter order must match the presenter constructor: two sources swapped here still compile
     * but can make get() throw ClassCastException.
     */
    public ChannelsPresenterProvider(
            f_2 markdownRendererProvider,
            f_2 markdownConfiguratorProvider,
            f_2 comparatorProvider,
            f_2 emptyScreenHelperProvider,
            f_2 channelsInteractorProvider,
            f_2 starredConversationsProcessorProvider,
            f_2 currentUserInteractorProvider,
            f_2 delayHandlerProvider
    ) {
        this.markdownRendererProvider = markdownRendererProvider;
        this.markdownConfiguratorProvider = markdownConfiguratorProvider;
        this.comparatorProvider = comparatorProvider;
        this.emptyScreenHelperProvider = emptyScreenHelperProvider;
        this.channelsInteractorProvider = channelsInteractorProvider;
        this.starredConversationsProcessorProvider = starredConversationsProcessorProvider;
        this.currentUserInteractorProvider = currentUserInteractorProvider;
        this.delayHandlerProvider = delayHandlerProvider;
    }


    /**
     * Static entry point equivalent to the constructor, taking the sources in the same order.
     */
    public static ChannelsPresenterProvider create(f_2 markdownRendererProvider,
                                                   f_2 markdownConfiguratorProvider,
                                                   f_2 comparatorProvider,
                                                   f_2 emptyScreenHelperProvider,
                                                   f_2 channelsInteractorProvider,
                                                   f_2 starredConversationsProcessorProvider,
                                                   f_2 currentUserInteractorProvider,
                                                   f_2 delayHandlerProvider)
    {

        return new ChannelsPresenterProvider(markdownRendererProvider, markdownConfiguratorProvider, comparatorProvider, emptyScreenHelperProvider, channelsInteractorProvider, starredConversationsProcessorProvider, currentUserInteractorProvider, delayHandlerProvider);
    }

    public static ChannelsPresenter newInstance(UnfilteredListOptions markdownRenderer,
                                                ChatTextFormatterFactory markdownConfigurator,
                                                Comparator comparator,
                                                ConversationsEmptyState emptyScreenHelper,
                                                PageRequest channelsInteractor,
                                                StarredConversationsPresenter starredConversationsProcessor,
                                                TimedSession currentUserInteractor,
                                                DelayedActionsHandler delayHandler)
    {

        // There is no caching here: every call allocates a new presenter from the given arguments.
        return new ChannelsPresenter(markdownRenderer, markdownConfigurator, comparator, emptyScreenHelper, channelsInteractor, starredConversationsProcessor, currentUserInteractor, delayHandler);
    }

    @Override
    public ChannelsPresenter get() {

        // Sources are read in parameter order, each exactly once per call. A source that returns
        // an object of the wrong type fails at its cast before the presenter is built. Comparator
        // is cast to the raw type, so its element type is not checked here.
        return newInstance((UnfilteredListOptions) this.markdownRendererProvider.get(),
                (ChatTextFormatterFactory) this.markdownConfiguratorProvider.get(),
                (Comparator) this.comparatorProvider.get(),
                (ConversationsEmptyState) this.emptyScreenHelperProvider.get(),
                (PageRequest) this.channelsInteractorProvider.get(),
                (StarredConversationsPresenter) this.starredConversationsProcessorProvider.get(),
                (TimedSession) this.currentUserInteractorProvider.get(),
                (DelayedActionsHandler) this.delayHandlerProvider.get()
        );
    }
}
