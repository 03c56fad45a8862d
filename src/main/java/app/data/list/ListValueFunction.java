package app.data.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import qe.c_2;

import java.util.List;

/**
 * Stateless singleton. invoke needs a c_2 argument, and the value of f() is cast to List.
 */
public final class ListValueFunction implements Function1 {
    public static final ListValueFunction INSTANCE = new ListValueFunction();

    public final List extractList(c_2 flow) {
        Intrinsics.e(flow, "it");
        return (List) flow.f();
    }

    @Override
    public Object invoke(Object o) {
        return extractList((c_2) o);
    }
}
