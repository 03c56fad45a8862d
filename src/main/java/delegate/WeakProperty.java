package delegate;

import java.lang.ref.WeakReference;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A property that holds its value through a weak reference, so it reads null once the value is
 * collected or after reset.
 */
public final class WeakProperty<T> implements ReadWriteProperty<Object, T> {

    private WeakReference<T> reference;

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        WeakReference<T> current = reference;
        return current != null ? current.get() : null;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        reference = value != null ? new WeakReference<>(value) : null;
    }

    public void reset() {
        reference = null;
    }
}
