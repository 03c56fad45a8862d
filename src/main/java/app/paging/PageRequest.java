package app.paging;

import model.size.SizedItem;

public class PageRequest extends SizedItem {
    public PageRequest(int i, int i2) {
        super(i, i2);
    }

    /**
     * The first value: the offset of a paged list, or the page number of a numbered one.
     */
    public int getOffset() {
        return getWidth();
    }

    /**
     * The second value: the number of items asked for.
     */
    public int getLimit() {
        return getHeight();
    }

    public int getPage() {
        return getOffset();
    }

    public int getPageSize() {
        return getLimit();
    }

    public static PageRequest defaultPageRequest() {
        // Default request: 0 and 25 are passed as the two SizedItem values.
        return new PageRequest(0, 25);
    }
}
