/*
 * Small RecyclerView helpers: a theme attribute lookup handed to ThemeUtils, and a list submit
 * that keeps the view at the top when it was already there.
 */
package app.util;

import app.ui.util.ThemeUtils;

import android.content.res.Resources;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.BaseRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecyclerViewUtil {

    public static final RecyclerViewUtil INSTANCE = new RecyclerViewUtil();

    private RecyclerViewUtil() {
    }

    public final int resolveThemeAttribute(Resources.Theme theme, int attribute) {
        Intrinsics.checkNotNullParameter(theme, "<this>");
        return ThemeUtils.resolveThemeInt(theme, attribute);
    }

    /**
     * The position is read before setItems replaces the list, so it refers to the old contents.
     * scrollToPosition(0) runs only when that position was 0.
     */
    public static final void submitItemsKeepingTop(BaseRecyclerAdapter itemAdapter, RecyclerView recyclerView, LinearLayoutManager layoutManager, List items) {
        Intrinsics.checkNotNullParameter(itemAdapter, "<this>");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(items, "items");
        // For an empty list, or one not yet laid out, this is RecyclerView.NO_POSITION, so no
        // scroll happens.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        itemAdapter.setItems(items);
        if (firstVisibleItemPosition == 0) {
            // Brings the new first item into view when the user had been looking at the old first
            // item.
            recyclerView.scrollToPosition(0);
        }
    }
}
