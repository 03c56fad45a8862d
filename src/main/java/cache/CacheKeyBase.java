package cache;

import android.content.SharedPreferences;

import app.store.Store;

import dates.DateUtils;

import java.util.Date;

import keys.CacheKeyFactory;

/**
 * The updated-after markers of a paged sync store, kept in shared preferences under the key
 * keyFor gives for the request's params. getKey reads the stored marker; getName gives the
 * marker of a sync that starts now.
 */
public abstract class CacheKeyBase implements Store, CacheKeyFactory {
    private final SharedPreferences prefs;

    protected CacheKeyBase(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public abstract String keyFor(Object target);

    @Override
    public String getKey(Object target) {
        return prefs.getString(keyFor(target), null);
    }

    @Override
    public String getName(Object target) {
        return DateUtils.formatIso8601(new Date());
    }

    @Override
    public void put(Object target, String value) {
        prefs.edit().putString(keyFor(target), value).apply();
    }

    @Override
    public void delete(Object target) {
        prefs.edit().remove(keyFor(target)).apply();
    }

    @Override
    public void accept(Object target) {
        delete(target);
    }

    @Override
    public String convert(Object target) {
        return keyFor(target);
    }

    /**
     * Forgets every marker, so the next sync loads everything.
     */
    @Override
    public void close() {
        prefs.edit().clear().apply();
    }
}
