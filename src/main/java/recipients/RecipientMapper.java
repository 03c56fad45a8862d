package recipients;

import android.content.Context;

import chat.ChatUser;
import com.zalvalin.chat.entity.person.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies the people a new conversation can go to, and turns the chosen recipients into the ids
 * the create call sends.
 */
public class RecipientMapper {

    private final long currentUserId;

    public RecipientMapper(Context context, long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * A copy of the people, without the current user when withoutSelf is set.
     */
    public List prepare(List people, boolean withoutSelf) {
        List prepared = new ArrayList(people.size());
        for (Object person : people) {
            if (withoutSelf && person instanceof Person && ((Person) person).getId() == currentUserId) {
                continue;
            }
            prepared.add(person);
        }
        return prepared;
    }

    /**
     * The ids of the people chosen, in the order chosen.
     */
    public List<Long> toChatUsers(List<ChatUser> recipients) {
        List<Long> ids = new ArrayList<>(recipients.size());
        for (ChatUser recipient : recipients) {
            ids.add(recipient.getId());
        }
        return ids;
    }

    /**
     * The ids of whole companies chosen; recipients here are always people, so none.
     */
    public List<Long> toCompanyIds(List<ChatUser> recipients) {
        return new ArrayList<>();
    }
}
