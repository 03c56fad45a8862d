/*
 * Builds `MessageRepositoryImpl` instances from fifteen `ObjectProvider`s captured at
 * construction. `get()` reads each provider and casts its result to the parameter type. It passes
 * three providers through `Lazies.lazy` instead of calling their `get()`. It then hands everything
 * to the static `provide`, which calls the `MessageRepositoryImpl` constructor. Because `provide`
 * always calls `new`, each `get()` yields a fresh instance; nothing is cached here.
 */
package app.chat.db;

import androidx.work.WorkManager;

import android.content.SharedPreferences;

import chat.api.messages.ChatApiDelegate;
import chat.conversation.mapper.ConversationMapper;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import factory.ForwardingProvider;
import factory.MessageDataSource;
import person.request.PersonRequests;
import mapping.MessageMapper;
import mapping.SearchResultMapper;

import inject.AccountActivationInteractor;

import inject.Lazies;
import inject.ObjectProvider;
import inject.Provider;

public final class RepositoryProvider implements Provider {
  /**
   * Each field holds one provider, and its position matches the parameter of the same position in
   * `provide` and in the `MessageRepositoryImpl` constructor.
   */
  private final ObjectProvider repositoryProvider;
  private final ObjectProvider dataSourceProvider;
  private final ObjectProvider storeProvider;
  private final ObjectProvider notifierProvider;
  private final ObjectProvider analyticsProvider;
  private final ObjectProvider userProvider;
  private final ObjectProvider dispatcherProvider;
  private final ObjectProvider schedulerProvider;
  private final ObjectProvider processorProvider;
  private final ObjectProvider preferencesProvider;
  private final ObjectProvider localStoreProvider;
  private final ObjectProvider remoteStoreProvider;
  private final ObjectProvider clockProvider;
  private final ObjectProvider settingsProvider;
  private final ObjectProvider contextProvider;

  /**
   * Only stores the providers; none of them is queried until `get()` runs.
   */
  public RepositoryProvider(ObjectProvider repositoryProvider, ObjectProvider dataSourceProvider, ObjectProvider storeProvider, ObjectProvider notifierProvider, ObjectProvider analyticsProvider, ObjectProvider userProvider, ObjectProvider dispatcherProvider, ObjectProvider schedulerProvider, ObjectProvider processorProvider, ObjectProvider preferencesProvider, ObjectProvider localStoreProvider, ObjectProvider remoteStoreProvider, ObjectProvider clockProvider, ObjectProvider settingsProvider, ObjectProvider contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.storeProvider = storeProvider;
    this.notifierProvider = notifierProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
    this.processorProvider = processorProvider;
    this.preferencesProvider = preferencesProvider;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor with the same arguments in the
   * same order.
   */
  public static RepositoryProvider create(ObjectProvider repositoryProvider, ObjectProvider dataSourceProvider, ObjectProvider storeProvider, ObjectProvider notifierProvider, ObjectProvider analyticsProvider, ObjectProvider userProvider, ObjectProvider dispatcherProvider, ObjectProvider schedulerProvider, ObjectProvider processorProvider, ObjectProvider preferencesProvider, ObjectProvider localStoreProvider, ObjectProvider remoteStoreProvider, ObjectProvider clockProvider, ObjectProvider settingsProvider, ObjectProvider contextProvider) {
    return new RepositoryProvider(repositoryProvider, dataSourceProvider, storeProvider, notifierProvider, analyticsProvider, userProvider, dispatcherProvider, schedulerProvider, processorProvider, preferencesProvider, localStoreProvider, remoteStoreProvider, clockProvider, settingsProvider, contextProvider);
  }

  /**
   * Arguments are forwarded positionally to the constructor. `user` arrives typed as `Object` and
   * is cast to `MessageRepository` here, so a provider returning another type fails with a
   * `ClassCastException` at this point, not in `get()`.
   */
  public static MessageRepositoryImpl provide(MessageRepository2 repository, ChatApiDelegate dataSource, ForwardingProvider store, MessageDataSource notifier, PersonRequests analytics, Object user, AccountActivationInteractor dispatcher, AccountActivationInteractor scheduler, DataRequestProcessor processor, SharedPreferences preferences, MessageMapper localStore, SearchResultMapper remoteStore, AccountActivationInteractor clock, ConversationMapper settings, WorkManager context) {
    return new MessageRepositoryImpl(repository, dataSource, store, notifier, analytics, (MessageRepository) user, dispatcher, scheduler, processor, preferences, localStore, remoteStore, clock, settings, context);
  }

  @Override
  public MessageRepositoryImpl get() {
    // Every unchecked cast here fails at runtime if a provider returns an incompatible object. The
    // dispatcher, scheduler and clock providers are wrapped with `Lazies.lazy` rather than read,
    // so their `get()` is not called during this method.
    return provide((MessageRepository2) repositoryProvider.get(), (ChatApiDelegate) dataSourceProvider.get(), (ForwardingProvider) storeProvider.get(), (MessageDataSource) notifierProvider.get(), (PersonRequests) analyticsProvider.get(), userProvider.get(), Lazies.lazy(dispatcherProvider), Lazies.lazy(schedulerProvider), (DataRequestProcessor) processorProvider.get(), (SharedPreferences) preferencesProvider.get(), (MessageMapper) localStoreProvider.get(), (SearchResultMapper) remoteStoreProvider.get(), Lazies.lazy(clockProvider), (ConversationMapper) settingsProvider.get(), (WorkManager) contextProvider.get());
  }
}
