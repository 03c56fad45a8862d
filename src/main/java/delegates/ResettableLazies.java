package delegates;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResettableLazies {
    private ResettableLazies() {
    }

    public static ResettableLazy resettableLazy(Function1<Object, ?> onSet, Function0<?> onReset) {
        return new ResettableLazy(onSet, onReset);
    }

    /**
     * The form with default arguments: each bit of mask leaves its callback out (1 onSet, 2
     * onReset).
     */
    public static ResettableLazy resettableLazyWithDefaults(Function1<Object, ?> onSet, Function0<?> onReset, int mask, Object marker) {
        return new ResettableLazy((mask & 1) != 0 ? null : onSet, (mask & 2) != 0 ? null : onReset);
    }
}
