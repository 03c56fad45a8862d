/*
 * Defines a one-shot data request that runs either synchronously through execute or asynchronously
 * through executeAsync, plus the callback types it reports to. DataRequestBuilder collects a
 * context name, a strategy and up to three callbacks. It turns them into a single DataRequestImpl
 * the first time any terminal method runs, and later terminal calls reuse that instance or throw.
 * Most builder methods are aliases: setters end in withContextName, withStrategy,
 * withResultAction, withSuccessCallback or withErrorCallback, and runners end in executeAsync,
 * execute or buildInternal, so the behaviour lives in those few methods.
 */
package com.zalvalin.data.repository.request;

import common.CallbackReference;
import common.RequestIdGenerator;

import data.DataItem;

import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import session.SessionStore;

import subscription.CallbackRef;

import concurrency.ConcurrentMapUtils;

public interface DataRequest {
    /**
     * Blocks until the request's future completes and returns its DataItem.
     */
    DataItem execute();

    /**
     * Starts the request and returns a handle whose unsubscribe clears the callbacks.
     */
    CallbackRef executeAsync();

    DataStrategy getStrategy();

    /**
     * Assigned from RequestIdGenerator when the builder builds the request.
     */
    long getRequestId();

    public interface ErrorCallback {
        void onError(Exception exc);
    }

    public interface RequestFactory {
        Future create(DataRequest dataRequest);
    }

    public interface ResultAction<T> {
        void onSuccess(DataItem item);

        /**
         * Results arriving through onResult end in onSuccess unless an implementation overrides
         * this default.
         */
        default void onResult(DataItem item) {
            onSuccess(item);
        }
    }

    public interface SuccessCallback<T> {
        void onSuccess(T obj);
    }

    /**
     * Called with the request's name when the request is cancelled.
     */
    public interface CancelCallback {
        void onCancel(String requestName);
    }

    /**
     * The final callbacks: called once per request, with its name, after the last result or the
     * failure.
     */
    public interface FinalSuccessCallback {
        void onSuccess(String requestName, DataItem item);
    }

    public interface FailureCallback {
        void onFailure(String requestName, Exception exc);
    }

    /**
     * The API of a request builder, under the names the callers use. DataRequestBuilder is the
     * one implementation.
     */
    public interface Builder {
        Builder withContextName(String str);

        Builder withDefaultContext();

        Builder useDefaultContext();

        Builder withStrategy(DataStrategy dataStrategy);

        Builder withResultAction(ResultAction resultAction);

        Builder withSuccessCallback(SuccessCallback successCallback);

        <T> Builder onSuccess(SuccessCallback<T> successCallback);

        <T> Builder onResult(SuccessCallback<T> successCallback);

        <T> Builder withSuccess(SuccessCallback<T> successCallback);

        Builder withErrorCallback(ErrorCallback errorCallback);

        Builder onError(ErrorCallback errorCallback);

        Builder onFailure(ErrorCallback errorCallback);

        Builder withError(ErrorCallback errorCallback);

        Builder withErrorAction(ErrorCallback errorCallback);

        Builder toBuilder();

        Builder toRequest();

        Builder withTag(String str);

        Builder strategy(DataStrategy dataStrategy);

        Builder onData(ResultAction resultAction);

        Builder withDataAction(SuccessCallback<Object> successCallback);

        Builder onLoaded(SuccessCallback<Object> successCallback);

        /**
         * Returns the request without starting it and throws if the builder was already built;
         * build, by contrast, starts it.
         */
        DataRequest build2();

        /**
         * Builds and starts asynchronously; a second call on the same builder throws
         * IllegalStateException.
         */
        CallbackRef build();

        CallbackRef executeAsync();

        CallbackRef buildAsync();

        CallbackRef start();

        CallbackRef subscribe();

        CallbackRef enqueue();

        DataItem execute();

        DataItem executeSync();

        <T> Future<T> toFuture();

        <T> Future<T> submit();

