package credentials;

/**
 * What the chat API clients need from the signed-in account: the server's base URL, the value of
 * the header that identifies the client, the call time-out (ms) and the access token.
 */
public interface CredentialsProvider {
    String getBaseUrl();

    String getHeaderValue();

    long getTimeout();

    /**
     * The signed-in account's access token, or null/empty when there is none (the account's
     * network is then not started).
     */
    CharSequence getCredentials();
}
