package component;

import wh.a_2;

import delegates.Delegates;
import delegates.ObservableProperty;
import delegates.ReadWriteProperty;

import kotlin.jvm.internal.p_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds a single value per component and logs each time a new value is set.
 */
public abstract class SingletonComponent {

    private final ReadWriteProperty singletonValue;
    private final String            tag;

    public SingletonComponent() {

        Delegates delegates = Delegates.INSTANCE;

        // tag is read when onChange runs, not when this object is created, so it can be assigned
        // after this block.
        this.singletonValue = new ObservableProperty() {
            @Override
            protected void onChange(KProperty property, Object newValue) {
                Intrinsics.e(property, "property");
                Intrinsics.e(newValue, "newValue");
                a_2.a.x(tag).t("'" + newValue.getClass().getSimpleName() + "' singleton value set");
            }
        };
        this.tag = getClass().getSimpleName() + " Component INSTANCE";
    }

    public final Object getValue() {
        return this.singletonValue.getValue(this, propertyDelegates[0]);
    }

    public final void setValue(Object obj) {
        Intrinsics.e(obj, "<set-?>");
        this.singletonValue.setValue(this, propertyDelegates[0], obj);
    }

    /**
     * Property metadata handed to the delegate for the "INSTANCE" property.
     */
    static final KProperty[] propertyDelegates = {Reflection.e(new p_2(SingletonComponent.class, "INSTANCE", "getINSTANCE()Ljava/lang/Object;", 0))};
}
