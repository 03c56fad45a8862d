/*
 * Declares injection targets for the starred messages fragment and the search results activity.
 */
package chat.di;

import com.zalvalin.chat.message.starred.StarredMessagesFragment;
import com.zalvalin.chat.search.view.SearchResultsActivity;

public interface ActivityInjector {
    void injectStarredMessages(StarredMessagesFragment fragment);

    void injectSearchResults(SearchResultsActivity activity);
}
