/*
 * Interactor behind ReactionsView. It loads available reactions and forwards outcomes to each
 * registered ReactionsViewCallbacks through forEachListener. Requests are built from DataRequest
 * builders, started with buildAsync and registered under string keys with addCallback. An empty
 * cached reaction list becomes showNoReactions instead of data, and load errors also produce
 * showNoReactions before the base error handling. onBeforeLoad attaches the TimedSession to an
 * inner listener that passes syncing state and flag results on to the callbacks.
 */
package reactions;

import subscription.CallbackRef;
import app.chat.callbacks.ResultCallback;
import account.ConversationResult;
import app.credentials.TimedSession;
import data.DataItem;
import app.data.params.DataParams;
import kotlin.jvm.functions.Function1;
import app.interactor.BaseDataInteractor;
import logging.Logger;
import app.request3.DataRequestFactory;
import kotlin.Unit;
import chat.message.MessageRepository;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;

import java.util.List;
import java.util.Locale;

public class ReactionsPresenter extends BaseDataInteractor implements ReactionsView {
  private final TimedSession cache;
  private final DataRequestFactory requests;
  private final MessageRepository messageRequests;

  public ReactionsPresenter(TimedSession cache, DataRequestFactory requests, MessageRepository messageRequests) {
    this.cache = cache;
    this.requests = requests;
    this.messageRequests = messageRequests;
  }

  private DataRequest.Builder createReactionsRequest() {
    // Both available-reactions loads in this class use the cacheOnly strategy.
    return this.requests.createFetchRequest().withStrategy(DataStrategy.cacheOnly);
  }

  private Unit handleAvailableReactions(DataItem item, DataParams params, ReactionsViewCallbacks callbacks) {
    // The item's value is cast to List. When it is empty, listeners get showNoReactions instead of
    // the data action.
    if (((List) item.get()).isEmpty()) {
      Logger.debug("There are no cached available reactions, the API call must not have been completed yet");
      callbacks.showNoReactions();
    } else {
      // Calls the superclass version explicitly. This class's own createDataAction routes back
      // into this method, so calling it would recurse without end.
      super.createDataAction(item, params).invoke(callbacks);
    }

    return Unit.INSTANCE;
  }

  private void notifyNoReactions(Exception error) {
    this.forEachListener((listener) -> {
      ((ReactionsViewCallbacks) listener).showNoReactions();
      return Unit.INSTANCE;
    });
  }

  private void onReactFailed(long messageId, Exception error) {
    this.notifyReactError(error, messageId);
  }

  private void onReactSucceeded(long messageId, long reactionId, Boolean success) {
    this.notifyReacted(messageId, reactionId);
  }

  private void onUnreactFailed(long messageId, Exception error) {
    this.notifyUnreactError(error, messageId);
  }

  private void notifyReactError(Throwable error, long messageId) {
    this.forEachListener((listener) -> {
      ((ReactionsViewCallbacks) listener).onReactError(error, messageId);
      return Unit.INSTANCE;
    });
  }

  private void notifyUnreactError(Throwable error, long messageId) {
    this.forEachListener((listener) -> {
      ((ReactionsViewCallbacks) listener).onUnreactError(error, messageId);
      return Unit.INSTANCE;
    });
  }

  private void notifyReacted(long messageId, long reactionId) {
    this.forEachListener((listener) -> {
      ((ReactionsViewCallbacks) listener).onReactSuccess(messageId, reactionId);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void showAvailableReactions(DataRequest.SuccessCallback callback) {
    // Errors reach every listener as showNoReactions. Success goes only to the caller's callback,
    // not to the listeners.
    this.addCallback("available_reactions_map", this.requests.createFetchAllRequest().withStrategy(DataStrategy.cacheOnly).withSuccessCallback(callback).withErrorCallback((error) -> this.notifyNoReactions(error)).buildAsync());
  }

  @Override
  public void reactToMessage(long messageId, final long reactionId) {
    // On success, the result is cast to Boolean, and both ids go to onReactSucceeded, which
    // notifies listeners through onReactSuccess.
    CallbackRef callbackRef = messageRequests.unpinMessage(messageId, reactionId).withStrategy(DataStrategy.noCache)
      .withErrorCallback((error) -> this.onReactFailed(messageId, error))
      .withSuccessCallback((success) -> this.onReactSucceeded(messageId, reactionId, (Boolean) success))
      .buildAsync();

    // Message 42 with reaction 3 gives the key react_message_42_3. Locale.ENGLISH keeps the digits
    // plain whatever the device locale is.
    this.addCallback(String.format(Locale.ENGLISH, "react_message_%d_%d", messageId, reactionId), callbackRef);
  }

  @Override
  protected void onBeforeLoad() {
    super.onBeforeLoad();
    this.attachInteractor(this.cache, new ReactionsPresenter.ReactionsStateListener());
  }

  @Override
  public void unreactToMessage(long messageId) {
    // Only failures reach listeners, through onUnreactError with the message id.
    CallbackRef callbackRef = this.requests.createFetchByIdRequest(messageId).withStrategy(DataStrategy.noCache)
      .withErrorCallback((error) -> this.onUnreactFailed(messageId, error))
      .buildAsync();

    this.addCallback(String.format(Locale.ENGLISH, "unreact_message_%d", messageId), callbackRef);
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    this.loadWithMode(this.createReactionsRequest(), "available_reactions", active);
    this.cache.setActive(false);
  }

  @Override
  protected Function1<ResultCallback, Unit> createDataAction(DataItem item, DataParams params) {
    // Deferred: handleAvailableReactions runs only when the returned function is invoked with a
    // listener, which it casts to ReactionsViewCallbacks.
    return (listener) -> this.handleAvailableReactions(item, params, (ReactionsViewCallbacks) listener);
  }

  @Override
  protected void notifyError(Exception error, DataParams params, String key) {
    this.forEachListener((listener) -> {
      ((ReactionsViewCallbacks) listener).showNoReactions();
      return Unit.INSTANCE;
    });
    super.notifyError(error, params, key);
  }

  private class ReactionsStateListener implements ResultCallback {
    private ReactionsStateListener() {
    }

    public void onStatusChanged(ConversationResult result, DataParams params) {
      ReactionsPresenter.this.forEachListener((listener) -> {
        ((ReactionsViewCallbacks) listener).setLoading(result.isSyncing());
        return Unit.INSTANCE;
      });
    }

    @Override
    public void onFlagResult(boolean flag, DataParams params) {
      ReactionsPresenter.this.forEachListener((listener) -> {
        ((ReactionsViewCallbacks) listener).onFlagResult(flag, params);
        return Unit.INSTANCE;
      });
    }

    @Override
    public void onValueResult(Object value, DataParams params) {
      // Every value result is cast to ConversationResult and treated as a status change; any other
      // type fails the cast.
      this.onStatusChanged((ConversationResult) value, params);
    }
  }
}
