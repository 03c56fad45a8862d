/*
 * Decides when to ask a PanelListener for more offset-based pages. bindPanel receives each loaded
 * page, tracks the highest offset plus limit seen, and marks the list exhausted when a last page
 * arrives from outside the cache. Unless exhausted, setPanelMode then resumes loading from that
 * highest offset. isPanelEnabled reports the exhausted flag.
 */
package pagination;

import app.panel.PanelController;
import app.panel.PanelListener;

import app.paging2.OffsetPage;
import app.paging2.PageSlice;

import data.DataItem;

import java.util.List;

public class CursorPaginator implements PanelController {
    private int highestOffset;
    private boolean exhausted;
    private final PanelListener source;

    public CursorPaginator(PanelListener source) {
        this.source = source;
    }

    /**
     * True only for a cached, non-empty page shorter than its limit while the listener reports its
     * panel open.
     */
    private boolean canLoadMore(int limit, List list, int fetchedCount, boolean isCached) {
        return isCached && !list.isEmpty() && fetchedCount < limit && hasMore();
    }

    private void requestPage(int offset, boolean append) {
        this.source.loadPage(offset, append);
    }

    private boolean hasMore() {
        return source.isPanelOpen();
    }

    @Override
    public boolean isPanelEnabled() {
        return this.exhausted;
    }

    @Override
    public void bindPanel(DataItem dataItem, PageSlice slice) {
        if (!(slice instanceof OffsetPage)) {
            throw new IllegalArgumentException("Cursor pagination not supported by " + getClass().getSimpleName());
        }
        OffsetPage offsetPage = (OffsetPage) slice;
        int offset = offsetPage.getOffset();
        int limit = offsetPage.getLimit();
        List<Object> list = slice.list();
        int fetchedCount = list.size();
        boolean isCached = dataItem.isCached();
        
        // Only a last page that did not come from the cache ends the pagination.
        if (slice.lastPage()) {
            if (!isCached) {
                this.exhausted = true;
                return;
            }
            return;
        }
        
        if (!this.exhausted) {
            // A page at offset 40 with limit 20 raises highestOffset to at least 60. If it was a
            // cached page of 5 items, offset 40 is requested again in append mode.
            this.highestOffset = Math.max(this.highestOffset, offset + limit);
            if (canLoadMore(limit, list, fetchedCount, isCached)) {
                requestPage(offset, true);
            }
        }
    }

    @Override
    public void setPanelMode(int mode) {
        if (!this.exhausted) {
            // The mode value is ignored. Every call re-requests from highestOffset without append,
            // starting at 0 before any page is bound.
            requestPage(this.highestOffset, false);
        }
    }
}
