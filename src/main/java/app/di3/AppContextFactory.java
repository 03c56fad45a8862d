/*
 * Provider that yields the app environment as a TextListener by passing the context from its
 * ObjectProvider to AppModule.provideEnvironment on each get.
 */
package app.di3;

import android.content.Context;

import app.inject.TextListener;

import app.provider.Provider;
import app.provider.ObjectProvider;
import app.provider.Preconditions;

public final class AppContextFactory implements Provider {
  private final ObjectProvider contextProvider;

  public AppContextFactory(ObjectProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextListener get() {
    return provideAppEnvironment((Context) contextProvider.get());
  }

  public static AppContextFactory create(ObjectProvider contextProvider) {
    return new AppContextFactory(contextProvider);
  }

  public static TextListener provideAppEnvironment(Context appContext) {
    // The module casts the context to BaseApplication, so any other Context type throws
    // ClassCastException.
    return (TextListener) Preconditions.checkNotNullFromProvides(AppModule.instance.provideEnvironment(appContext));
  }
}
