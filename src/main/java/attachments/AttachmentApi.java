/*
 * Builds deferred data requests for attachments: one resolves an attachment key to its final URL,
 * the other uploads the content behind a local Uri. Each builder wraps a lambda that, given a
 * DataRequest, submits a named source action to the DataRequestProcessor and returns its Future.
 * The upload path opens the Uri through the ContentResolver and reads its MIME type and display
 * info. It then streams the content to the upload URL from ChatEndpointResolver and wraps the
 * returned temp id in a ConversationRef.
 */
package attachments;

import app.chat.api.ChatApi;
import app.chat.data.ChatEndpointResolver;
import app.chat.request.FileRequestFactory;
import attachment.AttachmentSource;
import app.conversationcounts.ref.ConversationRef;
import app.files.MediaUris;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.api.attachment.request.AttachmentFinalUrlResponse;
import com.zalvalin.chat.data.api.attachment.request.UploadAttachmentResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.Future;

public class AttachmentApi implements FileRequestFactory {
    private final ChatApi api;
    private final ChatEndpointResolver session;
    private final ContentResolver resolver;
    private final DataRequestProcessor processor;

    AttachmentApi(ContentResolver contentResolver, ChatApi chatApi, DataRequestProcessor dataRequestProcessor, ChatEndpointResolver chatSessionProvider) {
        this.resolver = contentResolver;
        this.api = chatApi;
        this.processor = dataRequestProcessor;
        this.session = chatSessionProvider;
    }

    /**
     * Appends .json unless the key already ends with it in any letter case: "a/b" becomes
     * "a/b.json", while "a/B.JSON" is left as is. Locale.US keeps lowercasing independent of the
     * device locale.
     */
    private String toJsonPath(String key) {
        if (!key.toLowerCase(Locale.US).endsWith(".json")) {
            return key + ".json";
        }
        return key;
    }

    /**
     * Executes the call synchronously on the calling thread and returns the final URL from the
     * response body.
     */
    private String requestFinalUrl(String key) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        TeamworkResponse response = (TeamworkResponse) this.api.getAttachmentFinalUrl(toJsonPath(key)).execute();
        AttachmentFinalUrlResponse finalUrlResponse = (AttachmentFinalUrlResponse) response.getBody();
        return finalUrlResponse.getFinalUrl();
    }

    /**
     * The request body is a new input stream from the descriptor, and the file name comes from the
     * display info.
     */
    private UploadAttachmentResponse uploadStream(AssetFileDescriptor assetFileDescriptor, String mimeType, MediaUris.UriDisplayInfo info, AttachmentSource attachmentSource) throws IOException {
        TeamworkResponse response = (TeamworkResponse) this.api.uploadAttachment(this.session.getUploadUrl(), mimeType, info.getName(), assetFileDescriptor.createInputStream(), attachmentSource).execute();
        return (UploadAttachmentResponse) response.getBody();
    }

    /**
     * The descriptor is closed in finally whether the upload succeeds or throws. A null descriptor
     * becomes an IOException naming the Uri, and a null type from getType is passed on as the MIME
     * type.
     */
    private ConversationRef uploadFromUri(Uri uri, AttachmentSource attachmentSource) throws IOException {
        AssetFileDescriptor assetFileDescriptor = this.resolver.openAssetFileDescriptor(uri, "r");
        try {
            String type = this.resolver.getType(uri);
            MediaUris.UriDisplayInfo info = MediaUris.getDisplayInfo(this.resolver, uri);
            if (assetFileDescriptor != null) {
                UploadAttachmentResponse uploadResponse = uploadStream(assetFileDescriptor, type, info, attachmentSource);
                return new ConversationRef(uploadResponse.getTempId(), type, info);
            }
            throw new IOException("AssetFileDescriptor was null for Uri: " + uri.toString());
        } finally {
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
        }
    }

    /**
     * The lambda captures the key and calls submitFinalUrl with whatever request it is given.
     */
    @Override
    public DataRequest.DataRequestBuilder requestForKey(final String key) {
        return new DataRequest.DataRequestBuilder(request -> submitFinalUrl(key, request));
    }

    @Override
    public DataRequest.DataRequestBuilder requestForUri(final Uri uri, final AttachmentSource attachmentSource) {
        return new DataRequest.DataRequestBuilder(request -> submitUpload(uri, attachmentSource, request));
    }

    /**
     * Nothing is held open here, so release and clear do nothing.
     */
    @Override
    public void release() {
    }

    @Override
    public void clear() {
    }

    private String fetchFinalUrl(String str) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        return requestFinalUrl(str);
    }

    private ConversationRef uploadUri(Uri uri, AttachmentSource attachmentSource) throws IOException {
        return uploadFromUri(uri, attachmentSource);
    }

    /**
     * Wraps the blocking URL lookup as the pipeline's source action under a context name, and the
     * processor returns a Future for it.
     */
    private Future submitFinalUrl(final String str, DataRequest dataRequest) {
        return this.processor.fetch(new RequestPipeline.SourceBuilder().withContextName("getAttachmentFinalUrl").withSourceAction(() -> fetchFinalUrl(str)).build(dataRequest));
    }

    /**
     * Same pattern as submitFinalUrl, with the blocking upload as the source action.
     */
    private Future submitUpload(final Uri uri, final AttachmentSource attachmentSource, DataRequest dataRequest) {
        return this.processor.fetch(new RequestPipeline.SourceBuilder().withContextName("uploadFileUri").withSourceAction(() -> uploadUri(uri, attachmentSource)).build(dataRequest));
    }
}
