/*
 * Drives the conversation members screen: it loads the conversation, decides whether the current
 * account may edit members, keeps the ids of the people now listed, and sends invite and
 * member-update requests to the chat repository. Results reach the view only through viewWrapper,
 * which attachView creates, so attachView must run before anything dispatches; release disposes
 * both pending requests and unregisters the room-update receiver. Removal happens in two stages:
 * onPersonSelected records personToDeleteId and opens a dialog, and onDialogResult sends the
 * request only after a positive answer. After each successful change the list is reloaded and the
 * affected person is read from cache for a toast.
 */
package conversation.people;

import util.IdArrays;
import util.Lists;
import app.util.core.ListenerDispatcher;

import analytics.ConversationsNavigator;

import app.data.request.DisposableHolder;
import app.person.util.PersonNames;
import app.util.core.UnitValue;

import chat.PersonDataSource;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

import chat.personlist.PersonComparators;
import chat.personlist.PersonListLoader;
import chat.personlist.PersonListPresenter;
import chat.personlist.PersonListView;

import com.zalvalin.chat.data.access.conversation.event.RoomUpdatedEvent;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPermissions;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;

import model.PersonItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import person.request.PersonRequests;

import l1.b_2;
import l1.g_2;

public class ConversationPeoplePresenter extends PersonListPresenter
{
	private static final String KEY_STATE_PERSON_TO_DELETE_ID = "key_state_person_to_delete_id";

	private final ChatRequestRepository peopleRepository;

	/**
	 * Created in attachView, which must therefore run before any method that dispatches to the
	 * view.
	 */
	private ListenerDispatcher<ConversationPeopleView> viewWrapper;

	/**
	 * Holds the conversation load; reload swaps in each new request and release disposes it.
	 */
	private final DisposableHolder loadSubscription = new DisposableHolder();
	/**
	 * Shared by invites and member updates: each new request disposes the previous one, so only
	 * the latest change reports back.
	 */
	private final DisposableHolder removeSubscription = new DisposableHolder();

	/**
	 * Holds ids, not Person objects: onFilteredPeople fills it through toIds, and it is what the
	 * picker preselects and what member updates are diffed against.
	 */
	private final List people = new ArrayList<>();

	private BroadcastReceiver roomUpdateReceiver;
	private final ConversationsNavigator analytics;

	private Conversation conversation;

	private boolean isDirect;
	private boolean isAdmin;
	/**
	 * -1 means no removal is pending; it is set when the dialog opens, cleared after a successful
	 * removal, and kept across recreation through saveState and restoreState.
	 */
	private long personToDeleteId = -1;

	ConversationPeoplePresenter(ContextHelper contextHelper,
		PersonRequests personRequests,
		ChatRequestRepository chatRequestRepository,
		ChatListRepository chatListRepository,
		PersonListLoader loader,
		ConversationsNavigator conversationsNavigator,
		PersonDataSource personDataSource)
	{
		super(contextHelper,
			personRequests,
			chatListRepository,
			loader,
			personDataSource);

		peopleRepository = chatRequestRepository;
		analytics = conversationsNavigator;
	}

	private String conversationType()
	{
		// Falls back to "private" until the conversation has loaded.
		return (this.conversation == null) ? "private" : this.conversation.type;
	}

	private DataRequest.Builder buildRemoveRequest(List people)
	{
		long conversationId = getConversationId();
		// Diffs in both directions against the current ids: for current [1, 2, 3] and new [1, 3]
		// this gives added [] and removed [2], so analytics records 0 and 1.
		List addedPeople = Lists.diffListsById(people, this.people);
		List removedPeople = Lists.diffListsById(this.people, people);
		String type = conversationType();

		analytics.trackMembersUpdated(addedPeople.size(), removedPeople.size());

		// The full new list is sent along with both differences.
		return peopleRepository
			.updateMembers(conversationId, people, addedPeople, removedPeople, type);
	}

	private List peopleExcluding(long personId)
	{
		// Copies the current ids without the given one, leaving this.people unchanged.
		return (List) g_2.Y(people)
			.k(id -> (long)id != personId)
			.a(b_2.f());
	}

	private void loadPerson(long personId, PersonConsumer consumer)
	{
		// Reads from cache only; the consumer runs only on success, and the callers here check the
		// Person for null before naming it.
		requests.getRequestsForRoom(personId)
			.withStrategy(DataStrategy.cacheOnly)
			.onSuccess(person -> consumer.accept((Person)person))
			.buildAsync();
	}

