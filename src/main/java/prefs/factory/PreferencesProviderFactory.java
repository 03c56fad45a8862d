/*
 * Builds a new PreferencesStore around the SharedPreferences returned by its single f_2 each time
 * get runs; createInstance builds one directly from a given SharedPreferences.
 */
package prefs.factory;

import android.content.SharedPreferences;

import pe.c_2;
import pe.f_2;

public final class PreferencesProviderFactory implements c_2
{
    private final f_2 provider;

    public PreferencesProviderFactory( f_2 objectProvider )
    {
        this.provider = objectProvider;
    }

    public static PreferencesProviderFactory create( f_2 objectProvider )
    {
        return new PreferencesProviderFactory( objectProvider );
    }

    public static PreferencesStore createInstance( SharedPreferences sharedPreferences )
    {
        return new PreferencesStore( sharedPreferences );
    }

    @Override
    public PreferencesStore get()
    {
        // The value must be a SharedPreferences, or the cast below throws ClassCastException.
        Object object = provider.get();
        return createInstance( (SharedPreferences) object );
    }
}
