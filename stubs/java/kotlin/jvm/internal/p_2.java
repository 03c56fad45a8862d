// Adapter: the obfuscated name kotlin.jvm.internal.p_2 used by the app for
// kotlin.jvm.internal.MutablePropertyReference1Impl (owner, property name, getter signature, flags).
package kotlin.jvm.internal;

public class p_2 extends MutablePropertyReference1Impl {
    public p_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
