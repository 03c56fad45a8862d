/*
 * Provider whose get asks the held NetworkModule for a JsonCache, passed through e_2.d.
 * NetworkModule creates a new cache on every call.
 */
package app.di7;

import cache.JsonCache;

import pe.c_2;
import pe.e_2;

public final class JsonCacheFactory implements c_2 {

    private final NetworkModule module;

    public JsonCacheFactory(NetworkModule module) {
        this.module = module;
    }

    public static JsonCacheFactory create(NetworkModule module) {
        return new JsonCacheFactory(module);
    }

    public static JsonCache provideJsonCache(NetworkModule module) {
        return (JsonCache) e_2.d(module.provideJsonCache());
    }

    @Override
    public JsonCache get() {
        return provideJsonCache(this.module);
    }
}
