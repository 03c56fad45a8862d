/*
 * Clears local per-account state in response to the account callbacks it overrides from
 * EmptyAccountActions. Selecting an account empties three SharedPreferences stores, changing an
 * account cancels the app's notifications, and an update has no effect beyond the null check. The
 * four collaborators are injected through the constructor and kept for the object's lifetime.
 */
package account.session;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import app.session3.EmptyAccountActions;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDataCleaner extends EmptyAccountActions {

    private final NotificationManager notificationManager;
    private final SharedPreferences userPrefs;
    private final SharedPreferences cachePrefs;
    private final SharedPreferences userDefaultsPrefs;

    public AccountDataCleaner(NotificationManager notificationManager, SharedPreferences userPrefs, SharedPreferences cachePrefs, SharedPreferences userDefaultsPrefs) {
        super();
        // Each null argument throws a NullPointerException that names the parameter, before any
        // field is assigned.
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(userPrefs, "userPrefs");
        Intrinsics.checkNotNullParameter(cachePrefs, "cachePrefs");
        Intrinsics.checkNotNullParameter(userDefaultsPrefs, "userDefaultsPrefs");
        this.notificationManager = notificationManager;
        this.userPrefs = userPrefs;
        this.cachePrefs = cachePrefs;
        this.userDefaultsPrefs = userDefaultsPrefs;
    }

    @Override
    public void updateAccount(String accountKey) {
        // Only validates the key; nothing is written or cleared on update.
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
    }

    // Wipes every preference store kept for the account.
    @Override
    public void onAccountSelected(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        (this.userPrefs.edit().clear()).commit();
        (this.cachePrefs.edit().clear()).commit();
        (this.userDefaultsPrefs.edit().clear()).commit();
    }

    @Override
    public void onAccountChanged(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // Cancels every notification this app has posted, whatever the key, not only those of the
        // given account.
        this.notificationManager.cancelAll();
    }
}
