/*
 * Declares builders for file data requests, either from a string key or from a file Uri with its
 * AttachmentSource.
 */
package app.chat.request;

import attachment.AttachmentSource;

import android.net.Uri;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

public interface FileRequestFactory extends ConversationSource {

    DataRequest.Builder requestForKey(String key);

    DataRequest.Builder requestForUri(Uri fileUri, AttachmentSource source);

}