        Completable toObservable();

        void blockingAwait();
    }

    public static class DataRequestBuilder implements Builder {
        private String contextName;
        /**
         * No builder method sets keepAlive, so every CallbackReference.create call in
         * buildInternal gets false.
         */
        private boolean keepAlive;
        /**
         * Never assigned by the builder, so requests built here have no SessionStore and
         * DataRequestImpl's async check for a job never fires.
         */
        private SessionStore job;
        /**
         * Flips to true once, under compareAndSet, when the request is created; it never resets,
         * so a builder yields at most one request.
         */
        private final AtomicBoolean built = new AtomicBoolean(false);
        /**
         * The request made by the first buildInternal call, returned by every later call that
         * doesn't throw.
         */
        private DataRequest dataRequest;
        private ErrorCallback errorCallback;
        private ResultAction resultAction;
        private final RequestFactory requestFactory;
        private SuccessCallback successCallback;
        /**
         * Used when withStrategy is never called.
         */
        private DataStrategy strategy = DataStrategy.DEFAULT;

        public DataRequestBuilder(RequestFactory requestFactory2) {
            this.requestFactory = requestFactory2;
        }

        /**
         * Creates the DataRequestImpl on the first call and caches it. The method is also
         * synchronized, so a caller that loses the compareAndSet waits and then reads the finished
         * dataRequest instead of a null one.
         */
        private final synchronized DataRequest buildInternal(boolean throwIfBuilt) {
            if (this.built.compareAndSet(false, true)) {
                long nextId = RequestIdGenerator.nextId();
                String str = this.contextName;
                DataStrategy dataStrategy = this.strategy;
                SessionStore sessionStore = this.job;
                RequestFactory factory = this.requestFactory;
                // Argument order matters: the constructor takes transform, result, simple success,
                // error, cancel, final success and final failure in that order. Only the result,
                // success and error callbacks get real targets, and the other four slots wrap
                // null.
                CallbackReference strong = CallbackReference.strong(null);
                CallbackReference create = CallbackReference.create(this.resultAction, this.keepAlive);
                CallbackReference create2 = CallbackReference.create(this.successCallback, this.keepAlive);
                CallbackReference create3 = CallbackReference.create(this.errorCallback, this.keepAlive);
                CallbackReference create4 = CallbackReference.create(null, this.keepAlive);
                CallbackReference strong2 = CallbackReference.strong(null);
                CallbackReference strong3 = CallbackReference.strong(null);
                this.dataRequest = new DataRequestImpl(nextId, str, dataStrategy, sessionStore, factory, strong, create, create2, create3, create4, strong2, strong3);
            } else if (throwIfBuilt) {
                throw new IllegalStateException("build() called multiple times for this data request builder");
            }
            // With throwIfBuilt false, a repeat call falls through to here and returns the cached
            // request, leaving DataRequestImpl.checkCanExecute to decide whether it may run again.
            return this.dataRequest;
        }

        public DataRequestBuilder withContextName(String str) {
            this.contextName = str;
            return this;
        }

        public DataRequestBuilder withErrorCallback(ErrorCallback errorCallback2) {
            this.errorCallback = errorCallback2;
            return this;
        }

        public DataRequestBuilder withStrategy(DataStrategy dataStrategy) {
            this.strategy = dataStrategy;
            return this;
        }

        /**
         * Uses buildInternal(false), so it works after build2 and, unlike build, does not throw
         * merely because the builder was built.
         */
        public CallbackRef executeAsync() {
            return buildInternal(false).executeAsync();
        }

        public DataRequestBuilder withResultAction(ResultAction resultAction2) {
            this.resultAction = resultAction2;
            return this;
        }

        public DataRequestBuilder withDefaultContext() {
            this.contextName = "default_data_request_context";
            return this;
        }

        public CallbackRef build() {
            return buildInternal(true).executeAsync();
        }

