/*
 * Keeps a Context in a WeakProperty delegate, addressed through the one reflected property in
 * properties. attach null-checks its argument, passes it through prepareContext and writes the
 * result. Subclasses may override prepareContext to store a different context. getContext reads
 * the value back, and clear resets the delegate.
 */
package context;

import android.content.Context;

import delegate.WeakProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

public abstract class ContextHolder {

    /**
     * getValue and setValue are always given this same reflected property, which describes
     * contextRef.
     */
    static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(ContextHolder.class, "contextRef", "getContextRef()Landroid/content/Context;", 0))};
    private final WeakProperty<Context> contextRef = new WeakProperty<>();

    private Context readContext() {
        return contextRef.getValue(this, properties[0]);
    }

    private void writeContext(Context context) {
        contextRef.setValue(this, properties[0], context);
    }

    public final Context getContext() {
        return readContext();
    }

    public void attach(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        writeContext(prepareContext(ctx));
    }

    public void clear() {
        contextRef.reset();
    }

    protected Context prepareContext(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        return ctx;
    }
}
