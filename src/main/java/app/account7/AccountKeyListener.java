package app.account7;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public abstract interface AccountKeyListener {
    /**
     * Receives an account key.
     */
    public void onAccountKey(String accountKey);
}
