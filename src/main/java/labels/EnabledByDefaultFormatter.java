/*
 * Base text provider that fixes isFilterable to true, so subclasses supply only getText.
 */
package labels;

import app.widget.filter.FilterableList;

public abstract class EnabledByDefaultFormatter implements FilterableList.ItemTextProvider {

    @Override
    public boolean isFilterable() {
        return true;
    }

}
