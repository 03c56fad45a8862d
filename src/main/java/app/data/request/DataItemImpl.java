/*
 * An immutable DataItem that holds a payload, its request key and three source flags. fromNetwork
 * is derived once in the constructor as the opposite of fromCache, so it cannot be set on its own.
 * For that reason equals, hashCode and toString leave it out.
 */
package app.data.request;

import data.DataItem;

import kotlin.jvm.internal.l_2;

public final class DataItemImpl implements DataItem {
    private final Object data;
    private final String requestKey;
    private final boolean fromCache;
    private final boolean fromMemoryCache;
    private final boolean stale;
    private final boolean fromNetwork;

    public DataItemImpl(Object data, String requestKey, boolean fromCache, boolean fromMemoryCache, boolean stale) {
        l_2.e(data, "data");
        this.data = data;
        this.requestKey = requestKey;
        this.fromCache = fromCache;
        this.fromMemoryCache = fromMemoryCache;
        this.stale = stale;
        // Only fromCache counts here: an item with fromCache false and fromMemoryCache true still
        // reports isFromNetwork as true.
        this.fromNetwork = !isFromCache();
    }

    @Override
    public boolean isFromNetwork() {
        return this.fromNetwork;
    }

    @Override
    public boolean isFromCache() {
        return this.fromCache;
    }

    @Override
    public boolean isFromMemoryCache() {
        return this.fromMemoryCache;
    }

    @Override
    public String getRequestKey() {
        return this.requestKey;
    }

    @Override
    public boolean isStale() {
        return this.stale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataItemImpl)) {
            return false;
        }
        DataItemImpl dataItemImpl = (DataItemImpl) obj;
        // Data and key go through l_2.a and the three flags are compared directly; fromNetwork
        // needs no check because equal fromCache values imply equal fromNetwork values.
        return l_2.a(this.data, dataItemImpl.data) && l_2.a(this.requestKey, dataItemImpl.requestKey) && this.fromCache == dataItemImpl.fromCache && this.fromMemoryCache == dataItemImpl.fromMemoryCache && this.stale == dataItemImpl.stale;
    }

    @Override
    public Object get() {
        return this.data;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares using a multiplier of 31 at each
        // step; a null key adds 0.
        int hash = this.data.hashCode() * 31;
        String key = this.requestKey;
        return ((((((hash + (key == null ? 0 : key.hashCode())) * 31) + Boolean.hashCode(this.fromCache)) * 31) + Boolean.hashCode(this.fromMemoryCache)) * 31) + Boolean.hashCode(this.stale);
    }

    @Override
    public String toString() {
        Object data = this.data;
        String requestKey = this.requestKey;
        boolean fromCache = this.fromCache;
        boolean fromMemoryCache = this.fromMemoryCache;
        boolean stale = this.stale;
        return "DataItemImpl(data=" + data + ", requestKey=" + requestKey + ", isFromCache=" + fromCache + ", isFromMemoryCache=" + fromMemoryCache + ", isStale=" + stale + ")";
    }
}
