package mentions;

import android.content.Context;

import com.zalvalin.chat.entity.person.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a conversation that its composer offers for @mentions: everyone but the signed-in
 * user.
 */
public class MentionInteractor {
    private final long currentUserId;

    public MentionInteractor(Context context, long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * @param people the conversation's people
     * @param showParticipantsCount whether the conversation has more than two people
     */
    public List getMentions(List people, boolean showParticipantsCount) {
        List<Person> mentions = new ArrayList<>();
        for (Object item : people) {
            Person person = (Person) item;
            if (person.getId() != currentUserId) {
                mentions.add(person);
            }
        }
        return mentions;
    }
}
