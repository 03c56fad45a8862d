/*
 * Builds OnboardingUpdateRunner instances from four injected sources. get() calls get() on each
 * source, casts the results to Context, SharedPreferences, AccessTokenMonitor and
 * ChatAccountUpdater, and passes them to createPreferencesStore, which constructs the runner. Each
 * get() call builds a fresh runner, and the casts fix which source must supply which type.
 */
package app.provider;

import app.account6.AccessTokenMonitor;
import app.account6.ChatAccountUpdater;

import android.content.Context;
import android.content.SharedPreferences;

import pe.c_2;
import pe.f_2;

public final class PreferencesStoreProvider implements c_2 {
    private final f_2 contextProvider;
    private final f_2 preferencesProvider;
    private final f_2 sessionProvider;
    private final f_2 settingsProvider;

    public PreferencesStoreProvider(f_2 contextProvider, f_2 preferencesProvider, f_2 sessionProvider, f_2 settingsProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PreferencesStoreProvider create(f_2 contextProvider, f_2 preferencesProvider, f_2 sessionProvider, f_2 settingsProvider) {
        return new PreferencesStoreProvider(contextProvider, preferencesProvider, sessionProvider, settingsProvider);
    }

    /**
     * Argument order must match the OnboardingUpdateRunner constructor, because the four values
     * are passed through unchanged.
     */
    public static OnboardingUpdateRunner createPreferencesStore(Context context, SharedPreferences sharedPreferences, AccessTokenMonitor accessTokenMonitor, ChatAccountUpdater chatAccountUpdater) {
        return new OnboardingUpdateRunner(context, sharedPreferences, accessTokenMonitor, chatAccountUpdater);
    }

    @Override
    public OnboardingUpdateRunner get() {
        // Types are tied to fields by these casts, not by field names: sessionProvider must supply
        // the AccessTokenMonitor and settingsProvider the ChatAccountUpdater, or this line fails
        // with ClassCastException.
        return createPreferencesStore((Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (AccessTokenMonitor) this.sessionProvider.get(), (ChatAccountUpdater) this.settingsProvider.get());
    }
}
