/*
 * A data source over a secondary cache. load passes the key to fetch and hands the response to the
 * converter, while loadCached and update read and write the cache directly under the caller's raw
 * key. Key strings are built from the label that the names store gives, as label, colon, key.
 * resolve returns the query unchanged.
 */
package cache;

import app.cache.secondary.SecondaryCache;
import app.module.ConverterModule;
import app.store.CompositeStore;

import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

/**
 * A data source over a secondary cache: items are stored under the source's label and key,
 * responses are converted to entities before they are stored. Subclasses fetch from the server.
 */
public abstract class CacheBase implements CompositeStore {
    private final SecondaryCache store;
    private final ConverterModule converter;
    private final CompositeStore names;

    protected CacheBase(SecondaryCache store, CompositeStore source, ConverterModule converter, CompositeStore names) {
        this.store = store;
        this.converter = converter;
        this.names = names;
    }

    @Override
    public String label() {
        return names.label();
    }

    @Override
    public String getKey(Object key) {
        // With the label "people" and the key 42 this gives "people:42". getCacheKey returns the
        // same string.
        return label() + ":" + key;
    }

    @Override
    public String getCacheKey(Object key) {
        return getKey(key);
    }

    @Override
    public Object load(Object key) throws com.google.gson.stream.MalformedJsonException, java.io.EOFException, java.net.MalformedURLException, java.net.UnknownHostException, CacheItemNotFoundException {
        return process(fetch(key));
    }

    @Override
    public Object loadCached(Object key) throws CacheItemNotFoundException {
        // The lookup uses the raw key, not the labelled string from getKey. A null from the store
        // counts as a miss and becomes CacheItemNotFoundException.
        Object item = store.get(key);
        if (item == null) {
            throw new CacheItemNotFoundException("No " + label() + " stored for key " + key);
        }
        return item;
    }

    @Override
    public Object update(Object key, Object data) {
        try {
            store.put(key, data);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return data;
    }

    @Override
    public Object resolve(Object query) {
        return query;
    }

    @Override
    public Object process(Object data) {
        return converter.convert(data);
    }
}
