package app.cards;

import com.zalvalin.chat.R;
import android.content.res.Resources;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.chat.util.MessageUtils;
import app.person.util.PersonNames;
import app.util.DateFormatter;

import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.person.Person;

import dates.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Wraps one Message for the chat list. Equality and hash follow messageId only, so two items with
 * the same id are equal even when their content differs.
 */
public class ChatMessageItem {
    public volatile List items = null;
    volatile boolean selected, highlighted, duplicate;
    private volatile boolean expanded;
    private final boolean enabled;
    public final Message message;
    public final long messageId;
    private final String type;
    public volatile String sortKey;
    private volatile String statusEmoji;
    public final String status;
    final Date createdAt;
    private final String systemLabel;
    private final MessageAuthor author;
    private final String dateKey;
    public volatile boolean pending = false;
    /** The message id again, under the name the code-block renderer logs. */
    public final long id;
    /** The body as the message renderer formatted it (markdown rendered to HTML). */
    public volatile String formattedBody;
    /** The formatted text a list row shows (the conversation list's preview). */
    public volatile String text;
    /** The body split into text and code segments, when it holds a code block. */
    public volatile List codeBlocks;
    public volatile boolean hasCodeBlock;
    /**
     * Per-message view state (e.g. a holder's scroll position) that a newer model of the same
     * message takes over from the older one.
     */
    public volatile Object retainedState;
    public volatile int retainedFlags;
    private volatile boolean lastInGroup = true;
    private volatile String authorName;
    private volatile boolean pendingHighlight;
    volatile boolean selectedChanged = false, highlightChanged = false, duplicateChanged = false;

    public ChatMessageItem(Resources res, Message src, boolean currentUserAuthor, boolean enabled) {
        // A null source becomes an empty Message, so every final field below can still be set.
        if (src == null) {
            src = new Message();
        }
        this.message = src;
        this.enabled = enabled;
        this.messageId = message.id;
        this.id = message.id;
        // The author is resolved before the other fields. A message with neither a user nor author
        // info gets author id -1 and the placeholder name.
        this.author = createAuthor(message.user, message.getAuthorInfo(), currentUserAuthor, res);
        final Person user = message.user;
        this.statusEmoji = user != null ? user.getCustomStatusEmoji() : null;
        this.status = message.status;
        this.type = message.type;
        this.systemLabel = res.getString(R.string.systemMessage);
        this.createdAt = DateUtils.parseCached(message.createdAt);
        // The fixed US locale keeps the key in plain digits under any device locale. The formatter
        // uses the default time zone, so isSameDay compares calendar days in that zone.
        this.dateKey = new SimpleDateFormat("yyyyMMdd", Locale.US).format(createdAt);
    }

    /**
     * Uses the full Person first. Next comes AuthorInfo, which has no handle and uses the full
     * name for both name slots. Last is a placeholder with id -1 and no avatar.
     */
    private MessageAuthor createAuthor(Person user, AuthorInfo authorInfo, boolean currentUserAuthor, Resources res) {
        if (user != null) {
            return new MessageAuthor(
                    user.getId(),
                    currentUserAuthor,
                    user.getAvatar(),
                    user.getHandle(),
                    user.getFirstName(),
                    PersonNames.formatFullName(user)
            );
        }
        if (authorInfo != null) {
            return new MessageAuthor(
                    authorInfo.getId(),
                    currentUserAuthor,
                    authorInfo.getAvatar(),
                    "",
                    authorInfo.getFullName(),
                    authorInfo.getFullName()
            );
        }
        return new MessageAuthor(
                -1,
                currentUserAuthor,
                null,
                "",
                res.getString(R.string.placeHolderMemberName),
                ""
        );
    }

    public boolean isStarred() {
        return message.isStarred();
    }

    public boolean isHumanAuthor() {
        return !isOwnMessage() && !message.isAuthorBot();
    }

    public boolean isSameDay(ChatMessageItem item) {
        return dateKey.equals(item.dateKey);
    }

    public void setStatusEmoji(String emoji) {
        this.statusEmoji = emoji;
    }

    public boolean isOwnMessage() {
        return author.isCurrentUserAuthor();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }


    protected boolean isRedacted() {
        return message.isRedacted();
    }

    public boolean isVisible() {
        // Starred messages stay visible even when they are redacted.
        return isStarred() || !isRedacted();
    }

    /**
     * The flag is true only when this call flips the value. Setting the same value again clears
     * it, and the diff reads it as a content change.
     */
    void setSelected(boolean selected) {
        this.selectedChanged = selected != this.selected;
        this.selected = selected;
    }

    /**
     * highlightChanged records whether this call flipped the highlight.
     */
    void checkDifferent(ChatMessageItem messageCard) {
        final boolean isDifferent = MessageUtils.isDifferent(this, messageCard);
        this.highlightChanged = isDifferent != highlighted;
        this.highlighted = isDifferent;
    }

