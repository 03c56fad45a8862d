/*
 * Gives access to the ChatSearchView through getSearchView.
 */
package chat3;

import com.zalvalin.chat.ui.ChatSearchView;

public interface SearchViewProvider {
    ChatSearchView getSearchView();
}
