/*
 * Interface that combines clear, initialize and token-registration scheduling with handling of a
 * Firebase RemoteMessage and builders for keyed, pending and latest reactions.
 */
package requests;

import data.ConversationSource;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvalin.data.repository.request.DataRequest;

public interface ReactionsSync extends ConversationSource {
  void clear();

  void initialize();

  void scheduleTokenRegistration();

  Object handlePush(RemoteMessage message);

  DataRequest.Builder getReactionsForKey(String key);

  DataRequest.Builder getPendingReactions();

  DataRequest.Builder getLatestReactions();
}
