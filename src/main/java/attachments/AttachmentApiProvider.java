/*
 * Provider that builds a new AttachmentApi on each get, pulling the content resolver, chat API,
 * request processor and endpoint resolver from four injected providers. Static helpers let callers
 * create the provider or the API directly.
 */
package attachments;

import android.content.ContentResolver;

import app.chat.api.ChatApi;
import app.chat.data.ChatEndpointResolver;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.c_2;
import pe.f_2;

public final class AttachmentApiProvider implements c_2 {
    private final f_2 apiProvider;
    private final f_2 processorProvider;
    private final f_2 resolverProvider;
    private final f_2 sessionProvider;

    /**
     * Argument order matters: resolver, API, processor, then endpoint resolver, matching the casts
     * in get.
     */
    public AttachmentApiProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
        this.resolverProvider = objectProvider;
        this.apiProvider = objectProvider2;
        this.processorProvider = objectProvider3;
        this.sessionProvider = objectProvider4;
    }

    public static AttachmentApi newApi(ContentResolver contentResolver, ChatApi chatApi, DataRequestProcessor dataRequestProcessor, ChatEndpointResolver chatSessionProvider) {
        return new AttachmentApi(contentResolver, chatApi, dataRequestProcessor, chatSessionProvider);
    }

    public static AttachmentApiProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
        return new AttachmentApiProvider(objectProvider, objectProvider2, objectProvider3, objectProvider4);
    }

    @Override
    public AttachmentApi get() {
        // Each call fetches all four dependencies again and constructs a fresh instance.
        return newApi((ContentResolver) this.resolverProvider.get(), (ChatApi) this.apiProvider.get(), (DataRequestProcessor) this.processorProvider.get(), (ChatEndpointResolver) this.sessionProvider.get());
    }
}
