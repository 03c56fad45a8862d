/*
 * Represents one data request, keeping its id, context name, strategy, an optional SessionStore,
 * the factory that runs it and seven callback slots. execute blocks on the factory's future,
 * executeAsync hands back a RequestSubscription over four of the slots before starting the work,
 * and submit returns the future itself. Every entry first passes checkCanExecute. Cancellation is
 * a flag set by run, which isCancelled combines with the SessionStore's own cancelled state.
 */
package com.zalvalin.data.repository.request;

import app.data.request.Action;
import app.data.request.Transform;

import common.CallbackReference;
import errors.ErrorLogger;

import data.DataItem;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import session.SessionStore;

import subscription.CallbackRef;

import concurrency.ConcurrentMapUtils;

public final class DataRequestImpl implements DataRequest, Action {
    public final CallbackReference<CancelCallback> cancelAction;
    public final String contextName;
    public final CallbackReference<ErrorCallback> errorAction;
    public final CallbackReference<FailureCallback> finalFailureAction;
    public final CallbackReference<FinalSuccessCallback> finalSuccessAction;
    private final SessionStore job;
    /**
     * Read by isExecuted and checkCanExecute; nothing in this class sets it.
     */
    public final AtomicBoolean executed = new AtomicBoolean(false);
    private final RequestFactory requestFactory;
    public final long requestId;
    public final CallbackReference<SuccessCallback<Object>> simpleSuccessAction;
    public final DataStrategy strategy;
    public final CallbackReference<ResultAction<Object>> successAction;
    private final AtomicBoolean cancelRequested;
    public final CallbackReference<Transform<DataItem, DataItem>> transformAction;

    private final boolean isJobCancelled() {
        SessionStore sessionStore = this.job;
        return sessionStore != null && sessionStore.isCancelled();
    }

    private final boolean hasJob() {
        return this.job != null;
    }

    /**
     * True once run has been called or once the attached SessionStore reports cancelled; with no
     * SessionStore only the flag counts.
     */
    public boolean isCancelled() {
        return this.cancelRequested.get() || isJobCancelled();
    }

    public boolean isExecuted() {
        return this.executed.get();
    }

    @Override
    public DataStrategy getStrategy() {
        return this.strategy;
    }

    @Override
    public long getRequestId() {
        return this.requestId;
    }

    /**
     * Callback references are taken positionally and untyped, so passing them in a different order
     * compiles but wires the wrong callbacks.
     */
    public DataRequestImpl(long j, String str, DataStrategy dataStrategy, SessionStore sessionStore, RequestFactory requestFactory2, CallbackReference callbackReference, CallbackReference callbackReference2, CallbackReference callbackReference3, CallbackReference callbackReference4, CallbackReference callbackReference5, CallbackReference callbackReference6, CallbackReference callbackReference7) {
        this.requestId = j;
        this.contextName = str;
        this.strategy = dataStrategy;
        this.job = sessionStore;
        this.requestFactory = requestFactory2;
        this.transformAction = callbackReference;
        this.successAction = callbackReference2;
        this.simpleSuccessAction = callbackReference3;
        this.errorAction = callbackReference4;
        this.cancelAction = callbackReference5;
        this.finalSuccessAction = callbackReference6;
        this.finalFailureAction = callbackReference7;
        this.cancelRequested = new AtomicBoolean(false);
    }

    /**
     * The flag is true for execute and false for executeAsync and submit. An executed request
     * always throws. A synchronous CACHE_FIRST request throws IllegalArgumentException, and an
     * asynchronous request with a SessionStore throws IllegalStateException. Synchronous requests
     * with a SessionStore and asynchronous CACHE_FIRST requests pass.
     */
    private final void checkCanExecute(boolean isRowsAffected) {
        if (isExecuted()) {
            throw new IllegalStateException("A data request can't be executed multiple times");
        } else if (isRowsAffected) {
            if (getStrategy().getMode() == DataStrategy.CacheMode.CACHE_FIRST) {
                throw new IllegalArgumentException("Can't use CACHE_FIRST on a synchronously executed request");
            }
        } else if (hasJob()) {
            throw new IllegalStateException("Async requests should not be called from a coroutine scope");
        }
    }

    @Override
    public DataItem execute() {
        try {
            ConcurrentMapUtils.checkThread();
            checkCanExecute(true);
            try {
                // Future.get blocks the calling thread until the factory's work finishes; its
                // value is expected to be the DataItem.
                Object obj = this.requestFactory.create(this).get();
                return (DataItem) obj;
            } catch (ExecutionException e) {
                // A failure inside the work arrives wrapped in ExecutionException and is turned
                // into a runtime exception by ErrorLogger.toRuntime.
                throw ErrorLogger.toRuntime(e);
            }
        } catch (Throwable thrown) {
            // Everything thrown above, including InterruptedException from get, is rethrown as the
            // same object through sneakyThrow, so callers see the original type although execute
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CallbackRef executeAsync() {
        // The subscription gets the same CallbackReference objects this request holds, so
        // unsubscribing clears them for the running request too.
        checkCanExecute(false);
        RequestSubscription requestSubscription = new RequestSubscription(getRequestId(), this, this.successAction, this.simpleSuccessAction, this.errorAction, this.cancelAction);
        // The future is not kept; the caller gets only the subscription.
        this.requestFactory.create(this);
        return requestSubscription;
    }

    /**
     * Starts the request without callbacks of its own; the future gives its DataItem.
     */
    public Future submit() {
        checkCanExecute(false);
        return this.requestFactory.create(this);
    }

    /**
     * Action's entry point here only raises the cancel flag; RequestPipeline.cancel calls it.
     */
    @Override
    public void run() {
        this.cancelRequested.set(true);
    }

    // Rethrows any throwable (checked ones included) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes this cast at run time, so the throwable passes through
        // unchanged; the return type lets callers write throw sneakyThrow(t) even though the
        // method never returns.
        throw (T) thrown;
    }
}
