/*
 * Returns empty text for any item and always reports itself as not filterable.
 */
package labels;

import app.widget.filter.FilterableList;

public final class NeverEnabledFormatter implements FilterableList.ItemTextProvider {

    @Override
    public String getText(Object item) {
        return "";
    }

    @Override
    public boolean isFilterable() {
        return false;
    }
}
