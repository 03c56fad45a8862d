/*
 * Interface of DataRequest builders for reactions: per message, available, per push notification,
 * cached by id, and all.
 */
package requests;

import app.chat.pushnotification.ChatPushNotification;
import data.ConversationSource;
import com.zalvalin.data.repository.request.DataRequest;

public interface ReactionsRequests extends ConversationSource {
  DataRequest.Builder getMessageReactions(long id);

  DataRequest.Builder getAvailableReactions();

  DataRequest.Builder getReactionsByUser(ChatPushNotification notification);

  DataRequest.Builder getCachedReactions(long id);

  DataRequest.Builder getAllReactions();
}
