/*
 * After a successful sign-in, records on the injected OnboardingUpdateRunner that onboarding has
 * been shown; onSignInSucceeded is the only AbstractAccountCallback method overridden here, so
 * every other event keeps the inherited behaviour.
 */
package account.update;

import app.provider.OnboardingUpdateRunner;

import android.os.Bundle;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import kotlin.jvm.internal.Intrinsics;

import auth.callback.AbstractAccountCallback;

public final class AccountUpdateCallback extends AbstractAccountCallback {
    private final OnboardingUpdateRunner updateManager;
    public AccountUpdateCallback(final OnboardingUpdateRunner updateManager) {
        Intrinsics.checkNotNullParameter(updateManager, "updateManager");
        this.updateManager = updateManager;
    }

    @Override
    public void onSignInSucceeded(final Bundle resultBundle, final TeamworkAccount account, final String accountKey) {
        Intrinsics.checkNotNullParameter(resultBundle, "resultBundle");
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // The flag is always set to true, so repeated sign-ins leave it set; nothing in this class
        // clears it.
        updateManager.setOnboardingShown(true);
    }
}
