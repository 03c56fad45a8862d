/*
 * Dagger factory for FirebaseAnalytics: get pulls a Context from the injected provider and hands
 * it to the static provide, which delegates to AnalyticsModule. The static provide can also be
 * called directly without a factory instance.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsProvider implements Factory<FirebaseAnalytics> {
   private final Provider<Context> contextProvider;

   public AnalyticsProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static AnalyticsProvider create(Provider<Context> contextProvider) {
      return new AnalyticsProvider(contextProvider);
   }

   public static FirebaseAnalytics provide(Context context) {
      // checkNotNullFromProvides throws if the module returns null, so callers never receive null.
      return (FirebaseAnalytics)Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideFirebaseAnalytics(context));
   }

   @Override
   public FirebaseAnalytics get() {
      return provide((Context)this.contextProvider.get());
   }
}
