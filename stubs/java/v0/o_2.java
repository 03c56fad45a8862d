/*
 * Wraps a Room TableInfo so that hashCode and toString are Room's; unlike TableInfo.equals, which
 * matches another TableInfo, o_2.equals is true only against another o_2.
 */
package v0;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter: the obfuscated name v0.o_2 used by the generated database for
 * androidx.room.util.TableInfo (a = read), with a_2 = Column, c_2 = ForeignKey, d_2 = Index.
 * Each wraps the real Room object; equals and toString are the real ones.
 */
public final class o_2 {
    private final TableInfo info;

    private o_2(TableInfo info) {
        this.info = info;
    }

    public o_2(String name, Map<String, a_2> columns, Set<c_2> foreignKeys, Set<d_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_2> entry : columns.entrySet()) {
            realColumns.put(entry.getKey(), entry.getValue().column);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (c_2 foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.foreignKey);
        }
        Set<TableInfo.Index> realIndices = new HashSet<>();
        for (d_2 index : indices) {
            realIndices.add(index.index);
        }
        this.info = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    public static o_2 a(SQLiteConnection connection, String tableName) {
        return new o_2(TableInfo.read(y0.b_2.unwrap(connection), tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o_2 && info.equals(((o_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    /** TableInfo.Column. */
    public static final class a_2 {
        /**
         * Unlike Room's TableInfo.Column, this wrapper defines no equals or hashCode, so a_2
         * objects compare by identity.
         */
        final TableInfo.Column column;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition,
                String defaultValue, int createdFrom) {
            this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition,
                    defaultValue, createdFrom);
        }
    }

    /** TableInfo.ForeignKey. */
    public static final class c_2 {
        final TableInfo.ForeignKey foreignKey;

        public c_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate,
                    columnNames, referenceColumnNames);
        }
    }

    /** TableInfo.Index. */
    public static final class d_2 {
        final TableInfo.Index index;

        public d_2(String name, boolean unique, List<String> columns, List<String> orders) {
            this.index = new TableInfo.Index(name, unique, columns, orders);
        }
    }
}
