/*
 * Dependency-injection factory for AppLaunchpadClient. It keeps six untyped providers. On each
 * get(), it pulls one object from every provider, casts it to the matching constructor type and
 * builds a new client through newInstance. Providers are matched by position, so the order passed
 * to the constructor or to create must follow the client's constructor. A provider that supplies
 * the wrong type fails with a ClassCastException in get(). newInstance also serves callers that
 * already hold the dependencies.
 */
package com.zalvalin.chat.data.api.network;

import okhttp3.OkHttpClient;

import app.chat.api.SearchComponentImpl;
import app.network2.HttpClientFactory;
import loginflow.AppLoginFlowHolder;
import inject.ObjectProvider;
import inject.InstanceFactory;
import retrofit2.Converter;

public final class AppLaunchpadClientFactory implements InstanceFactory {

    private final ObjectProvider appLoginFlowApiProvider;
    private final ObjectProvider userLoginApiProvider;
    private final ObjectProvider authHttpClientProvider;
    private final ObjectProvider adapterFactoryProvider;
    private final ObjectProvider converterFactoryProvider;
    private final ObjectProvider networkConfiguratorProvider;

    public AppLaunchpadClientFactory(ObjectProvider appLoginFlowApiProvider, ObjectProvider userLoginApiProvider, ObjectProvider authHttpClientProvider, ObjectProvider adapterFactoryProvider, ObjectProvider converterFactoryProvider, ObjectProvider networkConfiguratorProvider) {
        this.appLoginFlowApiProvider = appLoginFlowApiProvider;
        this.userLoginApiProvider = userLoginApiProvider;
        this.authHttpClientProvider = authHttpClientProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.networkConfiguratorProvider = networkConfiguratorProvider;
    }

    public static AppLaunchpadClientFactory create(ObjectProvider appLoginFlowApiProvider, ObjectProvider userLoginApiProvider, ObjectProvider authHttpClientProvider, ObjectProvider adapterFactoryProvider, ObjectProvider converterFactoryProvider, ObjectProvider networkFactoryProvider) {
        // The last argument fills networkConfiguratorProvider, despite its different parameter
        // name.
        return new AppLaunchpadClientFactory(appLoginFlowApiProvider, userLoginApiProvider, authHttpClientProvider, adapterFactoryProvider, converterFactoryProvider, networkFactoryProvider);
    }

    public static AppLaunchpadClient newInstance(AppLoginFlowHolder appLoginFlowApi, SearchComponentImpl userLoginApi, OkHttpClient authHttpClient, LaunchpadNetworkAdapter adapterFactory, Converter.Factory converterFactory, HttpClientFactory networkFactory) {
        return new AppLaunchpadClient(appLoginFlowApi, userLoginApi, authHttpClient, adapterFactory, converterFactory, networkFactory);
    }

    @Override
    public AppLaunchpadClient get() {
        // Every call yields a new client, which also builds a new Retrofit and rebinds the app
        // login holder, since the client constructor does both.
        return newInstance((AppLoginFlowHolder) appLoginFlowApiProvider.get(), (SearchComponentImpl) userLoginApiProvider.get(), (OkHttpClient) authHttpClientProvider.get(), (LaunchpadNetworkAdapter) adapterFactoryProvider.get(), (Converter.Factory) converterFactoryProvider.get(), (HttpClientFactory) networkConfiguratorProvider.get());
    }
}
