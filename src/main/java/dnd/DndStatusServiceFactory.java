/*
 * Dagger factory that builds a DndStatusService from six providers. create wraps the providers,
 * and get resolves each one at call time and hands them to newInstance, which calls the
 * constructor directly. Nothing is cached here, so each get call yields a new service.
 */
package dnd;

import app.account2.AccountPrefs;
import app.people.storage.PersonRequestFactory;
import chat.events.ContextHelper;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DndStatusServiceFactory implements Factory<DndStatusService> {
   private final Provider<DndRepository> repoHelperProvider;
   private final Provider<ContextHelper> eventManagerProvider;
   private final Provider<AccountPrefs> credentialsProvider;
   private final Provider<PersonRequestFactory> peopleRefreshProvider;
   private final Provider<DataRequestProcessor> processorProvider;
   private final Provider<SecondaryCache> cacheProvider;

   /**
    * Only stores the providers; no provider is read until get runs.
    */
   public DndStatusServiceFactory(Provider<DndRepository> repoHelperProvider, Provider<ContextHelper> eventManagerProvider, Provider<AccountPrefs> credentialsProvider, Provider<PersonRequestFactory> peopleRefreshProvider, Provider<DataRequestProcessor> processorProvider, Provider<SecondaryCache> cacheProvider) {
      this.repoHelperProvider = repoHelperProvider;
      this.eventManagerProvider = eventManagerProvider;
      this.credentialsProvider = credentialsProvider;
      this.peopleRefreshProvider = peopleRefreshProvider;
      this.processorProvider = processorProvider;
      this.cacheProvider = cacheProvider;
   }

   /**
    * Static entry point that takes the same arguments, in the same order, as the constructor.
    */
   public static DndStatusServiceFactory create(Provider<DndRepository> repoHelperProvider, Provider<ContextHelper> eventManagerProvider, Provider<AccountPrefs> credentialsProvider, Provider<PersonRequestFactory> peopleRefreshProvider, Provider<DataRequestProcessor> processorProvider, Provider<SecondaryCache> cacheProvider) {
      return new DndStatusServiceFactory(repoHelperProvider, eventManagerProvider, credentialsProvider, peopleRefreshProvider, processorProvider, cacheProvider);
   }

   /**
    * Builds a service from dependencies that are already resolved, so the constructor's null
    * checks apply to each one.
    */
   public static DndStatusService newInstance(DndRepository repoHelper, ContextHelper eventManager, AccountPrefs credentialsRepository, PersonRequestFactory peopleRefreshRepo, DataRequestProcessor requestProcessor, SecondaryCache secondaryCache) {
      return new DndStatusService(repoHelper, eventManager, credentialsRepository, peopleRefreshRepo, requestProcessor, secondaryCache);
   }

   @Override
   public DndStatusService get() {
      // Providers are read in constructor-parameter order. A provider that returns null makes the
      // service constructor throw NullPointerException.
      return newInstance(this.repoHelperProvider.get(), this.eventManagerProvider.get(), this.credentialsProvider.get(), this.peopleRefreshProvider.get(), this.processorProvider.get(), this.cacheProvider.get());
   }
}
