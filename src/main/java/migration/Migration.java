/*
 * Base for a schema step from startVersion to endVersion: migrate() unwraps a ConnectionWrapper
 * into its NativeConnection and hands that to the subclass's migrateConnection.
 */
package migration;

import compat.ConnectionWrapper;

import driver.DatabaseConnection;

import kotlin.jvm.internal.l_2;

import sqlite.NativeConnection;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public void migrate(DatabaseConnection connection) {
        l_2.e(connection, "connection");
        // Any other connection type throws NotImplementedError, so a subclass used with a
        // different driver has to override migrate itself.
        if (!(connection instanceof ConnectionWrapper)) {
            throw new kotlin.NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        this.migrateConnection(((ConnectionWrapper)connection).getNativeConnection());
    }

    public abstract void migrateConnection(NativeConnection nativeConnection);

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
