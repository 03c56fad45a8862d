/*
 * Holds a single value per subclass in an ObservableProperty that logs the value's class each time
 * a new value is set. getValue reads and setValue writes; the other methods are aliases.
 * isInitialized tests for null instead of keeping a flag, and clear empties the holder through the
 * property itself.
 */
package component;

import wh.a_2;

import delegates.Delegates;
import delegates.ObservableProperty;
import delegates.ReadWriteProperty;

import kotlin.jvm.internal.p_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class SingletonComponent<T> {

    private final ReadWriteProperty singletonValue;
    private final String            tag;

    public SingletonComponent() {

        Delegates delegates = Delegates.INSTANCE;

        // onChange reads tag only when a value is set, not during construction, so tag is assigned
        // by the time it is used.
        this.singletonValue = new ObservableProperty() {
            @Override
            protected void onChange(KProperty property, Object newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                Intrinsics.checkNotNullParameter(newValue, "newValue");
                a_2.a.x(tag).t("'" + newValue.getClass().getSimpleName() + "' singleton value set");
            }
        };
        // For example, DefaultProvider logs under "DefaultProvider Component INSTANCE".
        this.tag = getClass().getSimpleName() + " Component INSTANCE";
    }

    @SuppressWarnings("unchecked")
    public final T getValue() {
        return (T) this.singletonValue.getValue(this, propertyDelegates[0]);
    }

    public final void setValue(T obj) {
        // Null is rejected here, so within this class only clear can empty the holder once a value
        // is set.
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.singletonValue.setValue(this, propertyDelegates[0], obj);
    }

    // The names the callers use; each hands on to the members above.

    public final T get() {
        return getValue();
    }

    public final T getInstance() {
        return getValue();
    }

    public final T getComponent() {
        return getValue();
    }

    /**
     * Throws while nothing is set.
     */
    public final T requireComponent() {
        T value = getValue();
        // A null value means nothing has been set yet, or clear has run since the last set.
        if (value == null) {
            throw new IllegalStateException(this.tag + " not initialized");
        }
        return value;
    }

    public final boolean isInitialized() {
        // Uses the same null test as requireComponent, so a true here means requireComponent would
        // have returned the value without throwing.
        return getValue() != null;
    }

    public final void set(T obj) {
        setValue(obj);
    }

    /**
     * Empties the holder; the next set stores a new value.
     */
    public final void clear() {
        ((ObservableProperty) this.singletonValue).clear();
    }

    /**
     * The descriptor passed to the property on every read and write; index 0 is its only entry.
     */
    static final KProperty[] propertyDelegates = {Reflection.mutableProperty1(new p_2(SingletonComponent.class, "INSTANCE", "getINSTANCE()Ljava/lang/Object;", 0))};
}
