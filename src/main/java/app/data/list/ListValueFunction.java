package app.data.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Stateless singleton. invoke needs an Observable argument, and the value of blockingFirst() is cast to List.
 */
public final class ListValueFunction implements Function1 {
    public static final ListValueFunction INSTANCE = new ListValueFunction();

    public final List extractList(Observable flow) {
        Intrinsics.checkNotNullParameter(flow, "it");
        return (List) flow.blockingFirst();
    }

    @Override
    public Object invoke(Object o) {
        return extractList((Observable) o);
    }
}
