/*
 * Runs a fetch from the data request factory and, if it fails, retries it on a Handler after a
 * fixed delay, until a fetch succeeds or the account is logged out. Each sync cancels the previous
 * in-flight request and each failure clears the handler before posting, so at most one request and
 * one retry are outstanding; a success clears any retry still queued.
 */
package app.di;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.account.session.ActiveAccountRepository;

import app.request3.DataRequestFactory;

import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import subscription.CallbackRef;

public final class RetryScheduler {
   @NonNull
   private final ActiveAccountRepository accountsRepo;
   @NonNull
   private final DataRequestFactory reactionsRepo;
   @NonNull
   private final Handler retryHandler;
   /**
    * Volatile because sync can run on the handler's thread as well as the caller's. It holds the
    * most recently built request so the next sync can cancel it.
    */
   private volatile CallbackRef pendingSubscription;

   public RetryScheduler(
      @NonNull ActiveAccountRepository accountsRepo, @NonNull DataRequestFactory reactionsRepo, @NonNull Handler retryHandler
   ) {
      super();
      Intrinsics.checkNotNullParameter(accountsRepo, "accountsRepo");
      Intrinsics.checkNotNullParameter(reactionsRepo, "reactionsRepo");
      Intrinsics.checkNotNullParameter(retryHandler, "retryHandler");
      this.accountsRepo = accountsRepo;
      this.reactionsRepo = reactionsRepo;
      this.retryHandler = retryHandler;
   }

   private static final void onSyncSucceeded(RetryScheduler scheduler, List reactions) {
      // A null token removes every callback and message on retryHandler, not only the retry posted
      // here. The fetched list is not used.
      scheduler.retryHandler.removeCallbacksAndMessages(null);
   }

   private static final void retryOnError(RetryScheduler scheduler, DataStrategy strategy, long delayMillis, Exception it) {
      Intrinsics.checkNotNullParameter(it, "it");
      scheduler.scheduleRetry(strategy, delayMillis);
   }

   private final void scheduleRetry(final DataStrategy strategy, final long delayMillis) {
      // A new failure first drops any retry already waiting, so one retry at most is pending.
      this.retryHandler.removeCallbacksAndMessages(null);
      this.retryHandler.postDelayed(new Runnable() {
         public final void run() {
            // Re-enters sync with the same strategy and delay, so the wait never grows. With 5000
            // ms, a request that fails at 0 s is tried again at about 5 s, and a second failure
            // leads to another attempt about 5 s after that.
            RetryScheduler.runRetry(RetryScheduler.this, strategy, delayMillis);
         }
      }, delayMillis);
   }

   private static final void runRetry(RetryScheduler scheduler, DataStrategy strategy, long delayMillis) {
      scheduler.sync(strategy, delayMillis);
   }

   public final void sync(@NonNull DataStrategy strategy, long delayMillis) {
      Intrinsics.checkNotNullParameter(strategy, "strategy");
      // When logged out, nothing is cancelled or built. A retry already queued still fires,
      // reaches this check again and ends the chain.
      if (this.accountsRepo.isLoggedIn()) {
         CallbackRef previousSubscription = this.pendingSubscription;
         if (previousSubscription != null) {
            previousSubscription.cancel();
         }

         // The lambdas capture strategy and delayMillis, so a failure repeats the exact same
         // request.
         this.pendingSubscription = this.reactionsRepo.createFetchRequest()
            .withStrategy(strategy)
            .onResult(result -> onSyncSucceeded(this, (List)result))
            .onFailure(exception -> retryOnError(this, strategy, delayMillis, exception))
            .build();
      }
   }
}
