/*
 * Base for a page of results. It holds the page limit and a list built from the given data by
 * q_2.J0, exposed through list(). Subclasses decide through lastPage whether this is the final
 * page.
 */
package app.paging2;

import Se.q_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class PageSlice implements AccountMarker {
    private final List<Object> dataList;
    private final int limit;

    public PageSlice(List data, int limit) {
        Intrinsics.checkNotNullParameter(data, "dataList");

        this.limit = limit;
        // list() returns this stored list, not the caller's argument.
        this.dataList = q_2.J0(data);
    }

    public final int getLimit() {
        return limit;
    }

    public final List<Object> list() {
        return dataList;
    }

    public abstract boolean lastPage();
}
