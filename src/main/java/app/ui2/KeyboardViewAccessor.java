/*
 * Kotlin property reference to a BaseInsetsActivity's keyboardView; get calls getKeyboardView on
 * each read, so callers see the current value at read time.
 */
package app.ui2;

import kotlin.jvm.internal.PropertyReference0Impl;

final class KeyboardViewAccessor extends PropertyReference0Impl {
    @Override
    public Object get() {
        return ((BaseInsetsActivity) this.receiver).getKeyboardView();
    }


    KeyboardViewAccessor(Object baseInsetsActivity) {
        super(
                baseInsetsActivity,
                BaseInsetsActivity.class,
                "keyboardView",
                "getKeyboardView()Landroid/view/ViewGroup;",
                0
        );
    }
}
