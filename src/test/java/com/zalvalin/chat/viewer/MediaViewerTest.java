/*
 * Tests what opening sent media does in a conversation. send() signs in a fresh client for person
 * 2 as the field ben. It uploads the bytes, posts a message whose body is the file name, and
 * returns the file URL the server puts on it. row() opens the conversation and waits for that
 * message's row to be drawn. The viewer, player or file actions are then driven from that row.
 * Each download check reads back the single request handed to DownloadManager. send must run
 * before row, since row uses ben; the conversation row() opens is destroyed after each test.
 */
package com.zalvalin.chat.viewer;

import static com.zalvalin.chat.conversation.SignedInAccountGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.rich.MessageViewHolder;
import app.conversationcounts.ref.ConversationRef;
import app.files.MediaUris;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ConversationMenuTest;
import com.zalvalin.chat.data.api.attachment.request.AttachmentFinalUrlResponse;
import com.zalvalin.chat.data.api.attachment.request.UploadAttachmentResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.imageviewer.ChatAttachmentViewerActivity;
import com.zalvalin.chat.imageviewer.video.VideoViewerActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The image viewer, the video player and a file, opened by Ben from the rows of media he sent in a conversation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AccountJobsTest.AccountService.class, NativeImageMemory.class},
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class MediaViewerTest {
    // Person id passed to SignedInClient together with the email.
    private static final long BEN = 2L;

    @BeforeClass
    public static void startServer() {
        // Starts the server once before any test in this class.
        StandIn.url();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every test begins with the app signed in.
        SignedInApp.signIn("ben@example.test");
    }

    @Test
    public void imageViewerLoadsTheImageSharesOpensAndDownloadsIt() throws Exception {
        // A real 4×3 red PNG, so the viewer has decodable bytes to load.
        Bitmap dot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        String imageUrl = send("dot.png", "image/png", png.toByteArray());

        // The conversation's image row shows its preview, with Ben and the time above it and the file's name and size below;
        // a tap on the preview opens the viewer.
        MessageViewHolder row = row("dot.png");
        assertTrue(row.previewContainer.isShown());
        assertEquals("Ben Okafor", ((TextView) row.itemView.findViewById(R.id.message_author)).getText().toString());
        assertEquals("dot.png", row.senderName.getText().toString());
        assertTrue(row.timeText.isShown());
        row.previewContainer.performClick();
        // The shown image carries the shared element's name, so the viewer's image can return to it.
        assertEquals("image_transition", ViewCompat.getTransitionName(row.attachmentImage));
        // The started activity is read through SignedInApp, not through this activity's shadow.
        Intent intent = SignedInApp.nextStartedActivity();
        assertEquals(ChatAttachmentViewerActivity.class.getName(), intent.getComponent().getClassName());
        Uri image = Uri.parse(imageUrl);
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(ChatAttachmentViewerActivity.class, intent).setup().get());
        // Being in Fresco's bitmap memory cache under the URL shows the viewer fetched and decoded
        // the image from the server.
        assertTrue(await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(image)));

        screen.clickMenuItem(R.id.share);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing wraps an ACTION_SEND in a chooser that carries the image URL as text.
        assertEquals(imageUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        // Open and download resolve the attachment's final URL (the file the stand-in serves) first.
        screen.clickMenuItem(R.id.open);
        // The final URL is resolved asynchronously, so the open intent is awaited before it is
        // taken.
        assertTrue(await(() -> screen.peekNextStartedActivity() != null));
        Intent opened = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        String fileUrl = opened.getDataString();
        assertTrue(fileUrl, fileUrl.startsWith(StandIn.url() + "files/"));

        screen.clickMenuItem(R.id.download);
        // Download resolves the same final URL as open; the one DownloadManager request must carry
        // it.
        assertEquals(fileUrl, awaitDownload());
    }

    @Test
    public void imageTheServerDoesNotGiveShowsTheLoadError() throws Exception {
        // An attachment id the test expects the server not to have, so the viewer's load must
        // fail.
        Uri gone = Uri.parse(StandIn.url() + "chat/attachments/999999");
        Intent intent = new ChatAttachmentViewerActivity.IntentBuilder(RuntimeEnvironment.getApplication())
                .setImageTitle("gone.png").setImageUri(gone).build();
        ChatAttachmentViewerActivity viewer = Robolectric.buildActivity(ChatAttachmentViewerActivity.class, intent)
                .setup().get();
        assertTrue(await(() -> ShadowToast.showedToast(viewer.getString(R.string.image_load_error))));
        // The failed load must leave nothing in the memory cache under that URI.
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(gone));
    }

    @Test
    public void videoPlayerPlaysTheFileUrlAndDownloadsIt() throws Exception {
        // Eight bytes posted as video/mp4; the test only checks the URL and title the player is
        // given.
        String key = send("clip.mp4", "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The final URL is fetched directly from the client, with the returned attachment URL plus
        // ".json" as the key, to compare against what the player gets.
        String fileUrl = ((AttachmentFinalUrlResponse) ((TeamworkResponse) ben.attachments
                .getAttachmentFinalUrl(key + ".json").execute()).getBody()).getFinalUrl();

        // A tap on the video row's preview resolves the attachment's final URL and opens the player on it.
        row("clip.mp4").previewContainer.performClick();
        Intent intent = SignedInApp.nextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), intent.getComponent().getClassName());
        VideoViewerActivity player = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        Player exo = ((StyledPlayerView) player.findViewById(R.id.playerView)).getPlayer();
        // The player must have been given the final URL, not the attachment URL from the message.
        assertEquals(Uri.parse(fileUrl), exo.getCurrentMediaItem().localConfiguration.uri);
        assertEquals("clip.mp4", player.getTitle().toString());

        shadowOf(player).clickMenuItem(R.id.download);
        assertEquals(fileUrl, awaitDownload());
    }

    @Test
    public void fileRowOpensTheFileAndItsOptionsDownloadIt() throws Exception {
        send("minutes.txt", "text/plain", "the minutes".getBytes(StandardCharsets.UTF_8));
        // A file row shows no preview; a tap on its file line opens the file (its final URL), and a long press offers
        // the file's options, of which Download hands that URL to the download manager.
        MessageViewHolder row = row("minutes.txt");
        assertFalse(row.previewContainer.isShown());
        assertEquals("minutes.txt", row.statusLabel.getText().toString());
        // A tap on the footer opens the file's final URL, under the server's files/ path.
        row.footerContainer.performClick();
        Intent opened = SignedInApp.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith(StandIn.url() + "files/"));

        row.footerContainer.performLongClick();
        // The options dialog is found by its tag, and its first option label is awaited because
        // the list is filled after showing.
        View options = ConversationMenuTest.dialog(conversation, "tag_attachment_options_dialog").getWindow().getDecorView();
        assertTrue(await(() -> options.findViewById(R.id.option_text) != null));
        TextView first = options.findViewById(R.id.option_text);
        assertEquals(conversation.get().getString(R.string.action_download), first.getText().toString());
        // The label itself is not clicked; the loop climbs to the view directly under the
        // RecyclerView, the list item, and clicks that.
        View download = first;
        while (!(download.getParent() instanceof RecyclerView)) download = (View) download.getParent();
        download.performClick();
        assertEquals(opened.getDataString(), awaitDownload());
    }

    // Set by send() and read by row(), so row() must follow send() in a test.
    private SignedInClient ben;
    private ActivityController<ViewConversationActivity> conversation;

    /** Ben sends the file in his first pair conversation; the attachment's URL in the message. */
    private String send(String name, String type, byte[] data) throws Exception {
        // A new client per call, signed in afresh as person 2.
        ben = new SignedInClient("ben@example.test", BEN);
        long pair = pair(ben);
        // The upload returns a temporary id; the message refers to it with the type and the name
        // and size, e.g. 15 bytes for the PNG-free minutes.txt body "the minutes" as UTF-8 length
        // 11.
        String tempId = ((UploadAttachmentResponse) ((TeamworkResponse) ben.attachments.uploadAttachment(
                StandIn.url() + "uploads", type, name, new ByteArrayInputStream(data), null).execute()).getBody()).getTempId();
        ben.messages.postMessage(pair, ReplyToRoomRequest.from(name, new ConversationRef(tempId, type,
                new MediaUris.UriDisplayInfo(name, data.length)))).execute();
        // Reads element 0 of the first 20 messages as the one just posted.
        return ((MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0).getFile().getUrl();
    }

    /** The shown row of the message with this body on the pair's conversation screen, which stays open until the test ends. */
    private MessageViewHolder row(String body) throws Exception {
        // Stored in the field so leaveTheConversation can destroy it after the test.
        conversation = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), pair(ben))).setup();
        RecyclerView list = conversation.get().findViewById(R.id.recyclerView);
        MessageViewHolder[] row = new MessageViewHolder[1];
        // Each await pass scans the rows on screen; with several matching rows the last one wins.
        assertTrue(await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof MessageViewHolder && body.equals(((MessageViewHolder) holder).getMessage().message.body)) {
                    row[0] = (MessageViewHolder) holder;
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }

    @After
    public void leaveTheConversation() {
        // Null when the test never called row(), as in the load-error test.
        if (conversation != null) conversation.pause().stop().destroy();
    }

    /** The person's first pair conversation on the stand-in. */
    static long pair(SignedInClient person) throws IOException {
        // Reads element 0 of the answer; with no pair conversation, get(0) throws
        // IndexOutOfBoundsException.
        return ((ConversationsResponse) ((HeaderPaginatedResponse) person.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
    }

    /** The URL of the one request the download service hands to Android's DownloadManager. */
    private static String awaitDownload() throws InterruptedException {
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The count must reach exactly 1; a second request before the check would keep the await
        // from succeeding.
        assertTrue(await(() -> shadowOf(downloads).getRequestCount() == 1));
        // The URL of that single request, read through the request's own shadow.
        return shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
    }
}
