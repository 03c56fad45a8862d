package searchbar;

import app.status.StatusUiModel;

/**
 * The conversation header's subtitle: it shows a person's status when nobody is typing.
 */
public interface SearchCallbacks {

    void showStatus(StatusUiModel status);
}
