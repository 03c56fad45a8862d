/*
 * Account-key listener that calls reset() on the injected UserPrefs whenever an account key
 * arrives; the key is only null-checked, so every key, repeated or not, triggers a reset.
 */
package analytics;

import app.account7.AccountKeyListener;
import prefs.UserPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsSessionReset implements AccountKeyListener {
    private final UserPrefs analytics;

    public AnalyticsSessionReset(UserPrefs analytics) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.analytics = analytics;
    }

    @Override
    public void onAccountKey(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        this.analytics.reset();
    }
}
