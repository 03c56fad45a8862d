/*
 * Converts a one-based page number and a page size into a zero-based item offset through a single
 * shared instance.
 */
package app.paging3;

public final class PageOffsetCalculator {
    public static final PageOffsetCalculator INSTANCE = new PageOffsetCalculator();

    private PageOffsetCalculator() {
    }

    public final int offset(int page, int limit) {
        // Page 1 gives offset 0, and page 3 with limit 20 gives 40; page 0 gives a negative
        // offset, and large inputs can overflow int.
        return (page - 1) * limit;
    }
}
