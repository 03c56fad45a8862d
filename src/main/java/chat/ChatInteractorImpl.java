/*
 * Runs sign-in and account switching on the login executor, then posts back through a main-looper
 * handler, so activation and callbacks happen on the main thread. login chains signIn with
 * accountResult. signIn fetches the token, checks the chat account, stores it and makes it active.
 * accountResult builds the authenticator's success bundle from the account that is now active.
 * Listeners and interactors sit in copy-on-write lists, so they can be added or removed while
 * activate walks them.
 */
package chat;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import account.login.AppAccountAuthenticator;

import activation.AccountActivationInteractor;

import api.CombinedApi;

import app.account7.AccountKeyListener;
import app.inject.TextListener;
import app.product.ClientRegistration;

import auth3.LaunchpadLogin;
import auth4.AuthTokenPair;

import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;
import com.zalvalin.auth.accountmanager.TeamworkAccountConstants;
import com.zalvalin.launchpad.entity.ProductName;
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;
import com.zalvalin.launchpad.entity.account.login.appflow.LaunchpadToken;

import contacts.ContactsSource;

import logging.Logger;

import login.ChatInteractor;
import login.ProductRequester;

import signin.SignInCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The login interactor. It signs in through the launchpad: exchanges the code of the sign-in page
 * for an access token (LaunchpadTokenRepository), checks the chat account of the site with it
 * (me.json), stores the account with its token and makes it the active account. Activating an
 * account builds its components (TextListener.showMessage) and tells the login listeners
 * (SignInCallback.onSignInSucceeded, AccountKeyListener.onAccountKey) and the interactors
 * registered for login (AccountKeyListener.onAccountKey). After a logout it activates the next
 * stored account (onError, as AccountActivationInteractor).
 */
public final class ChatInteractorImpl implements ChatInteractor, AccountActivationInteractor {
    /**
     * Every token request and login-URL request passes this same flag.
     */
    private static final boolean STAGING = false;

    private final ProductRequester tokenRepository;
    private final ContactsSource accountSource;
    private final CombinedApi accountsRepo;
    private final Executor loginExecutor;
    private final TextListener componentsManager;
    /**
     * Posts to the main looper, so activate and the login callbacks run on the main thread
     * whichever executor thread finished the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registering or removing while activate loops neither throws nor alters the loop in progress,
     * because each loop sees the list as it was when the loop began.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> interactors = new CopyOnWriteArrayList<>();

    public ChatInteractorImpl(ProductRequester tokenRepository, ContactsSource accountSource, CombinedApi accountsRepo, Executor loginExecutor, TextListener componentsManager) {
        this.tokenRepository = tokenRepository;
        this.accountSource = accountSource;
        this.accountsRepo = accountsRepo;
        this.loginExecutor = loginExecutor;
        this.componentsManager = componentsManager;
    }

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public void addInteractor(Object interactor) {
        interactors.add(interactor);
    }

    @Override
    public void removeInteractor(Object interactor) {
        interactors.remove(interactor);
    }

    @Override
    public void onAdded(AccountKeyListener listener) {
        // onAdded registers and onLoaded unregisters the same key listener, through addListener
        // and removeListener.
        addListener(listener);
    }

    @Override
    public void onLoaded(AccountKeyListener listener) {
        removeListener(listener);
    }

    @Override
    public String buildLoginUrl(String redirectUri, String state) {
        // The client id for the chat product comes from the token repository. The launchpad
        // builder then puts it in the URL with the redirect and state, and the two trailing nulls
        // leave its last options unset.
        byte[] clientId = tokenRepository.exportProduct(ProductName.CHAT, STAGING);
        return LaunchpadLogin.instance.buildLoginUrl(ProductName.CHAT, STAGING, clientId, redirectUri, state, null, null);
    }

    @Override
    public void login(String code, String redirectUri, LoginCallback callback) {
        // signIn blocks on network calls, so all of it runs on the executor. Any exception, from
        // the token request through the account store, ends in onLoginFailed, and nothing is
        // activated.
        loginExecutor.execute(() -> {
            try {
                KeyedTeamworkAccount account = signIn(code, redirectUri);
                Bundle result = accountResult();
                // The bundle is built on the executor before posting, so the main thread only
                // activates and reports.
                mainHandler.post(() -> {
                    activate(account.getAccountKey(), result, account.getAccount());
                    callback.onLoginSucceeded(result);
                });
            } catch (Exception e) {
                Logger.INSTANCE.warn(e, "Sign-in failed");
                mainHandler.post(() -> callback.onLoginFailed(e));
            }
        });
    }

    private KeyedTeamworkAccount signIn(String code, String redirectUri) throws Exception {
        // execute().get() blocks the executor thread until the token exchange finishes. A failure
        // there throws out of signIn before any account is stored.
        LaunchpadToken token = (LaunchpadToken) tokenRepository
                .createRequest(ProductName.CHAT, STAGING, ClientRegistration.clientSecret(), code, redirectUri)
                .execute().get();
        Installation installation = token.getInstallation();
        // The account check goes to the installation's own base endpoint, using the new access
        // token.
        ChatAccountResponseData chatAccount = accountSource.fetchAccount(installation.getBaseEndpointUrl(), token.getAccessToken());
        AuthTokenPair accessToken = new AuthTokenPair(TeamworkAccountConstants.AUTH_TOKEN_TYPE_ACCESS_TOKEN, token.getAccessToken());
        // Only the access token is stored, as a single pair of the access-token type.
        KeyedTeamworkAccount account = accountsRepo.loginWithAuthTokens(installation, chatAccount, Collections.singletonList(accessToken));
        // The account becomes active before accountResult runs, because that method reads the
        // active Android account.
        accountsRepo.setActiveAccountKey(account.getAccountKey());
        return account;
    }

    private Bundle accountResult() {
        // Reads whichever account is active now, so this call must follow setActiveAccountKey.
        Account androidAccount = accountsRepo.getActiveAndroidAccount();
        return AppAccountAuthenticator.BundleFactory.buildSuccessBundle(androidAccount.type, androidAccount.name);
    }

    /**
     * Activates the stored account with this key (the next account after a logout).
     */
    @Override
    public void onError(String accountKey) {
        loginExecutor.execute(() -> {
            accountsRepo.setActiveAccountKey(accountKey);
            TeamworkAccount account = accountsRepo.getActiveTeamworkAccount();
            // If no account is active after the key is set, the method stops: no components are
            // built and no listener is told.
            if (account == null) {
                return;
            }
            Bundle result = accountResult();
            mainHandler.post(() -> activate(accountKey, result, account));
        });
    }

    private void activate(String accountKey, Bundle result, TeamworkAccount account) {
        // Components for the key are built first, then the listeners are told, then the
        // interactors, in that order.
        componentsManager.showMessage(accountKey);
        for (Object listener : listeners) {
            // A listener that is both a SignInCallback and an AccountKeyListener gets both calls.
            if (listener instanceof SignInCallback) {
                ((SignInCallback) listener).onSignInSucceeded(result, account, accountKey);
            }
            if (listener instanceof AccountKeyListener) {
                ((AccountKeyListener) listener).onAccountKey(accountKey);
            }
        }
        // Interactors get only the account key, never the result bundle.
        for (Object interactor : interactors) {
            if (interactor instanceof AccountKeyListener) {
                ((AccountKeyListener) interactor).onAccountKey(accountKey);
            }
        }
    }
}
