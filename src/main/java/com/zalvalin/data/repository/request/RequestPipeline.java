/*
 * Bundles a built DataRequestImpl with the steps a loader needs: memory cache, query transform,
 * source loader, fallback or cache-key action, memory and storage writers, and a write action.
 * SourceBuilder and CachedBuilder collect these steps, validate them against the request, and
 * create SourceRequest or CachedRequest. Those two types add nothing beyond recording which
 * builder made them. A pipeline's cancel raises the request's cancel flag, and getContextName
 * falls back to a default name or throws when the request carries none.
 */
package com.zalvalin.data.repository.request;

import app.data.request.DataLoader;
import actions.FallbackAction;
import app.data.request.ItemConsumer;
import app.data.request.KeyedItemConsumer;
import app.data.request.KeyedItemWriter;
import actions.MemoryCache;
import app.data.request.Transform;

import control.Cancellable;

public abstract class RequestPipeline implements Cancellable {
    /**
     * The pipeline builder's name, returned by getName; it is separate from request.contextName,
     * which getContextName reads.
     */
    final String contextName;
    final FallbackAction fallbackAction;
    final DataRequestImpl request;
    final Transform queryAction;
    final MemoryCache memoryCacheAction;
    final DataLoader sourceAction;
    final KeyedItemConsumer storeMemoryAction;
    final KeyedItemWriter storeIoAction;
    final ItemConsumer writeAction;
    /**
     * Default fallback for both builders: a no-argument lambda that returns null.
     */
    private static final FallbackAction noFallback = () -> null;

    private void failNullContext() {
        throw new IllegalStateException("The request context is null. Please pass it via `requestContext()` or use `useDefaultRequestContext()` to set the default one.");
    }

    /**
     * Prefers the request's context name. When that is null, it throws if
     * DataRequestProcessor.isEnabledFromFlags() is true and otherwise returns
     * "default_data_request_context", the same string DataRequestBuilder.withDefaultContext sets.
     */
    public String getContextName() {
        String str = this.request.contextName;
        if (str != null) {
            return str;
        }
        if (DataRequestProcessor.isEnabledFromFlags()) {
            failNullContext();
        }
        return "default_data_request_context";
    }

    public long getRequestId() {
        return this.request.getRequestId();
    }

    /**
     * The names the processor and the request registry read.
     */
    String getName() {
        return this.contextName;
    }

    public String getRequestContext() {
        return getContextName();
    }

    /**
     * Returns the fallback action typed as a KeyProvider, so the action set through
     * withFallbackAction or cacheKey doubles as the cache key source.
     */
    actions.KeyProvider getCacheRequestAction() {
        return this.fallbackAction;
    }

    static FallbackAction defaultFallback() {
        return noFallback;
    }

    // Source requests may not use any of the cache modes.
    private static void checkSourceMode(DataRequest dataRequest) {
        // CACHE_ONLY, CACHE_FIRST and CACHE_IF_FAILED throw with the mode named in the message;
        // every other mode returns.
        DataStrategy.CacheMode mode = dataRequest.getStrategy().getMode();
        switch (mode) {
            case CACHE_ONLY:
            case CACHE_FIRST:
            case CACHE_IF_FAILED:
                throw new IllegalArgumentException(String.format("Mode %s not supported for source data requests. Are you trying to use it for a POST/PUT request or a no-cache operation?", mode));
            default:
                return;
        }
    }

    /**
     * Only the request and the source loader are checked; a null request is reported before a null
     * loader.
     */
    private static void validateSource(DataRequest dataRequest, DataLoader sourceAction, FallbackAction fallbackAction) {
        if (dataRequest == null) {
            throw new IllegalArgumentException("request must not be null");
        } else if (sourceAction == null) {
            throw new IllegalArgumentException("sourceAction must not be null");
        }
    }

    /**
     * Sets the request's cancel flag through DataRequestImpl.run, which isCancelled then reports.
     */
    @Override
    public void cancel() {
        this.request.run();
    }

