package delegates;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * A property that can be set, read and reset to empty again. It holds null while empty. The
 * callbacks hear of each value set and of each reset.
 */
public final class ResettableLazy implements ReadWriteProperty {
    private final Function1<Object, ?> onSet;
    private final Function0<?> onReset;
    private volatile Object value;

    ResettableLazy(Function1<Object, ?> onSet, Function0<?> onReset) {
        this.onSet = onSet;
        this.onReset = onReset;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        this.value = value;
        if (this.onSet != null) {
            this.onSet.invoke(value);
        }
    }

    public void reset() {
        this.value = null;
        if (this.onReset != null) {
            this.onReset.invoke();
        }
    }
}
