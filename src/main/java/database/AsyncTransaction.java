/*
 * Runs a TransactionBlock against a SupportSQLiteDatabase. It can run on the caller's thread
 * through executeSync. It can also run through start, which hands the work to a background
 * executor and posts the outcome to a callback executor. The setters return this so they can be
 * chained before start. Any executor still null at start becomes an inline one, so with neither
 * set, everything runs on the calling thread. Failures are logged, then passed to the
 * ErrorListener when one is set.
 */
package database;

import concurrency.ConcurrentMapUtils;
import androidx.sqlite.db.SupportSQLiteDatabase;
import logging.Logger;

import java.util.concurrent.Executor;

public class AsyncTransaction {
   private final SupportSQLiteDatabase database;
   private final BaseDao.TransactionBlock transaction;
   private volatile ErrorListener errorListener;
   private volatile Executor backgroundExecutor;
   private volatile Executor callbackExecutor;
   private volatile boolean useTransaction;

   public AsyncTransaction(SupportSQLiteDatabase database, BaseDao.TransactionBlock transaction) {
      this.database = database;
      this.transaction = transaction;
      this.useTransaction = true;
   }

   // Runs the block, wrapped in a database transaction when enabled.
   private Object runTransaction() {
      try {
         if (this.useTransaction) {
            Object result;
            try {
               this.database.beginTransaction();
               result = this.transaction.perform(this.database);
               this.database.setTransactionSuccessful();
            } finally {
               // endTransaction runs even when perform throws. In that case
               // setTransactionSuccessful was skipped, so the transaction rolls back instead of
               // committing.
               this.database.endTransaction();
            }
            return result;
         }

         return this.transaction.perform(this.database);
      } catch (Exception error) {
         Logger.logException(error, "Exception while executing transaction");
         // Logged and rethrown: executeSync callers get the exception, while execute turns it into
         // an error callback.
         throw error;
      }
   }

   private void reportError(Exception error) {
      ErrorListener listener = this.errorListener;
      if (listener != null) {
         listener.onError(error);
      } else {
         // With no listener, the error is logged a second time.
         Logger.logException(error);
      }
   }

   private void onSuccess(Object result) {
   }

   private void execute() {
      Object result;
      boolean succeeded;
      try {
         result = this.runTransaction();
         succeeded = true;
      } catch (Exception error) {
         // The error is delivered on the callback executor, not on the thread that ran the block.
         this.callbackExecutor.execute(() -> this.reportError(error));
         result = null;
         succeeded = false;
      }

      if (succeeded) {
         Object value = result;
         this.callbackExecutor.execute(() -> this.onSuccess(value));
      }
   }

   public void start() {
      if (this.callbackExecutor == null) {
         this.callbackExecutor = Runnable::run;
      }

      if (this.backgroundExecutor == null) {
         this.backgroundExecutor = Runnable::run;
      }

      this.backgroundExecutor.execute(() -> this.execute());
   }

   public AsyncTransaction setCallbackExecutor(Executor executor) {
      this.callbackExecutor = executor;
      return this;
   }

   public AsyncTransaction setErrorListener(ErrorListener listener) {
      this.errorListener = listener;
      return this;
   }

   public AsyncTransaction setBackgroundExecutor(Executor executor) {
      this.backgroundExecutor = executor;
      return this;
   }

   public Object executeSync() {
      // This check applies only to synchronous runs; start never calls it.
      ConcurrentMapUtils.verifyExecutable();
      return this.runTransaction();
   }

   /**
    * Runs the transaction on the calling thread and gives its result (executeSync's other name).
    */
   public Object await() {
      return executeSync();
   }

   public interface ErrorListener {
      void onError(Exception error);
   }
}
