/*
 * Builds ConversationMessageItem rows for the renderer base class, attaching each message's
 * conversation and the current person id. Callers fill the shared set from getConversations and
 * call setPersonId before any row is built. createRichModel and createPlainModel both end in
 * createViewModel, which throws IllegalStateException when Person.Companion.isValidId rejects the
 * stored person id. Each row gets a fresh Date taken at the moment it is built.
 */
package app.chat.message;

import android.content.res.Resources;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import messageitems.ConversationMessageItem;

import app.cards.ChatMessageItem;
import app.cards.MessageRenderer;
import app.cards.RichMessage;
import app.cards.StarUpdateSource;
import app.search.render2.UnfilteredListOptions;

/**
 * Renders messages for displaying as a row in the message list.
 */
public final class MessageRowFactory extends MessageRenderer {

    /**
     * Backed by a ConcurrentHashMap, so it can be filled on one thread while findConversation
     * iterates it on another; that iteration is weakly consistent and never throws
     * ConcurrentModificationException.
     */
    private final Set<Conversation> conversations;
    /**
     * Starts at -1 and changes only through setPersonId; createViewModel checks it on every call.
     */
    private long personId = -1L;

    public MessageRowFactory(Resources resources, UnfilteredListOptions markdownRenderer) {
        super(resources, markdownRenderer);
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(markdownRenderer, "markdownRenderer");
        Set conversations = Collections.newSetFromMap(new ConcurrentHashMap<>());
        Intrinsics.checkNotNullExpressionValue(conversations, "newSetFromMap(...)");
        this.conversations = conversations;
    }

    /**
     * Linear scan for the first conversation whose id equals message.roomId. It returns null when
     * the set is empty or nothing matches, and that null is passed on into the row.
     */
    private Conversation findConversation(Message message) {
        Iterator iterator = conversations.iterator();
        Object conversation;
        while (true) {
            conversation = null;
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (((Conversation) next).id != message.roomId)
                    continue;
                conversation = next;
            }
            break;
        }
        return (Conversation) conversation;
    }

    @Override
    protected RichMessage createRichModel(Message message, boolean againstBubble, boolean overflow, boolean overflow2) {
        Intrinsics.checkNotNullParameter(message, "message");
        // overflow is passed on as showName and overflow2 as isAttachment.
        return createViewModel(message, againstBubble, overflow, overflow2);
    }

    @Override
    protected ChatMessageItem createPlainModel(Message message, boolean againstBubble, boolean isAttachment) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Plain rows always get showName false; the third argument here becomes isAttachment.
        return createViewModel(message, againstBubble, false, isAttachment);
    }

    public final ConversationMessageItem createViewModel(Message message, boolean againstBubble, boolean showName, boolean isAttachment) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (!Person.Companion.isValidId(personId)) {
            throw new IllegalStateException("Check failed.");
        }
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        Date date = new Date();
        Conversation conversation = findConversation(message);
        long personId = this.personId;
        return new ConversationMessageItem(resources, message, againstBubble, date, conversation, personId, showName, isAttachment);
    }

    public final Set<Conversation> getConversations() {
        return conversations;
    }

    public final void setPersonId(long personId) {
        this.personId = personId;
    }

    @Override
    protected Comparator createComparator() {
        return StarUpdateSource.INSTANCE.getComparator();
    }

    @Override
    protected long getDelayMillis() {
        return 240L;
    }
}
