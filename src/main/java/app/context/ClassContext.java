/*
 * Bundles a class descriptor with a receiver type and a scope object: the receiver type and
 * delegate holder go to BaseContext, the scope is returned through ScopedContext, and the
 * descriptor is used only when building the text from toString.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;
import lg.KotlinType;
import vf.ClassDescriptor;

public final class ClassContext extends BaseContext implements ScopedContext {
    private final ClassDescriptor classDescriptor;
    private final Uf.f_2 scope;

    /**
     * Only classDescriptor and receiverType are null-checked here, so a null scope or delegate is
     * accepted and stored as is.
     */
    public ClassContext(ClassDescriptor classDescriptor, KotlinType receiverType, Uf.f_2 scope, ReceiverHolder delegate) {
        super(receiverType, delegate);
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        Intrinsics.checkNotNullParameter(receiverType, "receiverType");
        this.classDescriptor = classDescriptor;
        this.scope = scope;
    }

    @Override
    public Uf.f_2 getScope() {
        return this.scope;
    }

    @Override
    public String toString() {
        // The text starts with the receiver type and then the descriptor, for example "T: Ctx { D
        // }".
        return getReceiverType() + ": Ctx { " + this.classDescriptor + " }";
    }
}
