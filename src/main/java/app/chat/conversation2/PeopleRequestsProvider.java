/*
 * Builds a PeopleInConversationRequests from three f_2 fields. Their get results are cast to
 * PersonRequests, PersonConversationCache and DataRequestProcessor, in constructor order.
 */
package app.chat.conversation2;

import person.request.PersonRequests;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.f_2;

public final class PeopleRequestsProvider
    implements pe.c_2 {
  private final f_2 personSourceProvider;

  private final f_2 conversationPeopleStoreProvider;

  private final f_2 requestProcessorProvider;

  public PeopleRequestsProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3) {
    this.personSourceProvider = objectProvider;
    this.conversationPeopleStoreProvider = objectProvider2;
    this.requestProcessorProvider = objectProvider3;
  }

  public static PeopleRequestsProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3) {
    return new PeopleRequestsProvider(objectProvider, objectProvider2, objectProvider3);
  }

  /**
   * Reaches the package-private constructor with the same argument order.
   */
  public static PeopleInConversationRequests createPeopleRequests(PersonRequests personSource, PersonConversationCache conversationPeopleStore, DataRequestProcessor requestProcessor) {
    return new PeopleInConversationRequests(personSource, conversationPeopleStore, requestProcessor);
  }

  @Override
  public PeopleInConversationRequests get() {
    // Every call creates a new instance, so its pending-id set and miss count start empty rather
    // than being shared with earlier instances.
    return createPeopleRequests((PersonRequests) personSourceProvider.get(), (PersonConversationCache) conversationPeopleStoreProvider.get(), (DataRequestProcessor) requestProcessorProvider.get());
  }
}
