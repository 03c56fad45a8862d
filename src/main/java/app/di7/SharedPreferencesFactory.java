/*
 * Provider that reads a Context from its injected provider on each get call. It asks the held
 * NetworkModule for that context's default SharedPreferences and returns them through e_2.d,
 * without keeping a reference to the result between calls.
 */
package app.di7;

import android.content.Context;
import android.content.SharedPreferences;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class SharedPreferencesFactory implements c_2 {

    private final NetworkModule module;
    private final f_2 provider;

    public SharedPreferencesFactory(NetworkModule module, f_2 context) {
        this.module = module;
        this.provider = context;
    }

    public static SharedPreferencesFactory create(NetworkModule module, f_2 context) {
        return new SharedPreferencesFactory(module, context);
    }

    public static SharedPreferences provideSharedPreferences(NetworkModule module, Context context) {
        return (SharedPreferences) e_2.d(module.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(this.module, (Context) this.provider.get());
    }
}
