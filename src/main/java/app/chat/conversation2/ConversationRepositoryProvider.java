/*
 * Builds a ConversationRepository from four f_2 fields. Their get results are cast to
 * ConversationPersonCache, ConversationCountsDao, MessageRepository and AccountPrefs, in the order
 * the constructor expects.
 */
package app.chat.conversation2;

import app.account2.AccountPrefs;
import app.conversationcounts.cache.ConversationCountsDao;

import chat.message.MessageRepository;

import pe.f_2;

public final class ConversationRepositoryProvider
    implements pe.c_2 {
  private final f_2 cacheProvider;

  private final f_2 conversationPeopleStoreProvider;

  private final f_2 messageStoreProvider;

  private final f_2 personStoreProvider;

  public ConversationRepositoryProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
    this.cacheProvider = objectProvider;
    this.conversationPeopleStoreProvider = objectProvider2;
    this.messageStoreProvider = objectProvider3;
    this.personStoreProvider = objectProvider4;
  }

  public static ConversationRepositoryProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
    return new ConversationRepositoryProvider(objectProvider, objectProvider2, objectProvider3, objectProvider4);
  }

  /**
   * Passes the arguments, in the same order, to the ConversationRepository constructor.
   */
  public static ConversationRepository createRepository(ConversationPersonCache cache, ConversationCountsDao conversationPeopleStore, MessageRepository messageStore, AccountPrefs personStore) {
    return new ConversationRepository(cache, conversationPeopleStore, messageStore, personStore);
  }

  @Override
  public ConversationRepository get() {
    // Each call constructs a new repository from whatever the four fields return at that moment. A
    // result of the wrong type fails at its cast.
    return createRepository((ConversationPersonCache) cacheProvider.get(), (ConversationCountsDao) conversationPeopleStoreProvider.get(), (MessageRepository) messageStoreProvider.get(), (AccountPrefs) personStoreProvider.get());
  }
}
