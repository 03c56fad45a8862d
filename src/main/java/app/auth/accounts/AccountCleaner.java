package app.auth.accounts;

/**
 * Removes the stored accounts that can no longer be used (InvalidAccountCleaner: those without
 * credentials). Run at start (GlobalSessionController).
 */
public interface AccountCleaner {
    void cleanUp();

    /**
     * The name GlobalSessionController uses for cleanUp.
     */
    default void execute() {
        cleanUp();
    }
}
