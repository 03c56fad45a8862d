/*
 * Single-method hook that runs a migration against a NativeConnection.
 */
package migration;

import sqlite.NativeConnection;

public interface ConnectionMigrator {
    void migrate(NativeConnection nativeConnection);
}
