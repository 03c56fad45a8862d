/*
 * Builds a ConversationHistoryManager from three f_2 fields. Their get results are cast to
 * ContextHelper, MessageRepository and ConversationPreferences, in that order.
 */
package app.chat.conversation2;

import chat.events.ContextHelper;
import chat.message.MessageRepository;

import pe.f_2;

public final class ConversationHistoryManagerProvider
    implements pe.c_2 {
  private final f_2 contextHelperProvider;

  private final f_2 messageStoreProvider;

  private final f_2 preferencesProvider;

  public ConversationHistoryManagerProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3) {
    this.contextHelperProvider = objectProvider;
    this.messageStoreProvider = objectProvider2;
    this.preferencesProvider = objectProvider3;
  }

  public static ConversationHistoryManagerProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3) {
    return new ConversationHistoryManagerProvider(objectProvider, objectProvider2, objectProvider3);
  }

  /**
   * Reaches the package-private ConversationHistoryManager constructor, with the argument order
   * matching it.
   */
  public static ConversationHistoryManager createHistoryManager(ContextHelper sourceFactory, MessageRepository messageStore, ConversationPreferences preferences) {
    return new ConversationHistoryManager(sourceFactory, messageStore, preferences);
  }

  @Override
  public ConversationHistoryManager get() {
    // Constructs a new manager on every call, from whatever the three fields return at that
    // moment.
    return createHistoryManager((ContextHelper) contextHelperProvider.get(), (MessageRepository) messageStoreProvider.get(), (ConversationPreferences) preferencesProvider.get());
  }
}
