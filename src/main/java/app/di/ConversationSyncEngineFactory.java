/*
 * Dagger factory for CacheUpdatesController, which takes eleven collaborators. A field's name need
 * not match the type its provider supplies: loggerProvider yields a RetryScheduler and
 * outboxProvider a WorkManager, and the types decide what is injected. get resolves every provider
 * and hands the instances to newInstance, which passes them by position to the controller
 * constructor, so each call builds a new controller.
 */
package app.di;

import androidx.annotation.NonNull;

import androidx.work.WorkManager;

import app.chat.db.ConversationPrefetchScheduler;

import app.lifecycle2.ScreenCallbacks;

import app.request2.RequestRepository;

import app.requests2.RequestQueue;

import chat.events.ContextHelper;

import chat.repository.ChatRequestRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

import person.request.PersonRequests;

import currentuser.CurrentUserRepository;

public final class ConversationSyncEngineFactory implements Factory<CacheUpdatesController> {
   /**
    * The eleven provider fields follow the same order as the parameters of the constructor,
    * create, newInstance and get. That shared order is what maps each provider to its slot in the
    * controller constructor.
    */
   private final Provider<ContextHelper> transportProvider;
   private final Provider<Executor> executorProvider;
   private final Provider<WorkManager> outboxProvider;
   private final Provider<CurrentUserRepository> clientProvider;
   private final Provider<PersonRequests> settingsProvider;
   private final Provider<ChatRequestRepository> conversationDaoProvider;
   private final Provider<RequestRepository> pollingProvider;
   private final Provider<ScreenCallbacks> cacheProvider;
   private final Provider<RequestQueue> eventProvider;
   private final Provider<ConversationPrefetchScheduler> syncStateProvider;
   /**
    * Supplies the RetryScheduler type that RetrySchedulerFactory builds; the controller receives
    * it under the parameter name logger.
    */
   private final Provider<RetryScheduler> loggerProvider;

   /**
    * Stores the providers without calling get on any of them, so creating the factory constructs
    * none of the collaborators.
    */
   public ConversationSyncEngineFactory(
      @NonNull Provider<ContextHelper> transportProvider,
      @NonNull Provider<Executor> executorProvider,
      @NonNull Provider<WorkManager> outboxProvider,
      @NonNull Provider<CurrentUserRepository> clientProvider,
      @NonNull Provider<PersonRequests> settingsProvider,
      @NonNull Provider<ChatRequestRepository> conversationDaoProvider,
      @NonNull Provider<RequestRepository> pollingProvider,
      @NonNull Provider<ScreenCallbacks> cacheProvider,
      @NonNull Provider<RequestQueue> eventProvider,
      @NonNull Provider<ConversationPrefetchScheduler> syncStateProvider,
      @NonNull Provider<RetryScheduler> loggerProvider
   ) {
      this.transportProvider = transportProvider;
      this.executorProvider = executorProvider;
      this.outboxProvider = outboxProvider;
      this.clientProvider = clientProvider;
      this.settingsProvider = settingsProvider;
      this.conversationDaoProvider = conversationDaoProvider;
      this.pollingProvider = pollingProvider;
      this.cacheProvider = cacheProvider;
      this.eventProvider = eventProvider;
      this.syncStateProvider = syncStateProvider;
      this.loggerProvider = loggerProvider;
   }

   /**
    * Static counterpart of the constructor with the identical parameter list; it resolves nothing
    * either.
    */
   @NonNull
   public static ConversationSyncEngineFactory create(
      @NonNull Provider<ContextHelper> transportProvider,
      @NonNull Provider<Executor> executorProvider,
      @NonNull Provider<WorkManager> outboxProvider,
      @NonNull Provider<CurrentUserRepository> clientProvider,
      @NonNull Provider<PersonRequests> settingsProvider,
      @NonNull Provider<ChatRequestRepository> conversationDaoProvider,
      @NonNull Provider<RequestRepository> pollingProvider,
      @NonNull Provider<ScreenCallbacks> cacheProvider,
      @NonNull Provider<RequestQueue> eventProvider,
      @NonNull Provider<ConversationPrefetchScheduler> syncStateProvider,
      @NonNull Provider<RetryScheduler> loggerProvider
   ) {
      return new ConversationSyncEngineFactory(
         transportProvider,
         executorProvider,
         outboxProvider,
         clientProvider,
         settingsProvider,
         conversationDaoProvider,
         pollingProvider,
         cacheProvider,
         eventProvider,
         syncStateProvider,
         loggerProvider
      );
   }

   /**
    * Builds a controller from ready instances with no provider involved, so a caller can construct
    * one by hand with collaborators it already holds.
    */
   @NonNull
   public static CacheUpdatesController newInstance(
      @NonNull ContextHelper transport,
      @NonNull Executor executor,
      @NonNull WorkManager outbox,
      @NonNull CurrentUserRepository client,
      @NonNull PersonRequests settings,
      @NonNull ChatRequestRepository conversationDao,
      @NonNull RequestRepository polling,
      @NonNull ScreenCallbacks cache,
      @NonNull RequestQueue event,
      @NonNull ConversationPrefetchScheduler syncState,
      @NonNull RetryScheduler logger
   ) {
      // Argument order must match the CacheUpdatesController constructor exactly.
      return new CacheUpdatesController(transport, executor, outbox, client, settings, conversationDao, polling, cache, event, syncState, logger);
   }

   @NonNull
   @Override
   public CacheUpdatesController get() {
      // Resolves the providers in field order on every call. A provider that creates a new object
      // each time, such as RetrySchedulerFactory, whose get builds a new scheduler, gives each
      // controller its own instance.
      return newInstance(
         this.transportProvider.get(),
         this.executorProvider.get(),
         this.outboxProvider.get(),
         this.clientProvider.get(),
         this.settingsProvider.get(),
         this.conversationDaoProvider.get(),
         this.pollingProvider.get(),
         this.cacheProvider.get(),
         this.eventProvider.get(),
         this.syncStateProvider.get(),
         this.loggerProvider.get()
      );
   }
}
