/*
 * A single shared "no result" value, returned by callbacks such as the ComponentBase delegate
 * hooks that have nothing else to return.
 */
package app.util.core;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
