package app.logout2;

/**
 * Logs out when the active account is removed from the system's accounts (LogoutController);
 * execute registers for those changes.
 */
public interface RemoveAccountInteractor {
    void execute();
}
