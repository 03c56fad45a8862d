package login;

import android.content.Context;

import app.lifecycle3.Attachable;
import app.listener.OnAuthorizationFailureListener;
import app.session3.UnauthorizedHandler;

import java.util.concurrent.Executor;

/**
 * What a refused request (HTTP 401, from the API client or the websocket) leads to: on the given
 * executor (the main thread) the user is told and logged out (UnauthorizedHandler).
 */
public final class AuthorizationFailureListener extends UnauthorizedHandler implements OnAuthorizationFailureListener {
    private final Executor executor;

    public AuthorizationFailureListener(Context appContext, Attachable logoutInteractor, Executor executor) {
        super(appContext, logoutInteractor);
        this.executor = executor;
    }

    @Override
    public void onAuthorizationFailure(String loggingInfo) {
        executor.execute(() -> onUnauthorized(loggingInfo));
    }
}
