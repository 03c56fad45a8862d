/*
 * Singleton with provider methods for network objects. The main one rebuilds a base OkHttpClient
 * with a cache and an auth interceptor, then lets AccountModule add its interceptors. Its Cache
 * parameter has the type that provideHttpCache returns, and the image pipeline builder takes an
 * OkHttpClient like the one it builds. The other methods make a fresh DefaultStore, turn a
 * websocket client into a ping policy, and return that same client typed as a chat event callback.
 */
package app.di6;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import account2.TeamworkUrlFilter;
import app.chat.events.ChatEventCallback;
import app.network2.HttpClientFactory;
import app.websocket.ChatPinger;
import app.websocket.WebSocketClient;
import com.zalvalin.chat.data.api.network.ChatNetworkConfigurator;
import kotlin.jvm.internal.Intrinsics;
import store.DefaultStore;
import keys.CacheKeyFactory;

public final class NetworkModule {
  public static final NetworkModule INSTANCE = new NetworkModule();

  private NetworkModule() {}

  public final OkHttpClient provideHttpClient(
      final OkHttpClient httpClient,
      final Cache httpCache,
      final TeamworkUrlFilter authInterceptor
  ) {
    Intrinsics.checkNotNullParameter(httpClient, "httpClient");
    Intrinsics.checkNotNullParameter(httpCache, "httpCache");
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");

    // newBuilder keeps the base client's settings, and the cache and auth interceptor are added on
    // top without changing the base client itself.
    OkHttpClient.Builder builder = httpClient.newBuilder()
    .cache(httpCache)
    .addInterceptor(authInterceptor);

    // AccountModule receives the builder after the cache and auth interceptor are already set, so
    // anything it adds comes after them.
    OkHttpClient client = AccountModule.INSTANCE.addInterceptors(builder).build();

    return client;
  }

  public final com.facebook.imagepipeline.core.ImagePipelineConfig.Builder provideImageLoaderBuilder(Context appContext,
                                                    OkHttpClient okHttpClient) {
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");

    // The image pipeline builder is tied to the given client, so image requests go through that
    // client's interceptors and cache.
    com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory.newBuilder(appContext, okHttpClient);
    Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");

    return builder;
  }

  public final DefaultStore createDefaultStore() {
    // Each call makes a new DefaultStore; nothing here keeps or shares one.
    return new DefaultStore();
  }

  public final Cache provideHttpCache(Context context, HttpClientFactory configurator, String accountKey) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(configurator, "configurator");
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");

    // The cache name is derived from accountKey, so different account keys can give different
    // caches.
    String cacheName = CacheKeyFactory.INSTANCE.createKey(accountKey, "okhttp-cache");

    // The size argument is left to the configurator's default.
    Cache cache = configurator.buildOkHttpCache(context, cacheName, configurator.getCacheSize());

    return cache;
  }

  public final ChatPinger provideSocket(WebSocketClient frameHandler) {
    Intrinsics.checkNotNullParameter(frameHandler, "frameHandler");

    // The ping policy is created around the same websocket client that asPlatformHandler returns.
    return ChatNetworkConfigurator.INSTANCE.createTimeoutPolicy(frameHandler);
  }

  public final ChatEventCallback asPlatformHandler(WebSocketClient frameHandler) {
    Intrinsics.checkNotNullParameter(frameHandler, "frameHandler");

    // Returns the argument itself, so WebSocketClient has to be a ChatEventCallback for this to
    // compile.
    return frameHandler;
  }
}
