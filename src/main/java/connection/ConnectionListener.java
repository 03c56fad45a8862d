package connection;

/**
 * Told the outcome of the socket's authentication (AuthenticationFrameHandler).
 */
public interface ConnectionListener {

    void onAuthenticated();

    void onConnectionFailed();
}
