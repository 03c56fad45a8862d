/*
 * Factory that builds an OkHttpClient on each get by taking a base client, a cache and an auth
 * interceptor from three providers and passing them to NetworkModule.provideHttpClient. The static
 * provideHttpClient does the same work without providers, and create is a plain alias for the
 * constructor.
 */
package app.di6;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import account2.TeamworkUrlFilter;
import pe.Factory;
import pe.Preconditions;
import pe.Provider;

public final class NetworkModule_ProvideHttpClientFactory implements Factory {
  private final Provider httpClientProvider;
  private final Provider cacheProvider;
  private final Provider authInterceptorProvider;

  public NetworkModule_ProvideHttpClientFactory(Provider httpClientProvider, Provider cacheProvider, Provider authInterceptorProvider) {
    this.httpClientProvider = httpClientProvider;
    this.cacheProvider = cacheProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  public static OkHttpClient provideHttpClient(
      OkHttpClient okHttpClient, Cache cache, TeamworkUrlFilter authInterceptor) {
    // The provided client goes through Preconditions.checkNotNullFromProvides before it is
    // returned, so a null from NetworkModule does not pass through silently.
    return (OkHttpClient) Preconditions.checkNotNullFromProvides(
        NetworkModule.INSTANCE.provideHttpClient(okHttpClient, cache, authInterceptor));
  }

  public static NetworkModule_ProvideHttpClientFactory create(Provider httpClientProvider, Provider cacheProvider, Provider authInterceptorProvider) {
    return new NetworkModule_ProvideHttpClientFactory(httpClientProvider, cacheProvider, authInterceptorProvider);
  }

  @Override
  public OkHttpClient get() {
    // The providers are untyped, so each value is cast here, and a provider that gives a different
    // type fails with ClassCastException.
    OkHttpClient httpClient = (OkHttpClient) this.httpClientProvider.get();
    Cache cache = (Cache) this.cacheProvider.get();
    TeamworkUrlFilter authInterceptor = (TeamworkUrlFilter) this.authInterceptorProvider.get();
    // Nothing is stored, so every get call builds a new client from whatever the providers return
    // at that moment.
    OkHttpClient httpClient1 = NetworkModule_ProvideHttpClientFactory.provideHttpClient(httpClient, cache, authInterceptor);

    return httpClient1;
  }
}
