/*
 * Builds a PersonConversationCache around the ConversationPersonCache that its single f_2 field
 * yields, creating a new wrapper on every get.
 */
package app.chat.conversation2;

import pe.f_2;

public final class PersonConversationCacheProvider
    implements pe.c_2 {
  private final f_2 conversationPersonCacheProvider;

  public PersonConversationCacheProvider(f_2 objectProvider) {
    this.conversationPersonCacheProvider = objectProvider;
  }

  public static PersonConversationCacheProvider create(f_2 objectProvider) {
    return new PersonConversationCacheProvider(objectProvider);
  }

  public static PersonConversationCache createPersonConversationCache(ConversationPersonCache conversationPersonCache) {
    return new PersonConversationCache(conversationPersonCache);
  }

  @Override
  public PersonConversationCache get() {
    return createPersonConversationCache((ConversationPersonCache) conversationPersonCacheProvider.get());
  }
}
