/*
 * A Message returned by search, which adds a summary of the conversation it came from, the terms
 * to highlight, and author info that also carries a handle. The same SearchAuthorInfo object is
 * both the base Message's authorInfo and a typed field here, so getUserId and isAuthorBot read it
 * too. The nested classes are plain holders, apart from the highlight term merge.
 */
package com.zalvalin.chat.entity.message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SearchResultMessage extends Message {
    private final ConversationInfo conversation;
    private final SearchAuthorInfo searchAuthorInfo;
    private final Highlight highlight;

    public SearchResultMessage(String type, long id, long roomId, long userReactionId, @Nullable String body,
                               String createdAt, String editedAt, String status, Attachment file,
                               List<ThirdPartyCard> thirdPartyCards, List<ReactionCount> reactionCounts,
                               SearchAuthorInfo searchAuthorInfo, boolean isStarred, String messageStarUpdatedAt,
                               ConversationInfo conversation, Highlight highlight) {
        // searchAuthorInfo doubles as the base authorInfo, so the author id comes from it.
        super(type, id, roomId, userReactionId, body, createdAt, editedAt, status, file, thirdPartyCards,
                reactionCounts, searchAuthorInfo, isStarred, messageStarUpdatedAt);
        this.conversation = conversation;
        // Kept with its own type so getHandle needs no cast from getAuthorInfo.
        this.searchAuthorInfo = searchAuthorInfo;
        this.highlight = highlight;
    }

    public ConversationInfo getConversation() {
        return conversation;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public SearchAuthorInfo getSearchAuthorInfo() {
        return searchAuthorInfo;
    }

    @Keep
    public static class Highlight {
        private final List<String> body;
        private final List<String> fileName;

        public Highlight(List<String> body, List<String> fileName) {
            this.body = body;
            this.fileName = fileName;
        }

        /**
         * Builds a new list each call: body terms first, then file-name terms. Null lists are
         * skipped and duplicates are kept, so body ["foo"] and fileName ["foo","bar"] give
         * ["foo","foo","bar"].
         */
        public List<String> getWordsToHighlight() {
            List<String> wordsToHighlight = new ArrayList<>();

            if (body != null) {
                wordsToHighlight.addAll(body);
            }

            if (fileName != null) {
                wordsToHighlight.addAll(fileName);
            }
            return wordsToHighlight;

        }
    }

    @Keep
    public static class ConversationInfo {
        private final long id;
        private final String title;
        /**
         * Stored apart from title, and both are returned exactly as given.
         */
        private final String titleToDisplay;
        private final String type;

        public ConversationInfo(final long id, final String title, final String titleToDisplay, final String type) {
            this.id = id;
            this.title = title;
            this.titleToDisplay = titleToDisplay;
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleToDisplay() {
            return titleToDisplay;
        }

        public String getType() {
            return type;
        }
    }

    @Keep
    public static class SearchAuthorInfo extends AuthorInfo {
        private final String handle;

        public SearchAuthorInfo(long id, String type, String status, String fullName, String avatar, String handle) {
            super(id, type, status, fullName, avatar);
            // The only addition to AuthorInfo.
            this.handle = handle;
        }

        public String getHandle() {
            return handle;
        }
    }
}
