package paging;

import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Loads a whole paged list (all pages since the last sync).
 */
public interface Syncer {
    List fetchAll(RequestParams params) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;
}
