/*
 * Injection provider that builds a new ChannelRepository on each get() from seven providers,
 * casting each resolved object to the matching constructor parameter type. create and newInstance
 * are the static forms: one builds the factory itself, the other builds a repository from
 * dependencies that are already resolved.
 */
package chat.channel;

import app.account2.AccountPrefs;
import app.chat.api2.ConversationApiDelegate;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import dispatch.DelegatingDispatcher;
import chat.events.ContextHelper;
import inject.ObjectProvider;
import inject.Provider;

public final class ChannelRepositoryFactory implements Provider {

    private final ObjectProvider requestProcessor;
    private final ObjectProvider channelApi;
    private final ObjectProvider conversationApi;
    private final ObjectProvider channelMapper;
    private final ObjectProvider channelCache;
    private final ObjectProvider session;
    private final ObjectProvider eventBus;

    /**
     * Order matters: request processor, channel API dispatcher, conversation API, mapper, cache,
     * account preferences, event bus. A provider in the wrong slot surfaces as a
     * ClassCastException in get().
     */
    public ChannelRepositoryFactory(ObjectProvider provider, ObjectProvider provider2,
            ObjectProvider provider3, ObjectProvider provider4,
            ObjectProvider provider5, ObjectProvider provider6,
            ObjectProvider provider7) {
        this.requestProcessor = provider;
        this.channelApi = provider2;
        this.conversationApi = provider3;
        this.channelMapper = provider4;
        this.channelCache = provider5;
        this.session = provider6;
        this.eventBus = provider7;
    }

    public static ChannelRepositoryFactory create(ObjectProvider provider, ObjectProvider provider2,
            ObjectProvider provider3, ObjectProvider provider4,
            ObjectProvider provider5, ObjectProvider provider6,
            ObjectProvider provider7) {
        return new ChannelRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static ChannelRepository newInstance(DataRequestProcessor dataRequestProcessor, DelegatingDispatcher channelApiDelegate,
            ConversationApiDelegate conversationApiDelegate, ChannelMapper channelMapper,
            ChannelCache channelCache, AccountPrefs accountPrefs, ContextHelper contextHelper) {
        // The repository constructor is package-private, so this public method is how code outside
        // the package obtains an instance.
        return new ChannelRepository(dataRequestProcessor, channelApiDelegate, conversationApiDelegate, channelMapper, channelCache, accountPrefs, contextHelper);
    }

    @Override
    public ChannelRepository get() {
        return newInstance((DataRequestProcessor) requestProcessor.get(), (DelegatingDispatcher) channelApi.get(), (ConversationApiDelegate) conversationApi.get(), (ChannelMapper) channelMapper.get(), (ChannelCache) channelCache.get(), (AccountPrefs) session.get(), (ContextHelper) eventBus.get());
    }
}
