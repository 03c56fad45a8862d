package app.chat.mention;

import android.content.Context;

import com.zalvalin.chat.entity.person.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The people an @mention can name in a conversation: in a group conversation the current user is
 * left out.
 */
public class MentionFilter {

    private final long currentUserId;

    public MentionFilter(Context context, long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public List filter(List people, boolean isGroupConversation) {
        List filtered = new ArrayList(people.size());
        for (Object person : people) {
            if (isGroupConversation && person instanceof Person && ((Person) person).getId() == currentUserId) {
                continue;
            }
            filtered.add(person);
        }
        return filtered;
    }
}
