/*
 * Contract for reactions operations: show available reactions, and react or unreact to a message
 * by id. It also defines the callback interface through which listeners get empty, error, success
 * and loading notices.
 */
package reactions;

import com.zalvalin.data.repository.request.DataRequest;
import app.interactor.LifecycleController;
import app.chat.callbacks.ResultCallback;

public interface ReactionsView extends LifecycleController {
  void showAvailableReactions(DataRequest.SuccessCallback callback);

  void reactToMessage(long messageId, long reactionId);

  void unreactToMessage(long messageId);

  public interface ReactionsViewCallbacks extends ResultCallback {
    void showNoReactions();

    void onReactError(Throwable error, long id);

    void onUnreactError(Throwable error, long id);

    void onReactSuccess(long messageId, long reactionId);

    void setLoading(boolean loading);
  }
}
