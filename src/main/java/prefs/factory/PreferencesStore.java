/*
 * Stores the token-registered flag as one boolean under a fixed SharedPreferences key.
 */
package prefs.factory;

import android.content.SharedPreferences;

/**
 * Preferences kept in the SharedPreferences it is built with (PreferencesProviderFactory).
 */
public final class PreferencesStore implements Preferences {

    private static final String KEY_TOKEN_REGISTERED = "push_token_registered";

    private final SharedPreferences sharedPreferences;

    public PreferencesStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public boolean isTokenRegistered() {
        // Before anything is written, the flag reads as false.
        return sharedPreferences.getBoolean(KEY_TOKEN_REGISTERED, false);
    }

    @Override
    public void setTokenRegistered(boolean registered) {
        // apply() writes to disk asynchronously but updates the in-memory copy at once, so a
        // following isTokenRegistered already sees the new value.
        sharedPreferences.edit().putBoolean(KEY_TOKEN_REGISTERED, registered).apply();
    }
}
