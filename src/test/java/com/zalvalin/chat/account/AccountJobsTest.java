/*
 * Robolectric tests of the account lifecycle against the StandIn chat server, with an
 * AccountManager shadow added for behaviour the default shadow lacks. Each test signs in through
 * the SignedInApp helper and then acts through the app itself: the authenticator service's binder,
 * the API service's logout, a direct removal through AccountManager, or a refused redirect fed to
 * the login WebView's client. Outcomes are checked through the accounts of the app's type and the
 * next activity the application started.
 */
package com.zalvalin.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.di5.ChatCacheComponent;

import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.business.launchpad.service.TeamworkAuthenticatorService;
import com.zalvalin.chat.launcher.ChatLauncherActivity;
import com.zalvalin.chat.login.LoginActivity;
import com.zalvalin.chat.R;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.repository.request.DataStrategy;

import currentuser.CurrentUserRepository;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import launchpad.error.LaunchpadErrorFragment;
import launchpad.error.LoginErrorUiListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The account jobs against the chat-server stand-in, through the app as it starts: the launchpad
 * sign-in (A4) and its refused code, the account authenticator (A5), the logout (A7) and an account
 * removed in the system's account settings (A1).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class AccountJobsTest {
    /**
     * Account type the app's accounts are stored under; accounts() lists only accounts of this
     * type.
     */
    private static final String ACCOUNT_TYPE = "com.zalvalin.account";
    /**
     * Token type asked of the authenticator and read back with peekAuthToken.
     */
    private static final String TOKEN_TYPE = "com.zalvalin.access_token";

    @BeforeClass
    public static void startServer() {
        // Called once before the tests so the StandIn server exists before any sign-in.
        StandIn.url();
    }

    /** Opens LoginActivity and does the browser's part of the sign-in; the activity it starts. */
    static Intent signIn() throws Exception {
        return SignedInApp.signIn("");
    }

    static Intent nextStartedActivity() throws InterruptedException {
        return SignedInApp.nextStartedActivity();
    }

    static Account[] accounts() {
        return AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(ACCOUNT_TYPE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signInRedirectStoresTheAccountAndOpensMain() throws Exception {
        Intent next = signIn();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, accounts().length);
        // A8: the main screen shows its five tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(5, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The bottom bar's icons take its colours from the start: one tab selected, the four others inactive.
        int inactive = 0;
        // Each of the five tab views holds an icon view with the id icon, whose drawable is
        // sampled.
        for (int tab : new int[]{R.id.homeTab, R.id.chatTab, R.id.contactsTab, R.id.callsTab, R.id.settingsTab}) {
            int colour = drawnColour(((ImageView) main.findViewById(tab).findViewById(R.id.icon)).getDrawable());
            // Only opaque white or the lower-alpha white passes; any other colour fails with its
            // hex value as the message.
            assertTrue(Integer.toHexString(colour), colour == 0xFFFFFFFF || colour == 0xB3FFFFFF);
            if (colour == 0xB3FFFFFF) inactive++;
        }
        // Five tabs with four inactive leave exactly one at opaque white, the selected tab.
        assertEquals(4, inactive);
    }

    /** The colour of the middle of the icon, drawn at 24 pixels square. */
    private static int drawnColour(Drawable icon) {
        // The icon is scaled to a 24 by 24 ARGB bitmap and the centre pixel at 12,12 is read.
        Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(drawn));
        return drawn.getPixel(12, 12);
    }

    @Test
    public void authenticatorAddsAccountsThroughLoginAndGivesTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // Signs in first so an account exists for the getAuthToken call below.
        signIn();
        // Creates the authenticator service, binds it with the authenticator intent and wraps the
        // returned binder, as the system's account manager talks to it.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(TeamworkAuthenticatorService.class).create().get()
                        .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // One response object serves both calls; each onResult replaces bundle, so each answer is
        // read before the next call.
        Result result = new Result();

        // addAccount answers with an intent that opens the login screen instead of adding an
        // account itself.
        authenticator.addAccount(result, ACCOUNT_TYPE, TOKEN_TYPE, null, new Bundle());
        Intent login = result.bundle.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The account the sign-in stored; the token the authenticator gives must equal the one
        // AccountManager already holds for it.
        Account account = accounts()[0];
        authenticator.getAuthToken(result, account, TOKEN_TYPE, new Bundle());
        assertNotNull(result.bundle.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(AccountManager.get(app).peekAuthToken(account, TOKEN_TYPE), result.bundle.getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void logoutRemovesTheAccountAndStartsTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();

        ChatApplication.appComponent().getApiService().logout();
        Intent next = nextStartedActivity();

        assertEquals(0, accounts().length);
        // The launcher is compared by the package's launch intent rather than by naming its class.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), next.getComponent());
    }

    @Test
    public void accountRemovedInTheSystemSettingsStaysRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        // The current-user store of the signed-in component, reached through its static holder.
        CurrentUserRepository me = ChatCacheComponent.instance.get().getPresenceStore();
        // The refresh runs on its own thread so the removal below happens while the request is in
        // flight.
        ExecutorService io = Executors.newSingleThreadExecutor();

        // A current-user refresh (me.json) is under way when the person removes the account in the
        // system's account settings.
        Future<?> refresh = io.submit(() -> me.fetchCurrentUser().withStrategy(DataStrategy.noCache).executeSync());
        AccountManager.get(app).removeAccountExplicitly(accounts()[0]);
        try {
            // Waits for the refresh; an ExecutionException is accepted, and either outcome must
            // leave the account removed.
            refresh.get();
        } catch (ExecutionException signedOut) {
            // The refresh has no account to store.
        }
        Intent launcher = nextStartedActivity();

        // The refresh that ended after the removal must not have stored the account again.
        assertEquals(0, accounts().length);
        // Starts the launcher the app opened; with no account left it must move on to the sign-in
        // screen.
        Robolectric.buildActivity(ChatLauncherActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCodeShowsTheErrorScreenAndRetryTheSignInPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = login.getWebView();
        // The sign-in page url carries the redirect_uri and state the app expects back.
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Builds the app's own redirect with the refused code and the page's state, so the state
        // matches and only the code is rejected.
        String redirect = page.getQueryParameter("redirect_uri") + "?code=refused&state=" + page.getQueryParameter("state");

        // Hands the redirect to the WebView's client the way a navigation would, without loading
        // it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        // await polls until the error fragment fills the container; false means it never appeared.
        assertTrue(SignedInAccountGraph.await(() ->
                login.getSupportFragmentManager().findFragmentById(R.id.launchpad_container) instanceof LaunchpadErrorFragment));
        // The refused code must not have stored an account.
        assertEquals(0, accounts().length);

        ((LoginErrorUiListener) login).onFinished();
        // Finishing the error screen clears the container, and the next check requires a different
        // page to be loaded for the retry.
        assertNull(login.getSupportFragmentManager().findFragmentById(R.id.launchpad_container));
        assertNotEquals(page.toString(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Records the authenticator's answer in bundle; an error fails the test at once.
     */
    static final class Result extends IAccountAuthenticatorResponse.Stub {
        Bundle bundle;

        @Override
        public void onResult(Bundle value) {
            bundle = value;
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Any error the authenticator reports fails the test with its code and message.
            throw new AssertionError(errorCode + ": " + errorMessage);
        }
    }

    /** The system's account service in the parts Robolectric leaves out: the sign-in notice, tokens of a removed account. */
    @Implements(AccountManager.class)
    public static class AccountService extends ShadowAccountManager {
        /** The system drops an account's tokens with the account. */
        @Implementation
        protected String peekAuthToken(Account account, String authTokenType) {
            // A token of an account no longer listed reads as null; for a listed account the
            // default shadow's lookup answers.
            return java.util.Arrays.asList(getAccounts()).contains(account) ? super.peekAuthToken(account, authTokenType) : null;
        }

        @Implementation
        protected boolean notifyAccountAuthenticated(Account account) {
            // Reports success only for an account still in the shadow's account list.
            return java.util.Arrays.asList(getAccounts()).contains(account);
        }
    }
}
