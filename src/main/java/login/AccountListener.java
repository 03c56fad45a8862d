package login;

/**
 * Receives one AccountResult per onResult call.
 */
public interface AccountListener {
    void onResult(account.AccountResult accountResult);
}
