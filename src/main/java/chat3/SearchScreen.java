/*
 * Search screen contract: query-change and search-bar callbacks plus setting the query text.
 */
package chat3;

import searchbar.SearchCallbacks;

public interface SearchScreen extends SearchListener, SearchCallbacks {
    void setQuery(String query);
}
