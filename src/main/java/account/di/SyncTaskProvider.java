/*
 * Stateless singleton that constructs NotificationsPresenter instances. create() checks each of
 * its four repositories for null, naming the offending parameter in the exception. It then passes
 * them to the presenter constructor in the order it received them, so every call returns a new
 * presenter. SyncTaskFactory.provideInstance is its caller here.
 */
package account.di;

import app.account.session.ActiveAccountRepository;
import app.notifications.NotificationsPresenter;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;
import kotlin.jvm.internal.Intrinsics;
import requests.ReactionsRequests;

public final class SyncTaskProvider {
   public static final SyncTaskProvider INSTANCE = new SyncTaskProvider();

   private SyncTaskProvider() {
   }

   public final NotificationsPresenter create(ActiveAccountRepository activeAccountRepo, ReactionsRequests notificationMessageRepo, ChatRequestRepository conversationRepo, MessageRepository messagesRepo) {
      Intrinsics.checkNotNullParameter(activeAccountRepo, "activeAccountRepo");
      Intrinsics.checkNotNullParameter(notificationMessageRepo, "notificationMessageRepo");
      Intrinsics.checkNotNullParameter(conversationRepo, "conversationRepo");
      Intrinsics.checkNotNullParameter(messagesRepo, "messagesRepo");
      return new NotificationsPresenter(activeAccountRepo, notificationMessageRepo, conversationRepo, messagesRepo);
   }
}
