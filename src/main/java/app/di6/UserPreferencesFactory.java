/*
 * Supplies the per-account user-defaults SharedPreferences. get() reads a Context and an account
 * key from its providers, and provide passes them to PreferencesModule.provideUserPreferences,
 * which opens the file whose name is built from "chat:cache_user_defaults" and the key.
 */
package app.di6;

import android.content.Context;
import android.content.SharedPreferences;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class UserPreferencesFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 accountKeyProvider;

    public UserPreferencesFactory(f_2 contextProvider, f_2 accountKeyProvider) {
        this.contextProvider = contextProvider;
        this.accountKeyProvider = accountKeyProvider;
    }

    public static SharedPreferences provide(Context context, String accountKey) {
        return (SharedPreferences) e_2.d(PreferencesModule.INSTANCE.provideUserPreferences(context, accountKey));
    }

    public static UserPreferencesFactory create(f_2 contextProvider, f_2 accountKeyProvider) {
        return new UserPreferencesFactory(contextProvider, accountKeyProvider);
    }

    /**
     * The account key is fetched on each call, so the file opened tracks the key
     * accountKeyProvider returns at that moment.
     */
    @Override
    public SharedPreferences get() {
        return provide((Context) contextProvider.get(), (String) accountKeyProvider.get());
    }
}
