package login;

import android.os.Bundle;

import callbacks.EventListener;

/**
 * The login use case: it tells its listeners when an account logs in or out and runs the
 * interactors registered for login. The sessions (global, account, app) register their listeners
 * and interactors with it.
 */
public interface ChatInteractor extends EventListener {
    void addListener(Object listener);

    void removeListener(Object listener);

    void addInteractor(Object interactor);

    void removeInteractor(Object interactor);

    /**
     * The address of the launchpad's sign-in page; it sends the browser back to redirectUri with
     * a code and the given state.
     */
    String buildLoginUrl(String redirectUri, String state);

    /**
     * Exchanges the sign-in code for the account's token, checks the chat account, stores the
     * account and makes it the active one. Runs in the background; the callback is called on the
     * main thread.
     */
    void login(String code, String redirectUri, LoginCallback callback);

    /**
     * The name LoginInitializer uses for addListener.
     */
    default void addLoginListener(Object listener) {
        addListener(listener);
    }

    interface LoginCallback {
        /**
         * @param result the account's name and type (AccountManager's keys), the result an
         *               authenticator caller receives
         */
        void onLoginSucceeded(Bundle result);

        void onLoginFailed(Throwable error);
    }
}
