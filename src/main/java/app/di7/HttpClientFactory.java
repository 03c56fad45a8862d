/*
 * Provider for the app's final OkHttpClient. Each get reads five values from its providers: a base
 * client, a disk cache, the UnauthorizedInterceptor, the user agent interceptor and the API error
 * interceptor. It hands them to HttpModule, which derives a new client from the base one. The
 * providers must be passed to the constructor in that same order, since get casts each to a fixed
 * type.
 */
package app.di7;

import app.auth.UnauthorizedInterceptor;

import errors.ApiErrorInterceptor;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import useragent.UserAgentInterceptor;

public final class HttpClientFactory implements c_2 {

    private final f_2 httpClientProvider;
    private final f_2 httpCacheProvider;
    private final f_2 authenticatorProvider;
    private final f_2 userAgentInterceptorProvider;
    private final f_2 apiErrorInterceptorProvider;

    public HttpClientFactory(f_2 httpClient, f_2 httpCache, f_2 authenticator, f_2 userAgentInterceptor, f_2 apiErrorInterceptor) {
        this.httpClientProvider = httpClient;
        this.httpCacheProvider = httpCache;
        this.authenticatorProvider = authenticator;
        this.userAgentInterceptorProvider = userAgentInterceptor;
        this.apiErrorInterceptorProvider = apiErrorInterceptor;
    }

    public static HttpClientFactory create(f_2 httpClient, f_2 httpCache, f_2 authenticator, f_2 userAgentInterceptor, f_2 apiErrorInterceptor) {
        return new HttpClientFactory(httpClient, httpCache, authenticator, userAgentInterceptor, apiErrorInterceptor);
    }

    public static okhttp3.OkHttpClient provideHttpClient(okhttp3.OkHttpClient httpClient, okhttp3.Cache httpCache, UnauthorizedInterceptor authenticator, UserAgentInterceptor userAgentInterceptor, ApiErrorInterceptor apiErrorInterceptor) {
        return (okhttp3.OkHttpClient) e_2.d(HttpModule.INSTANCE.provideHttpClient(httpClient, httpCache, authenticator, userAgentInterceptor, apiErrorInterceptor));
    }

    @Override
    public okhttp3.OkHttpClient get() {
        // Each call builds a new client from the current provider values; no client is kept
        // between calls.
        return provideHttpClient((okhttp3.OkHttpClient) this.httpClientProvider.get(), (okhttp3.Cache) this.httpCacheProvider.get(), (UnauthorizedInterceptor) this.authenticatorProvider.get(), (UserAgentInterceptor) this.userAgentInterceptorProvider.get(), (ApiErrorInterceptor) this.apiErrorInterceptorProvider.get());
    }
}
