/*
 * Supplies an okhttp3.Cache. get() reads a Context, an HttpClientFactory and a String key from
 * three providers, in that order, and provide passes them to NetworkModule.provideHttpCache.
 */
package app.di6;

import android.content.Context;

import app.network2.HttpClientFactory;

import pe.e_2;
import pe.f_2;

public final class StringCacheProviderFactory implements pe.c_2 {
    private final f_2 contextProvider;
    private final f_2 repositoryProvider;
    private final f_2 keyProvider;

    /**
     * The constructor, create and get() all keep the order context, repository, key. Reordering
     * one of them without the others would cast a provider's value to the wrong type.
     */
    public StringCacheProviderFactory(f_2 contextProvider, f_2 repositoryProvider, f_2 keyProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
    }

    public static StringCacheProviderFactory create(f_2 contextProvider, f_2 repositoryProvider, f_2 keyProvider) {
        return new StringCacheProviderFactory(contextProvider, repositoryProvider, keyProvider);
    }

    public static okhttp3.Cache provide(Context context, HttpClientFactory repository, String key) {
        return (okhttp3.Cache) e_2.d(NetworkModule.INSTANCE.provideHttpCache(context, repository, key));
    }

    /**
     * All three providers are read on every call, and the resulting Cache is not kept by this
     * factory.
     */
    @Override
    public okhttp3.Cache get() {
        return provide((Context) this.contextProvider.get(), (HttpClientFactory) this.repositoryProvider.get(), (String) this.keyProvider.get());
    }
}
