package config;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.data.repository.request.DataRequestProcessor.CacheItemNotFoundException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Where a repository loads one item from when memory and storage miss it, and the cache key of
 * an item. ItemRepository calls load and cacheKeyFor; the repositories name these methods
 * differently (fetch, getFromSecondaryCache; getCacheKey, toCacheKey, keyToString).
 * Each overrides the names it has; the others hand on to them. (No link is named fetchItem:
 * ItemRepository's own final fetchItem would clash with it in the repositories that are their
 * own CacheDataSource.)
 */
public interface CacheDataSource {
    default Object load(Object key) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException, CacheItemNotFoundException {
        return fetch(key);
    }

    default Object fetch(Object key) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException, CacheItemNotFoundException {
        return getFromSecondaryCache(key);
    }

    default Object getFromSecondaryCache(Object key) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException, CacheItemNotFoundException {
        throw new UnsupportedOperationException(getClass().getName() + " loads no single item");
    }

    default String cacheKeyFor(Object key) {
        return getCacheKey(key);
    }

    default String getCacheKey(Object key) {
        return toCacheKey(key);
    }

    default String toCacheKey(Object key) {
        return keyToString(key);
    }

    default String keyToString(Object key) {
        throw new UnsupportedOperationException(getClass().getName() + " has no cache key");
    }
}
