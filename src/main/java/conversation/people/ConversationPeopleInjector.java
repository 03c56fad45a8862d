/*
 * Sets the fragment's presenter field, casting the given object to ConversationPeoplePresenter.
 */
package conversation.people;

public abstract class ConversationPeopleInjector
{
	public static void injectPresenter(ConversationPeopleFragment owner, Object presenter)
	{
		owner.presenter2 = (ConversationPeoplePresenter)presenter;
	}

}
