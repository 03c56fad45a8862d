/*
 * Provider for AppComponent that takes the context and the ConnectivityMonitor from its two
 * ObjectProviders on each get and passes them to AppModule.provideNetworkStateTracker. The module
 * constructs a new AppComponent every time, so each get returns a distinct instance.
 */
package app.di3;

import android.content.Context;

import app.components.AppComponent;

import app.network3.ConnectivityMonitor;

import app.provider.Provider;
import app.provider.ObjectProvider;
import app.provider.Preconditions;

public final class ConnectivityFactory implements Provider {
  private final ObjectProvider contextProvider;

  private final ObjectProvider connectivityNotifierProvider;

  public ConnectivityFactory(ObjectProvider contextProvider,
      ObjectProvider connectivityNotifierProvider) {
    this.contextProvider = contextProvider;
    this.connectivityNotifierProvider = connectivityNotifierProvider;
  }

  @Override
  public AppComponent get() {
    // Both provider results are cast, context first and monitor second; a provider of the wrong
    // type throws ClassCastException here.
    return provideNetworkStateTracker((Context) contextProvider.get(), (ConnectivityMonitor) connectivityNotifierProvider.get());
  }

  public static ConnectivityFactory create(ObjectProvider contextProvider,
      ObjectProvider connectivityNotifierProvider) {
    return new ConnectivityFactory(contextProvider, connectivityNotifierProvider);
  }

  public static AppComponent provideNetworkStateTracker(Context appContext,
      ConnectivityMonitor networkStateNotifier) {
    return (AppComponent) Preconditions.checkNotNullFromProvides(AppModule.instance.provideNetworkStateTracker(appContext, networkStateNotifier));
  }
}