    /**
     * Private, so only the nested request types create pipelines. The cast means a DataRequest
     * that isn't a DataRequestImpl fails with ClassCastException when a builder builds.
     */
    private RequestPipeline(DataRequest dataRequest, MemoryCache memoryCache, Transform query, DataLoader source, FallbackAction fallbackAction2, KeyedItemConsumer storeToMemory, KeyedItemWriter storeToStorage, ItemConsumer writeData, String contextName2) {
        this.request = (DataRequestImpl) dataRequest;
        this.memoryCacheAction = memoryCache;
        this.queryAction = query;
        this.sourceAction = source;
        this.fallbackAction = fallbackAction2;
        this.storeMemoryAction = storeToMemory;
        this.storeIoAction = storeToStorage;
        this.writeAction = writeData;
        this.contextName = contextName2;
    }

    /**
     * Shared holder for the context name that both builders set through withContextName.
     */
    private abstract static class ContextHolder {
        String contextName;
    }

    public static class SourceBuilder<T> extends ContextHolder {
        private MemoryCache memoryCacheAction;
        private Transform queryAction;
        private DataLoader sourceAction;
        private KeyedItemConsumer storeMemoryAction;
        private KeyedItemWriter storeIoAction;
        private ItemConsumer writeAction;
        private FallbackAction fallbackAction = defaultFallback();
        /**
         * Set by withDefaultContext or uncached; it leaves contextName alone and only makes build
         * run checkSourceMode.
         */
        private boolean useDefaultContext;

        public SourceBuilder withFallbackAction(FallbackAction fallbackAction2) {
            this.fallbackAction = fallbackAction2;
            return this;
        }

        public SourceBuilder withContextName(String str) {
            this.contextName = str;
            return this;
        }

        public SourceBuilder withMemoryCache(MemoryCache memoryCache) {
            this.memoryCacheAction = memoryCache;
            return this;
        }

        public SourceBuilder withQueryAction(Transform transform) {
            this.queryAction = transform;
            return this;
        }

        public SourceBuilder withSourceAction(DataLoader dataLoader) {
            this.sourceAction = dataLoader;
            return this;
        }

        public SourceBuilder withWriteAction(ItemConsumer itemConsumer) {
            this.writeAction = itemConsumer;
            return this;
        }

        public SourceBuilder withStoreIoAction(KeyedItemWriter keyedItemWriter) {
            this.storeIoAction = keyedItemWriter;
            return this;
        }

        public SourceBuilder withStoreMemoryAction(KeyedItemConsumer keyedItemConsumer) {
            this.storeMemoryAction = keyedItemConsumer;
            return this;
        }

        public SourceBuilder withDefaultContext() {
            this.useDefaultContext = true;
            return this;
        }

        /**
         * A missing request or loader fails first, then the mode check runs when it is on. The
         * builder keeps its state, so another build call makes another pipeline with the same
         * steps.
         */
        public SourceRequest build(DataRequest dataRequest) {
            validateSource(dataRequest, this.sourceAction, this.fallbackAction);
            if (this.useDefaultContext) {
                checkSourceMode(dataRequest);
            }
            // contextName may still be null here; getName then returns null while getContextName
            // uses the request's own name.
            return new SourceRequest(dataRequest, this.memoryCacheAction, this.queryAction, this.sourceAction, this.fallbackAction, this.storeMemoryAction, this.storeIoAction, this.writeAction, this.contextName);
        }

        // The names the callers use; each hands on to the members above.

        public SourceRequest withRequest(DataRequest dataRequest) {
            return build(dataRequest);
        }

        public SourceBuilder<T> name(String str) {
            return withContextName(str);
        }

        public SourceBuilder<T> uncached() {
            return withDefaultContext();
        }

        public SourceBuilder<T> source(DataLoader dataLoader) {
            return withSourceAction(dataLoader);
        }
    }

    public static class CachedBuilder<T> extends ContextHolder {
        private MemoryCache memoryCacheAction;
        private Transform queryAction;
        private DataLoader sourceAction;
        private KeyedItemConsumer storeMemoryAction;
        private KeyedItemWriter storeIoAction;
        private ItemConsumer writeAction;
        private FallbackAction fallbackAction = defaultFallback();

