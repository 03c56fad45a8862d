package delegates;

import kotlin.reflect.KProperty;

/**
 * A property delegate that can be read and written.
 */
public interface ReadWriteProperty {
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
