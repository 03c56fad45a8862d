package login;

import android.content.Context;

import app.lifecycle3.Attachable;
import app.listener.OnAuthorizationFailureListener;
import app.session3.UnauthorizedHandler;

import callbacks3.ActionCallbacks;

import java.util.concurrent.Executor;

/**
 * What a refused request (HTTP 401, from the API client or the websocket) leads to: on the given
 * executor (the main thread) the user is told and logged out (UnauthorizedHandler). As the
 * callbacks of an account error the user is asked about (SubscriptionErrorNotifier), confirming
 * logs out too.
 */
public final class AuthorizationFailureListener extends UnauthorizedHandler implements OnAuthorizationFailureListener, ActionCallbacks {
    private final Executor executor;

    public AuthorizationFailureListener(Context appContext, Attachable logoutInteractor, Executor executor) {
        super(appContext, logoutInteractor);
        this.executor = executor;
    }

    @Override
    public void onAuthorizationFailure(String loggingInfo) {
        executor.execute(() -> onUnauthorized(loggingInfo));
    }

    @Override
    public void onConfirm() {
        executor.execute(() -> logoutUser("Account error confirmed, logging user out", null));
    }

    @Override
    public void onCancel() {
    }
}
