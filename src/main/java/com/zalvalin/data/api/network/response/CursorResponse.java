/*
 * Reads paging cursors and the page limit from the body's cursor meta, and treats a non-null next
 * cursor as the sign that more pages exist.
 */
package com.zalvalin.data.api.network.response;

import okhttp3.Response;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.zalvalin.data.api.network.response.meta.MetaCursor;

public final class CursorResponse extends TeamworkPaginatedResponse {
    /**
     * Each cursor is computed on first access by a Kotlin lazy and then reused, so the meta is
     * read at most once per cursor.
     */
    private final Lazy nextCursor = LazyKt.lazy(() -> readNextCursor());

    private final Lazy prevCursor = LazyKt.lazy(() -> readPrevCursor());

    public CursorResponse(Response response, CursorPaginatedResponse cursorPaginatedResponse) {
        super(response, cursorPaginatedResponse);
    }

    private final String readNextCursor() {
        MetaCursor readCursorMeta = readCursorMeta();
        if (readCursorMeta != null) {
            return readCursorMeta.getNextCursor();
        }
        return null;
    }

    private final String readPrevCursor() {
        MetaCursor readCursorMeta = readCursorMeta();
        if (readCursorMeta != null) {
            return readCursorMeta.getPrevCursor();
        }
        return null;
    }

    private final MetaCursor readCursorMeta() {
        return ((CursorPaginatedResponse) this.body).getMeta();
    }

    public final String getNextCursor() {
        return (String) this.nextCursor.getValue();
    }

    /**
     * For example, a meta with next cursor "abc" gives true; a null meta or a null next cursor
     * gives false.
     */
    @Override
    protected boolean getMorePagesAvailableFromResponseBody() {
        return getNextCursor() != null;
    }

    @Override
    protected int getPageSizeFromResponseBody() {
        Integer limit;
        MetaCursor readCursorMeta = readCursorMeta();
        // Returns -1, the same value as NO_PAGINATION_VALUE, when the meta or its limit is
        // missing; a limit of 50 returns 50.
        if (readCursorMeta == null || (limit = readCursorMeta.getLimit()) == null) {
            return -1;
        }
        return limit.intValue();
    }
}
