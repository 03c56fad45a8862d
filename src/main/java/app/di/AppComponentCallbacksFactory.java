/*
 * Dagger factory that builds a fresh AppComponentCallbacks from three providers each time it is
 * asked.
 */
package app.di;

import androidx.annotation.NonNull;

import app.imagecache.AppCallbacks;

import socket.lifecycle.SocketConnectionLifecycle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppComponentCallbacksFactory implements Factory<AppComponentCallbacks> {
   private final Provider<DataRepositoryContainer> containerProvider;
   private final Provider<AppCallbacks> frescoCacheRepoProvider;
   private final Provider<SocketConnectionLifecycle> dataLifecycleListenerProvider;

   public AppComponentCallbacksFactory(
      @NonNull Provider<DataRepositoryContainer> containerProvider,
      @NonNull Provider<AppCallbacks> frescoCacheRepoProvider,
      @NonNull Provider<SocketConnectionLifecycle> dataLifecycleListenerProvider
   ) {
      this.containerProvider = containerProvider;
      this.frescoCacheRepoProvider = frescoCacheRepoProvider;
      this.dataLifecycleListenerProvider = dataLifecycleListenerProvider;
   }

   /**
    * Static entry point that wraps the three providers without resolving any of them; nothing is
    * built until get is called.
    */
   @NonNull
   public static AppComponentCallbacksFactory create(
      @NonNull Provider<DataRepositoryContainer> containerProvider,
      @NonNull Provider<AppCallbacks> frescoCacheRepoProvider,
      @NonNull Provider<SocketConnectionLifecycle> dataLifecycleListenerProvider
   ) {
      return new AppComponentCallbacksFactory(containerProvider, frescoCacheRepoProvider, dataLifecycleListenerProvider);
   }

   /**
    * Builds the callbacks straight from ready instances, with no provider involved. The
    * constructor rejects a null argument at once.
    */
   @NonNull
   public static AppComponentCallbacks newInstance(
      @NonNull DataRepositoryContainer dataRepositoryContainer,
      @NonNull AppCallbacks frescoCacheRepo,
      @NonNull SocketConnectionLifecycle dataLifecycleListener
   ) {
      return new AppComponentCallbacks(dataRepositoryContainer, frescoCacheRepo, dataLifecycleListener);
   }

   @NonNull
   @Override
   public AppComponentCallbacks get() {
      // Resolves all three providers on every call, in constructor order, so each get yields a new
      // AppComponentCallbacks even if the providers return shared instances.
      return newInstance(this.containerProvider.get(), this.frescoCacheRepoProvider.get(), this.dataLifecycleListenerProvider.get());
   }
}
