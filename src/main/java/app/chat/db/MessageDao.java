/*
 * Abstract message DAO whose two concrete methods combine the abstract ones. replaceTempMessage
 * swaps a temporary id for the final one. insertAll writes each message's child rows after prepare
 * has received the whole list.
 */
package app.chat.db;

import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.ThirdPartyCard;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.cache.list.SecondaryListCacheDao;

import wh.a_2;

public abstract class MessageDao implements SecondaryListCacheDao {
    public void replaceTempMessage(Message message, long j) {
        // When no row had the temporary id, a_2.l is called with that id, but the message is still
        // inserted.
        if (deleteById(Long.valueOf(message.id)) == 0) {
            Object[] objArr = new Object[]{Long.valueOf(message.id)};
            a_2.l("Unsent message with temp id %d not deleted", objArr);
        }
        // The caller's Message is changed in place: its id becomes j and its status becomes
        // active. It is written through insert, so the attachment, card and reaction loop of
        // insertAll does not run on this path.
        message.id = j;
        message.status = "active";
        insert(message);
    }

    public void insertAll(List list) {
        // insertAll never calls insert itself; prepare gets the whole list before any child row is
        // written.
        prepare(list);
        for (Object next : list) {
            long j = ((Message) next).id;
            Attachment attachment = ((Message) next).file;
            // An attachment is written only when it is present and its id is nonzero. Each child
            // row takes the owning message's id as its messageId before it is inserted.
            if (!(attachment == null || attachment.getId() == 0)) {
                ((Message) next).file.setMessageId(j);
                insertAttachment(((Message) next).file);
            }
            List<ThirdPartyCard> list2 = ((Message) next).thirdPartyCards;
            if (list2 != null && list2.size() > 0) {
                for (ThirdPartyCard thirdPartyCard : list2) {
                    thirdPartyCard.setMessageId(j);
                    insertThirdPartyCard(thirdPartyCard);
                }
            }
            List<ReactionCount> list3 = ((Message) next).reactionCounts;
            // Reaction counts are skipped for a redacted message, while its attachment and cards
            // are still written.
            if (!((Message) next).isRedacted() && list3 != null && list3.size() > 0) {
                for (ReactionCount reactionCount : list3) {
                    reactionCount.setMessageId(j);
                    insertReactionCount(reactionCount);
                }
            }
        }
    }

    @Override
    public abstract void prepare(Collection collection);

    @Override
    public abstract int clear();

    public abstract int deleteById(Long l);

    public abstract int deleteByIds(List list, String str);

    public abstract Message getById(long j);

    public abstract List getByIds(Set set);

    public abstract List getRoomPage(long j, int i, int i2);

    public abstract List getRangePage(long j, long j2, int i, int i2);

    public abstract List getAllPage(int i, int i2);

    public abstract List getThreadPage(long j, int i, int i2);

    abstract void insertAttachment(Attachment attachment);

    public abstract void insert(Message message);

    abstract void insertThirdPartyCard(ThirdPartyCard cardInfo);

    abstract void insertReactionCount(ReactionCount reactionCount);

    public abstract int updateStatus(long j, long j2, String str);
}
