package account;

/**
 * What the other parts read of the signed-in account: its base URL, user id and user name
 * (AccountKeyPrefs, bound to one account key).
 */
public interface AccountInfo {
    String getBaseUrl();

    long getUserId();

    String getUserName();
}
