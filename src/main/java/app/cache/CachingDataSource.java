/*
 * Adapts a CacheBase into an abstract CompositeStore. The constructor wraps a SecondaryCache and a
 * ConverterModule in an inner CacheDelegate, and every store method here forwards to that
 * delegate. The delegate's own fetch calls back into this source's fetch, so cached lookups go
 * through CacheBase while the actual retrieval goes through whatever fetch this object provides.
 * The typed variants cast arguments and results to AccountMarker, so passing any other type fails
 * with a ClassCastException.
 */
package app.cache;

import app.paging2.AccountMarker;
import app.prefetch.ResponseConverterAdapter;
import app.store.CompositeStore;
import cache.CacheBase;
import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import app.module.ConverterModule;
import kotlin.jvm.internal.l_2;
import app.converter.DndConverter;
import app.cache.secondary.SecondaryCache;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

abstract public class CachingDataSource implements CompositeStore {

    private final CompositeStore delegate;

    /**
     * A {@link CacheBase} that forwards fetches to the enclosing data source.
     */
    private final class CacheDelegate extends CacheBase {

        public CacheDelegate(SecondaryCache secondaryCache, ConverterModule converterModule) {
            // This source is passed twice, once for each of the two roles CacheBase's constructor
            // takes it in, alongside the cache and the converter module.
            super(secondaryCache, CachingDataSource.this, converterModule, CachingDataSource.this);
        }

        @Override
        public Object fetch(Object dataKey) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException, DataRequestProcessor.CacheItemNotFoundException {
            // Hands every fetch back to the outer object, closing the loop between the cache and
            // this source.
            return CachingDataSource.this.fetch(dataKey);
        }
    }

    protected CachingDataSource(SecondaryCache secondaryCache, DndConverter responseConverter) {
        // A DndConverter is wrapped in ResponseConverterAdapter, so both constructors end up in
        // the ConverterModule form.
        this(secondaryCache, new ResponseConverterAdapter(responseConverter));
    }

    protected CachingDataSource(SecondaryCache secondaryCache, ConverterModule converterModule) {
        l_2.e(secondaryCache, "secondaryCache");
        l_2.e(converterModule, "converterModule");
        
        // The delegate is built once and the field is final, so every call on this source shares
        // the same cache state.
        this.delegate = new CacheDelegate(secondaryCache, converterModule);
    }

    @Override
    public String getKey(Object obj) {
        return delegate.getKey(obj);
    }

    @Override
    public Object load(Object key) throws MalformedJsonException, DataRequestProcessor.CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException {
        return delegate.load(key);
    }

    @Override
    public String getCacheKey(Object obj) {
        return delegate.getCacheKey(obj);
    }

    @Override
    public AccountMarker loadCached(Object key) throws MalformedJsonException, DataRequestProcessor.CacheItemNotFoundException, EOFException, MalformedURLException, UnknownHostException {
        return (AccountMarker) delegate.loadCached(key);
    }

    @Override
    public Object update(Object rawKey, Object data) {
        // The untyped store entry point casts to AccountMarker and reuses the typed method.
        return updateData(rawKey, (AccountMarker) data);
    }

    public AccountMarker updateData(Object rawKey, AccountMarker data) {
        return (AccountMarker) delegate.update(rawKey, data);
    }

    @Override
    public Object resolve(Object queryData) {
        return resolveQuery((AccountMarker) queryData);
    }

    public AccountMarker resolveQuery(AccountMarker queryData) {
        l_2.e(queryData, "queryData");
        return (AccountMarker) delegate.resolve(queryData);
    }

    @Override
    public Object process(Object data) {
        return processData((AccountMarker) data);
    }

    public AccountMarker processData(AccountMarker data) {
        l_2.e(data, "data");
        return (AccountMarker) delegate.process(data);
    }
}
