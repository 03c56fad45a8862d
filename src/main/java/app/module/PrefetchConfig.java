package app.module;

/**
 * How far a prefetch pages: at most maxIncrementalPages pages of pageSize items.
 */
public final class PrefetchConfig {
    private final int maxIncrementalPages;
    private final int pageSize;

    public PrefetchConfig(int pageSize, int maxIncrementalPages) {
        this.maxIncrementalPages = maxIncrementalPages;
        this.pageSize = pageSize;
    }

    public int getMaxIncrementalPages() {
        return maxIncrementalPages;
    }

    public int getPageSize() {
        return pageSize;
    }
}
