package unauthorized;

/**
 * Told when the server refused the signed-in user's credentials (HTTP 401).
 */
public interface UnauthorizedCallback {
    /**
     * @param loggingInfo what to log about the refused request
     */
    void onUnauthorized(String loggingInfo);
}
