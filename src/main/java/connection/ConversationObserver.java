package connection;

import app.model.Model;

/**
 * The socket transport: open (frames may be written) or closed, and its failures.
 */
public interface ConversationObserver extends Model {

    void onError(Throwable error);

    void onConnectionChanged(boolean connected);
}
