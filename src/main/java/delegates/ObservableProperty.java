package delegates;

import kotlin.reflect.KProperty;

/**
 * A property that tells onChange about each value set. It holds null until the first set.
 */
public abstract class ObservableProperty implements ReadWriteProperty {
    private volatile Object value;

    protected abstract void onChange(KProperty property, Object newValue);

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        this.value = value;
        onChange(property, value);
    }

    /**
     * Back to empty, without telling onChange.
     */
    public void clear() {
        this.value = null;
    }
}
