/*
 * Provider for FirebaseAnalytics that takes the context from its ObjectProvider on each get and
 * delegates to AppModule, which returns FirebaseAnalytics.getInstance for that context.
 */
package app.di3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.provider.Provider;
import app.provider.ObjectProvider;
import app.provider.Preconditions;

public final class FirebaseAnalyticsFactory implements Provider {
  private final ObjectProvider contextProvider;

  public FirebaseAnalyticsFactory(ObjectProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The provider's value must be a Context; anything else throws ClassCastException here.
    return provideFirebaseAnalytics((Context) contextProvider.get());
  }

  public static FirebaseAnalyticsFactory create(ObjectProvider contextProvider) {
    return new FirebaseAnalyticsFactory(contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(Context appContext) {
    return (FirebaseAnalytics) Preconditions.checkNotNullFromProvides(AppModule.instance.provideFirebaseAnalytics(appContext));
  }
}
