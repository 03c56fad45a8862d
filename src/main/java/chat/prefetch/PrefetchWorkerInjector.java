/*
 * Static setters that inject dependencies into a ConversationPrefetchWorker's fields. The setter
 * names differ from the fields they write: setPrefetchRepository sets accountsRepo,
 * setConversationCache sets conversationRepo, and setSyncScheduler sets messagePrefetchController.
 */
package chat.prefetch;

import app.chat.db.ConversationPrefetchScheduler;
import app.account.session.ActiveAccountRepository;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;

public abstract class PrefetchWorkerInjector {

  public static void setPrefetchRepository(
      ConversationPrefetchWorker instance,
      ActiveAccountRepository accountsRepo) {
    instance.accountsRepo = accountsRepo;
  }

  public static void setConversationCache(
      ConversationPrefetchWorker instance,
      ChatRequestRepository conversationRepo) {
    instance.conversationRepo = conversationRepo;
  }

  public static void setSyncScheduler(
      ConversationPrefetchWorker instance,
      ConversationPrefetchScheduler messagePrefetchController) {
    instance.messagePrefetchController = messagePrefetchController;
  }
}