        /**
         * Besides the checks in validateSource, a cached pipeline needs a query action and a
         * storage writer, and a memory cache needs a memory writer. For example, a memory cache
         * with no storeMemoryAction throws, while a builder with neither of the two set passes.
         */
        private void validateRequest(DataRequest dataRequest) {
            if (dataRequest == null) {
                throw new IllegalArgumentException("request must not be null");
            } else if (this.queryAction == null) {
                throw new IllegalArgumentException("queryAction must not be null");
            } else if (this.storeIoAction == null) {
                throw new IllegalArgumentException("storeIoAction must not be null");
            } else if (this.memoryCacheAction != null && this.storeMemoryAction == null) {
                throw new IllegalArgumentException("storeMemoryAction must not be null with a memory cache");
            }
        }

        public CachedBuilder withFallbackAction(FallbackAction fallbackAction2) {
            this.fallbackAction = fallbackAction2;
            return this;
        }

        public CachedBuilder withContextName(String str) {
            this.contextName = str;
            return this;
        }

        public CachedBuilder withMemoryCache(MemoryCache memoryCache) {
            this.memoryCacheAction = memoryCache;
            return this;
        }

        public CachedBuilder withQueryAction(Transform transform) {
            this.queryAction = transform;
            return this;
        }

        public CachedBuilder withSourceAction(DataLoader dataLoader) {
            this.sourceAction = dataLoader;
            return this;
        }

        public CachedBuilder withWriteAction(ItemConsumer itemConsumer) {
            this.writeAction = itemConsumer;
            return this;
        }

        public CachedBuilder withStoreIoAction(KeyedItemWriter keyedItemWriter) {
            this.storeIoAction = keyedItemWriter;
            return this;
        }

        public CachedBuilder withStoreMemoryAction(KeyedItemConsumer keyedItemConsumer) {
            this.storeMemoryAction = keyedItemConsumer;
            return this;
        }

        /**
         * validateSource runs first, so a missing source loader is reported before a missing query
         * action or storage writer; unlike SourceBuilder, no mode check is made.
         */
        public CachedRequest build(DataRequest dataRequest) {
            validateSource(dataRequest, this.sourceAction, this.fallbackAction);
            validateRequest(dataRequest);
            return new CachedRequest(dataRequest, this.memoryCacheAction, this.queryAction, this.sourceAction, this.fallbackAction, this.storeMemoryAction, this.storeIoAction, this.writeAction, this.contextName);
        }

        // The names the callers use; each hands on to the members above.

        public CachedRequest withRequest(DataRequest dataRequest) {
            return build(dataRequest);
        }

        public CachedBuilder<T> name(String str) {
            return withContextName(str);
        }

        public CachedBuilder<T> cacheSource(Transform transform) {
            return withQueryAction(transform);
        }

        public CachedBuilder<T> remoteSource(DataLoader dataLoader) {
            return withSourceAction(dataLoader);
        }

        /**
         * cacheKey and withFallbackAction set the same field that getCacheRequestAction returns.
         */
        public CachedBuilder<T> cacheKey(FallbackAction fallbackAction2) {
            return withFallbackAction(fallbackAction2);
        }

        public CachedBuilder<T> cacheWriter(KeyedItemWriter keyedItemWriter) {
            return withStoreIoAction(keyedItemWriter);
        }
    }

    /**
     * Adds no behaviour; its type marks a pipeline made by SourceBuilder.
     */
    public static class SourceRequest extends RequestPipeline {
        private SourceRequest(DataRequest dataRequest, MemoryCache memoryCache, Transform query, DataLoader source, FallbackAction fallbackAction, KeyedItemConsumer storeToMemory, KeyedItemWriter storeToStorage, ItemConsumer writeData, String contextName) {
            super(dataRequest, memoryCache, query, source, fallbackAction, storeToMemory, storeToStorage, writeData, contextName);
        }
    }

    /**
     * Adds no behaviour; its type marks a pipeline made by CachedBuilder, which requires a query
     * action and a storage writer.
     */
    public static class CachedRequest extends RequestPipeline {
        private CachedRequest(DataRequest dataRequest, MemoryCache memoryCache, Transform query, DataLoader source, FallbackAction fallbackAction, KeyedItemConsumer storeToMemory, KeyedItemWriter storeToStorage, ItemConsumer writeData, String contextName) {
            super(dataRequest, memoryCache, query, source, fallbackAction, storeToMemory, storeToStorage, writeData, contextName);
        }
    }
}
