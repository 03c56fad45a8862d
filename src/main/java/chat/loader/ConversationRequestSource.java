/*
 * Conversation source that can also build a data request for one conversation by its id.
 */
package chat.loader;

import data.ConversationSource;
import com.zalvalin.data.repository.request.DataRequest;

public interface ConversationRequestSource extends ConversationSource {

    DataRequest.DataRequestBuilder getConversationRequest(long id);
}
