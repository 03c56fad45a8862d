/*
 * Singleton module holding the provider methods that the factories in this package call through
 * its static instance, which is created when the class initializes. Each method checks its
 * arguments. It then returns an argument recast, looks up a Firebase singleton, or builds a new
 * object.
 */
package app.di3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import login.ChatInteractor;

import callbacks.EventListener;

import app.inject.TextListener;

import app.application.BaseApplication;

import app.components.AppComponent;

import app.network3.ConnectivityMonitor;

public final class AppModule {
   public static final AppModule instance;

   private AppModule() {
   }

   public final EventListener provideLoginUseCase(ChatInteractor loginInteractor) {
      Intrinsics.checkNotNullParameter(loginInteractor, "loginInteractor");
      // No wrapping: the interactor itself is returned as the EventListener.
      return loginInteractor;
   }

   public final TextListener provideEnvironment(Context appContext) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      // Works only when appContext is the application object and that object is a BaseApplication;
      // an activity or other context throws ClassCastException.
      return (BaseApplication)appContext;
   }

   public final FirebaseAnalytics provideFirebaseAnalytics(Context appContext) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
      Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
      return analytics;
   }

   public final FirebaseCrashlytics provideCrashlytics() {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      Intrinsics.checkNotNullExpressionValue(crashlytics, "getInstance(...)");
      return crashlytics;
   }

   public final AppComponent provideNetworkStateTracker(Context appContext, ConnectivityMonitor networkStateNotifier) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(networkStateNotifier, "networkStateNotifier");
      // A new AppComponent is built on every call; any sharing depends on how the caller scopes
      // the result.
      return new AppComponent(appContext, networkStateNotifier);
   }

   static {
      instance = new AppModule();
   }
}
