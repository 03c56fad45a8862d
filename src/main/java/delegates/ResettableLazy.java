package delegates;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * A property that can be set, read and reset to empty again. It holds null while empty. The
 * callbacks hear of each value set and of each reset.
 */
public final class ResettableLazy extends ObservableProperty {
    private final Function1<Object, ?> onSet;
    private final Function0<?> onReset;

    ResettableLazy(Function1<Object, ?> onSet, Function0<?> onReset) {
        this.onSet = onSet;
        this.onReset = onReset;
    }

    @Override
    protected void onChange(KProperty property, Object value) {
        if (this.onSet != null) {
            this.onSet.invoke(value);
        }
    }

    public void reset() {
        clear();
        if (this.onReset != null) {
            this.onReset.invoke();
        }
    }
}
