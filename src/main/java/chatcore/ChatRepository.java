package chatcore;

import attachment.AttachmentSource;
import app.chat.api.ChatApi;
import app.network.api.ApiCall;
import app.service.Service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The ChatApi of the signed-in account: ChatPresenter gives it the ChatService built against the
 * account's base URL when the account's network starts, and takes it back when it stops.
 */
public final class ChatRepository implements ChatApi, Service {
    private volatile ChatService api;

    public void setApi(ChatService api) {
        this.api = api;
    }

    private ChatService requireApi() {
        ChatService current = api;
        if (current == null) {
            throw new IllegalStateException("Chat service not set");
        }
        return current;
    }

    /**
     * Reads the whole stream (and closes it), then posts it as the multipart part "file" named
     * {@code name} with the given type. The source is told the bytes sent as the body is written.
     */
    @Override
    public ApiCall uploadAttachment(String uploadUrl, String mimeType, String name, InputStream content, AttachmentSource source) {
        byte[] bytes;
        try (InputStream in = content) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RequestBody body = new ProgressBody(mimeType == null ? null : MediaType.parse(mimeType), bytes, source);
        return requireApi().uploadAttachment(uploadUrl, MultipartBody.Part.createFormData("file", name, body));
    }

    @Override
    public ApiCall getAttachmentFinalUrl(String url) {
        return requireApi().getAttachmentFinalUrl(url);
    }

    private static final class ProgressBody extends RequestBody {
        private final MediaType type;
        private final byte[] bytes;
        private final AttachmentSource source;

        ProgressBody(MediaType type, byte[] bytes, AttachmentSource source) {
            this.type = type;
            this.bytes = bytes;
            this.source = source;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return bytes.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            for (int offset = 0; offset < bytes.length; ) {
                int n = Math.min(8192, bytes.length - offset);
                sink.write(bytes, offset, n);
                offset += n;
                if (source != null) {
                    source.onProgress(offset, bytes.length);
                }
            }
        }
    }
}
