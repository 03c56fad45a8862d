/*
 * Bundles a declaration descriptor with a receiver type and a scope object. The type and delegate
 * go to BaseContext, the scope is served through ScopedContext, and getDeclaration exposes the
 * descriptor.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;
import lg.KotlinType;
import vf.DeclarationDescriptor;

public final class DeclarationContext extends BaseContext implements ScopedContext {
    private final DeclarationDescriptor declarationDescriptor;
    private final Uf.f_2 scope;

    /**
     * Only declarationDescriptor and receiverType are null-checked; scope and delegate are stored
     * as given.
     */
    public DeclarationContext(DeclarationDescriptor declarationDescriptor, KotlinType receiverType, Uf.f_2 scope, ReceiverHolder delegate) {
        super(receiverType, delegate);
        Intrinsics.checkNotNullParameter(declarationDescriptor, "declarationDescriptor");
        Intrinsics.checkNotNullParameter(receiverType, "receiverType");
        this.declarationDescriptor = declarationDescriptor;
        this.scope = scope;
    }

    @Override
    public Uf.f_2 getScope() {
        return this.scope;
    }

    public DeclarationDescriptor getDeclaration() {
        return this.declarationDescriptor;
    }

    @Override
    public String toString() {
        // Unlike ClassContext, the text shows only the declaration, not the receiver type.
        return "Cxt { " + getDeclaration() + " }";
    }
}
