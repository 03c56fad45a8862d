package config;

import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Where a list repository loads its whole list from, and the key the list is cached under.
 * ItemListRepository calls fetch and cacheKey; the repositories name these methods differently
 * (fetchActive, fetchAll, getAll; getTableName, getCacheFileName, getListCacheKey). Each
 * overrides the names it has; the others hand on to them.
 */
public interface CacheFetcher {
    default List fetch() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return fetchActive();
    }

    default List fetchActive() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return fetchAll();
    }

    default List fetchAll() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return getAll();
    }

    default List getAll() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        throw new UnsupportedOperationException(getClass().getName() + " loads no list");
    }

    default String cacheKey() {
        return getTableName();
    }

    default String getTableName() {
        return getCacheFileName();
    }

    default String getCacheFileName() {
        return getListCacheKey();
    }

    default String getListCacheKey() {
        throw new UnsupportedOperationException(getClass().getName() + " has no list cache key");
    }
}
