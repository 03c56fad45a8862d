/*
 * Turns chat Message entities into sorted, grouped ChatMessageItem models off the main thread and
 * reports them through two optional callbacks. Messages enter pendingById and the work queue
 * through addMessages or updateIfPresent; processAll refills the queue from every pending message,
 * and renderPending splits it into batches that build models in parallel. storeRendered then
 * merges them into messagesById, sorts the whole map and marks group boundaries. The sorted list
 * is pushed into a subject whose subscription, made by scheduleRefresh, debounces it before
 * calling the model callback on the main thread. reset and clearAll dispose all running work, so
 * they must re-create that subscription.
 */
package app.cards;

import android.content.res.Resources;

import app.chat.conversation.CodeBlockRenderer;
import app.chat.conversation.TaggedTextSplitter;
import app.search.render2.UnfilteredListOptions;
import com.zalvalin.chat.entity.message.Message;
import retry.RetryUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public class MessageRenderer {
   /**
    * Reaction lookup by id handed to each RichMessage; it is read only when a model is built, so
    * replacing it leaves existing models with the reactions they were built with.
    */
   private Map availableReactions;
   /**
    * Messages for the next renderPending run; filled by addMessages, updateIfPresent or processAll
    * and cleared after each run.
    */
   private final List queuedMessages;
   private final UnfilteredListOptions formatter;
   private final TaggedTextSplitter highlighter;
   /**
    * Rendered models keyed by message id; written by storeRendered on a background thread and read
    * by getMessageCount, removeMessage and the update methods on other threads.
    */
   private final ConcurrentMap messagesById;
   private ModelCallback modelCallback;
   /**
    * Every message added and not yet removed, keyed by id; a later message with the same id
    * replaces the earlier one, and processAll re-renders from these values.
    */
   private final Map pendingById;
   /**
    * volatile because storeRendered reads it on a background thread while setRenderCallback may
    * run elsewhere.
    */
   private volatile MessageRenderer.RenderCallback renderCallback;
   private final Resources resources;
   /**
    * Read as each model is built, so a change affects only models built afterwards.
    */
   private volatile boolean showSenderNames;
   private volatile boolean showTimestamps;
   private CompositeDisposable disposables;
   /**
    * Carries each finished, sorted model list to the debounced subscription created in
    * scheduleRefresh.
    */
   private final PublishSubject updates;

   public MessageRenderer(Resources resources, UnfilteredListOptions formatter) {
      this.messagesById = new ConcurrentHashMap();
      this.pendingById = new HashMap();
      this.queuedMessages = new ArrayList();
      this.updates = PublishSubject.create();
      this.disposables = new CompositeDisposable();
      this.availableReactions = new HashMap();
      this.showSenderNames = false;
      this.showTimestamps = false;
      this.formatter = formatter;
      this.resources = resources;
      this.highlighter = new TaggedTextSplitter("codeblock", true);
      // A PublishSubject drops items when nothing is subscribed, so the debounced subscription has
      // to exist before any run finishes.
      this.scheduleRefresh();
   }

   /**
    * Runs on the main thread after the debounce; with no model callback set, the list is simply
    * dropped.
    */
   private void notifyModelCompleted(List models) {
      wh.a_2.d("Calling `onModelProcessingCompleted` %d", models.hashCode());
      ModelCallback callback = this.modelCallback;
      if (callback != null) {
         callback.onModelProcessingCompleted(models);
      }
   }

   private void onProcessingDone(long startTime, List models) {
      wh.a_2.k("Completed messages processing (id '%d') in %d ms", startTime, System.currentTimeMillis() - startTime);
      wh.a_2.d("Debounced `onModelProcessingCompleted` for processing (id '%d')", models.hashCode());
      // Not delivered directly: if several runs finish within getDelayMillis (100 ms here), only
      // the last list reaches the model callback.
      this.updates.onNext(models);
   }

   /**
    * synchronized so two runs finishing together cannot interleave their merges and sorts; the
    * returned list holds every stored model, not only this run's, sorted and passed through
    * markBoundaries.
    */
   private synchronized List storeRendered(long startTime, List models) {
      wh.a_2.k("Completed messages rendering (id '%d') in %d ms", startTime, System.currentTimeMillis() - startTime);
      RenderCallback callback = this.renderCallback;
      for (ChatMessageItem model : (List<ChatMessageItem>) models) {
         ChatMessageItem previous = (ChatMessageItem)this.messagesById.put(model.messageId, model);
         if (previous != null) {
            // carry over the state of the earlier model of the same message
            model.retainedState = previous.retainedState;
            model.retainedFlags = previous.retainedFlags;
         }

         // A failed send is reported each time the message is rendered, including re-renders of
         // the same message.
         if (callback != null && model.message.isSendFailed()) {
            callback.onSendFailed(model.messageId);
         }
      }

      if (callback != null) {
         // Called once per run with the live map, after all of the run's models are in it.
         callback.onMessagesUpdated(this.messagesById);
      }

      return markBoundaries(this.sortMessages(new ArrayList(this.messagesById.values())));
   }

   private Map indexById(List messages) {
      // When two messages share an id the merge function keeps the second, so the later one wins;
      // a null result becomes an empty map.
      Map byId = (Map)l1.g_2.Y(messages).a(l1.b_2.g(message -> ((Message)message).id, message -> message, (first, second) -> second));
      return byId == null ? Collections.EMPTY_MAP : byId;
   }

   private RetryUtils.BatchProcessor createBatchCallback(long currentUserId) {
      // Binds the current user id so every batch marks the same messages as own.
      return messages -> this.renderBatch(currentUserId, messages);
   }

   private ChatMessageItem createModel(long currentUserId, Message message) {
      boolean isCurrentUser;
      // Own messages are those whose user id equals the id passed to processAll or
      // refreshIfNeeded.
      if (currentUserId == message.getUserId()) {
         isCurrentUser = true;
      } else {
         isCurrentUser = false;
      }

      if (message.isRichMessage()) {
         RichMessage richMessage = this.createRichModel(message, isCurrentUser, this.showSenderNames, this.showTimestamps);
         // Only rich messages get reactions, taken from the map current at build time.
         richMessage.applyReactions(this.availableReactions);
         return richMessage;
      } else {
         return this.createPlainModel(message, isCurrentUser, this.showTimestamps);
      }
   }

   private ChatMessageItem buildModel(long currentUserId, Message message) {
      ChatMessageItem model = this.createModel(currentUserId, message);
      // The body is formatted first and code-block detection runs on the formatted text;
      // codeBlocks is only assigned when a block is found.
      model.setFormattedBody(this.formatter.renderText(model, message.body));
      boolean hasCodeBlock = CodeBlockRenderer.containsCodeBlock(model.formattedBody);
      if (hasCodeBlock) {
         model.codeBlocks = this.highlighter.splitByTag(model.formattedBody);
      }

      model.hasCodeBlock = hasCodeBlock;
      return model;
   }

   private ObservableSource renderBatch(long currentUserId, List messages) {
      // Each batch becomes its own observable subscribed on the computation scheduler, so the
      // batches merged in renderPending build in parallel.
      return Observable.fromIterable(messages).map(message -> this.buildModel(currentUserId, (Message)message)).subscribeOn(Schedulers.computation());
   }

   private void renderPending(long currentUserId) {
      // Example: with 5 processors there are 4 workers, and 40 messages split into four
      // batches of 10.
      int workers = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
      int messageCount = this.queuedMessages.size();
      int batchSize = (int)Math.ceil((double)messageCount / (double)workers);
      // Small batches are not split up: 12 messages on 4 workers give ceil(12/4) = 3, which is
      // under 5, so all 12 go into one batch.
      if (batchSize < 5) {
         batchSize = messageCount;
      }

      long startTime = System.currentTimeMillis();
      // Number of batches actually produced, used only for the log: 40 messages in batches of 10
      // give 4, and one batch of everything gives 1.
      int cores = (int)Math.ceil((double)messageCount / (double)batchSize);
      wh.a_2.k("Start processing %d messages (id '%d') on %d cores", messageCount, startTime, cores);
      RetryUtils.BatchProcessor batchCallback = this.createBatchCallback(currentUserId);
      List batches = RetryUtils.batchProcess(this.queuedMessages, batchSize, batchCallback);
      // toList waits for every batch, so storeRendered runs once per run with all new models
      // before the result moves to the main thread; errors are only logged, and the subscription
      // is kept in disposables so reset and clearAll can cancel it.
      this.getDisposables().add(Observable.merge(batches).subscribeOn(Schedulers.computation()).toList().map(models -> this.storeRendered(startTime, (List)models)).observeOn(AndroidSchedulers.mainThread()).subscribe(models -> this.onProcessingDone(startTime, (List)models), error -> wh.a_2.m((Throwable)error)));
      // The queue is emptied once the pipeline is set up; messages queued later wait for the next
      // run.
      this.queuedMessages.clear();
   }

   private void removeById(long messageId) {
      // Drops the message from both the pending index and the rendered models.
      this.pendingById.remove(messageId);
      this.messagesById.remove(messageId);
   }

   private void resetState() {
      // Disposing cancels running renders, author and emoji updates and the debounced refresh; a
      // disposed CompositeDisposable disposes anything added later, so a new one is created.
      this.getDisposables().dispose();
      this.disposables = new CompositeDisposable();
   }

   private List sortMessages(List models) {
      Comparator comparator = this.createComparator();
      // A subclass may return null from createComparator to keep the map's iteration order
      // unsorted.
      if (comparator != null) {
         Collections.sort(models, comparator);
      }

      return models;
   }

   private void scheduleRefresh() {
      // debounce emits a list only after getDelayMillis passes with no newer one; delivery is on
      // the main thread and errors are only logged.
      this.disposables.add(this.updates.debounce(this.getDelayMillis(), TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(models -> this.notifyModelCompleted((List)models), error -> wh.a_2.m((Throwable)error)));
   }

   // Links each item to its predecessor and marks the last item of every group.
   static List markBoundaries(List models) {
      // With an empty list lastIndex is -1, the loop body never runs and the list comes back
      // unchanged.
      int lastIndex = models.size() - 1;
      int index = 0;
      Object previous = null;

      while(true) {
         while(index <= lastIndex) {
            ChatMessageItem current = (ChatMessageItem)models.get(index);
            // The first item is checked against null, since it has no predecessor.
            boolean grouped = current.isGroupedWith((ChatMessageItem)previous);
            current.setPreviousItem((ChatMessageItem)previous);
            boolean lastInGroup;
            if (!grouped) {
               lastInGroup = true;
            } else {
               lastInGroup = false;
            }

            // Whether the previous item closes its group is known only once the current one is
            // checked: for A, B, C where B groups with A but C does not group with B, A gets false
            // at B, B gets true at C, and C gets true as the last item.
            if (previous != null) {
               ((ChatMessageItem)previous).setLastInGroup(lastInGroup);
            }

            // The final item has no successor, so it always ends its group.
            if (index == lastIndex) {
               current.setLastInGroup(true);
            }

            ++index;
            previous = current;
         }

         return models;
      }
   }

   /**
    * Overridable factory; buildModel still applies reactions, formatting and code-block splitting
    * to whatever it returns.
    */
   protected RichMessage createRichModel(Message message, boolean isCurrentUser, boolean showSenderNames, boolean showTimestamps) {
      return new RichMessage(this.resources, message, isCurrentUser, showSenderNames, showTimestamps);
   }

   protected Comparator createComparator() {
      return new MessageComparator();
   }

   protected ChatMessageItem createPlainModel(Message message, boolean isCurrentUser, boolean showTimestamps) {
      return new ChatMessageItem(this.resources, message, isCurrentUser, showTimestamps);
   }

   /**
    * Debounce window in milliseconds, read each time scheduleRefresh builds the subscription.
    */
   protected long getDelayMillis() {
      return 100L;
   }

   /**
    * Read through this method so callers always get the composite that resetState installed most
    * recently.
    */
   CompositeDisposable getDisposables() {
      return this.disposables;
   }

   /**
    * Counts rendered models only, not messages still pending.
    */
   public int getMessageCount() {
      return this.messagesById.size();
   }

   protected Resources getResources() {
      return this.resources;
   }

   /**
    * Queues the messages and indexes them by id; nothing is rendered until processAll,
    * processIfPending or refreshIfNeeded runs.
    */
   public void addMessages(List messages) {
      this.queuedMessages.addAll(messages);
      this.pendingById.putAll(this.indexById(messages));
   }

   public void clearAll() {
      // Cancels all work and re-creates the debounced subscription before emptying the queue and
      // both maps; unlike reset, it does not notify the model callback.
      this.resetState();
      this.scheduleRefresh();
      this.queuedMessages.clear();
      this.messagesById.clear();
      this.pendingById.clear();
   }

   public void processAll(long currentUserId) {
      // Rebuilds the queue from every pending message, so already rendered messages are rendered
      // again; the old queue is cleared first because its entries are also in pendingById and
      // would otherwise be built twice.
      this.queuedMessages.clear();
      this.queuedMessages.addAll(this.pendingById.values());
      this.renderPending(currentUserId);
   }

   public void processIfPending(long currentUserId) {
      // Does nothing when no messages were added or all of them were removed.
      if (!this.pendingById.isEmpty()) {
         this.processAll(currentUserId);
      }

   }

   public void refreshIfNeeded(long currentUserId) {
      // Renders the queue as it stands without refilling it from pendingById, and runs whenever
      // models are stored, even if the queue is empty.
      if (!this.messagesById.isEmpty() || !this.queuedMessages.isEmpty()) {
         this.renderPending(currentUserId);
      }

   }

   public void removeRoomMessages(long roomId) {
      // Only messages still in pendingById are matched on roomId, and each matching id is removed
      // from both maps.
      l1.g_2.Y(l1.g_2.Y(this.pendingById.values()).k(message -> ((Message)message).roomId == roomId).Q(message -> ((Message)message).id).J0()).y(messageId -> this.removeById((Long)messageId));
   }

   public void reset() {
      this.resetState();
      this.scheduleRefresh();
      // Unlike clearAll, queuedMessages is kept, and the model callback gets an empty list right
      // away instead of through the debounce.
      this.messagesById.clear();
      this.pendingById.clear();
      ModelCallback callback = this.modelCallback;
      if (callback != null) {
         callback.onModelProcessingCompleted(Collections.emptyList());
      }

   }

   public boolean removeMessage(long messageId) {
      boolean removed;
      // Only rendered models are checked: a message that was added but not yet rendered returns
      // false and stays pending.
      if (this.messagesById.get(messageId) != null) {
         this.removeById(messageId);
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   public void setAvailableReactions(Map availableReactions) {
      // Existing models keep their reactions; only models built after this call use the new map.
      this.availableReactions = availableReactions;
   }

   public void setModelCallback(ModelCallback modelCallback) {
      this.modelCallback = modelCallback;
   }

   public void setRenderCallback(RenderCallback renderCallback) {
      this.renderCallback = renderCallback;
   }

   public void setShowSenderNames(boolean showSenderNames) {
      this.showSenderNames = showSenderNames;
   }

   public void setShowTimestamps(boolean showTimestamps) {
      this.showTimestamps = showTimestamps;
   }

   public boolean updateIfPresent(Message message) {
      // Only messages that already have a rendered model are queued, and the new version replaces
      // the pending one; other messages return false and must go through addMessages.
      if (this.messagesById.containsKey(message.id)) {
         this.queuedMessages.add(message);
         this.pendingById.put(message.id, message);
         return true;
      } else {
         return false;
      }
   }

   public void updateUserNames(Map userNames) {
      // The author and emoji updates share one pattern: scan the stored models on the computation
      // scheduler, change matching ones in place, then call onModelChanged once on the main
      // thread, even when nothing matched, because toList still emits an empty list.
      this.disposables.add(Observable.fromIterable(this.messagesById.values()).subscribeOn(Schedulers.computation()).filter(model -> userNames.containsKey(((ChatMessageItem)model).getUserId())).doOnNext(model -> ((ChatMessageItem)model).setAuthorName((String)userNames.get(((ChatMessageItem)model).getUserId()))).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(models -> this.notifyModelChanged(), error -> wh.a_2.m((Throwable)error)));
   }

   public void updateAuthorName(long userId, String name) {
      // Same pattern as updateUserNames, but for a single user id and name.
      this.disposables.add(Observable.fromIterable(this.messagesById.values()).subscribeOn(Schedulers.computation()).filter(model -> ((ChatMessageItem)model).getUserId() == userId).doOnNext(model -> ((ChatMessageItem)model).setAuthorName(name)).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(models -> this.notifyModelChanged(), error -> wh.a_2.m((Throwable)error)));
   }

   /**
    * The custom-status emoji of each user (by user id) on the stored models.
    */
   public void updateStatusEmojis(Map statusEmojis) {
      this.disposables.add(Observable.fromIterable(this.messagesById.values()).subscribeOn(Schedulers.computation()).filter(model -> statusEmojis.containsKey(((ChatMessageItem)model).getUserId())).doOnNext(model -> ((ChatMessageItem)model).setStatusEmoji((String)statusEmojis.get(((ChatMessageItem)model).getUserId()))).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(models -> this.notifyModelChanged(), error -> wh.a_2.m((Throwable)error)));
   }

   /**
    * The signed-in user (whose messages render as own) is known or changed: the messages are
    * rendered again with the current settings.
    */
   public void setLastSyncTime(long currentUserId) {
      // Re-renders only when pendingById is non-empty.
      this.processIfPending(currentUserId);
   }

   private void notifyModelChanged() {
      ModelCallback callback = this.modelCallback;
      if (callback != null) {
         callback.onModelChanged();
      }

   }

   /**
    * Both methods are called on the main thread: onModelChanged after in-place author or emoji
    * updates, and onModelProcessingCompleted with the debounced sorted list, or with an empty list
    * after reset.
    */
   public interface ModelCallback {
      void onModelChanged();

      void onModelProcessingCompleted(List models);
   }

   /**
    * Called from storeRendered on the rendering pipeline's background thread, not the main thread;
    * the boolean returned by onMessagesUpdated is ignored.
    */
   public interface RenderCallback {
      boolean onMessagesUpdated(ConcurrentMap messagesById);

      void onSendFailed(long messageId);
   }
}
