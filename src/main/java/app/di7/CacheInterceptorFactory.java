/*
 * Turns a cache provider into an OkHttpClient provider. The factory keeps the injected provider,
 * and each get() reads the cache from it and passes it through the static provideCachedClient to
 * HttpModule.INSTANCE.
 */
package app.di7;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Each get() builds the base OkHttpClient on the provided cache (HttpModule.provideCachedClient).
 */
public final class CacheInterceptorFactory implements c_2 {

    private final f_2 provider;

    public CacheInterceptorFactory(f_2 provider) {
        this.provider = provider;
    }

    public static CacheInterceptorFactory create(f_2 provider) {
        return new CacheInterceptorFactory(provider);
    }

    public static okhttp3.OkHttpClient provideCachedClient(okhttp3.Cache cache) {
        return (okhttp3.OkHttpClient) e_2.d(HttpModule.INSTANCE.provideCachedClient(cache));
    }

    @Override
    public okhttp3.OkHttpClient get() {
        // The cast expects the provider to yield an okhttp3.Cache; any other type throws
        // ClassCastException here.
        return provideCachedClient((okhttp3.Cache) this.provider.get());
    }
}
