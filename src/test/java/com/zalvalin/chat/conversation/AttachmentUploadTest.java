/*
 * Signs in as account 2, takes the first pair conversation from the list, and uploads a 20000-byte
 * text file while recording each progress callback. It then posts a message that refers to the
 * upload's temp id and reads the newest message back. The temp id from the upload response is the
 * only link between the two requests, so the upload must finish before the post is built. Each
 * progress entry is a (bytes, total) pair captured by the lambda, and the assertions read the
 * entries in order.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.conversationcounts.ref.ConversationRef;
import app.files.MediaUris;

import com.zalvalin.chat.data.api.attachment.request.UploadAttachmentResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A file is uploaded through the account's chat repository, then posted with a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentUploadTest {
    /**
     * Account id handed to SignedInClient together with the email.
     */
    private static final long BEN = 2L;

    @Test
    public void uploadReportsProgressAndThePostedMessageCarriesTheFile() throws Exception {
        SignedInClient ben = new SignedInClient("ben@example.test", BEN);
        // Passes "pair" and "lastActivityAt" to getConversations and takes the first result's id
        // as the target conversation; the casts unwrap the paginated response body.
        long pair = ((ConversationsResponse) ((HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
        // 20000 bytes fill two whole 8192-byte pieces (16384) and leave a 3616-byte tail, which
        // gives the three progress reports counted below.
        byte[] data = new byte[20000];
        java.util.Arrays.fill(data, (byte) 'x');
        // Each callback adds a new two-element array, so later reports never overwrite earlier
        // ones.
        List<long[]> progress = new ArrayList<>();

        UploadAttachmentResponse uploaded = (UploadAttachmentResponse) ((TeamworkResponse) ben.attachments
                .uploadAttachment(StandIn.url() + "uploads", "text/plain", "notes.txt",
                        new ByteArrayInputStream(data), (bytes, total) -> progress.add(new long[]{bytes, total}))
                .execute()).getBody();

        // The body goes out in 8 KiB pieces, each one reported.
        assertEquals(3, progress.size());
        // The first report comes after one 8192-byte piece; the third reads 20000 of 20000, so the
        // bytes value is a running total, not a piece size.
        assertEquals(8192, progress.get(0)[0]);
        assertEquals(data.length, progress.get(2)[0]);
        assertEquals(data.length, progress.get(2)[1]);

        // The post refers to the upload only through its temp id; the name and length given here
        // are what the fetched message is checked against below.
        ConversationRef ref = new ConversationRef(uploaded.getTempId(), "text/plain",
                new MediaUris.UriDisplayInfo("notes.txt", data.length));
        ben.messages.postMessage(pair, ReplyToRoomRequest.from("see the notes", ref)).execute();
        // Takes index 0 of fetchMessagesUpdatedAfter as the newest message, so the assertions
        // depend on that ordering.
        MessageResponse newest = ((MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                .fetchMessagesUpdatedAfter(pair, 1, 20, null).execute()).getBody()).getMessages().get(0);
        assertEquals("see the notes", newest.getBody());
        assertEquals("notes.txt", newest.getFile().getName());
        assertEquals(data.length, newest.getFile().getBytes());
    }
}
