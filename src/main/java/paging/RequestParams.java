/*
 * Immutable value object holding a page number, a page size, and an optional ordering field and
 * direction. Equality, hashing and toString cover all four fields, so two instances with the same
 * values are interchangeable as map keys.
 */
package paging;

import java.util.Objects;

import params.BaseParams;

/**
 * The page of a list request: page number (from 1) and page size, with an optional ordering.
 */
public class RequestParams implements BaseParams {
    private final int page;
    private final int pageSize;
    private final String orderBy;
    private final String orderDirection;

    public RequestParams(int page, int pageSize) {
        // Leaves both ordering fields null.
        this(page, pageSize, null, null);
    }

    public RequestParams(int page, int pageSize, String orderBy, String orderDirection) {
        this.page = page;
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.orderDirection = orderDirection;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderDirection() {
        return orderDirection;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equals symmetric: a subclass
        // instance never equals a plain RequestParams.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        RequestParams params = (RequestParams) other;
        // Objects.equals treats two null orderings as equal, so RequestParams(1, 20) equals
        // RequestParams(1, 20, null, null) and both hash alike.
        return page == params.page && pageSize == params.pageSize
                && Objects.equals(orderBy, params.orderBy) && Objects.equals(orderDirection, params.orderDirection);
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, pageSize, orderBy, orderDirection);
    }

    @Override
    public String toString() {
        return "RequestParams(page=" + page + ", pageSize=" + pageSize + ", orderBy=" + orderBy + ", orderDirection=" + orderDirection + ")";
    }
}
