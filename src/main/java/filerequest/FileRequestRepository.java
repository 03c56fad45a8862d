/*
 * A repository that, beyond ConversationSource, starts a DataRequest builder from a URI, MIME
 * type, message, name and size string.
 */
package filerequest;

import android.net.Uri;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

public interface FileRequestRepository extends ConversationSource {

    DataRequest.DataRequestBuilder createRequest(
            Uri uri,
            String mimeType,
            CharSequence message,
            CharSequence name,
            String size
    );
}
