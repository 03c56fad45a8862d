/*
 * Drives a create-channel form. It keeps the name, description, selected person ids, private flag
 * and notify flag, mirrors them into the view, and sends them to the channel key editor on save.
 * Selected ids are loaded and mapped to person summaries for display. On attach it registers as
 * the editor's listener, so onFlagResult ends the loading state. Form state is parcelled into the
 * saved bundle and pushed back into the fields and view on restore.
 */
package app.people;

import com.zalvalin.chat.R;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.people2.PersonMapper;
import app.people2.PersonSummary;
import app.presenter.BasePresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import chat.channel2.CreateChannelKeyApi;
import chat.personlist.PersonListLoader;

import com.zalvalin.chat.entity.person.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stream.Streams;

import collections.CollectionUtils;
import kotlin.collections.ArraysKt;

public class PeoplePresenter extends BasePresenter<PeopleView> implements ResultCallback {
    private final CreateChannelKeyApi editor;
    private final PersonListLoader peopleLoader;
    private final PersonMapper personMapper;
    /**
     * Read from the loader in onCreate and passed to the person picker as the only disabled id; it
     * stays 0 until then.
     */
    private long currentUserId;
    private String name = "";
    private String description;
    /**
     * Starts as an empty immutable list and is only ever replaced as a whole, never edited in
     * place.
     */
    private List<Long> selectedPeople = Collections.emptyList();
    private boolean isPrivate;
    private boolean notify = true;

    PeoplePresenter(CreateChannelKeyApi editor, PersonListLoader peopleLoader, PersonMapper personMapper) {
        this.editor = editor;
        this.peopleLoader = peopleLoader;
        this.personMapper = personMapper;
    }

