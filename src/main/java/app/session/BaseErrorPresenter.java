package app.session;

import android.os.Bundle;

import app.network3.ConnectivityMonitor;

import login.ChatInteractor;

/**
 * The view model of the launchpad sign-in screen (LaunchpadActivity): it gives the sign-in page's
 * address, logs in with the code the page returns, and tells the screen the outcome; a failure
 * shows the message the subclass picks for it.
 */
public abstract class BaseErrorPresenter {

    /**
     * The sign-in screen.
     */
    public interface View {
        void showLoading();

        /**
         * @param result the signed-in account's name and type, the authenticator's result
         */
        void onLoginSucceeded(Bundle result);

        void showError(int messageRes);
    }

    private final ChatInteractor interactor;
    private View view;

    /**
     * The network state is the subclass's to read when it picks the message for an error.
     */
    protected BaseErrorPresenter(ChatInteractor interactor, ConnectivityMonitor networkStateNotifier) {
        this.interactor = interactor;
    }

    /**
     * The string resource of the message shown for the error.
     */
    protected abstract int getErrorMessageRes(Throwable throwable);

    public void attach(View view) {
        this.view = view;
    }

    /**
     * A login still running then reports to nobody.
     */
    public void detach() {
        this.view = null;
    }

    public String buildLoginUrl(String redirectUri, String state) {
        return interactor.buildLoginUrl(redirectUri, state);
    }

    /**
     * The sign-in page returned a code: logs in with it.
     */
    public void onCodeReceived(String code, String redirectUri) {
        if (view != null) {
            view.showLoading();
        }
        interactor.login(code, redirectUri, new ChatInteractor.LoginCallback() {
            @Override
            public void onLoginSucceeded(Bundle result) {
                if (view != null) {
                    view.onLoginSucceeded(result);
                }
            }

            @Override
            public void onLoginFailed(Throwable error) {
                onError(error);
            }
        });
    }

    /**
     * The sign-in failed (the page, the token exchange or the account check).
     */
    public void onError(Throwable error) {
        if (view != null) {
            view.showError(getErrorMessageRes(error));
        }
    }
}
