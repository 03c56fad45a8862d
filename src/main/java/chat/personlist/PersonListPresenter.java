/*
 * Drives a person-list screen. attachView stores the view, reads the conversation id from the
 * bundle, subscribes to the chat events that trigger reloads, sets the comparator on the data
 * source's processor, registers as its listener and starts a load. Each load goes from loadPeople
 * to PersonListLoader.load with createRequest, then to onFilteredPeople, which filters the list
 * and passes it to dataSource.setFiltered. Processed lists come back through onSuccess and reach
 * the view in onListLoaded. Subclasses tune the events, filters, comparator and post-load hook,
 * and release undoes what attachView set up.
 */
package chat.personlist;

import android.os.BaseBundle;
import android.os.Parcelable;
import android.view.View;

import chat.PersonDataSource;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import model.PersonItem;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import app.files.MediaUris;
import logging.Logger;
import people.PersonFilters;
import processing.Processor;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;
import app.state.SavedStateHolder;
import stream.Streams;
import transition.SharedElement;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PersonListPresenter
        extends SavedStateHolder
        implements ProfileAdapterDelegate.ProfileActionListener,
        Processor.Listener {

    protected final ContextHelper events;
    protected final PersonRequests requests;
    protected final PersonListLoader loader;
    protected final PersonDataSource dataSource;
    private final ChatListRepository repository;

    // Captured from the loader once, at construction; onPersonClick uses it so a user cannot open
    // a chat with themselves.
    private final long accountId;
    // -1 means no conversation, and createRequest then asks for all people.
    private long conversationId = -1;
    protected PersonListView view;
    // Token from events.subscribe, handed back to unsubscribe in release.
    private Set subscription;
    private Comparator comparator;

    public PersonListPresenter(ContextHelper events, PersonRequests requests, ChatListRepository repo, PersonListLoader loader,
                               PersonDataSource source) {
        this.events = events;
        this.requests = requests;
        repository = repo;
        this.loader = loader;
        dataSource = source;
        this.accountId = loader.getAccountId();
    }

    // Created lazily and cached, so createComparator runs at most once per presenter.
    private Comparator getComparator() {
        if (comparator == null) {
            comparator = createComparator();
        }
        return comparator;
    }

    // The event type and payload are ignored; any subscribed event triggers a full reload.
    private void onEventReceived(Object type, Parcelable result) {
        loadPeople();
    }

    // Called from the fragment's onDestroyView; with view nulled, onFilteredPeople drops results
    // that still arrive.
    public void release() {
        events.unsubscribe(subscription);
        loader.cancel();
        dataSource.clear();
        dataSource.stop();
        view = null;
    }

    protected void loadPeople() {
        loader.load(createRequest(), this::onFilteredPeople, this::onLoadFailed);
    }

    boolean hasNoConversation() {
        return conversationId == -1;
    }

    @Override
    public void onPersonImageClick(PersonItem person, View imageView) {
        PersonListView view = this.view;
        if (view != null) {
            // GIF avatars open the profile without a shared-element transition.
            boolean hasTransition = !MediaUris.isGifPath(person.getImageUrl());
            view.openProfileFromView(person.getId(), imageView, hasTransition);
        }
    }

    @Override
    public void onSuccess(long tag, Object res) {
        // The tag is passed along, but onListLoaded ignores it.
        List<Person> items = (List<Person>) res;
        onListLoaded(tag, items);
    }

    @Override
    public void onPersonClick(PersonItem person) {
        Person user = dataSource.findById(person.getId());
        // Opens a chat only for a person found in dataSource who allows direct chat and is not the
        // signed-in account; otherwise the click does nothing.
        if (user != null && user.isCurrentUserAllowedToChatDirectly() && accountId != user.getId()) {
            PersonListView view = this.view;
            if (view != null) {
                view.openConversation(user.getId(), user.getRoomId(), person.getName().toString());
            }
        }
    }

    @Override
    public void onError(long tag, Throwable error) {
        Logger.logError(error);
    }

    @Override
    public final void onPersonTransition(PersonItem person, SharedElement... transitionViews) {
        PersonListView view = this.view;
        if (view != null) {
            boolean hasTransition = !MediaUris.isGifPath(person.getImageUrl());
            view.openProfile(person.getId(), hasTransition, transitionViews);
        }
    }

    // The events whose arrival reloads the list; subclasses override this to change the set.
    protected List getSortedEvents() {
        return Arrays.asList(
                ChatEvent.PeopleUpdated,
                ChatEvent.UserModified,
                ChatEvent.UserAdded,
                ChatEvent.UserDeleted,
                ChatEvent.DndDeactivated,
                ChatEvent.DndActivated,
                ChatEvent.DndStatusesUpdated,
                ChatEvent.UserStatusSet,
                ChatEvent.UserStatusReset,
                ChatEvent.UserStatusesUpdated);
    }

    protected boolean isFilterEnabled() {
        return false;
    }

    // Keeps valid persons, then applies the two subclass switches. Example: with isDirectChatOnly
    // true and account id 42, a valid person with id 42 is dropped and all others are kept.
    protected Streams filterPeople(Streams stream) {
        final boolean filterForChat = isFilterEnabled();
        final boolean excludeCurrentUser = isDirectChatOnly();
        final long currentUserId = loader.getAccountId();
        return stream
                .filter(p -> PersonFilters.isValid((Person) p))
                .filter(p -> (!filterForChat || ((Person) p).isCurrentUserAllowedToChatDirectly())
                        && (!excludeCurrentUser || ((Person) p).getId() != currentUserId));
    }

    protected long getConversationId() {
        return conversationId;
    }

    protected boolean isDirectChatOnly() {
        return false;
    }

    protected void onPeopleLoaded(List items) {
    }

    protected void reload() {
        loadPeople();
    }

    protected Comparator createComparator() {
        return PersonComparators.nameComparator();
    }

    // Shows the list first, then runs the onPeopleLoaded hook with the same list.
    public void onListLoaded(long ignored, List filteredPeople) {
        view.showPeople(filteredPeople);
        onPeopleLoaded(filteredPeople);
    }

    protected void onLoadFailed(Exception error) {
        Logger.logError(error);
    }

    protected void onFilteredPeople(List people) {
        if (view != null) {
            Streams stream = Streams.of(people);
            dataSource.setFiltered(filterPeople(stream).toList());
        }
    }

    protected DataRequest.Builder createRequest() {
        // Asks for all people when no conversation id was given, otherwise for the conversation
        // with that id.
        return hasNoConversation() ? requests.getAllRequests() : repository.getChatById(conversationId);
    }

    public void onRefreshRequested() {
        loadPeople();
    }

    public void attachView(PersonListView view) {
        this.view = view;

        BaseBundle bundle = getBundle();
        if (bundle != null) {
            // A missing key also yields -1.
            conversationId = bundle.getLong("arg_conversation_id", -1);
        }
        subscription = events.subscribe(this::onEventReceived, getSortedEvents());

        // The comparator is set before subscribing and reloading, so it is in place before the
        // first results arrive.
        dataSource.getPersonProcessor().setComparator(getComparator());
        dataSource.subscribe(this);
        reload();
    }
}
