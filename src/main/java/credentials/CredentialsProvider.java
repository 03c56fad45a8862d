package credentials;

/**
 * What the chat API clients need from the signed-in account: the server's base URL, the value of
 * the header that identifies the client, and the call time-out (ms).
 */
public interface CredentialsProvider {
    String getBaseUrl();

    String getHeaderValue();

    long getTimeout();
}
