/*
 * Holds one module object whose provideFirebaseAnalytics returns the FirebaseAnalytics instance
 * for a Context; AnalyticsProvider calls it through INSTANCE.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsModule {
   public static final AnalyticsModule INSTANCE = new AnalyticsModule();

   private AnalyticsModule() {
   }

   public final FirebaseAnalytics provideFirebaseAnalytics(Context context) {
      // A null context throws here, before Firebase is reached.
      Intrinsics.checkNotNullParameter(context, "context");
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
      return instance;
   }
}
