/*
 * Singleton that builds the networking pieces. The user agent string from provideUserAgent feeds
 * provideUserAgentInterceptor. The cache from provideHttpCache feeds provideCachedClient.
 * provideHttpClient takes a base client and adds the cache, both interceptors and the
 * authenticator to it. Most values come from the ChatNetworkConfigurator singleton.
 */
package app.di7;

import android.content.Context;

import app.auth.UnauthorizedInterceptor;

import com.google.gson.Gson;
import com.zalvalin.chat.data.api.network.ChatNetworkConfigurator;

import app.network3.ConnectivityMonitor;
import app.network3.NetworkConnectivityMonitor;

import errors.ApiErrorInterceptor;

import kotlin.jvm.internal.l_2;

import app.network2.HttpClientFactory;

import useragent.UserAgentInterceptor;

import java.util.concurrent.Executor;

public final class HttpModule {


    public static final HttpModule INSTANCE = new HttpModule();

    private HttpModule() {
    }

    public final UnauthorizedInterceptor provideExecutor(Executor executor) {
        l_2.e(executor, "executor");
        // A new interceptor is built around the given executor on each call.
        return new UnauthorizedInterceptor(executor);
    }

    public final String provideUserAgent(Context context) {
        l_2.e(context, "context");
        return ChatNetworkConfigurator.INSTANCE.getUserAgent(context);
    }

    public final okhttp3.OkHttpClient provideHttpClient(okhttp3.OkHttpClient httpClient, okhttp3.Cache httpCache, final UnauthorizedInterceptor authenticator, UserAgentInterceptor userAgentInterceptor, ApiErrorInterceptor apiErrorInterceptor) {
        l_2.e(httpClient, "httpClient");
        l_2.e(httpCache, "httpCache");
        l_2.e(authenticator, "authenticator");
        l_2.e(userAgentInterceptor, "userAgentInterceptor");
        l_2.e(apiErrorInterceptor, "apiErrorInterceptor");

        // newBuilder keeps the base client's settings and shares its connection pool. The API
        // error interceptor is added first, so it is outermost in OkHttp's chain and sees each
        // response last. The authenticator is consulted by OkHttp on authentication challenges.
        return httpClient.newBuilder().cache(httpCache)
                .addInterceptor(apiErrorInterceptor)
                .addInterceptor(userAgentInterceptor)
                .authenticator(authenticator)
                .build();
    }

    public final HttpClientFactory provideApiClientConfig() {
        // This return type is the network2 HttpClientFactory, not the di7 provider of the same
        // simple name.
        return ChatNetworkConfigurator.INSTANCE;
    }

    public final ConnectivityMonitor provideErrorReporter(Context context) {
        l_2.e(context, "context");
        // A new NetworkConnectivityMonitor is built for the context on each call.
        return new NetworkConnectivityMonitor(context);
    }

    public final okhttp3.Cache provideHttpCache(Context context) {
        l_2.e(context, "context");
        // The cache goes into a directory named "okhttp-cache", with the size the configurator
        // reports.
        return ChatNetworkConfigurator.INSTANCE.buildOkHttpCache(context, "okhttp-cache", ChatNetworkConfigurator.INSTANCE.getCacheSize());
    }

    public final okhttp3.OkHttpClient provideCachedClient(okhttp3.Cache cache) {
        l_2.e(cache, "cache");
        // This client is built from the configurator's builder with the given cache, separately
        // from provideHttpClient.
        return ChatNetworkConfigurator.INSTANCE.createOkHttpClient(cache).build();
    }

    public final Gson provideGson() {
        return ChatNetworkConfigurator.createGson();
    }

    public final retrofit2.Converter.Factory provideRetrofitAdapter(Gson gson) {
        l_2.e(gson, "gson");
        // The converter wraps the given Gson, so Retrofit parses with that same configuration.
        retrofit2.converter.gson.GsonConverterFactory factory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        l_2.d(factory, "create(...)");
        return factory;
    }

    public final ApiErrorInterceptor provideErrorInterceptor() {
        return new ApiErrorInterceptor();
    }

    public final UserAgentInterceptor provideUserAgentInterceptor(String userAgent) {
        l_2.e(userAgent, "userAgent");
        return new UserAgentInterceptor(userAgent);
    }
}
