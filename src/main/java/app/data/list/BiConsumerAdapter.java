/*
 * Adapts a Kotlin two-argument function to an RxJava BiConsumer: accept forwards both values to
 * invoke and discards the returned value.
 */
package app.data.list;

import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BiConsumerAdapter implements BiConsumer {
    private final Function2 function;

    public BiConsumerAdapter(Function2 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void accept(Object t, Object u) {
        function.invoke(t, u);
    }
}
