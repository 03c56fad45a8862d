/*
 * Checks two ways a signed-in session ends, observed through the account count from
 * AccountJobsTest.accounts() and the next started activity. One revokes the token on StandIn and
 * lets an authenticated call be refused; the other drops the token locally, runs the
 * version-change check, and follows the posted notification's action into LogoutJobIntentService.
 * Both tests sign in first and reach the stored token through the AccountReader that
 * DefaultComponent provides.
 */
package com.zalvalin.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.account2.AccountReader;
import app.di2.DefaultComponent;
import app.di5.ChatCacheComponent;
import app.inject.ActivityComponent;

import com.zalvalin.auth.AccountCredentialStore;
import com.zalvalin.chat.R;
import com.zalvalin.chat.logout.LogoutJobIntentService;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * A6: a call the server refuses with 401 logs the user out (toast, account removed, launcher);
 * the update check that finds an account without a token shows the "logged out" notification,
 * whose Restart logs out through LogoutJobIntentService.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class LoggedOutTest {
    /**
     * The key used both to read the token as account user data and as the auth token type to
     * invalidate.
     */
    private static final String TOKEN_TYPE = "com.zalvalin.access_token";

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    /**
     * The second test casts this to AccountCredentialStore, which throws ClassCastException if the
     * component returns another kind of AccountReader.
     */
    private static AccountReader accountStore() {
        return DefaultComponent.DEFAULT_COMPONENT.get().getHttpSession();
    }

    @Test
    public void revokedTokenLogsOutOnTheNextCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInApp.signIn("ben@example.test");
        // The account that the sign-in just added.
        Account account = AccountJobsTest.accounts()[0];
        // The token is revoked on StandIn but stays stored in the app, so the app keeps sending
        // it.
        StandIn.revoke(accountStore().getAccountUserData(account, TOKEN_TYPE));

        // The app's next authenticated call, here the current-user refresh, is answered 401.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Whether the refresh throws is not asserted; the catch lets the test go on to check the
        // logout's side effects.
        try {
            io.submit(() -> ChatCacheComponent.instance.get().getPresenceStore().fetchCurrentUser()
                    .withStrategy(DataStrategy.noCache).executeSync()).get();
        } catch (ExecutionException refused) {
            // The refresh fails with the server's 401.
        }
        // Read only after the refused call has returned, since the launcher start comes from
        // handling that refusal.
        Intent next = AccountJobsTest.nextStartedActivity();

        assertEquals(app.getString(R.string.auth_unauthorized), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AccountJobsTest.accounts().length);
        // Only the component is compared with the package's launch intent, not its flags or
        // extras.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), next.getComponent());
    }

    @Test
    public void updateFindingNoTokenNotifiesAndRestartLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInApp.signIn("ben@example.test");
        // The account has lost its token (as an older version could leave it); then the app is
        // updated past the version code the start stored, and the start's update check runs.
        ((AccountCredentialStore) accountStore()).invalidateAuthToken(AccountJobsTest.accounts()[0], TOKEN_TYPE);
        // Set on Robolectric's mutable package info so that the app's own PackageManager reports
        // the new code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 222000;
        ActivityComponent.FACTORY.get().getRemoteConfig().checkVersionChange();

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Waits about 10 seconds at most (500 × 20 ms) for the check to post anything.
        for (int i = 0; i < 500 && notifications.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A missing notification makes loggedOut null, so the next line fails with
        // NullPointerException.
        Notification loggedOut = notifications.getNotification(763487);
        assertEquals(app.getString(R.string.chat_notification_logged_out_title), loggedOut.extras.getString(Notification.EXTRA_TITLE));
        // Posting the notification does not log out by itself; the account stays until the action
        // is followed.
        assertEquals(1, AccountJobsTest.accounts().length);

        // Restart starts LogoutJobIntentService, which logs out.
        assertTrue(shadowOf(loggedOut.actions[0].actionIntent).isServiceIntent());
        Intent service = shadowOf(loggedOut.actions[0].actionIntent).getSavedIntent();
        assertEquals(LogoutJobIntentService.class.getName(), service.getComponent().getClassName());
        // Only create() is driven, and the assertions below show that this is enough for the
        // service to log out.
        Robolectric.buildService(LogoutJobIntentService.class, service).create();
        Intent next = AccountJobsTest.nextStartedActivity();

        assertEquals(0, AccountJobsTest.accounts().length);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), next.getComponent());
    }
}
