/*
 * A page of items at a given offset, limit and total, built on OffsetPage and marked with
 * AccountMarker. It adds nothing beyond passing its arguments to OffsetPage.
 */
package paging;

import kotlin.jvm.internal.Intrinsics;

import app.paging2.AccountMarker;
import app.paging2.OffsetPage;

import java.util.List;

public final class ItemsPage<Item> extends OffsetPage<Item> implements AccountMarker {
    public ItemsPage(List<? extends Item> itemsList, int offset, int limit, int total) {
        super(itemsList, offset, limit, total);
        // The null check runs after the super call, so OffsetPage receives the list before it is
        // checked.
        Intrinsics.checkNotNullParameter(itemsList, "itemsList");
    }
}
