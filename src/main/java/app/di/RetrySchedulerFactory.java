/*
 * Dagger factory that builds a new RetryScheduler from an account repository, a data request
 * factory and a Handler on each get.
 */
package app.di;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.account.session.ActiveAccountRepository;

import app.request3.DataRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RetrySchedulerFactory implements Factory<RetryScheduler> {
   private final Provider<ActiveAccountRepository> accountsRepoProvider;
   private final Provider<DataRequestFactory> reactionsRepoProvider;
   /**
    * Retries are posted to and run on the Handler this provider yields, so the provider decides
    * which thread they execute on.
    */
   private final Provider<Handler> retryHandlerProvider;

   public RetrySchedulerFactory(
      @NonNull Provider<ActiveAccountRepository> accountsRepoProvider,
      @NonNull Provider<DataRequestFactory> reactionsRepoProvider,
      @NonNull Provider<Handler> retryHandlerProvider
   ) {
      this.accountsRepoProvider = accountsRepoProvider;
      this.reactionsRepoProvider = reactionsRepoProvider;
      this.retryHandlerProvider = retryHandlerProvider;
   }

   @NonNull
   public static RetrySchedulerFactory create(
      @NonNull Provider<ActiveAccountRepository> accountsRepoProvider,
      @NonNull Provider<DataRequestFactory> reactionsRepoProvider,
      @NonNull Provider<Handler> retryHandlerProvider
   ) {
      // Stores the providers only; nothing is resolved.
      return new RetrySchedulerFactory(accountsRepoProvider, reactionsRepoProvider, retryHandlerProvider);
   }

   @NonNull
   public static RetryScheduler newInstance(
      @NonNull ActiveAccountRepository accountsRepo, @NonNull DataRequestFactory reactionsRepo, @NonNull Handler retryHandler
   ) {
      return new RetryScheduler(accountsRepo, reactionsRepo, retryHandler);
   }

   @NonNull
   @Override
   public RetryScheduler get() {
      // Each call gives a scheduler with its own pendingSubscription. If the Handler provider
      // returns a shared Handler, the schedulers also share its queue and clear each other's
      // queued retries.
      return newInstance(this.accountsRepoProvider.get(), this.reactionsRepoProvider.get(), this.retryHandlerProvider.get());
   }
}
