package app.network;

import java.io.IOException;

import okhttp3.Cache;

/**
 * The API client's HTTP response cache, as the logout clears it.
 */
public final class OkHttpCache {
    private final Cache cache;

    public OkHttpCache(Cache cache) {
        this.cache = cache;
    }

    /**
     * Drops every cached response.
     */
    public void clear() throws IOException {
        cache.evictAll();
    }
}
