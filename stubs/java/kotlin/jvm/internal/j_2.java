// Adapter: the obfuscated name kotlin.jvm.internal.j_2 used by the app for
// kotlin.jvm.internal.FunctionReferenceImpl bound to a receiver; q is the bound receiver
// (CallableReference.receiver).
package kotlin.jvm.internal;

public abstract class j_2 extends FunctionReferenceImpl {
    protected final Object q;

    protected j_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
        this.q = receiver;
    }
}
