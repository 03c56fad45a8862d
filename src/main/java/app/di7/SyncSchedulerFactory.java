/*
 * Presents HttpModule's HttpClientFactory as a provider. create() always returns the one shared
 * factory, and get() calls the static provideApiClientConfig, which asks HttpModule.INSTANCE for
 * the value.
 */
package app.di7;

import app.network2.HttpClientFactory;

import pe.c_2;
import pe.e_2;

/**
 * get() gives the network configurator (HttpModule.provideApiClientConfig, always the same object).
 */
public final class SyncSchedulerFactory implements c_2 {

    private static final SyncSchedulerFactory INSTANCE = new SyncSchedulerFactory();

    public static SyncSchedulerFactory create() {
        return INSTANCE;
    }

    public static HttpClientFactory provideApiClientConfig() {
        return (HttpClientFactory) e_2.d(HttpModule.INSTANCE.provideApiClientConfig());
    }

    @Override
    public HttpClientFactory get() {
        return provideApiClientConfig();
    }
}
