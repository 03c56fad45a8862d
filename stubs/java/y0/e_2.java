/*
 * Forwards every call to the one wrapped statement, and five short names repeat standard members.
 * Unlike SQLiteStatement, which is an interface, e_2 is a separate object, so of and unwrap are
 * needed to pass statements to and from Room without nesting wrappers.
 */
package y0;

import androidx.sqlite.SQLiteStatement;

/**
 * Adapter: the obfuscated name y0.e_2 used by the app's hand-written DAOs for
 * androidx.sqlite.SQLiteStatement. Wraps the real statement; the short names hand on to the real
 * members (o = bindNull, a0 = bindText, j = bindLong, F0 = getText, m1 = step).
 */
public final class e_2 implements SQLiteStatement {
    private final SQLiteStatement statement;

    private e_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public static e_2 of(SQLiteStatement statement) {
        return statement instanceof e_2 ? (e_2) statement : new e_2(statement);
    }

    /** The real statement behind a (possibly wrapped) one. */
    public static SQLiteStatement unwrap(SQLiteStatement statement) {
        return statement instanceof e_2 ? ((e_2) statement).statement : statement;
    }

    public void o(int index) {
        statement.bindNull(index);
    }

    public void a0(int index, String value) {
        statement.bindText(index, value);
    }

    public void j(int index, long value) {
        statement.bindLong(index, value);
    }

    public String F0(int index) {
        return statement.getText(index);
    }

    public boolean m1() {
        return statement.step();
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindText(int index, String value) {
        statement.bindText(index, value);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public byte[] getBlob(int index) {
        return statement.getBlob(index);
    }

    @Override
    public double getDouble(int index) {
        return statement.getDouble(index);
    }

    @Override
    public long getLong(int index) {
        return statement.getLong(index);
    }

    @Override
    public String getText(int index) {
        return statement.getText(index);
    }

    @Override
    public boolean isNull(int index) {
        return statement.isNull(index);
    }

    @Override
    public int getColumnCount() {
        return statement.getColumnCount();
    }

    @Override
    public String getColumnName(int index) {
        return statement.getColumnName(index);
    }

    @Override
    public int getColumnType(int index) {
        return statement.getColumnType(index);
    }

    @Override
    public boolean step() {
        return statement.step();
    }

    @Override
    public void reset() {
        statement.reset();
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void close() {
        statement.close();
    }
}
