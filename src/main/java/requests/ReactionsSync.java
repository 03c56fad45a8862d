package requests;

import data.ConversationSource;
import com.google.firebase.messaging.S_2;
import com.zalvalin.data.repository.request.DataRequest;

/**
 * Reaction sync operations: clearing, handling push messages, and fetching pending or latest sets.
 */
public interface ReactionsSync extends ConversationSource {
  void clear();

  Object handlePush(S_2 message);

  DataRequest.Builder getReactionsForKey(String key);

  DataRequest.Builder getPendingReactions();

  DataRequest.Builder getLatestReactions();
}
