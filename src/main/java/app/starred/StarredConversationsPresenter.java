/*
 * Tracks the current user's starred conversations. processConversations converts each Conversation
 * to a UI model on the computation scheduler and records it in a map keyed by conversation id. It
 * then collects the models in input order and, on the main thread, replaces the list model and
 * notifies the callback. setCurrentUserId must be called first, or processing throws. The
 * concurrent map is written from the background thread and read by isStarred; reset clears both
 * the map and the list model.
 */
package app.starred;

import com.zalvalin.chat.entity.conversation.Conversation;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import logging.Logger;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class StarredConversationsPresenter {
  private final StarredConversationMapper uiModelConverter;
  /**
   * Keyed by conversation id. Each run adds entries and only reset removes them, so a conversation
   * missing from a later input stays starred until reset.
   */
  private final ConcurrentHashMap starredConversations;
  /**
   * Starts as an empty list model and is replaced as a whole on the main thread after each
   * successful run.
   */
  private StarredChannelListUiModel channelListModel;
  private Long currentUserId;
  /**
   * Optional; when it is null, the list model is still updated but no one is notified of results
   * or errors.
   */
  private Callback callback;

  public StarredConversationsPresenter(StarredConversationMapper uiModelConverter) {
    Intrinsics.checkNotNullParameter(uiModelConverter, "uiModelConverter");
    this.uiModelConverter = uiModelConverter;
    this.starredConversations = new ConcurrentHashMap<>();
    this.channelListModel = new StarredChannelListUiModel(CollectionsKt.emptyList());
  }

  /**
   * Maps one Conversation using the user id captured when the run started.
   */
  private static final StarredConversationUiModel convertConversation(StarredConversationsPresenter presenter, long currentUserId, Conversation conversation) {
    Intrinsics.checkNotNullParameter(conversation, "it");
    return presenter.uiModelConverter.convert(conversation, currentUserId);
  }

  /**
   * This helper and the accept helpers below adapt Kotlin Function1 values to the RxJava callback
   * interfaces used in processConversations.
   */
  private static final StarredConversationUiModel invokeFunction(Function1 function, Object value) {
    Intrinsics.checkNotNullParameter(value, "p0");
    return (StarredConversationUiModel) function.invoke(value);
  }

  private static final Unit storeUiModel(StarredConversationsPresenter presenter, StarredConversationUiModel uiModel) {
    // Runs on the computation thread as each item passes, before the full list is delivered, so
    // isStarred can report an id before the callback sees it. A repeated id overwrites the earlier
    // map entry, but both models stay in the delivered list.
    presenter.starredConversations.put(Long.valueOf(uiModel.getId()), uiModel);
    return Unit.INSTANCE;
  }

  private static final void acceptItem(Function1 function, Object value) {
    function.invoke(value);
  }

  private static final Unit logError(Throwable t) {
    // Only logs; the error still continues to the subscriber's error handler, notifyError.
    Logger.INSTANCE.error(t, "Error while processing a conversation");
    return Unit.INSTANCE;
  }

  private static final void acceptError(Function1 function, Object value) {
    function.invoke(value);
  }

  private static final Unit updateConversations(StarredConversationsPresenter presenter, List convertedConversations) {
    Intrinsics.checkNotNull(convertedConversations);
    // Runs on the main thread because of the observeOn in processConversations.
    presenter.channelListModel = new StarredChannelListUiModel(convertedConversations);
    Callback callback = presenter.callback;
    if (callback != null) {
      callback.onConversationsUpdated(convertedConversations);
    }

    return Unit.INSTANCE;
  }

  private static final void acceptList(Function1 function, Object value) {
    function.invoke(value);
  }

  private static final Unit notifyError(StarredConversationsPresenter presenter, Throwable throwable) {
    // Reached after logError; without a callback the error goes no further.
    Callback callback = presenter.callback;
    if (callback != null) {
      Intrinsics.checkNotNull(throwable);
      callback.onError(throwable);
    }

    return Unit.INSTANCE;
  }

  private static final void acceptFailure(Function1 function, Object value) {
    function.invoke(value);
  }

  /**
   * The id is autoboxed to Long to match the keys that storeUiModel puts.
   */
  public final boolean isStarred(long conversationId) {
    return this.starredConversations.containsKey(conversationId);
  }

  public final StarredChannelListUiModel getChannelListModel() {
    return this.channelListModel;
  }

  // Converts and stores the conversations off the main thread, then delivers the list on the main thread.
  public final void processConversations(List conversations) {
    Intrinsics.checkNotNullParameter(conversations, "conversations");
    Long userId = this.currentUserId;
    if (userId == null) {
      throw new IllegalStateException("Current user id must be set before processing data.");
    }

    // The id is read once, so a later setCurrentUserId does not affect a run that has already
    // started.
    long currentUserId = userId;
    // subscribeOn moves iteration, mapping and storing onto the computation pool.
    Observable conversationFlow = Observable.fromIterable(conversations).subscribeOn(Schedulers.computation());
    Function1 converter = item -> convertConversation(this, currentUserId, (Conversation) item);
    Observable convertedConversations = conversationFlow.map(value -> invokeFunction(converter, value));
    Function1 store = item -> storeUiModel(this, (StarredConversationUiModel) item);
    Observable storedConversations = convertedConversations.doOnNext(value -> acceptItem(store, value));
    Function1 errorLogger = item -> logError((Throwable) item);
    // toList waits for every item, so the callback receives one list per run in input order. If
    // any conversion throws, no list is delivered, but items stored before the failure remain in
    // the map.
    Single convertedFlow = storedConversations.doOnError(value -> acceptError(errorLogger, value)).toList().observeOn(AndroidSchedulers.mainThread());
    Function1 updater = item -> updateConversations(this, (List) item);
    Consumer consumer = value -> acceptList(updater, value);
    Function1 errorNotifier = item -> notifyError(this, (Throwable) item);
    // The returned Disposable is not kept. Each call starts an independent run, and whichever run
    // finishes last sets the list model.
    convertedFlow.subscribe(consumer, value -> acceptFailure(errorNotifier, value));
  }

  /**
   * Leaves currentUserId and callback as they are; a run still in progress can fill the map and
   * list model again after this.
   */
  public final void reset() {
    this.channelListModel = new StarredChannelListUiModel(CollectionsKt.emptyList());
    this.starredConversations.clear();
  }

  public final void setCurrentUserId(Long currentUserId) {
    this.currentUserId = currentUserId;
  }

  public final void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void onError(Throwable throwable);

    void onConversationsUpdated(List list);
  }
}
