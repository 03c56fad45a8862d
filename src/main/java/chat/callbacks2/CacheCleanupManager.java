package chat.callbacks2;

/**
 * The cache clean-ups an app update runs on the account's data (VersionUpdateRunner):
 * ChatDatabaseCleaner implements them.
 */
public interface CacheCleanupManager {
    /**
     * Deletes the database file of the old versions.
     */
    void clearDatabaseFile();

    /**
     * Drops the table the old versions kept companies in.
     */
    void dropCompanyTable();
}
