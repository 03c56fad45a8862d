/*
 * Injection factory that builds a new ChatAccountRemoteSource on each get() from its single
 * provider. That provider must supply an AppLaunchpadClient, or the cast fails.
 */
package com.zalvalin.chat.data.api.network;

import inject.ObjectProvider;
import inject.InstanceFactory;

public final class ChatAccountRemoteSourceFactory implements InstanceFactory {

    private final ObjectProvider provider;

    public ChatAccountRemoteSourceFactory(ObjectProvider provider) {
        this.provider = provider;
    }

    public static ChatAccountRemoteSourceFactory create(ObjectProvider provider) {
        return new ChatAccountRemoteSourceFactory(provider);
    }

    public static ChatAccountRemoteSource newAccountSource(AppLaunchpadClient apiLoginFactory) {
        return new ChatAccountRemoteSource(apiLoginFactory);
    }

    @Override
    public ChatAccountRemoteSource get() {
        return newAccountSource((AppLaunchpadClient) provider.get());
    }
}
