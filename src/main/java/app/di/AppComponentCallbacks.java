/*
 * Fans Android memory and startup callbacks out to a fixed pair of listeners, the image cache
 * callbacks and then the socket connection lifecycle. onAttach, onInit and onTrimMemory only
 * forward the call. onLowMemory forwards and then also stops the data repository container, so
 * repository work halts only after both listeners have seen the signal.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;

import app.imagecache.AppCallbacks;

import app.lifecycle.MemoryCallbacks;

import socket.lifecycle.SocketConnectionLifecycle;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppComponentCallbacks implements MemoryCallbacks {
   @NonNull
   private final DataRepositoryContainer dataRepositoryContainer;
   @NonNull
   private final AppCallbacks frescoCacheRepo;
   @NonNull
   private final SocketConnectionLifecycle dataLifecycleListener;
   @NonNull
   private final List<MemoryCallbacks> listeners;

   public AppComponentCallbacks(
      @NonNull DataRepositoryContainer dataRepositoryContainer,
      @NonNull AppCallbacks frescoCacheRepo,
      @NonNull SocketConnectionLifecycle dataLifecycleListener
   ) {
      super();
      Intrinsics.checkNotNullParameter(dataRepositoryContainer, "dataRepositoryContainer");
      Intrinsics.checkNotNullParameter(frescoCacheRepo, "frescoCacheRepo");
      Intrinsics.checkNotNullParameter(dataLifecycleListener, "dataLifecycleListener");
      this.dataRepositoryContainer = dataRepositoryContainer;
      this.frescoCacheRepo = frescoCacheRepo;
      this.dataLifecycleListener = dataLifecycleListener;
      // Both arguments must also be MemoryCallbacks to fit this array, which the compiler
      // enforces. The list order fixes the dispatch order for every callback.
      this.listeners = CollectionsKt.listOf(new MemoryCallbacks[]{this.frescoCacheRepo, this.dataLifecycleListener});
   }

   @Override
   public void onAttach(@NonNull Context appContext) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Iterator iterator = this.listeners.iterator();

      // An exception from the first listener ends the loop, so the second listener is then not
      // called.
      while (iterator.hasNext()) {
         MemoryCallbacks next = (MemoryCallbacks)iterator.next();
         next.onAttach(appContext);
      }
   }

   @Override
   public void onInit(@NonNull Context appContext) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         MemoryCallbacks next = (MemoryCallbacks)iterator.next();
         next.onInit(appContext);
      }
   }

   @Override
   public void onLowMemory() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         MemoryCallbacks next = (MemoryCallbacks)iterator.next();
         next.onLowMemory();
      }

      // Runs after the loop, so listeners see the low-memory signal before repositories stop;
      // onTrimMemory has no such step at any level.
      this.dataRepositoryContainer.onStop();
   }

   @Override
   public void onTrimMemory(int level) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         MemoryCallbacks next = (MemoryCallbacks)iterator.next();
         next.onTrimMemory(level);
      }
   }
}
