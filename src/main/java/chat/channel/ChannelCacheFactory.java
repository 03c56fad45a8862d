/*
 * Injection provider that builds a new ChannelCache around the DAO from its provider on each
 * get(), with create and newInstance as static shortcuts for the two steps.
 */
package chat.channel;

import inject.ObjectProvider;
import inject.Provider;

public final class ChannelCacheFactory implements Provider {

    private final ObjectProvider daoProvider;

    public ChannelCacheFactory(ObjectProvider provider) {
        daoProvider = provider;
    }

    @Override
    public ChannelCache get() {
        return newInstance((ChannelDao) daoProvider.get());
    }

    public static ChannelCacheFactory create(ObjectProvider provider) {
        return new ChannelCacheFactory(provider);
    }

    public static ChannelCache newInstance(ChannelDao channelDao) {
        return new ChannelCache(channelDao);
    }
}
