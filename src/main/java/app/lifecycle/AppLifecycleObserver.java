/*
 * Ties process lifecycle events to network monitoring and optional state messages. onStart calls
 * onAttach, which starts the ConnectivityMonitor and adds the stored listener. onStop calls
 * onInit, which stops the monitor and removes that same listener. The listener forwards each
 * connectivity change to the abstract onNetworkStateChanged. Subclasses decide through
 * isLoggingEnabled whether each callback passes a message with describeState to wh.a_2.a.
 */
package app.lifecycle;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.network3.ConnectivityMonitor;

import kotlin.jvm.internal.l_2;

public abstract class AppLifecycleObserver implements DefaultLifecycleObserver, MemoryCallbacks {
   private final Context appContext;
   private final ConnectivityMonitor networkStateNotifier;
   private final ConnectivityMonitor.StateListener networkListener;

   protected AppLifecycleObserver(Context appContext, ConnectivityMonitor networkStateNotifier) {
      l_2.e(appContext, "appContext");
      l_2.e(networkStateNotifier, "networkStateNotifier");
      this.appContext = appContext;
      this.networkStateNotifier = networkStateNotifier;
      AppLifecycleObserver observer = this;
      // The listener is created once and kept, so removeStateListener later receives the same
      // object that addStateListener got.
      this.networkListener = active -> notifyNetworkChanged(observer, active);
   }

   protected abstract boolean isLoggingEnabled();

   @Override
   public void onCreate(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      if (this.isLoggingEnabled()) {
         wh.a_2.a.t("Lifecycle: process created (state: %s)", new Object[]{this.describeState()});
      }

   }

   @Override
   public void onResume(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      if (this.isLoggingEnabled()) {
         wh.a_2.a.a("Lifecycle: process resumed (state: %s)", new Object[]{this.describeState()});
      }

   }

   @Override
   public void onInit(Context appContext) {
      l_2.e(appContext, "appContext");
      this.networkStateNotifier.stop();
      this.networkStateNotifier.removeStateListener(this.networkListener);
   }

   public final String describeState() {
      // Reads the process-wide ProcessLifecycleOwner state at call time, not the state of the
      // owner passed to the callback.
      return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().toString();
   }

   protected abstract void onNetworkStateChanged(boolean isConnected);

   @Override
   public void onPause(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      if (this.isLoggingEnabled()) {
         wh.a_2.a.a("Lifecycle: process paused (state: %s)", new Object[]{this.describeState()});
      }

   }

   @Override
   public void onStop(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      // Monitoring stops every time the process moves to the background and restarts in onStart,
      // so the listener is detached between onStop and the next onStart.
      this.onInit(this.appContext);
      if (this.isLoggingEnabled()) {
         wh.a_2.a.j("Lifecycle: process in the background (state: %s)", new Object[]{this.describeState()});
      }

   }

   @Override
   public void onDestroy(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      if (this.isLoggingEnabled()) {
         wh.a_2.a.t("Lifecycle: process is being destroyed (state: %s)", new Object[]{this.describeState()});
      }

   }

   @Override
   public void onAttach(Context appContext) {
      l_2.e(appContext, "appContext");
      this.networkStateNotifier.start();
      this.networkStateNotifier.addStateListener(this.networkListener);
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      l_2.e(owner, "owner");
      // Runs before the isLoggingEnabled check, so monitoring starts whether or not messages are
      // enabled.
      this.onAttach(this.appContext);
      if (this.isLoggingEnabled()) {
         wh.a_2.a.j("Lifecycle: process in foreground (state: %s)", new Object[]{this.describeState()});
      }

   }

   private static final void notifyNetworkChanged(AppLifecycleObserver observer, boolean active) {
      observer.onNetworkStateChanged(active);
   }
}
