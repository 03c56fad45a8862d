package login;

import app.listener.OnAuthorizationFailureListener;

/**
 * Receives the listener to tell about failed authorizations (UnauthorizedInterceptor).
 */
public interface AccountListener {
    void onResult(OnAuthorizationFailureListener listener);
}
