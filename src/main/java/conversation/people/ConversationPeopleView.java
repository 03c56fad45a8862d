/*
 * Lists the updates the presenter may ask of the fragment beyond the generic person list: title
 * count, toasts, add button, options dialog and people picker.
 */
package conversation.people;

import chat.personlist.PersonListView;

import java.util.List;

public interface ConversationPeopleView extends PersonListView
{
	void showCount(int count);

	void openPersonOptions(String personName);

	void showPersonRemoved(String personName);

	void openPeoplePicker(List people);

	void showPersonAdded(String personName);

	void showRemoveFailure(int personCount);

	void setAddButtonVisible(boolean visible);

	void showSelectedCount(long[] ids);

	void showPersonDeleted(String personName);
}
