package paging;

/**
 * Page arithmetic of the paged lists (pages count from 1).
 */
public final class StarredPagination {
    private StarredPagination() {
    }

    /**
     * The offset of the first item of the params' page: page 3 of 10 gives 20.
     */
    public static int offsetOf(RequestParams params) {
        return (params.getPage() - 1) * params.getPageSize();
    }

    /**
     * How many pages the records fill, or -1 when either number is unknown (-1) or the page size is
     * not positive.
     */
    public static int pageCount(int pageSize, int records) {
        if (pageSize <= 0 || records < 0) {
            return -1;
        }
        return (records + pageSize - 1) / pageSize;
    }
}
