/*
 * Adds selection and excluded-people filtering to the shared PersonListPresenter for the people
 * picker. attachView reads PeoplePickerArgs from the bundle, marks their selected ids and stores
 * the excluded ids in a set. onFilteredPeople then removes people whose id is in that set before
 * passing the list on. Selection lives in selectedById, which toggleItem flips per person. Each
 * change is followed by a count report through selectionSubject to the listener set by the
 * fragment. saveState and restoreState carry the selected ids across recreation as a long array.
 */
package com.zalvalin.chat.people.peoplepicker;

import android.os.Bundle;

import com.zalvalin.chat.entity.person.Person;

import chat.events.ContextHelper;
import l1.b_2;
import l1.e_2;
import l1.g_2;
import chat.PersonDataSource;
import model.PersonItem;
import chat.personlist.PersonListView;
import chat.personlist.PersonListLoader;
import chat.personlist.PersonListPresenter;
import chat.personlist.ProfileViewHolder;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;
import util.IdArrays;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeoplePickerPresenter extends PersonListPresenter {

    /**
     * Null until attachView runs, so onFilteredPeople relies on attachView having run first.
     */
    private Set excludedIds;

    /**
     * Maps a person id to its flag. Deselecting stores false rather than removing the key, so an
     * absent id and a false entry both read as not selected.
     */
    private final Map<Long, Boolean> selectedById = new HashMap<>();
    /**
     * Replaced in setSelectionListener with one built from the listener.
     */
    private e_2 selectionSubject = e_2.a();

    private void notifyListenerCount(PeoplePickerFragment.OnSelectionChangedListener l) {
        l.onSelectionCountChanged(getSelectedCount());
    }

    private void throwMissingArguments() {
        String message = String.format("%s requires %s as arguments", getClass().getSimpleName(), PeoplePickerArgs.class.getSimpleName());
        throw new IllegalStateException(message);
    }

    private int getSelectedCount() {
        return getSelectedIds().size();
    }

    private boolean isNotExcluded(Person person) {
        return !excludedIds.contains(person.getId());
    }

    /**
     * Only ever sets true, so applying a selection adds to the current one and never clears it.
     */
    private void markSelected(Long id) {
        selectedById.put(id, true);
    }

    private void notifyListener(PeoplePickerFragment.OnSelectionChangedListener l) {
        l.onSelectionCountChanged(getSelectedCount());
    }

    private void applySelection(List selectedIds) {
        g_2.Y(selectedIds)
                .y(id -> markSelected((Long) id));

        selectionSubject.b(listener -> notifyListener((PeoplePickerFragment.OnSelectionChangedListener) listener));
    }

    // Ids whose selection flag is set
    Set getSelectedIds() {
        return (Set) g_2.Y(selectedById.keySet())
                .k(selectedById::get)
                .a(b_2.i());
    }

    boolean isSelected(long personId) {
        Boolean aBoolean = selectedById.get(personId);
        // An id that was never toggled has no entry and reads as false.
        return aBoolean != null ? aBoolean : false;
    }

    void toggleItem(ProfileViewHolder holder, PersonItem person) {
        PeoplePickerViewHolder pickerViewHolder = (PeoplePickerViewHolder) holder;
        // Example: toggling id 7 from absent stores true; toggling it again stores false, and
        // isSelected(7) then returns false.
        boolean isSelected = !isSelected(person.getId());
        selectedById.put(person.getId(), isSelected);
        pickerViewHolder.updateSelection(isSelected, true);

        // Passes a callback that reports the new count, so the host's title and done button follow
        // the change.
        selectionSubject.b(listener -> notifyListenerCount((PeoplePickerFragment.OnSelectionChangedListener) listener));
    }

    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Same key that saveState writes.
            long[] selectedIds = bundle.getLongArray("selected_ids");

            if (selectedIds != null) {
                applySelection(IdArrays.toList(selectedIds));
            }
        }
    }

    public void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putLongArray("selected_ids", IdArrays.toLongArray(getSelectedIds()));
        }
    }

    PeoplePickerPresenter(
            ContextHelper contextHelper, PersonRequests personRequests,
            ChatListRepository chatListRepository, PersonListLoader personListLoader, PersonDataSource dataSource) {
        super(contextHelper, personRequests, chatListRepository, personListLoader, dataSource);
    }

    void setSelectionListener(PeoplePickerFragment.OnSelectionChangedListener selectionListener) {
        selectionSubject = e_2.h(selectionListener);
    }

    @Override protected void onFilteredPeople(List filteredPeople) {
        List finalPeople = (List) g_2.Y(filteredPeople)
                .k(person -> isNotExcluded((Person) person))
                .a(b_2.f());

        super.onFilteredPeople(finalPeople);
    }

    @Override public void attachView(PersonListView view) {
        super.attachView(view);

        Bundle arguments = getBundle();

        if (arguments == null || !arguments.containsKey("people_picker_args")) {
            // Throws IllegalStateException, so neither check lets the method continue with missing
            // args.
            throwMissingArguments();
        }

        PeoplePickerArgs args = arguments.getParcelable("people_picker_args");

        if (args == null) {
            throwMissingArguments();
        }

        // Selection from args is applied on each attach and adds to any flags already set.
        applySelection(args.getSelectedIds());
        // Copied into a HashSet for the contains lookups in isNotExcluded.
        excludedIds = new HashSet(args.getExcludedIds());
    }
}
