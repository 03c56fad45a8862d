/*
 * Registry of lazily created data repositories keyed by interface class, built on
 * RepositoryContainer. The constructor registers sixteen of its lazies under class keys and keeps
 * two, the WorkManager and the prefetch scheduler, for its own use. onStop and clear first run the
 * base behaviour and then forward to the prefetch scheduler. clear then cancels token registration
 * work by tag and forces every registered repository into existence, so that those implementing
 * ChatCallbacks can be asked to refresh. resolve overrides the base method and unwraps a lazy into
 * a ConversationSource.
 */
package app.di;

import androidx.annotation.NonNull;

import androidx.work.WorkManager;

import app.chat.request.FileRequestFactory;

import app.imagecache.AppCallbacks;

import app.lifecycle2.ScreenCallbacks;

import app.chat.db.ConversationPrefetchScheduler;

import app.pagination.api.MessageRequestHandler;

import app.paging.PagedRequestSource;

import app.request3.DataRequestFactory;

import app.requests2.RequestQueue;

import chat.callbacks2.ChatCallbacks;

import chat.loader.ConversationRequestSource;

import chat.message.MessageRepository;

import chat.repository.ChatListRepository;

import chat.repository.ChatRequestRepository;

import chat.settings.GlobalSettingsRequests;

import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;

import data.ConversationSource;
import container.RepositoryContainer;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import person.request.PersonRequests;

import requests.PushTokenRepository;
import requests.ReactionsRequests;

import currentuser.CurrentUserRepository;

public final class DataRepositoryContainer extends RepositoryContainer {
   /**
    * Not registered. It is read only in startWorkers, so WorkManager is not obtained until the
    * first clear.
    */
   @NonNull
   private final Lazy workManager;
   /**
    * Also kept out of the registry. It receives onStop and clear directly, after the base class
    * has handled its own onStop or clear.
    */
   @NonNull
   private final Lazy messagePrefetchController;

   public DataRepositoryContainer(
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
      super();
      // All eighteen arguments are null-checked before any of them is stored, so a missing one
      // fails before registration starts.
      Intrinsics.checkNotNullParameter(workManager, "workManager");
      Intrinsics.checkNotNullParameter(attachmentRepo, "attachmentRepo");
      Intrinsics.checkNotNullParameter(conversationRepo, "conversationRepo");
      Intrinsics.checkNotNullParameter(conversationPeopleRepo, "conversationPeopleRepo");
      Intrinsics.checkNotNullParameter(messageRepo, "messageRepo");
      Intrinsics.checkNotNullParameter(notificationMessageRepo, "notificationMessageRepo");
      Intrinsics.checkNotNullParameter(peopleRepo, "peopleRepo");
      Intrinsics.checkNotNullParameter(profileRepo, "profileRepo");
      Intrinsics.checkNotNullParameter(settingsRepo, "settingsRepo");
      Intrinsics.checkNotNullParameter(reactionRepo, "reactionRepo");
      Intrinsics.checkNotNullParameter(channelRepo, "channelRepo");
      Intrinsics.checkNotNullParameter(statusesRepo, "statusesRepo");
      Intrinsics.checkNotNullParameter(dndStatusesRepo, "dndStatusesRepo");
      Intrinsics.checkNotNullParameter(globalSettingsRepo, "globalSettingsRepo");
      Intrinsics.checkNotNullParameter(pushRepo, "pushRepo");
      Intrinsics.checkNotNullParameter(messagePrefetchController, "messagePrefetchController");
      Intrinsics.checkNotNullParameter(chatImageRepo, "chatImageRepo");
      Intrinsics.checkNotNullParameter(frescoCacheRepo, "frescoCacheRepo");
      this.workManager = workManager;
      this.messagePrefetchController = messagePrefetchController;
      // The Lazy is registered, not its value, so no repository is created here. The pairing of
      // key and argument is fixed only by these lines; for example, statusesRepo sits under
      // ScreenCallbacks and dndStatusesRepo under RequestQueue.
      super.register(FileRequestFactory.class, attachmentRepo);
      super.register(ChatRequestRepository.class, conversationRepo);
      super.register(ChatListRepository.class, conversationPeopleRepo);
      super.register(MessageRepository.class, messageRepo);
      super.register(ReactionsRequests.class, notificationMessageRepo);
      super.register(PersonRequests.class, peopleRepo);
      super.register(ConversationRequestSource.class, profileRepo);
      super.register(CurrentUserRepository.class, settingsRepo);
      super.register(DataRequestFactory.class, reactionRepo);
      super.register(PagedRequestSource.class, channelRepo);
      super.register(RequestQueue.class, dndStatusesRepo);
      super.register(ScreenCallbacks.class, statusesRepo);
      super.register(GlobalSettingsRequests.class, globalSettingsRepo);
      super.register(PushTokenRepository.class, pushRepo);
      super.register(MessageRequestHandler.class, chatImageRepo);
      super.register(AppCallbacks.class, frescoCacheRepo);
   }

   /**
    * Called at the end of clear. It first cancels token registration work on the WorkManager by
    * tag. It then calls get on every provider the base class returns, which creates any repository
    * not yet realised, and casts each result to ConversationSource; a result of any other type
    * throws ClassCastException.
    */
   private final void startWorkers() {
      TokenRegistrationWorker.Companion companion = TokenRegistrationWorker.Companion;
      WorkManager manager = (WorkManager)this.workManager.get();
      Intrinsics.checkNotNullExpressionValue(manager, "get(...)");
      companion.cancelByTag(manager);
      Iterable providers = this.getProviders();
      // collectionSizeOrDefault uses the real size when providers is a Collection and 10
      // otherwise. It only sets the initial capacity.
      Collection repositories = new ArrayList(CollectionsKt.collectionSizeOrDefault(providers, 10));
      Iterator iterator = providers.iterator();

      while (iterator.hasNext()) {
         Lazy provider = (Lazy)iterator.next();
         Object repository = provider.get();
         Intrinsics.checkNotNullExpressionValue(repository, "get(...)");
         repositories.add((ConversationSource)repository);
      }

      // filterIsInstance keeps only the repositories that also implement ChatCallbacks; the rest
      // are created but not notified.
      iterator = CollectionsKt.filterIsInstance((Iterable<?>)repositories, ChatCallbacks.class).iterator();

      while (iterator.hasNext()) {
         ((ChatCallbacks)iterator.next()).onRefreshRequested();
      }
   }

   @Override
   public void onStop() {
      // The base stop runs before the prefetch scheduler is stopped.
      super.onStop();
      ((ConversationPrefetchScheduler)this.messagePrefetchController.get()).onStop();
   }

   @NonNull
   protected ConversationSource provideContainer(@NonNull Lazy repositoryContainer) {
      Intrinsics.checkNotNullParameter(repositoryContainer, "repositoryContainer");
      // A Dagger Lazy caches its first result, so resolving the same lazy again returns the same
      // repository.
      Object repository = repositoryContainer.get();
      Intrinsics.checkNotNullExpressionValue(repository, "get(...)");
      return (ConversationSource)repository;
   }

   @Override
   public void clear() {
      // The order is the base clear, then the prefetch scheduler, then startWorkers, so the
      // refresh requests go out only after both clears have finished.
      super.clear();
      ((ConversationPrefetchScheduler)this.messagePrefetchController.get()).clear();
      this.startWorkers();
   }

   @Override
   public ConversationSource resolve(Object repositoryContainer) {
      // The argument must be a Lazy; anything else fails the cast.
      return this.provideContainer((Lazy)repositoryContainer);
   }
}
