/*
 * Uploads a short text file as account 2, posts it to the pair conversation and reads the file's
 * URL from the newest message. It then builds an AttachmentDownloadPresenter from the app's
 * network, download and attachment classes, with the Links router as its view. Opening resolves
 * the URL; with no app to open text/plain, the resolved URL goes to handleDeepLink, which Links
 * records, and that URL must serve the uploaded text. Downloading must enqueue exactly one request
 * on Robolectric's DownloadManager shadow, and it must be for that same resolved URL.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import app.attachment3.AttachmentDownloadPresenter;
import app.conversationcounts.ref.ConversationRef;
import app.di7.NetworkModule;
import app.download.DownloadServiceImpl;
import app.files.MediaUris;
import app.intent.IntentRouter;
import attachments.AttachmentApiProvider;
import chat.attachment.AttachmentInfo;

import com.zalvalin.chat.data.api.attachment.request.UploadAttachmentResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import download.DownloadRepository;
import executors.CallbackExecutor;
import permission.PermissionRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat file is opened (its final URL resolved first) and downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileAttachmentTest {
    private static final long BEN = 2L;

    @Test
    public void openResolvesTheFinalUrlAndDownloadHandsItToTheDownloadManager() throws Exception {
        SignedInClient ben = new SignedInClient("ben@example.test", BEN);
        long pair = ((ConversationsResponse) ((HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
        // A known body, so the downloaded file can be compared as text below.
        byte[] data = "the minutes".getBytes(StandardCharsets.UTF_8);
        // No progress listener is passed (null); only the temp id is needed for the post.
        String tempId = ((UploadAttachmentResponse) ((TeamworkResponse) ben.attachments.uploadAttachment(
                StandIn.url() + "uploads", "text/plain", "minutes.txt", new ByteArrayInputStream(data), null)
                .execute()).getBody()).getTempId();
        ben.messages.postMessage(pair, ReplyToRoomRequest.from("minutes", new ConversationRef(tempId, "text/plain",
                new MediaUris.UriDisplayInfo("minutes.txt", data.length)))).execute();
        // The file URL stored in the message, before it is resolved; the presenter is given this
        // one, not the final one.
        String fileUrl = ((MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0).getFile().getUrl();

        Context context = RuntimeEnvironment.getApplication();
        // One CallbackExecutor is shared by the request context and the processor, so both deliver
        // callbacks through the same executor.
        CallbackExecutor callbacks = new CallbackExecutor();
        NetworkModule network = new NetworkModule();
        // Requests run on a single-thread executor, apart from the test thread that polls below.
        DataRequestProcessor processor = network.provideDataRequestProcessor(
                network.provideRequestContext(callbacks), Executors.newSingleThreadExecutor(), callbacks);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadRepository gets the shadowed system DownloadManager and
        // DownloadManager.Request::new as its request factory, so the request it enqueues can be
        // read back from the shadow.
        AttachmentDownloadPresenter presenter = new AttachmentDownloadPresenter(
                new DownloadServiceImpl(new DownloadRepository(context, downloads, processor, new OkHttpClient(),
                        null, DownloadManager.Request::new)),
                AttachmentApiProvider.newApi(context.getContentResolver(), ben.attachments, processor, null),
                context.getPackageManager());
        // Links throws on handleIntent and navigateTo, so any route other than a deep link fails
        // the test.
        Links links = new Links();
        presenter.attachView(links);
        presenter.setAttachmentInfo(new AttachmentInfo("minutes.txt", "text/plain", fileUrl));

        // No app here opens text/plain, so the resolved URL goes to deep-link handling.
        presenter.onOpenClicked();
        String finalUrl = links.await();
        assertTrue(finalUrl, finalUrl.contains("/files/"));
        // The resolved URL is fetched with a plain client and no auth header, so it must serve the
        // file on its own.
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(finalUrl).build()).execute()) {
            assertEquals("the minutes", file.body().string());
        }

        presenter.onDownloadClicked();
        // Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each time
        // so posted work can run, until a download request appears.
        for (int i = 0; i < 500 && shadowOf(downloads).getRequestCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download must use the resolved URL, not the one stored in the message.
        assertEquals(finalUrl, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /**
     * IntentRouter that accepts only deep links and records them; toasts, events and text are
     * ignored.
     */
    private static final class Links implements IntentRouter {
        final List<String> deepLinks = new ArrayList<>();

        /**
         * Uses the same 500 × 10 ms polling as the download wait; exactly one deep link must
         * arrive, so a second open would fail here.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 500 && deepLinks.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, deepLinks.size());
            return deepLinks.get(0);
        }

        @Override public void handleDeepLink(String uri) { deepLinks.add(uri); }
        @Override public void handleIntent(Intent intent) { throw new AssertionError(intent); }
        @Override public void navigateTo(String route, String uri) { throw new AssertionError(uri); }
        @Override public Toast showToast(String message, boolean isShortDuration) { return null; }
        @Override public Toast showToast(int messageRes, boolean isShortDuration) { return null; }
        @Override public void onEvent(int type, PermissionRequest.Callback event) { }
        @Override public void onText(int type, String text) { }
        /**
         * Answers true for every query.
         */
        @Override public boolean isSupported(String what) { return true; }
    }
}
