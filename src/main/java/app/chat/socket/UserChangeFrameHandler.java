/*
 * Reacts to user.added, user.deleted and user.updated frames, each keyed by the id member of the
 * frame contents. For an added user it starts a fresh fetch and posts UserAdded from the success
 * callback. For a deleted user it looks up the person and deletes that person's room chat, then
 * posts UserDeleted. For an updated user it reloads the person synchronously; when the id is the
 * signed-in account's, it also refetches the current user and copies the reloaded handle onto it.
 * It then posts UserUpdated.
 */
package app.chat.socket;

import app.account2.AccountReader;
import app.account.session.ActiveAccountRepository;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.data.access.people.event.UserUpdatedEvent;
import com.zalvalin.chat.data.event.UserAddedEvent;
import com.zalvalin.chat.data.event.UserDeletedEvent;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;

import person.request.PersonRequests;

import currentuser.CurrentUserRepository;

import java.util.Objects;

public class UserChangeFrameHandler implements WebSocketFrameHandler {

    private final CurrentUserRepository currentUserRepo;
    private final PersonRequests people;
    private final ActiveAccountRepository activeAccount;
    private final ChatRequestRepository chatRequests;
    private final AccountReader accountReader;
    private final ContextHelper bus;

    UserChangeFrameHandler(final CurrentUserRepository currentUserRepo,
                           final PersonRequests people, final ActiveAccountRepository activeAccount,
                           final ChatRequestRepository chatRequests, final AccountReader accountReader, final ContextHelper bus) {
        this.currentUserRepo = currentUserRepo;
        this.people = people;
        this.activeAccount = activeAccount;
        this.chatRequests = chatRequests;
        this.accountReader = accountReader;
        this.bus = bus;
    }

    @Override
    public void handle(final WebSocketFrame frame) {
        // The id is read before the switch, so every handled frame needs an id member. A missing
        // one throws before any case runs.
        final long userId = frame.getContents().get("id").getAsLong();

        switch (frame.getName()) {
            case "user.added":
                addUser(userId);
                break;

            case "user.deleted":
                removeUser(userId);
                break;

            case "user.updated":
                // Only updates are wrapped here. An exception is logged with the user id and
                // handling ends normally.
                try {
                    updateUser(userId);
                } catch (final Exception e) {
                    wh.a_2.g(e, "Error updating user (id=%d)", userId);
                }
                break;
        }

    }

    @Override
    public boolean accepts(final String type) {
        return ("user.updated").equals(type)
                || ("user.added").equals(type)
                || ("user.deleted").equals(type);
    }

    /**
     * Looks up a long with getLong2 for the active account key. requireNonNull throws when no
     * account is active, and in updateUser that is caught by the try in handle.
     */
    private boolean isCurrentUser(final long userId) {
        final String loggedInAccount = activeAccount.getActiveAccountKey();
        return accountReader.getLong2(Objects.requireNonNull(loggedInAccount)) == userId;
    }

    private void publishAdded(final long id, final Person person) {
        bus.post(ChatEvent.UserAdded, new UserAddedEvent(id));
    }

    private void fetchPerson(final long userId, final DataRequest.SuccessCallback<Person> successCallback) {
        people.getRequestsForRoom(userId).withStrategy(DataStrategy.noCache).onSuccess(successCallback).execute();
    }

    /**
     * Blocks until the fresh load finishes and returns the person from get().
     */
    private Person loadPersonSync(final long userId) {
        return (Person) people.getRequestsForRoom(userId).withStrategy(DataStrategy.noCache).executeSync().get();
    }

    private void addUser(final long userId) {
        // The event is posted only from the success callback, so a failed fetch posts nothing.
        fetchPerson(userId, person -> publishAdded(userId, person));
    }

    private void removeUser(final long userId) {
        try {
            // The person's room id picks the chat to delete. The delete is started with execute
            // and not awaited.
            final Person person = (Person) people.getRequestsForUser(userId).executeSync().get();
            chatRequests.deleteChat(person.getRoomId()).execute();
        } catch (final Exception ignore) {
            // Failures are ignored; the deletion event is posted regardless
        }

        bus.post(ChatEvent.UserDeleted, new UserDeletedEvent(userId));
    }

    private void updateUser(final long userId) {
        final Person person = loadPersonSync(userId);

        // The person is loaded first so its handle can be copied onto the current user once that
        // user has been refetched with noCache.
        if (isCurrentUser(userId)) {
            currentUserRepo.fetchCurrentUser()
                    .withStrategy(DataStrategy.noCache)
                    .executeSync();

            // Applied with cacheOnly, after the noCache refetch above has finished.
            currentUserRepo.updateHandle(person.getHandle())
                    .withStrategy(DataStrategy.cacheOnly)
                    .executeSync();
        }

        bus.post(ChatEvent.UserUpdated, new UserUpdatedEvent(userId));
    }

}
