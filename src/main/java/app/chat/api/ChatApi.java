package app.chat.api;

import attachment.AttachmentSource;
import app.network.api.ApiCall;

import java.io.InputStream;

/**
 * Attachment transfers of the chat account: the upload of a file to the account's upload URL, and
 * the signed download URL of an uploaded file.
 */
public interface ChatApi {
    ApiCall uploadAttachment(String uploadUrl, String mimeType, String name, InputStream content, AttachmentSource source);

    ApiCall getAttachmentFinalUrl(String url);
}
