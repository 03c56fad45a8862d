/*
 * Provider for the FirebaseCrashlytics singleton. It needs no inputs, so create hands out one
 * shared factory held by a nested class.
 */
package app.di3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.provider.Provider;
import app.provider.Preconditions;

public final class CrashlyticsFactory implements Provider {
  @Override
  public FirebaseCrashlytics get() {
    return provideCrashlytics();
  }

  public static CrashlyticsFactory create() {
    return CrashlyticsFactoryHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provideCrashlytics() {
    return (FirebaseCrashlytics) Preconditions.checkNotNullFromProvides(AppModule.instance.provideCrashlytics());
  }

  /**
   * Holder idiom: INSTANCE is built the first time create reads it, and JVM class initialization
   * makes that creation thread-safe.
   */
  private abstract static class CrashlyticsFactoryHolder {
    static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();
  }
}