        /**
         * The thread check runs before the request is built, and DataRequestImpl.execute runs it
         * again.
         */
        public DataItem execute() {
            ConcurrentMapUtils.checkThread();
            return buildInternal(false).execute();
        }

        public DataRequestBuilder withSuccessCallback(SuccessCallback successCallback2) {
            this.successCallback = successCallback2;
            return this;
        }

        // The names below are the ones the callers use; each hands on to the members above.

        public DataRequestBuilder useDefaultContext() {
            return withDefaultContext();
        }

        public <T> DataRequestBuilder onSuccess(SuccessCallback<T> successCallback2) {
            return withSuccessCallback(successCallback2);
        }

        public <T> DataRequestBuilder onResult(SuccessCallback<T> successCallback2) {
            return withSuccessCallback(successCallback2);
        }

        public <T> DataRequestBuilder withSuccess(SuccessCallback<T> successCallback2) {
            return withSuccessCallback(successCallback2);
        }

        public DataRequestBuilder onError(ErrorCallback errorCallback2) {
            return withErrorCallback(errorCallback2);
        }

        public DataRequestBuilder onFailure(ErrorCallback errorCallback2) {
            return withErrorCallback(errorCallback2);
        }

        public DataRequestBuilder withError(ErrorCallback errorCallback2) {
            return withErrorCallback(errorCallback2);
        }

        public DataRequestBuilder withErrorAction(ErrorCallback errorCallback2) {
            return withErrorCallback(errorCallback2);
        }

        /**
         * Both toBuilder and toRequest return this same builder; neither copies it nor builds a
         * request.
         */
        public DataRequestBuilder toBuilder() {
            return this;
        }

        public DataRequestBuilder toRequest() {
            return this;
        }

        public DataRequestBuilder withTag(String str) {
            return withContextName(str);
        }

        public DataRequestBuilder strategy(DataStrategy dataStrategy) {
            return withStrategy(dataStrategy);
        }

        public DataRequestBuilder onData(ResultAction resultAction2) {
            return withResultAction(resultAction2);
        }

        public DataRequestBuilder withDataAction(SuccessCallback<Object> successCallback2) {
            return withSuccessCallback(successCallback2);
        }

        public DataRequestBuilder onLoaded(SuccessCallback<Object> successCallback2) {
            return withSuccessCallback(successCallback2);
        }

        /**
         * Builds the request without starting it (like build() did before it started requests).
         */
        public DataRequest build2() {
            // Throws if any earlier call already built the request, including execute or
            // executeAsync, since they set the same flag.
            return buildInternal(true);
        }

        public CallbackRef buildAsync() {
            return executeAsync();
        }

        public CallbackRef start() {
            return executeAsync();
        }

        public CallbackRef subscribe() {
            return executeAsync();
        }

        public CallbackRef enqueue() {
            return executeAsync();
        }

        public DataItem executeSync() {
            return execute();
        }

        /**
         * Starts the request; the future gives its payload (not the DataItem).
         */
        public <T> Future<T> toFuture() {
            // The cast holds because buildInternal only ever creates DataRequestImpl; submit
            // starts the request without a RequestSubscription, so there is no handle to clear its
            // callbacks.
            return new PayloadFuture<>(((DataRequestImpl) buildInternal(false)).submit());
        }

        public <T> Future<T> submit() {
            return toFuture();
        }

        /**
         * Runs the request when subscribed, on the subscribing thread.
         */
        public Completable toObservable() {
            // Each subscription calls execute again on the same cached request; the DataItem it
            // returns is dropped, so subscribers see only completion or the error.
            return Completable.fromAction(this::execute);
        }

        /**
         * Runs synchronously and discards the DataItem that execute returns.
         */
        public void blockingAwait() {
            execute();
        }
    }

    /**
     * The builder under the name MessageRepositoryImpl uses.
     */
    public static class RequestBuilder extends DataRequestBuilder {
        public RequestBuilder(RequestFactory requestFactory) {
            super(requestFactory);
        }
    }
}
