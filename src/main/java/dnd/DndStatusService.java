/*
 * Keeps the do-not-disturb statuses in a list repository and turns each change into chat events.
 * Three request builders cover the signed-in user's own status. loadById posts a new status for a
 * duration and saves it under its user id. loadPending runs a fresh list request and picks that
 * user's entry. loadAll syncs the repository and removes that entry. A save that succeeds
 * refreshes the person in memory and posts DndActivated, and a removal posts DndDeactivated. A
 * full list load empties the store first and ends by refreshing all people and posting
 * DndStatusesUpdated. One DndRepository acts as both the item store and the list fetch config.
 */
package dnd;

import app.account2.AccountPrefs;
import app.dnd2.DndUpdatedEvent;
import app.people.storage.PersonRequestFactory;
import app.query.ItemListRepository;
import app.requests2.RequestQueue;
import storage.ItemStore;
import chat.events.ChatEvent;
import chat.events.ContextHelper;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.entity.dnd.DndStatus;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;

import data.DataItem;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import l1.e_2;

import config.CacheDataSource;
import config.CacheFetcher;

public final class DndStatusService extends ItemListRepository implements RequestQueue {
   private final DndRepository repoHelper;
   private final ContextHelper eventManager;
   private final AccountPrefs credentialsRepository;
   private final PersonRequestFactory peopleRefreshRepo;

   public DndStatusService(DndRepository repoHelper, ContextHelper eventManager, AccountPrefs credentialsRepository, PersonRequestFactory peopleRefreshRepo, DataRequestProcessor requestProcessor, SecondaryCache secondaryCache) {
      // The base constructor receives the processor and cache before the null checks below run.
      // The checks then throw NullPointerException naming the first null parameter, so no field is
      // ever set from a null dependency.
      super(requestProcessor, null, secondaryCache);
      Intrinsics.checkNotNullParameter(repoHelper, "repoHelper");
      Intrinsics.checkNotNullParameter(eventManager, "eventManager");
      Intrinsics.checkNotNullParameter(credentialsRepository, "credentialsRepository");
      Intrinsics.checkNotNullParameter(peopleRefreshRepo, "peopleRefreshRepo");
      Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
      Intrinsics.checkNotNullParameter(secondaryCache, "secondaryCache");
      this.repoHelper = repoHelper;
      this.eventManager = eventManager;
      this.credentialsRepository = credentialsRepository;
      this.peopleRefreshRepo = peopleRefreshRepo;
   }

   /**
    * Fallback name for the delete request built in loadAll.
    */
   private static final String getDeleteRequestName() {
      return "deleteDndStatusForCurrentUser";
   }

