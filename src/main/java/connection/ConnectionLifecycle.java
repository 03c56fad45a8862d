package connection;

import app.model.Model;

/**
 * The authenticated socket session: resumed once the server confirmed the authentication, paused
 * when the session ends or the authentication failed.
 */
public interface ConnectionLifecycle extends Model, ConnectionListener {

    void onPause();

    void onResume();

    @Override
    default void onAuthenticated() {
        onResume();
    }

    @Override
    default void onConnectionFailed() {
        onPause();
    }
}
