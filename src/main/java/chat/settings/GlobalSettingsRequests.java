/*
 * Declares builders for reading and updating global chat settings; each call returns a DataRequest
 * builder rather than running the request.
 */
package chat.settings;

import com.zalvalin.chat.data.access.settings.payload.GlobalSettingsPayload;
import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

public interface GlobalSettingsRequests extends ConversationSource {
  DataRequest.DataRequestBuilder getGlobalSettings();

  DataRequest.DataRequestBuilder updateGlobalSettings(GlobalSettingsPayload settings);
}
