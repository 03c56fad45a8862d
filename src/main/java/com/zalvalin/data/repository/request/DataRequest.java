package com.zalvalin.data.repository.request;

import common.CallbackReference;
import common.RequestIdGenerator;

import item.DataItem;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import session.SessionStore;

import subscription.CallbackRef;

import threading.ConcurrentMapUtils;

public interface DataRequest {
    DataItem execute();

    CallbackRef executeAsync();

    DataStrategy getStrategy();

    long getRequestId();

    public interface ErrorCallback {
        void onError(Exception exc);
    }

    /**
     * execute() blocks on the returned Future, while executeAsync() does not keep it.
     */
    public interface RequestFactory {
        Future create(DataRequest dataRequest);
    }

    /**
     * A ResultAction is stored as the success action, while a plain SuccessCallback goes to the
     * separate simple success slot.
     */
    public interface ResultAction extends SuccessCallback {
    }

    public interface SuccessCallback {
        void onSuccess(Object obj);
    }

    /**
     * Builds at most one request. The atomic flag guarantees a single instance even when build or
     * execute race on several threads.
     */
    public static class DataRequestBuilder {
        private String contextName;
        private boolean keepAlive;
        private SessionStore job;
        private final AtomicBoolean built = new AtomicBoolean(false);
        private DataRequest dataRequest;
        private ErrorCallback errorCallback;
        private ResultAction resultAction;
        private final RequestFactory requestFactory;
        private SuccessCallback successCallback;
        /**
         * Without withStrategy, requests use DataStrategy.DEFAULT.
         */
        private DataStrategy strategy = DataStrategy.DEFAULT;

        public DataRequestBuilder(RequestFactory requestFactory2) {
            this.requestFactory = requestFactory2;
        }

        /**
         * The first call builds and caches the request. Later calls return that same instance, or
         * throw when throwIfBuilt is set, so build() may be called only once.
         */
        private final DataRequest buildInternal(boolean throwIfBuilt) {
            if (this.built.compareAndSet(false, true)) {
                long nextId = RequestIdGenerator.nextId();
                String str = this.contextName;
                DataStrategy dataStrategy = this.strategy;
                SessionStore sessionStore = this.job;
                RequestFactory factory = this.requestFactory;
                // Only the result, success and error callbacks come from the builder, and they
                // honour keepAlive. The other slots start empty.
                CallbackReference strong = CallbackReference.strong(null);
                CallbackReference create = CallbackReference.create(this.resultAction, this.keepAlive);
                CallbackReference create2 = CallbackReference.create(this.successCallback, this.keepAlive);
                CallbackReference create3 = CallbackReference.create(this.errorCallback, this.keepAlive);
                CallbackReference create4 = CallbackReference.create(null, this.keepAlive);
                CallbackReference strong2 = CallbackReference.strong(null);
                CallbackReference strong3 = CallbackReference.strong(null);
                // The argument order must match DataRequestImpl: transform, success, simple
                // success, error, cancel, final success, final failure.
                this.dataRequest = new DataRequestImpl(nextId, str, dataStrategy, sessionStore, factory, strong, create, create2, create3, create4, strong2, strong3);
            } else if (throwIfBuilt) {
                throw new IllegalStateException("build() called multiple times for this data request builder");
            }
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

        public CallbackRef executeAsync() {
            return buildInternal(false).executeAsync();
        }

        public DataRequestBuilder withResultAction(ResultAction resultAction2) {
            this.resultAction = resultAction2;
            return this;
        }

        /**
         * This is the same name getContextName falls back to when none is set.
         */
        public DataRequestBuilder withDefaultContext() {
            this.contextName = "default_data_request_context";
            return this;
        }

        public DataRequest build() {
            return buildInternal(true);
        }

        public DataItem execute() {
            // The thread check runs before building, so if it throws, the builder stays unbuilt
            // and can still be used.
            ConcurrentMapUtils.checkThread();
            return buildInternal(false).execute();
        }

        public DataRequestBuilder withSuccessCallback(SuccessCallback successCallback2) {
            this.successCallback = successCallback2;
            return this;
        }
    }
}
