package app.module;

import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

import paging.RequestParams;
import paging.Syncer;

/**
 * Pages through a list request and gives every item (BasePrefetcher). It is the Syncer of a
 * paged sync store: fetchAll runs prefetch.
 */
public interface Prefetcher extends Syncer {
    List prefetch(RequestParams params) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;

    @Override
    default List fetchAll(RequestParams params) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return prefetch(params);
    }
}
