package app.listener;

/**
 * Told on the main thread when an authenticated request was refused (HTTP 401).
 */
public interface OnAuthorizationFailureListener {
    /**
     * @param loggingInfo what to log about the refused request
     */
    void onAuthorizationFailure(String loggingInfo);
}
