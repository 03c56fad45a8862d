/*
 * Kotlin property reference to a BaseInsetsActivity's windowInsetsRootView; each get calls the
 * subclass's getWindowInsetsRootView, and the signature string gives that getter's JVM descriptor.
 */
package app.ui2;

import kotlin.jvm.internal.PropertyReference0Impl;

final class WindowInsetsRootViewAccessor extends PropertyReference0Impl {
    @Override
    public Object get() {
        return ((BaseInsetsActivity) this.receiver).getWindowInsetsRootView();
    }

    WindowInsetsRootViewAccessor(Object baseInsetsActivity) {
        super(
                baseInsetsActivity,
                BaseInsetsActivity.class,
                "windowInsetsRootView",
                "getWindowInsetsRootView()Landroid/view/ViewGroup;",
                0
        );
    }
}
