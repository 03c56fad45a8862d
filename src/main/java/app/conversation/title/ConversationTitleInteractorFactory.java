/*
 * Static factory that builds a title interactor around the given chat repository.
 */
package app.conversation.title;

import chat.repository.ChatRequestRepository;

import pe.c_2;

public abstract class ConversationTitleInteractorFactory implements c_2 {
  public static ConversationTitleInteractor create(ChatRequestRepository repository) {
    return new ConversationTitleInteractor(repository);
  }
}