    private boolean hasTitle() {
        // A name of only spaces counts as missing; for example "  " trims to empty, and save then
        // shows the title-required error.
        if (!this.name.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    private PersonSummary toPersonItem(Person person) {
        return personMapper.map(person);
    }

    private void setIdle(boolean idle) {
        getRequiredView().setFormEnabled(idle);
        getRequiredView().setLoadingVisible(!idle);
    }

    private boolean hasContent() {
        // Any one of a non-blank name, a non-blank description, a selected person or the private
        // flag counts as content. A null description counts as empty, and the notify flag is not
        // checked.
        if (name.trim().length() <= 0 && (this.description == null ? 0 : this.description.trim().length()) <= 0 && selectedPeople.size() <= 0 && !isPrivate) {
            return false;
        }
        return true;
    }

    /**
     * Maps each loaded person to a summary and shows the loaded count, not the size of
     * selectedPeople.
     */
    private void showPeople(List<Person> people) {
        getRequiredView().showSelectedPeople(Streams.of(people).map(this::toPersonItem).toList());
        getRequiredView().setSelectedCount(people.size());
    }

    private void showLoadError(Exception ex) {
        // Clears the stored ids so a save or state save after a failed load sends none.
        selectedPeople = Collections.emptyList();
        getRequiredView().showMessage(R.string.people_select_failed);
    }

    @Override protected boolean shouldRetainInstance() {
        return false;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        // Turning private on forces notify off and unchecks it; turning it off leaves notify as it
        // was.
        if (isPrivate) {
            setNotifyEnabled(false);
            getRequiredView().setNotifyChecked(false);
        }
        getRequiredView().setPrivateEnabled(!isPrivate);
        // This runs after setNotifyEnabled(false) has set the public label, so a private channel
        // ends up with the private label.
        getRequiredView().setNotifyLabel(isPrivate ? R.string.all_notify_private_channel : R.string.all_notify_public_channel);
    }

    public void onBack() {
        // With, for example, only a description typed, hasContent is true and the user is asked to
        // confirm instead of the screen closing.
        if (hasContent()) {
            getRequiredView().confirmDiscard();
            return;
        }
        getRequiredView().close();
    }

    public void clearSelection() {
        setSelectedPeople(Collections.emptyList());
    }

    public void save() {
        if (!hasTitle()) {
            getRequiredView().showError(R.string.channel_add_title_required);
            return;
        }
        // Disables the form and shows loading until onFlagResult re-enables it.
        setIdle(false);
        editor.createChannelKey(name, description, selectedPeople, notify, isPrivate);
    }

    @Override public void onViewCreated2(PeopleView view) {
        attachView(view);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 that carries data replaces the selection, taken
        // from the selected_ids long array.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            setSelectedPeople(ArraysKt.asList(data.getLongArrayExtra("selected_ids")));
        }
    }

    public void onPersonClicked(Long personId, DataParams params) {
        getRequiredView().highlightPerson(personId);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // restore returns null for a null bundle or when no restore_state was saved; in that case
        // nothing changes.
        RestoreState restoreState = RestoreState.restore(bundle);
        if (restoreState != null) {
            PeopleView view = getRequiredView();
            view.setNameText(name = restoreState.getName());
            view.setDescriptionText(description = restoreState.getDescription());
            setSelectedPeople(restoreState.getSelectedPeople());
            view.setPrivateChecked(isPrivate = restoreState.getIsPrivate());
            view.setNotifyChecked(notify = restoreState.getNotify());
        }
    }

    public void attachView(PeopleView view) {
        super.onViewCreated2(view);
        // Registers for the editor's results, which arrive in onFlagResult and onValueResult.
        editor.registerListener(this);
        view.setTitle(R.string.add_channel_title);
        view.setSelectedCount(0);
    }

    public void openPersonPicker() {
        getRequiredView().showPersonPicker(CollectionUtils.listOf(new Long[]{currentUserId}), selectedPeople);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
        getRequiredView().refreshName();
    }

    public void setNotifyEnabled(boolean isEnabled) {
        // Enabling notify sets the enabled label; disabling it sets the public channel label,
        // which setPrivate may then replace.
        getRequiredView().setNotifyLabel(isEnabled ? R.string.all_notify_enabled : R.string.all_notify_public_channel);
        notify = isEnabled;
    }

    public void setSelectedPeople(List<Long> selectedPeople) {
        this.selectedPeople = selectedPeople;
        // Stores the ids first, then loads their people; the result goes to showPeople and a
        // failure to showLoadError.
        peopleLoader.loadFiltered(selectedPeople, this::showPeople, this::showLoadError);
    }

    @Override
    protected void setupInteractors() {

    }

    @Override
    public void onFlagResult(boolean flag, DataParams params) {
        setIdle(true);
        // flag is ignored; any result ends the loading state and shows the create-started message.
        getRequiredView().showMessage(R.string.team_update_create_started);
    }

    @Override
    public void onSaveInstanceState2(Bundle outState) {
        super.onSaveInstanceState2(outState);
        outState.putParcelable("restore_state", new RestoreState(name, description, selectedPeople, isPrivate, notify));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUserId = peopleLoader.getAccountId();
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        editor.reset();
        // Resets the editor and cancels any people load once the view is gone.
        peopleLoader.cancel();
    }

    @Override
    public void onValueResult(Object value, DataParams params) {
        onPersonClicked((Long) value, params);
    }

    /**
     * Parcelable snapshot of the form fields, written when state is saved and read back on
     * restore.
     */
    private static class RestoreState implements Parcelable {
        public static final Parcelable.Creator<RestoreState> CREATOR = new Parcelable.Creator<RestoreState>() {
            public RestoreState createFromParcel(Parcel in) {
                return new RestoreState(in);
            }

            public RestoreState[] newArray(int size) {
                return new RestoreState[size];
            }
        };

        private final String name;
        private final String description;
        private final List selectedPeople;
        private final boolean isPrivate;
        private final boolean notify;

        private RestoreState(String name, String description, List<Long> selectedPeople, boolean isPrivate, boolean notify) {
            this.name = name;
            this.description = description;
            this.selectedPeople = selectedPeople;
            this.isPrivate = isPrivate;
            this.notify = notify;
        }

        RestoreState(Parcel in) {
            // Reads in the same order writeToParcel writes: name, description, id list, then
            // private and notify as single bytes.
            name = in.readString();
            description = in.readString();
            selectedPeople = new ArrayList<Long>();
            in.readList(selectedPeople, null);
            isPrivate = in.readByte() != 0;
            notify = in.readByte() != 0;
        }

        boolean getIsPrivate() {
            return isPrivate;
        }

        String getDescription() {
            return description;
        }

        String getName() {
            return name;
        }

        boolean getNotify() {
            return notify;
        }

        List<Long> getSelectedPeople() {
            return selectedPeople;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel out, int flags) {
            out.writeString(name);
            out.writeString(description);
            out.writeList(selectedPeople);
            // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats
            // any nonzero byte as true.
            out.writeByte((byte) (isPrivate ? 1 : 0));
            out.writeByte((byte) (notify ? 1 : 0));
        }

        static RestoreState restore(Bundle bundle) {
            return readBundle(bundle);
        }

        private static RestoreState readBundle(Bundle bundle) {
            if (bundle != null) {
                Parcelable restoredState = bundle.getParcelable("restore_state");
                if (restoredState != null) {
                    return (RestoreState) restoredState;
                }
            }
            return null;
        }
    }
}
