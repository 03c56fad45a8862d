/*
 * Supplies the per-account data SharedPreferences. get() reads a Context and an account key from
 * its providers, and provide passes them to PreferencesModule.provideDataPreferences, which opens
 * the file whose name is built from "chat:cache_data" and the key.
 */
package app.di6;

import android.content.Context;
import android.content.SharedPreferences;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class DataPreferencesFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 accountKeyProvider;

    public DataPreferencesFactory(f_2 contextProvider, f_2 accountKeyProvider) {
        this.contextProvider = contextProvider;
        this.accountKeyProvider = accountKeyProvider;
    }

    public static DataPreferencesFactory create(f_2 contextProvider, f_2 accountKeyProvider) {
        return new DataPreferencesFactory(contextProvider, accountKeyProvider);
    }

    public static SharedPreferences provide(Context context, String accountKey) {
        return (SharedPreferences) e_2.d(PreferencesModule.INSTANCE.provideDataPreferences(context, accountKey));
    }

    /**
     * The account key is read on every call, so the file opened follows whatever key
     * accountKeyProvider returns at that moment.
     */
    @Override
    public SharedPreferences get() {
        return provide((Context) contextProvider.get(), (String) accountKeyProvider.get());
    }
}
