/*
 * Builds a NotificationsPresenter for injection. get() pulls one value from each of four providers
 * and casts them to the account, reactions, chat request and message repository types. It then
 * passes them to the static provideInstance, which delegates to SyncTaskProvider.create and
 * rejects a null result. The providers are read only inside get(), so wiring the factory through
 * create() resolves nothing.
 */
package account.di;

import app.account.session.ActiveAccountRepository;
import app.notifications.NotificationsPresenter;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import requests.ReactionsRequests;

public final class SyncTaskFactory implements Factory {
   private final Provider activeAccountRepoProvider;
   private final Provider notificationMessageRepoProvider;
   private final Provider conversationRepoProvider;
   private final Provider messagesRepoProvider;

   /**
    * Provider order matters. The constructor, create() and get() all take them as account,
    * reactions, chat request, then message. A provider passed in the wrong slot is not caught
    * here; it fails with a ClassCastException when get() casts its value.
    */
   public SyncTaskFactory(Provider activeAccountRepoProvider, Provider notificationMessageRepoProvider, Provider conversationRepoProvider, Provider messagesRepoProvider) {
      this.activeAccountRepoProvider = activeAccountRepoProvider;
      this.notificationMessageRepoProvider = notificationMessageRepoProvider;
      this.conversationRepoProvider = conversationRepoProvider;
      this.messagesRepoProvider = messagesRepoProvider;
   }

   public static NotificationsPresenter provideInstance(ActiveAccountRepository activeAccountRepo, ReactionsRequests notificationMessageRepo, ChatRequestRepository conversationRepo, MessageRepository messagesRepo) {
      return (NotificationsPresenter) Preconditions.checkNotNullFromProvides(SyncTaskProvider.INSTANCE.create(activeAccountRepo, notificationMessageRepo, conversationRepo, messagesRepo));
   }

   public static SyncTaskFactory create(Provider activeAccountRepoProvider, Provider notificationMessageRepoProvider, Provider conversationRepoProvider, Provider messagesRepoProvider) {
      return new SyncTaskFactory(activeAccountRepoProvider, notificationMessageRepoProvider, conversationRepoProvider, messagesRepoProvider);
   }

   @Override
   public NotificationsPresenter get() {
      return provideInstance((ActiveAccountRepository)this.activeAccountRepoProvider.get(), (ReactionsRequests)this.notificationMessageRepoProvider.get(), (ChatRequestRepository)this.conversationRepoProvider.get(), (MessageRepository)this.messagesRepoProvider.get());
   }
}
