package app.paging;

import model.size.SizedItem;

public class PageRequest extends SizedItem {
    public PageRequest(int i, int i2) {
        super(i, i2);
    }

    public static PageRequest defaultPageRequest() {
        // Default request: 0 and 25 are passed as the two SizedItem values.
        return new PageRequest(0, 25);
    }
}
