// Adapter: the obfuscated name Re.u_2 used by the app for kotlin.Unit (a = Unit.INSTANCE).
// kotlin.Unit is final, so this is a stand-in of the same role: the app's Java code returns
// u_2.a where the Kotlin original returned Unit, and nothing reads the value.
package Re;

public final class u_2 {
    public static final u_2 a = new u_2();

    private u_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
