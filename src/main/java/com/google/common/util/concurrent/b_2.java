package com.google.common.util.concurrent;

import base.Checks;
import base.ToStringHelpers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Static utility methods pertaining to the {@link Future} interface.
 */
public abstract class b_2 extends c_2 {


  /**
   * Registers a callback that is run on {@code executor} once {@code future} completes, with
   * either the future's value or the failure it ended with.
   *
   * @param future The future attaching the callback to.
   * @param callback The callback to invoke when {@code future} is completed.
   * @param executor The executor to run {@code callback} when the future completes.
   */
  public static <V> void a(ListenableFuture<V> future,
      FutureCallback<? super V> callback, Executor executor) {
    // Checked here so a null callback fails at registration rather than later on the executor
    // thread.
    Checks.checkNotNull(callback);
    future.addListener(new a_2<V>(future, callback), executor);
  }

  /**
   * Listener added to the future; it reports the outcome to the callback exactly once.
   */
  private static final class a_2<V> implements Runnable {
    final Future<V> p;
    final FutureCallback<? super V> q;

    a_2(Future<V> p, FutureCallback<? super V> q) {
      this.p = p;
      this.q = q;
    }

    @Override
    public void run() {
      final V value;
      try {
        // Runs only as a completion listener, so the future is done and the done-state check in b
        // cannot fail.
        value = b(p);
      } catch (ExecutionException e) {
        // The callback receives the underlying cause, not the ExecutionException wrapper.
        q.onFailure(e.getCause());
        return;
      } catch (RuntimeException e) {
        q.onFailure(e);
        return;
      } catch (Error e) {
        q.onFailure(e);
        return;
      }
      // Kept outside the try so an exception thrown by onSuccess is not reported again as
      // onFailure.
      q.onSuccess(value);
    }

    @Override
    public String toString() {
      return ToStringHelpers.of(this).addValue(q).toString();
    }
  }

  /**
   * Returns the result of a future that must already be done, propagating any exceptions.
   */
  @SuppressWarnings("unchecked")
  public static <V> V b(Future<V> future) throws ExecutionException {
    // Precondition: the future must already be done; an unfinished one fails here instead of
    // blocking.
    Checks.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return (V) e_2.a(future);
  }

}
