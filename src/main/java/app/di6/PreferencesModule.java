/*
 * Provides account-scoped SharedPreferences files and id-keyed caches. The two preferences methods
 * differ only in the prefix passed to CacheKeys.prefsName with the account key:
 * "chat:cache_user_defaults" for user defaults and "chat:cache_data" for data. The two cache
 * methods each build a LockedLinkedCache keyed by Person or Reaction id.
 */
package app.di6;

import android.content.Context;
import android.content.SharedPreferences;

import cache.KeyedCache;
import cache.LockedLinkedCache;

import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.reaction.Reaction;

import keys.CacheKeys;

public final class PreferencesModule {
    public static final PreferencesModule INSTANCE = new PreferencesModule();

    private PreferencesModule() {
    }

    private static final Long userKey(Person person) {
        return person.getId();
    }

    private static final Long reactionKey(Reaction reaction) {
        return reaction.getId();
    }

    public final SharedPreferences provideUserPreferences(Context context, String accountKey) {
        gf.l_2.e(context, "context");
        gf.l_2.e(accountKey, "accountKey");
        // Mode 0 is Context.MODE_PRIVATE. The file name comes from CacheKeys.prefsName applied to
        // the prefix and accountKey.
        SharedPreferences preferences = context.getSharedPreferences(CacheKeys.Companion.prefsName("chat:cache_user_defaults", accountKey), 0);
        gf.l_2.d(preferences, "with(...)");
        return preferences;
    }

    public final LockedLinkedCache provideUserKeyFunction() {
        // Keys are Person ids obtained through userKey. The cast in the lambda fails for a value
        // of any other type.
        return new LockedLinkedCache(person -> userKey((Person) person));
    }

    public final KeyedCache provideReactionKeyFunction() {
        // Same shape as provideUserKeyFunction, but the lambda casts to Reaction and keys by
        // Reaction id.
        return new LockedLinkedCache(reaction -> reactionKey((Reaction) reaction));
    }

    public final SharedPreferences provideDataPreferences(Context context, String accountKey) {
        gf.l_2.e(context, "context");
        gf.l_2.e(accountKey, "accountKey");
        SharedPreferences preferences = context.getSharedPreferences(CacheKeys.Companion.prefsName("chat:cache_data", accountKey), 0);
        gf.l_2.d(preferences, "with(...)");
        return preferences;
    }
}
