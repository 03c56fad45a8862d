package app.paging2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class OffsetPage<T> extends PageSlice {
    private final int offset;
    private final int total;

    public OffsetPage(List dataList, int offset, int limit, int total) {
        super(dataList, limit);

        Intrinsics.checkNotNullParameter(dataList, "dataList");

        this.offset = offset;
        this.total = total;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getTotal() {
        return total;
    }

    @Override
    public boolean lastPage() {
        // The comparison is inclusive. With offset 0, limit 20 and total 20, 20 >= 20 is true, so
        // that page is counted as last.
        return offset + getLimit() >= total;
    }

    public boolean firstPage() {
        return offset == 0;
    }
}
