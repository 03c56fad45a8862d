/*
 * Supplies the response cache. The factory keeps a context provider, and each get() passes the
 * Context it yields through the static provideHttpCache to HttpModule.INSTANCE.
 */
package app.di7;

import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Each get() opens the API client's response cache for the provider's context (HttpModule.provideHttpCache).
 */
public final class HttpCacheFactory implements c_2 {

    private final f_2 provider;

    public HttpCacheFactory(f_2 provider) {
        this.provider = provider;
    }

    public static HttpCacheFactory create(f_2 provider) {
        return new HttpCacheFactory(provider);
    }

    public static okhttp3.Cache provideHttpCache(Context context) {
        return (okhttp3.Cache) e_2.d(HttpModule.INSTANCE.provideHttpCache(context));
    }

    @Override
    public okhttp3.Cache get() {
        // The cast expects a Context from the provider; another type throws ClassCastException.
        return provideHttpCache((Context) this.provider.get());
    }
}