	private void onAddPeople(ConversationPeopleView view)
	{
		view.openPeoplePicker(people);
	}

	private void refreshView(ConversationPeopleView view)
	{
		loadPeople();
		// Visibility is worked out again on each refresh because it depends on the conversation
		// flags just loaded.
		view.setAddButtonVisible(canEditPeople());
	}

	private void onConversationLoaded(Conversation conversation)
	{
		this.conversation = conversation;
		// Both flags feed canEditPeople; isAdmin is true when the logged-in account created the
		// conversation.
		isDirect = ConversationPermissions.isProjectType(conversation);
		isAdmin = ConversationPermissions.isUserCreator(loader.getAccountId(), conversation);

		// The filter gets the creator id before the data source refreshes, so the refresh already
		// uses it.
		dataSource.getFilter().setOwnerId(conversation.creatorId);
		dataSource.refresh();

		viewWrapper.dispatch(this::refreshView);
	}

	private void onPersonAdded(Person person)
	{
		if (person != null)
		{
			viewWrapper.dispatch(view -> view.showPersonAdded(PersonNames.formatFullName(person)));
		}
	}

	private void onPeopleRemoved(long[] selectedIds, UnitValue result)
	{
		// Runs when the invite request from onPeoplePicked succeeds: it reloads the list and
		// reports the added people.
		addPeople(selectedIds);
	}

	private void onRemoveFailed(long[] selectedIds, Exception error)
	{
		// Only the number of selected ids is passed; the view uses it to choose the plural form.
		viewWrapper.dispatch(view -> view.showRemoveFailure(selectedIds.length));
	}

	private void onPersonRemoved(Person person)
	{
		viewWrapper.dispatch(view -> {
			if (person != null)
			{
				view.showPersonRemoved(PersonNames.formatFullName(person));
			}
		});
	}

	private void onPersonDeleted(Person person)
	{
		if (person != null)
		{
			viewWrapper.dispatch(view -> view.showPersonDeleted(PersonNames.formatFullName(person)));
		}
	}

	private void onPersonRemoveSuccess(long personId, UnitValue result)
	{
		removePerson(personId);
	}

	private void onRemoveFailedForPerson(long personId, Exception error)
	{
		// On a failed update the person is looked up and reported through showPersonDeleted, and
		// personToDeleteId stays set.
		deletePerson(personId);
	}

	private void addPeople(long[] selectedIds)
	{
		loadPeople();

		// Exactly one id gets a named toast once that person loads from cache; any other count,
		// zero included, shows the count instead.
		if (selectedIds.length == 1)
		{
			loadPerson(selectedIds[0], this::onPersonAdded);
		}
		else {
			viewWrapper.dispatch(view -> view.showSelectedCount(selectedIds));
		}
	}

	private void onRoomUpdated(ChatEvent event, Parcelable eventData)
	{
		// Ignores other payloads and updates for other conversations.
		if (eventData instanceof RoomUpdatedEvent)
		{
			long updatedConversation = ((RoomUpdatedEvent)eventData).getRoomId();

			if (getConversationId() == updatedConversation)
			{
				loadPeople();
			}
		}
	}

	private void onPeoplePicked(long[] selectedIds)
	{
		// Cancels any earlier invite or update before starting this one.
		removeSubscription.dispose();
		removeSubscription.replace(peopleRepository
			.inviteMembers(getConversationId(),
				IdArrays.toList(selectedIds),
				conversationType())
			.withStrategy(DataStrategy.noCache)
			.onSuccess(result -> onPeopleRemoved(selectedIds, (UnitValue)result))
			.onError(error -> onRemoveFailed(selectedIds, error))
			.buildAsync());
	}

	private void removePerson(long personId)
	{
		// Clears the pending id first, so a later positive answer cannot remove the same person
		// again.
		personToDeleteId = -1;
		loadPeople();
		loadPerson(personId, this::onPersonRemoved);
	}

	private void deletePerson(long personId)
	{
		loadPerson(personId, this::onPersonDeleted);
	}

	@Override
	protected void reload()
	{
		// Fetches through setStarred with the cache-only strategy, and hands the success result to
		// onConversationLoaded through conversationCallback.
		loadSubscription.replace(peopleRepository
			.setStarred(getConversationId(), false)
			.withStrategy(DataStrategy.cacheOnly)
			.onSuccess(conversationCallback())
			.buildAsync());
	}

