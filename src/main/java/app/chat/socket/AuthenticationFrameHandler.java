/*
 * Handles the three authentication frame types on the chat web socket. On an authentication
 * request it reads the stored access token through RetryUtils.subscribeBackground and sends an
 * auth frame built from the current account. On confirmation it calls onAuthenticated on every
 * registered ConnectionListener. On error it hands the invalid-credentials report to the executor
 * and calls onConnectionFailed on every listener. The account and account listener are volatile
 * fields set from outside, so both should be set before the socket asks for authentication; the
 * listener set is locked for both adds and notifications.
 */
package app.chat.socket;

import app.account2.AccountReader;
import app.account.session.ActiveAccountRepository;
import app.text.util.StringUtils;
import app.websocket.WebSocketClient;

import android.accounts.Account;

import app.listener.OnAuthorizationFailureListener;

import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.data.websocket.message.outgoing.AuthFrame;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig;

import connection.ConnectionListener;

import retry.RetryUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class AuthenticationFrameHandler implements WebSocketFrameHandler {
    private final WebSocketClient socket;
    private final AccountReader accountStore;
    private final ActiveAccountRepository launchpadStore;
    /**
     * Listeners told of each authentication outcome. This class only ever adds to the set, so a
     * listener stays registered for every later success or failure.
     */
    private final Set<ConnectionListener> pendingListeners =
            Collections.synchronizedSet(new HashSet<>());
    /**
     * Volatile so a value set on one thread is seen by whichever thread later builds the auth
     * frame. While it is null, requestAuthentication reports failure instead of fetching a token.
     */
    private volatile TeamworkAccount account;
    private volatile OnAuthorizationFailureListener accountListener;
    private final Executor executor;

    AuthenticationFrameHandler(final WebSocketClient socket, final AccountReader accountStore,
                               final ActiveAccountRepository launchpadStore, final Executor executor) {
        this.socket = socket;
        this.accountStore = accountStore;
        this.launchpadStore = launchpadStore;
        this.executor = executor;
        // The socket is registered as a listener here, so it learns of authentication success or
        // failure along with any listeners added later.
        addListener(socket);
    }

    /**
     * Set the account of the current user. Should be set early, before any
     * connection attempts.
     *
     * @param account The current user's account.
     */
    public void setAccount(final TeamworkAccount account) {
        this.account = account;
    }

    /**
     * Set an {@link OnAuthorizationFailureListener} to notify us if the account becomes
     * invalid. It should be set early, before any connection attempts.
     *
     * @param accountListener The {@link OnAuthorizationFailureListener}.
     */
    public void setAccountListener(final OnAuthorizationFailureListener accountListener) {
        this.accountListener = accountListener;
    }

    /**
     * Wraps the active account name in a platform Account with a fixed account type. It returns
     * null when no name is stored, and fetchAccessToken turns that into a null token.
     */
    private Account buildAccount() {
        final String accountName = launchpadStore.getAccountName();
        if (accountName != null) {
            return new Account(accountName, "com.zalvalin.account");
        }

        return null;
    }

    private void retryConnect() {
        // Only schedules logoutOnInvalidCredentials on the injected executor, so the account
        // listener is called off the thread that handled the frame. No reconnect is made here.
        executor.execute(this::logoutOnInvalidCredentials);
    }

    private void logoutOnInvalidCredentials() {
        final String errorMsg = "User credentials were not valid when connecting to the web socket."
                + " Logging out.";
        wh.a_2.n(new IllegalStateException(errorMsg), errorMsg);
        // Copied to a local so a concurrent setAccountListener cannot clear the field between the
        // null check and the call.
        final OnAuthorizationFailureListener listener = accountListener;
        if (listener != null) {
            listener.onAuthorizationFailure(errorMsg);
        }
    }

    /**
     * Logs the user out and notifies the listeners of the failure.
     */
    private void handleError() {
        // retryConnect only queues work, so notifyFailure runs right after on this thread without
        // waiting for that work to finish.
        retryConnect();
        notifyFailure(null);
    }

    private void notifyFailure(final Throwable throwable) {
        // The throwable argument is not passed on, so every listener gets onConnectionFailed
        // whatever the cause. The lock is held while iterating, so addListener waits until the
        // notification ends.
        synchronized (pendingListeners) {
            l1.g_2.Y(pendingListeners).y(ConnectionListener::onConnectionFailed);
        }
    }

    /**
     * Attempt authentication with the socket server: see
     * {@link #sendAuthFrame(String)}.
     */
    private void requestAuthentication() {
        // Without an account no frame can be built, so listeners are told of the failure at once
        // and no token fetch starts.
        if (account == null) {
            notifyFailure(null);
            return;
        }

        // A token result goes to sendAuthFrame; an error from fetchAccessToken is reported to the
        // listeners as a connection failure.
        RetryUtils.subscribeBackground(this::fetchAccessToken,
                token -> sendAuthFrame((String) token), error -> notifyFailure((Throwable) error));
    }

    /**
     * Sends the authentication frame. The frame needs the current user, so
     * use {@code #setAccount(TeamworkAccount)} early, before connecting.
     *
     * @param token The access token of the current user.
     */
    private void sendAuthFrame(final String token) {
        // Read once so the null check and the fields used below come from the same account even if
        // setAccount runs concurrently. A null here drops the token with no failure notice.
        final TeamworkAccount currentAccount = account;
        if (currentAccount == null) {
            return;
        }

        final TeamworkAccountConfig accountConfig = currentAccount.getAccountConfig();
        final String installationName = accountConfig.getInstallationName();
        final long installationId = accountConfig.getInstallationId();
        // The frame carries the token, the installation name and id from the account config, and
        // the account id.
        final AuthFrame authFrame =
                new AuthFrame(token, installationName, installationId, currentAccount.getId());
        socket.sendNow(authFrame);
    }

    private void notifyConfirmed() {
        synchronized (pendingListeners) {
            l1.g_2.Y(pendingListeners).y(ConnectionListener::onAuthenticated);
        }
    }

    @Override
    public void handle(final WebSocketFrame frame) {
        // Any frame name other than the three cases matches nothing and is ignored.
        switch (frame.getName()) {
            case "authentication.request":
                requestAuthentication();
                break;

            case "authentication.confirmation":
                notifyConfirmed();
                break;

            case "authentication.error":
                handleError();
                break;
        }
    }

    @Override
    public boolean accepts(final String type) {
        // Matches exactly the names handled in handle. A null type gives false, because equals is
        // called on the literal.
        return "authentication.request".equals(type)
                || "authentication.confirmation".equals(type)
                || "authentication.error".equals(type);
    }

    /**
     * Reads the current user's access token from the account store.
     *
     * @return Access token (or null if there is no account).
     */
    synchronized String fetchAccessToken() {
        final Account account = buildAccount();
        if (account == null) {
            return null;
        }

        // The token is read from the account's user data under a fixed key.
        final String token = accountStore.getAccountUserData(account, "com.zalvalin.access_token");
        if (StringUtils.isEmpty(token)) {
            final IllegalArgumentException exception = new IllegalArgumentException(
                    "Tried to connect to web socket with no Launchpad access token");
            wh.a_2.g(exception,
                    "Tried to connect to web socket with no Launchpad access token");
        }

        return token;
    }

    /**
     * Takes the same lock as the notify methods. Adding a listener equal to one already present
     * leaves a single entry.
     */
    public void addListener(final ConnectionListener listener) {
        synchronized (pendingListeners) {
            pendingListeners.add(listener);
        }
    }
}