   /**
    * Source action of the loadAll request. It syncs the repository and then removes the signed-in
    * user's status, returning Unit as the pipeline result.
    */
   private static final Unit deleteForCurrentUser(DndStatusService service) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      service.clearDndStatuses();
      return Unit.INSTANCE;
   }

   /**
    * Source action of loadPending. It runs a blocking items request that bypasses the cache, then
    * scans the returned list for the signed-in user's status. With statuses for users 5 and 7 and
    * user 7 signed in, the second entry matches. An empty list, or a list with no match, passes
    * null to e_2.h, and with duplicates the first one wins.
    */
   private static final e_2 fetchCurrentUserStatus(DndStatusService service) {
      Object statuses = service.buildItemsRequest().withDefaultContext().withStrategy(DataStrategy.noCache).execute().get();
      // get() waits for the request's result; a null result throws here, before the cast to List.
      Intrinsics.checkNotNullExpressionValue(statuses, "get(...)");
      Iterator iterator = ((List)statuses).iterator();
      Object match;

      // first status that belongs to the signed-in user, or null
      do {
         if (!iterator.hasNext()) {
            match = null;
            break;
         }

         Object element = iterator.next();
         if (((DndStatus)element).getUserId() == service.credentialsRepository.getUserId()) {
            match = element;
            break;
         }
      } while(true);

      return e_2.h(match);
   }

   private static final String getFetchRequestName() {
      return "getDndStatusForCurrentUser";
   }

   /**
    * Query action of loadPending. It ignores its argument and reads the current user's entry from
    * the inherited store, so the answer follows whichever user is signed in when it runs.
    */
   private static final e_2 queryCurrentUserStatus(DndStatusService service, e_2 it) {
      return e_2.h(service.store.get(service.credentialsRepository.getUserId()));
   }

   /**
    * Reloads the person into memory, then posts DndActivated when status is non-null or
    * DndDeactivated when it is null. Either event carries a DndUpdatedEvent with the same user id
    * and the same flag.
    */
   private void refreshPersonDnd(final long userId, final DndStatus status) {
      this.peopleRefreshRepo.updatePersonInMemory(userId).onSuccess(result -> {
         Person it = (Person)result;
         Intrinsics.checkNotNullParameter(it, "it");
         boolean asActive = false;
         if (status != null) {
            asActive = true;
         }

         ChatEvent event;
         if (asActive) {
            event = ChatEvent.DndActivated;
         } else {
            event = ChatEvent.DndDeactivated;
         }

         this.eventManager.post(event, new DndUpdatedEvent(userId, asActive));
      }).buildAsync();
   }

   /**
    * Reloads all people in memory, then posts DndStatusesUpdated with no payload.
    */
   private void refreshAllStatuses() {
      this.peopleRefreshRepo.updatePeopleInMemory().onSuccess(result -> {
         List it = (List)result;
         Intrinsics.checkNotNullParameter(it, "it");
         this.eventManager.post(ChatEvent.DndStatusesUpdated, null);
      }).buildAsync();
   }

   /**
    * The fallback name includes the duration, so a 30-minute request yields postDndStatus30 and
    * different durations get distinct names.
    */
   private static String getPostRequestName(int duration) {
      return "postDndStatus" + duration;
   }

   private static DndStatus postStatusFor(DndStatusService service, int duration) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      return service.createDndStatus(duration);
   }

   /**
    * Enables DND on the repository for the given duration. It then runs a save of the returned
    * status, keyed by that status's own user id, before handing the status back.
    */
   private DndStatus createDndStatus(int duration) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      DndStatus status = this.repoHelper.enableDnd(duration);
      this.saveStatusRequest(status.getUserId(), status).execute();
      return status;
   }

   /**
    * Syncs the repository first, then drops the signed-in user's entry by id.
    */
   private void clearDndStatuses() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      this.repoHelper.sync();
      this.removeDndStatus(this.credentialsRepository.getUserId());
   }

   private void removeDndStatus(long id) {
      this.removeStatusRequest(id).execute();
   }

   /**
    * Empties the store before a new item list is applied, so entries absent from the new list do
    * not survive.
    */
   @Override
   protected void beforeItemsApplied(DataItem data) {
      Intrinsics.checkNotNullParameter(data, "data");
      this.clear();
   }

   /**
    * Unboxes the generic key and casts the value, then routes them through persistAndNotify. A key
    * that is not a Number, or a value that is not a DndStatus, fails with ClassCastException.
    */
   @Override
   public boolean saveToStore(ItemStore secondaryCache, Object id, Object data) throws IOException {
      return this.persistAndNotify(secondaryCache, ((Number)id).longValue(), (DndStatus)data);
   }

   /**
    * Starts an asynchronous list reload that skips the cache; the result is not returned to the
    * caller.
    */
   @Override
   public void flush() {
      this.buildItemsRequest().withDefaultContext().withStrategy(DataStrategy.noCache).buildAsync();
   }

   /**
    * Builds the request whose source action is deleteForCurrentUser. The context name and the
    * fallback name both refer to the delete.
    */
   @Override
   public DataRequest.DataRequestBuilder loadAll() {
      final DndStatusService service = this;
      DataRequest.DataRequestBuilder request = this.createRequest(new RequestPipeline.SourceBuilder()
         .withContextName("deleteDndStatusForCurrentUser()")
         .withFallbackAction(() -> DndStatusService.getDeleteRequestName())
         .withSourceAction(() -> DndStatusService.deleteForCurrentUser(service)));
      Intrinsics.checkNotNullExpressionValue(request, "requestBuilder(...)");
      return request;
   }

   /**
    * The same repository object is also returned from getItemsListConfig, so it serves as both the
    * item store and the fetch config.
    */
   @Override
   protected CacheDataSource getItemStore() {
      return this.repoHelper;
   }

   /**
    * Builds the read request for the signed-in user's status. The source action runs a fresh,
    * uncached list request, while the query action reads the local store.
    */
   @Override
   public DataRequest.DataRequestBuilder loadPending() {
      final DndStatusService service = this;
      DataRequest.DataRequestBuilder request = this.createRequest(new RequestPipeline.SourceBuilder()
         .withContextName("getDndStatusForCurrentUser()")
         .withSourceAction(() -> DndStatusService.fetchCurrentUserStatus(service))
         .withFallbackAction(() -> DndStatusService.getFetchRequestName())
         .withQueryAction(it -> DndStatusService.queryCurrentUserStatus(service, (e_2)it)));
      Intrinsics.checkNotNullExpressionValue(request, "requestBuilder(...)");
      return request;
   }

   /**
    * Saves through the base class. Only when that reports success does it refresh the person and
    * post DndActivated, using data.getUserId() rather than the id key.
    */
   public boolean persistAndNotify(ItemStore secondaryCache, long id, DndStatus data) throws IOException {
      Intrinsics.checkNotNullParameter(secondaryCache, "secondaryCache");
      Intrinsics.checkNotNullParameter(data, "data");
      boolean saved = super.saveToStore(secondaryCache, id, data);
      if (saved) {
         this.refreshPersonDnd(data.getUserId(), data);
      }

      return saved;
   }

   /**
    * Builds the request that turns DND on for durationInMinutes. Both the fallback name and the
    * source action capture the same value.
    */
   @Override
   public DataRequest.DataRequestBuilder loadById(final int durationInMinutes) {
      final DndStatusService service = this;
      DataRequest.DataRequestBuilder request = this.createRequest(new RequestPipeline.SourceBuilder()
         .withContextName("postDndStatus()")
         .withFallbackAction(() -> DndStatusService.getPostRequestName(durationInMinutes))
         .withSourceAction(() -> DndStatusService.postStatusFor(service, durationInMinutes)));
      Intrinsics.checkNotNullExpressionValue(request, "requestBuilder(...)");
      return request;
   }

   /**
    * Refreshes the person with a null status, which makes refreshPersonDnd post DndDeactivated for
    * this id.
    */
   protected void clearPersonDnd(long id) {
      this.refreshPersonDnd(id, (DndStatus)null);
   }

   @Override
   public void onItemRemoved(Object id) {
      this.clearPersonDnd(((Number)id).longValue());
   }

   /**
    * Typed wrapper around the base removeItem; the returned builder is checked to be non-null.
    */
   public DataRequest.DataRequestBuilder removeStatusRequest(long id) {
      DataRequest.DataRequestBuilder request = super.removeItem(id);
      Intrinsics.checkNotNullExpressionValue(request, "removeItem(...)");
      return request;
   }

   @Override
   protected CacheFetcher getItemsListConfig() {
      return this.repoHelper;
   }

   /**
    * Typed wrapper around the base saveItem; createDndStatus uses it with the status's own user id
    * as key.
    */
   public DataRequest.DataRequestBuilder saveStatusRequest(long id, DndStatus item) {
      Intrinsics.checkNotNullParameter(item, "item");
      DataRequest.DataRequestBuilder request = super.saveItem(id, item);
      Intrinsics.checkNotNullExpressionValue(request, "saveItem(...)");
      return request;
   }

   /**
    * The generic overrides unbox the key and cast the value, then delegate to the typed builders,
    * which call the base implementations.
    */
   @Override
   public DataRequest.DataRequestBuilder removeItem(Object id) {
      return this.removeStatusRequest(((Number)id).longValue());
   }

   @Override
   public DataRequest.DataRequestBuilder saveItem(Object id, Object data) {
      return this.saveStatusRequest(((Number)id).longValue(), (DndStatus)data);
   }

   /**
    * After a full list load, refreshes every person and broadcasts DndStatusesUpdated.
    */
   @Override
   protected void afterItemsLoaded(DataItem data) {
      Intrinsics.checkNotNullParameter(data, "data");
      this.refreshAllStatuses();
   }
}
