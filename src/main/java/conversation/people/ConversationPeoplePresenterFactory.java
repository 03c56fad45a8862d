/*
 * Builds a ConversationPeoplePresenter by forwarding each dependency unchanged to its
 * package-private constructor.
 */
package conversation.people;

import analytics.ConversationsNavigator;

import chat.PersonDataSource;
import chat.events.ContextHelper;
import chat.personlist.PersonListLoader;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

import person.request.PersonRequests;

import pe.c_2;

public abstract class ConversationPeoplePresenterFactory implements c_2
{
	/**
	 * Arguments go in constructor order; repository is the ChatListRepository that the constructor
	 * passes on to the base list presenter.
	 */
	public static ConversationPeoplePresenter create(ContextHelper contextHelper,
		PersonRequests personRequests,
		ChatRequestRepository chatRequestRepository,
		ChatListRepository repository, PersonListLoader loader,
		ConversationsNavigator conversationsNavigator,
		PersonDataSource personDataSource)
	{
		return new ConversationPeoplePresenter(contextHelper,
			personRequests,
			chatRequestRepository,
			repository,
			loader,
			conversationsNavigator,
			personDataSource);
	}

}
