// Adapter: the obfuscated name gf.j_2 used by the app for kotlin.jvm.internal.FunctionReferenceImpl
// (an unbound function reference: arity, owner, name, JVM signature, flags).
package gf;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class j_2 extends FunctionReferenceImpl {
    protected j_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
