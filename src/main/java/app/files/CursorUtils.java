/*
 * Reads a long or string value from the cursor's current row by column name, looking up the column
 * index again on every call.
 */
package app.files;

import android.database.Cursor;

public abstract class CursorUtils
{
    public static long getLongColumn(Cursor cursor, String columnName)
    {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static String getStringColumn(Cursor cursor, String columnName)
    {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
