/*
 * Keeps the attached view showing either who is typing or, failing that, the custom status of the
 * only other participant. setPeople stores the participants minus the logged-in user and prepares
 * that status. setTyping adds or removes one person from the typing list. Both end in refreshView,
 * which needs an attached view, and the typing list is emptied on every resume.
 */
package app.chat.conversation;

import android.content.res.Resources;

import app.messages.ChatPresenter;
import app.presenter.BasePresenter;
import chat3.SearchScreen;
import com.zalvalin.chat.R;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.status.Status;
import app.status.StatusUiModel;
import app.status.StatusUiModelMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import collections.CollectionUtils;

public final class TypingIndicatorPresenter extends BasePresenter {

    private final Resources resources;
    private final StatusUiModelMapper statusConverter;
    private final ChatPresenter interactor;
    /**
     * Replaced as a whole by each setPeople call.
     */
    private List<Person> otherPeople;
    /**
     * Holds each typing person once, in the order they started typing.
     */
    private final List<Person> typingPeople;
    private StatusUiModel statusUiModel;

    public TypingIndicatorPresenter(Resources resources, StatusUiModelMapper statusUiModelConverter, ChatPresenter interactor) {
        this.resources = resources;
        this.statusConverter = statusUiModelConverter;
        this.interactor = interactor;
        this.otherPeople = new ArrayList();
        this.typingPeople = new ArrayList();
    }

    /**
     * Example: typing [Ann] uses typing_one with "Ann", [Ann, Bo] uses typing_two with both first
     * names in that order, and five people use typing_plural with the count 5.
     */
    private final String buildTypingText() {
        int size = this.typingPeople.size();
        if (size == 0 ) {
            return "";
        }
        if (size == 1) {
            String string = this.resources.getString(R.string.typing_one, ((Person) CollectionUtils.first(this.typingPeople)).getFirstName());
            return string;
        } else if (size == 2) {
            String string2 = this.resources.getString(R.string.typing_two, ((Person) CollectionUtils.first(this.typingPeople)).getFirstName(), this.typingPeople.get(1).getFirstName());
            return string2;
        } else {
            String string3 = this.resources.getString(R.string.typing_plural, Integer.valueOf(size));
            return string3;
        }
    }

    /**
     * Null unless exactly one other participant exists and that person has a custom status.
     */
    private final StatusUiModel buildCustomStatus() {
        StatusUiModel statusUiModel = null;
        if (hasSingleOtherPerson()) {
            Status customStatus = ((Person) CollectionUtils.first(this.otherPeople)).getCustomStatus();
            if (customStatus != null) {
                statusUiModel = this.statusConverter.toUiModel(customStatus);
            }
        }
        return statusUiModel;
    }

    private final List<Person> excludeCurrentUser(List<Person> people) {
        Collection arrayList = new ArrayList();

        for (Object obj : people) {
            if (!this.isCurrentUser(((Person) obj).getId())) {
                arrayList.add(obj);
            }
        }

        return CollectionUtils.toList(arrayList);
    }

    private final boolean hasSingleOtherPerson() {
        return this.otherPeople.size() == 1;
    }

    private final boolean hasTypingPeople() {
        return this.typingPeople.size() > 0;
    }

    private final boolean isCurrentUser(long peopleId) {
        return peopleId == this.interactor.getLoggedInUserId();
    }

    /**
     * Typing text wins over the custom status; with neither, the query is set to null.
     */
    private final void refreshView() {
        if (hasTypingPeople()) {
            ((SearchScreen) getRequiredView()).setQuery(buildTypingText());
        } else if (this.statusUiModel != null) {
            StatusUiModel sui = this.statusUiModel;
            if (sui != null) {
                ((SearchScreen) getRequiredView()).showStatus(sui);
            }
        } else {
            ((SearchScreen) getRequiredView()).setQuery(null);
        }
    }

    private final void updateTypingPerson(Person person, boolean typing) {
        if (typing) {
            // The contains check keeps repeated typing events from listing a person twice;
            // removing someone who is not in the list changes nothing.
            if (!this.typingPeople.contains(person)) {
                this.typingPeople.add(person);
                return;
            }
            return;
        }
        this.typingPeople.remove(person);
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    protected void setupInteractors() {
    }

    /**
     * The logged-in user and ids that the presenter cannot resolve to a person are ignored, but
     * the view is refreshed either way.
     */
    public final void setTyping(long userId, boolean typing) {
        if (!isCurrentUser(userId)) {
            Person person = this.interactor.getPerson(userId);
            if (person != null) {
                updateTypingPerson(person, typing);
            }
        }
        refreshView();
    }

    public final void setPeople(List people) {
        this.otherPeople = this.excludeCurrentUser(people);
        this.statusUiModel = this.buildCustomStatus();
        this.refreshView();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // Typing state from before the pause is discarded, so the view shows the custom status or
        // nothing until new typing events arrive.
        this.typingPeople.clear();
        this.refreshView();
    }
}
