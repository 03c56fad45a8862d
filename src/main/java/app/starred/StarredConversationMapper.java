/*
 * Builds a StarredConversationUiModel from a Conversation as seen by the current user. Avatar URLs
 * come from the participants other than that user, and the unread flag is true when the unread
 * count is positive. The title is kept as a function of Resources, so it is formatted only when a
 * caller supplies Resources. An online status is attached only for pair conversations.
 */
package app.starred;

import android.content.res.Resources;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.person.Person;

import conversationslist.presentation.ParticipantNames;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class StarredConversationMapper {
  private final List getAvatarUrls(Conversation conversation, long currentUserId) {
    // The other participants exclude currentUserId; the list returned must be non-null, or the
    // check below throws.
    List urls = conversation.getAvatarUrlsForConversation(conversation.getOtherPeopleInConversation(currentUserId), currentUserId);
    Intrinsics.checkNotNullExpressionValue(urls, "getAvatarUrlsForConversation(...)");
    return urls;
  }

  private final OnlineStatusUiModel getOnlineStatusUiModel(Conversation conversation, long currentUserId) {
    OnlineStatusUiModel onlineStatusUiModel = null;
    // A status comes only from a pair conversation with at least one other participant; any other
    // conversation yields null.
    if (conversation.isPair()) {
      Collection otherPeopleInConversation = conversation.getOtherPeopleInConversation(currentUserId);
      Intrinsics.checkNotNullExpressionValue(otherPeopleInConversation, "getOtherPeopleInConversation(...)");
      if (!otherPeopleInConversation.isEmpty()) {
        List otherPeople = conversation.getOtherPeopleInConversation(currentUserId);
        Intrinsics.checkNotNullExpressionValue(otherPeople, "getOtherPeopleInConversation(...)");
        // Takes the first of the other participants and copies its status and do-not-disturb flag.
        Person person = (Person) CollectionsKt.first(otherPeople);
        onlineStatusUiModel = new OnlineStatusUiModel(person.getOnlineStatus(), person.isDndEnabled());
      }
    }
    return onlineStatusUiModel;
  }

  private final Function1 getTitleProvider(final Conversation conversation, final long currentUserId) {
    // Captures the conversation and user id, so each call of the function formats the label again
    // from the conversation's title and participants.
    return resources -> resolveTitle(conversation, currentUserId, (Resources) resources);
  }

  private static final String resolveTitle(Conversation conversation, long currentUserId, Resources resources) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    return ParticipantNames.formatParticipantLabel(resources, conversation.title, conversation.isPair(), conversation.isChannel(), conversation.getOtherPeopleInConversation(currentUserId));
  }

  public final StarredConversationUiModel convert(Conversation starredConversation, long currentUserId) {
    Intrinsics.checkNotNullParameter(starredConversation, "starredConversation");
    // The conversation must have a non-null starred order, since longValue unboxes it. An unread
    // count of 0 maps to false, and 1 or more maps to true.
    return new StarredConversationUiModel(starredConversation.id, getAvatarUrls(starredConversation, currentUserId), starredConversation.getUnreadCount() > 0, getTitleProvider(starredConversation, currentUserId), getOnlineStatusUiModel(starredConversation, currentUserId), starredConversation.getStarredOrder().longValue());
  }
}
