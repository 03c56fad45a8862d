// Adapter: the obfuscated name kotlin.jvm.internal.F_2 used by the app for
// kotlin.jvm.internal.StringCompanionObject (a = INSTANCE; the app only reads it, as Kotlin's
// String.format does). StringCompanionObject is final, so this is a stand-in of the same role.
package kotlin.jvm.internal;

public final class F_2 {
    public static final F_2 a = new F_2();

    private F_2() {
    }
}
