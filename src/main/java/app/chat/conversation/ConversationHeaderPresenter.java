/*
 * Drives a conversation header's title, do-not-disturb flag and status line from the current
 * conversation and its participant list. setView must come first, because setConversation and
 * setPeople push to the view at once. setPeople picks out a single other participant, and only
 * that person's user-modified and DND events reach the view. Events arrive through
 * subscribeToEvents, which keeps the returned subscriptions for unsubscribeFromEvents, so the two
 * calls must be paired in that order.
 */
package app.chat.conversation;

import conversationslist.presentation.ParticipantNames;
import android.content.res.Resources;
import android.os.Parcelable;

import app.dnd2.DndUpdatedEvent;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import com.zalvalin.chat.data.access.people.event.UserModifiedEvent;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.viewconversation.ConversationView;
import stream.Streams;

import java.util.List;
import java.util.Set;

public class ConversationHeaderPresenter {
    private final Resources resources;
    private Conversation conversation;
    private boolean isDirect;
    /**
     * Participants other than the current user; null until setPeople receives a list.
     */
    private List people;
    /**
     * Set only when exactly one other participant remains, otherwise null.
     */
    private Person person;
    private Set subscriptions;
    private ConversationHeaderView view;
    private final long currentUserId;


    public interface ConversationHeaderView {
        void setTitle(String title);

        void setDnd(boolean enabled);

        void setStatusText(String status);
    }

    ConversationHeaderPresenter(Resources resources, long currentUserId) {
        this.resources = resources;
        this.currentUserId = currentUserId;
    }

    /**
     * With no single tracked person the status reads as "offline", which canShowStatus treats as
     * nothing to show.
     */
    private String getPersonStatus() {
        Person person = this.person;
        return person == null ? "offline" : person.getOnlineStatus();
    }

    private boolean isNotCurrentUser(Person person) {
        return person.getId() != currentUserId;
    }

    private void refreshStatus() {
        if (canShowStatus()) {
            this.view.setStatusText(getPersonStatus());
        }
    }

    private void onDndChanged(DndUpdatedEvent e) {
        if (isTrackedUser(e.getUserId())) {
            this.view.setDnd(e.getActive());
        }
    }

    private void onUserModified(UserModifiedEvent e) {
        if (isTrackedUser(e.getUserId())) {
            // The cached person is updated too, so later refreshStatus and canShowStatus calls see
            // the new status.
            this.person.setOnlineStatus(e.getStatus());
            this.view.setStatusText(e.getStatus());
        }
    }

    /**
     * True only when the conversation is direct, one other person is tracked and the event's id
     * equals theirs.
     */
    private boolean isTrackedUser(Long userId) {
        Person person = this.person;
        if (person == null) {
            return false;
        }
        return this.isDirect && person.getId() == userId.longValue();
    }

    public String getTitle() {
        List list = this.people;
        String str = "";
        // Until setPeople has run, the title is empty even if a conversation is set, which is why
        // setPeople sends the title again.
        if (list == null) {
            return str;
        }
        Conversation conversation = this.conversation;
        if (conversation != null) {
            str = conversation.title;
        }
        Conversation conversation2 = this.conversation;
        // A missing conversation counts as not a channel and contributes an empty title.
        return ParticipantNames.formatParticipantLabel(this.resources, str, this.isDirect, conversation2 != null && conversation2.isChannel(), list);
    }

    void onBindView(ConversationView conversationView) {
        conversationView.showEmptyState();
    }

    /**
     * The payload is cast to the event class that matches the ChatEvent; a null payload or any
     * other event is ignored.
     */
    void dispatchEvent(ChatEvent chatEvent, Parcelable parcelable) {
        switch (chatEvent) {
            case UserModified:
                if (parcelable != null) {
                    onUserModified((UserModifiedEvent) parcelable);
                    return;
                }
                return;
            case DndActivated:
            case DndDeactivated:
                if (parcelable != null) {
                    onDndChanged((DndUpdatedEvent) parcelable);
                    return;
                }
                return;
            default:
                return;
        }
    }

    void subscribeToEvents(ContextHelper contextHelper) {
        this.subscriptions = contextHelper.subscribe((event, parcelable) -> dispatchEvent((ChatEvent) event, parcelable),
                new ChatEvent[]{ChatEvent.UserModified, ChatEvent.DndActivated, ChatEvent.DndDeactivated});
    }

    public void setView(ConversationHeaderView view) {
        this.view = view;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // A null conversation counts as direct, so status can still show once a single person is
        // set.
        this.isDirect = conversation == null || conversation.isPair();
        if (conversation != null) {
            this.view.setTitle(getTitle());
        }
        refreshStatus();
    }

    void setPeople(List list) {
        // Cleared first, so a null list also drops the previously tracked person.
        this.person = null;
        if (list == null) {
            this.people = null;
            return;
        }
        // Example: [current user, A, B] filters to [A, B], so no person is tracked, DND is cleared
        // and status stays hidden; [current user, A] leaves [A], who becomes the tracked person.
        this.people = Streams.of(list).filter((mapped) -> this.isNotCurrentUser((Person) mapped)).toList();
        if (this.people.size() == 1) {
            this.person = (Person) this.people.get(0);
            this.view.setDnd(this.person.isDndEnabled());
        } else {
            this.view.setDnd(false);
        }
        this.view.setTitle(getTitle());
        refreshStatus();
    }

    boolean canShowStatus() {
        return this.isDirect && !getPersonStatus().equals("offline");
    }

    void unsubscribeFromEvents(ContextHelper contextHelper) {
        contextHelper.unsubscribe(this.subscriptions);
    }
}
