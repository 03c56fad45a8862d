/*
 * Injection factory for LaunchpadNetworkAdapter. It holds three untyped providers for the network
 * executor, the callback executor and the response parser factory. Each get() resolves all three,
 * casts them by position and builds a new adapter through newInstance. A provider bound in the
 * wrong slot fails with a ClassCastException at get().
 */
package com.zalvalin.chat.data.api.network;

import inject.ObjectProvider;
import inject.InstanceFactory;

import executors.CallbackExecutor;
import app.serialization3.ConverterFactory;

import java.util.concurrent.Executor;

public final class LaunchpadNetworkAdapterFactory implements InstanceFactory {

    private final ObjectProvider executorProvider;
    private final ObjectProvider callbackExecutorProvider;
    private final ObjectProvider responseParserFactoryProvider;

    public LaunchpadNetworkAdapterFactory(ObjectProvider executorProvider,
                                          ObjectProvider callbackExecutorProvider,
                                          ObjectProvider responseParserFactoryProvider) {
        this.executorProvider = executorProvider;
        this.callbackExecutorProvider = callbackExecutorProvider;
        this.responseParserFactoryProvider = responseParserFactoryProvider;
    }

    public static LaunchpadNetworkAdapterFactory create(ObjectProvider executorProvider,
                                                        ObjectProvider callbackExecutorProvider,
                                                        ObjectProvider responseParserFactoryProvider) {
        // Static shortcut for the constructor, taking the providers in the same order.
        return new LaunchpadNetworkAdapterFactory(executorProvider, callbackExecutorProvider, responseParserFactoryProvider);
    }

    public static LaunchpadNetworkAdapter newInstance(Executor executor,
                                                      CallbackExecutor callbackExecutor,
                                                      ConverterFactory responseParserFactory) {
        // Direct construction for callers that already hold the three dependencies; its null
        // checks run in the adapter's constructor.
        return new LaunchpadNetworkAdapter(executor, callbackExecutor, responseParserFactory);
    }

    @Override
    public LaunchpadNetworkAdapter get() {
        return newInstance((Executor) executorProvider.get(), (CallbackExecutor) callbackExecutorProvider.get(), (ConverterFactory) responseParserFactoryProvider.get());
    }
}