	@Override
	protected void onFilteredPeople(List people)
	{
		// Replaces the cached ids with those of the filtered list so they track what is shown, and
		// reports the count before the base class handles the list.
		this.people.clear();
		this.people.addAll(toIds(people));
		viewWrapper.dispatch(view -> view.showCount(people.size()));
		super.onFilteredPeople(people);
	}

	private List toIds(List people)
	{
		return (List) g_2.Y(people)
			.Q(person -> ((Person)person).getId())
			.a(b_2.f());
	}

	private void removeFromConversation(long personId)
	{
		removeSubscription.dispose();
		removeSubscription.replace(buildRemoveRequest(peopleExcluding(personId))
			.onSuccess(unitValue -> onPersonRemoveSuccess(personId, (UnitValue)unitValue))
			.onError(exception -> onRemoveFailedForPerson(personId, exception))
			.buildAsync());
	}

	void onDialogResult(int result)
	{
		// Acts only on the positive button and only when a person is pending; other buttons leave
		// personToDeleteId set.
		if (result == Dialog.BUTTON_POSITIVE && personToDeleteId != -1)
		{
			removeFromConversation(personToDeleteId);
		}
	}

	@Override
	public void release()
	{
		loadSubscription.dispose();
		removeSubscription.dispose();
		events.unregisterReceiver(roomUpdateReceiver);
		super.release();
	}

	@Override
	public void attachView(PersonListView view)
	{
		super.attachView(view);
		// The dispatcher is rebuilt for each attached view, and a room-update receiver is
		// registered here that release later unregisters.
		viewWrapper = new ListenerDispatcher<>((ConversationPeopleView)view);
		roomUpdateReceiver = events.registerReceiver(ChatEvent.RoomUpdated,
			(event, eventData) -> onRoomUpdated((ChatEvent)event, eventData));
	}

	boolean onPersonSelected(PersonItem person)
	{
		final boolean isConsumed;

		// The dialog opens only in the branch where canRemovePerson is false; the return value
		// tells the caller whether the long press was handled.
		if (!canRemovePerson(person.getId()))
		{
			personToDeleteId = person.getId();
			viewWrapper.dispatch(view -> view.openPersonOptions(person.getName().toString()));
			isConsumed = true;
		}
		else {
			isConsumed = false;
		}

		return isConsumed;
	}

	// True when the person may not be removed: editing is not allowed or the person created the conversation
	boolean canRemovePerson(long userId)
	{
		return !canEditPeople() || (getCreatorId() == userId);
	}

	boolean canEditPeople()
	{
		// Example: with isDirect false, the account that created the conversation may edit even if
		// the loader reports no admin rights; with isDirect true nobody may.
		return !isDirect && (loader.isAdmin() || isAdmin);
	}

	long getCreatorId()
	{
		// -1 until the conversation is loaded.
		return (conversation == null) ? -1 : conversation.creatorId;
	}

	DataRequest.SuccessCallback conversationCallback()
	{
		return conversation -> onConversationLoaded((Conversation)conversation);
	}

	void onPeoplePickerResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 0 matches openPeoplePicker, and the ids arrive in the "selected_ids" extra.
		if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null)
		{
			long[] selectedIds =
					data.getLongArrayExtra("selected_ids");
			onPeoplePicked(selectedIds);
		}
	}

	void onAddClicked()
	{
		viewWrapper.dispatch(this::onAddPeople);
	}

	public void saveState(Bundle outState)
	{
		// A null bundle is ignored here and in restoreState.
		if (outState != null)
		{
			outState.putLong(KEY_STATE_PERSON_TO_DELETE_ID, personToDeleteId);
		}
	}

	public void restoreState(Bundle savedState)
	{
		if (savedState != null)
		{
			personToDeleteId = savedState.getLong(KEY_STATE_PERSON_TO_DELETE_ID, -1);
		}
	}

	@Override
	protected boolean isDirectChatOnly()
	{
		return true;
	}

	@Override
	protected Comparator createComparator()
	{
		return PersonComparators.nameComparator();
	}

	/**
	 * Callback for loadPerson, so each caller chooses which toast follows the lookup.
	 */
	interface PersonConsumer
	{
		void accept(Person person);
	}
}
