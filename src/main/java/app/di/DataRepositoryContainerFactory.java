/*
 * Dagger factory for DataRepositoryContainer that holds eighteen raw providers and, on each get,
 * wraps every one in DoubleCheck.lazy before building a new container. The lazies put off creating
 * each repository, the WorkManager and the prefetch scheduler until the container first asks for
 * one, and cache the result after that. Fresh wrappers are made on each get, so two containers
 * from one factory share nothing through the wrappers; any sharing comes from the providers
 * themselves.
 */
package app.di;

import androidx.annotation.NonNull;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataRepositoryContainerFactory implements Factory<DataRepositoryContainer> {
   /**
    * These are raw Provider types, so element types are not checked here. A provider that supplies
    * the wrong object is only found out when the container casts what its lazy returns, for
    * example to WorkManager or ConversationSource.
    */
   private final Provider workManagerProvider;
   private final Provider attachmentRepoProvider;
   private final Provider conversationRepoProvider;
   private final Provider conversationPeopleRepoProvider;
   private final Provider messageRepoProvider;
   private final Provider notificationMessageRepoProvider;
   private final Provider peopleRepoProvider;
   private final Provider profileRepoProvider;
   private final Provider settingsRepoProvider;
   private final Provider reactionRepoProvider;
   private final Provider channelRepoProvider;
   private final Provider statusesRepoProvider;
   private final Provider dndStatusesRepoProvider;
   private final Provider globalSettingsRepoProvider;
   private final Provider pushRepoProvider;
   /**
    * Passed on but not registered by the container; it is the one lazy the container calls itself
    * in onStop and clear.
    */
   private final Provider messagePrefetchControllerProvider;
   private final Provider chatImageRepoProvider;
   /**
    * Last in every parameter list, matching the container's final registration, under
    * AppCallbacks.
    */
   private final Provider frescoCacheRepoProvider;

   /**
    * Parameter order is the container constructor's order and must stay aligned with create,
    * newInstance and get. All eighteen parameters share the same raw type, so a swapped pair would
    * compile without error.
    */
   public DataRepositoryContainerFactory(
      @NonNull Provider workManagerProvider,
      @NonNull Provider attachmentRepoProvider,
      @NonNull Provider conversationRepoProvider,
      @NonNull Provider conversationPeopleRepoProvider,
      @NonNull Provider messageRepoProvider,
      @NonNull Provider notificationMessageRepoProvider,
      @NonNull Provider peopleRepoProvider,
      @NonNull Provider profileRepoProvider,
      @NonNull Provider settingsRepoProvider,
      @NonNull Provider reactionRepoProvider,
      @NonNull Provider channelRepoProvider,
      @NonNull Provider statusesRepoProvider,
      @NonNull Provider dndStatusesRepoProvider,
      @NonNull Provider globalSettingsRepoProvider,
      @NonNull Provider pushRepoProvider,
      @NonNull Provider messagePrefetchControllerProvider,
      @NonNull Provider chatImageRepoProvider,
      @NonNull Provider frescoCacheRepoProvider
   ) {
      this.workManagerProvider = workManagerProvider;
      this.attachmentRepoProvider = attachmentRepoProvider;
      this.conversationRepoProvider = conversationRepoProvider;
      this.conversationPeopleRepoProvider = conversationPeopleRepoProvider;
      this.messageRepoProvider = messageRepoProvider;
      this.notificationMessageRepoProvider = notificationMessageRepoProvider;
      this.peopleRepoProvider = peopleRepoProvider;
      this.profileRepoProvider = profileRepoProvider;
      this.settingsRepoProvider = settingsRepoProvider;
      this.reactionRepoProvider = reactionRepoProvider;
      this.channelRepoProvider = channelRepoProvider;
      this.statusesRepoProvider = statusesRepoProvider;
      this.dndStatusesRepoProvider = dndStatusesRepoProvider;
      this.globalSettingsRepoProvider = globalSettingsRepoProvider;
      this.pushRepoProvider = pushRepoProvider;
      this.messagePrefetchControllerProvider = messagePrefetchControllerProvider;
      this.chatImageRepoProvider = chatImageRepoProvider;
      this.frescoCacheRepoProvider = frescoCacheRepoProvider;
   }

   /**
    * Static counterpart of the constructor; it stores the providers and resolves none.
    */
   @NonNull
   public static DataRepositoryContainerFactory create(
      @NonNull Provider workManagerProvider,
      @NonNull Provider attachmentRepoProvider,
      @NonNull Provider conversationRepoProvider,
      @NonNull Provider conversationPeopleRepoProvider,
      @NonNull Provider messageRepoProvider,
      @NonNull Provider notificationMessageRepoProvider,
      @NonNull Provider peopleRepoProvider,
      @NonNull Provider profileRepoProvider,
      @NonNull Provider settingsRepoProvider,
      @NonNull Provider reactionRepoProvider,
      @NonNull Provider channelRepoProvider,
      @NonNull Provider statusesRepoProvider,
      @NonNull Provider dndStatusesRepoProvider,
      @NonNull Provider globalSettingsRepoProvider,
      @NonNull Provider pushRepoProvider,
      @NonNull Provider messagePrefetchControllerProvider,
      @NonNull Provider chatImageRepoProvider,
      @NonNull Provider frescoCacheRepoProvider
   ) {
      return new DataRepositoryContainerFactory(
         workManagerProvider,
         attachmentRepoProvider,
         conversationRepoProvider,
         conversationPeopleRepoProvider,
         messageRepoProvider,
         notificationMessageRepoProvider,
         peopleRepoProvider,
         profileRepoProvider,
         settingsRepoProvider,
         reactionRepoProvider,
         channelRepoProvider,
         statusesRepoProvider,
         dndStatusesRepoProvider,
         globalSettingsRepoProvider,
         pushRepoProvider,
         messagePrefetchControllerProvider,
         chatImageRepoProvider,
         frescoCacheRepoProvider
      );
   }

   /**
    * Builds a container from ready Lazy values and skips the DoubleCheck wrapping, so the caller
    * decides whether each value is cached. These arguments are raw too, so the same lack of a type
    * check applies.
    */
   @NonNull
   public static DataRepositoryContainer newInstance(
      @NonNull Lazy workManager,
      @NonNull Lazy attachmentRepo,
      @NonNull Lazy conversationRepo,
      @NonNull Lazy conversationPeopleRepo,
      @NonNull Lazy messageRepo,
      @NonNull Lazy notificationMessageRepo,
      @NonNull Lazy peopleRepo,
      @NonNull Lazy profileRepo,
      @NonNull Lazy settingsRepo,
      @NonNull Lazy reactionRepo,
      @NonNull Lazy channelRepo,
      @NonNull Lazy statusesRepo,
      @NonNull Lazy dndStatusesRepo,
      @NonNull Lazy globalSettingsRepo,
      @NonNull Lazy pushRepo,
      @NonNull Lazy messagePrefetchController,
      @NonNull Lazy chatImageRepo,
      @NonNull Lazy frescoCacheRepo
   ) {
      return new DataRepositoryContainer(
         workManager,
         attachmentRepo,
         conversationRepo,
         conversationPeopleRepo,
         messageRepo,
         notificationMessageRepo,
         peopleRepo,
         profileRepo,
         settingsRepo,
         reactionRepo,
         channelRepo,
         statusesRepo,
         dndStatusesRepo,
         globalSettingsRepo,
         pushRepo,
         messagePrefetchController,
         chatImageRepo,
         frescoCacheRepo
      );
   }

   @NonNull
   @Override
   public DataRepositoryContainer get() {
      // DoubleCheck.lazy gives a thread-safe lazy that calls its provider at most once and then
      // returns the cached value. Nothing is resolved at this point, so get stays cheap despite
      // eighteen dependencies.
      return newInstance(
         DoubleCheck.lazy(this.workManagerProvider),
         DoubleCheck.lazy(this.attachmentRepoProvider),
         DoubleCheck.lazy(this.conversationRepoProvider),
         DoubleCheck.lazy(this.conversationPeopleRepoProvider),
         DoubleCheck.lazy(this.messageRepoProvider),
         DoubleCheck.lazy(this.notificationMessageRepoProvider),
         DoubleCheck.lazy(this.peopleRepoProvider),
         DoubleCheck.lazy(this.profileRepoProvider),
         DoubleCheck.lazy(this.settingsRepoProvider),
         DoubleCheck.lazy(this.reactionRepoProvider),
         DoubleCheck.lazy(this.channelRepoProvider),
         DoubleCheck.lazy(this.statusesRepoProvider),
         DoubleCheck.lazy(this.dndStatusesRepoProvider),
         DoubleCheck.lazy(this.globalSettingsRepoProvider),
         DoubleCheck.lazy(this.pushRepoProvider),
         DoubleCheck.lazy(this.messagePrefetchControllerProvider),
         DoubleCheck.lazy(this.chatImageRepoProvider),
         DoubleCheck.lazy(this.frescoCacheRepoProvider)
      );
   }
}
