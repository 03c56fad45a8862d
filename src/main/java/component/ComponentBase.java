/*
 * Holds one component instance per subclass in a resettable lazy delegate, with callbacks that
 * keep an AtomicBoolean in step. Setting a value raises the flag and logs the value's class;
 * resetting lowers the flag and logs the reset. The alias methods forward to getInstance,
 * setInstance, reset and isInitialized, so isEnabled and isInitialized answer from the flag rather
 * than from a null check.
 */
package component;

import app.util.core.UnitValue;

import delegates.ResettableLazies;
import delegates.ResettableLazy;

import kotlin.jvm.internal.p_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.concurrent.atomic.AtomicBoolean;

import wh.a_2;

public abstract class ComponentBase<T> {

    /**
     * The log tag is built from the runtime subclass name; for example, a subclass UserHolder logs
     * as "UserHolder Component INSTANCE".
     */
    private final String         tag               = getClass().getSimpleName() + " Component INSTANCE";

    /**
     * Kept apart from the delegate so isInitialized can answer without reading the instance;
     * AtomicBoolean lets other threads see the latest flag.
     */
    private final AtomicBoolean  initialized       = new AtomicBoolean(false);

    /**
     * The first callback receives each newly set value and raises the flag; the second takes no
     * argument, runs on reset and lowers it.
     */
    private final ResettableLazy instanceDelegate  = ResettableLazies.resettableLazy(value -> {
        Intrinsics.checkNotNullParameter(value, "value");
        initialized.set(true);
        a_2.a.x(this.tag).t("'" + value.getClass().getSimpleName() + "' value set");
        return UnitValue.INSTANCE;
    }, () -> {
        initialized.set(false);
        a_2.a.x(this.tag).t("Account component instance reset");
        return UnitValue.INSTANCE;
    });

    @SuppressWarnings("unchecked")
    public final T getInstance() {
        return (T) this.instanceDelegate.getValue(this, propertyDelegates[0]);
    }

    public final boolean isInitialized() {
        return this.initialized.get();
    }

    public void reset() {
        this.instanceDelegate.reset();
    }

    public final void setInstance(T obj) {
        // Null is rejected before it reaches the delegate, so the set callback never sees a null
        // value.
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.instanceDelegate.setValue(this, propertyDelegates[0], obj);
    }

    // The names the callers use; each hands on to the members above.

    public final T get() {
        return getInstance();
    }

    public final T getComponent() {
        return getInstance();
    }

    /**
     * Throws while nothing is set.
     */
    public final T requireComponent() {
        T instance = getInstance();
        // A null instance is turned into an IllegalStateException whose message names this
        // holder's tag.
        if (instance == null) {
            throw new IllegalStateException(this.tag + " not initialized");
        }
        return instance;
    }

    public final void set(T obj) {
        setInstance(obj);
    }

    public final void clear() {
        reset();
    }

    /**
     * The name AccountSessionProvider uses for isInitialized.
     */
    public final boolean isEnabled() {
        return isInitialized();
    }

    /**
     * The descriptor for the delegated property, passed on each delegate read and write.
     */
    static final KProperty[] propertyDelegates = {Reflection.mutableProperty1(new p_2(ComponentBase.class, "INSTANCE", "getINSTANCE()Ljava/lang/Object;", 0))};
}
