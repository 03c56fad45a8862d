package sync;

/**
 * The signed-in account's access token as the analytics and sync code read it: the token, when
 * it expires, and whether the account supports it.
 */
public interface SyncQueue {
    String getAccessToken();

    long getTokenExpiry();

    boolean isEnabled();

    boolean isSupported();
}