    /**
     * Returns the new duplicate state and records whether it flipped.
     */
    boolean checkDuplicate(ChatMessageItem messageCard) {
        final boolean isDuplicate = MessageUtils.isDuplicate(this, messageCard);
        this.duplicateChanged = isDuplicate != duplicate;
        this.duplicate = isDuplicate;
        return isDuplicate;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatMessageItem)) return false;
        ChatMessageItem that = (ChatMessageItem) obj;
        return messageId == that.messageId;
    }

    public long getAuthorId() {
        return author.getId();
    }

    public boolean getCanShowActions() {
        return enabled;
    }

    public boolean isActive() {
        // Needs the enabled flag and a status of exactly "active". A null status gives false.
        return enabled && "active".equals(status);
    }

    /**
     * With no author info the author counts as valid. A deleted or bot author does not.
     */
    public boolean hasValidAuthor() {
        AuthorInfo authorInfo = message.getAuthorInfo();
        if (authorInfo != null) {
            return !authorInfo.isDeleted() && !authorInfo.isBot();
        }
        return true;
    }

    public String getAvatar() {
        return author.getAvatar();
    }

    public String getFullName() {
        return author.getFullName();
    }

    public String getStatusEmoji() {
        return statusEmoji;
    }

    @LayoutRes
    public int getLayoutId() {
        // Only type "system" uses the system layout. A null type falls through to the card layout.
        return Objects.equals(getType(), "system") ?
                R.layout.message_system :
                R.layout.card_message;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, which keeps it consistent
        // with equals.
        return (int) (messageId ^ (messageId >>> 32));
    }

    public long getRoomId() {
        return this.message.roomId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtMillis() {
        return createdAt.getTime();
    }

    public String formatCreatedAt(final Resources res) {
        // The text is measured against the current time, so repeated calls can give different
        // text.
        final Date now = new Date();
        return DateFormatter.formatDateTime(res, now, createdAt, false);
    }

    public String formatRelativeDay(final String today, final String yesterday) {
        return DateFormatter.formatRelativeDay(new Date(), createdAt, today, yesterday);
    }

    public CharSequence getSenderPrefix() {
        if (isOwnMessage()) return systemLabel;
        return author.getFirstName() + ": ";
    }

    public String getHandle() {
        return author.getHandle();
    }

    public long getItemId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isAuthorBot() {
        return message.isAuthorBot();
    }

    public boolean isEdited() {
        return Message.isEdited(message);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setFormattedBody(String formattedBody) {
        this.formattedBody = formattedBody;
        this.text = formattedBody;
    }

    public void setFormattedText(String formattedText) {
        this.text = formattedText;
        this.formattedBody = formattedText;
    }

    /** The author as a list row prefixes the message's preview with it. */
    public CharSequence getFormattedText() {
        return getAuthorName() + ": ";
    }

    /** The day of the message as yyyyMMdd, e.g. 20240131. */
    public long getDateKey() {
        return Long.parseLong(dateKey);
    }

    public long getId() {
        return messageId;
    }

    public long getUserId() {
        return getAuthorId();
    }

    public String getUserHandle() {
        return getHandle();
    }

    /** The row can be acted on (the renderer's flag: true for members), not whose message it is. */
    public boolean isCurrentUserFlag() {
        return enabled;
    }

    /** A name given later (when the people of the conversation load); null until then. */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return authorName != null ? authorName : getFullName();
    }

    /**
     * The previous row of the list (null for the first): decides whether this row starts a new
     * day and whether it continues the previous message.
     */
    public void setPreviousItem(ChatMessageItem previous) {
        checkDifferent(previous);
        checkDuplicate(previous);
    }

    /** Same author and close enough in time to show under the previous message. */
    public boolean isGroupedWith(ChatMessageItem previous) {
        return previous != null && previous.getAuthorId() == getAuthorId() && MessageUtils.isDuplicate(this, previous);
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    public boolean isLastInGroup() {
        return lastInGroup;
    }

    /** Marks the message to be highlighted once it is shown (opened at this message). */
    public void setHighlighted(boolean highlighted) {
        setPendingHighlight(highlighted);
    }

    public boolean isPendingHighlight() {
        return pendingHighlight;
    }

    public void setPendingHighlight(boolean pendingHighlight) {
        this.pendingHighlight = pendingHighlight;
    }

    /** The footer's status text of a sent message: "Edited" once edited, else none. */
    public CharSequence getStatusText(Resources res) {
        return isEdited() ? res.getString(R.string.message_edited) : "";
    }

    /** System and redacted messages take no reactions. */
    public boolean hidesReactions() {
        return Objects.equals(type, "system") || isRedacted();
    }

    /** The theme attribute of the text colour of code blocks. */
    public int getTextColorAttr() {
        return android.R.attr.textColorPrimary;
    }
}
