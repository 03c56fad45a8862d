/*
 * Signs the app in as one account and, as a second account, uploads pages and images over raw HTTP
 * and posts messages linking to them in conversation PAIR. It then opens ViewConversationActivity
 * and inspects each message's row. The served helper turns bytes into a file URL in four steps:
 * upload, post with the temp id, look up the new message's file id, and read the attachment's
 * finalUrl. rows waits until every requested message has a bound row view. The first test covers a
 * titled page, a GIF and a dead link; the second covers a page linking to an oEmbed JSON answer
 * and one whose oEmbed link leads nowhere.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A message's link shows the card the stand-in unfurled from it: a page's link card, a GIF's photo card, none for a dead link, a rich card from a page's oEmbed answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class LinkCardsTest {
    /**
     * Conversation id used by every post and fetch in this class; the signed-in app opens the same
     * id.
     */
    private static final long PAIR = 11L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void linkedPagesAndImagesShowTheirCards() throws Exception {
        SignedInApp.signIn("ada@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        // The description contains &amp;, which the card must show decoded as a single ampersand
        // (checked below).
        String page = served(ben, "plan.html", "text/html", ("<html><head><title>Launch plan</title>"
                + "<meta name=\"description\" content=\"Dates &amp; owners\"></head><body>plan</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        String image = served(ben, "wave.gif", "image/gif", image("gif"));
        long linked = StandIn.post(ben, PAIR, "The plan: " + page);
        long animated = StandIn.post(ben, PAIR, "Look " + image);
        // A files/ URL that no upload here returned; its row must show neither card.
        long dead = StandIn.post(ben, PAIR, "Gone: " + StandIn.url() + "files/999/none/old.html");

        ActivityController<ViewConversationActivity> screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), PAIR)).setup();
        // Rows come back in the same order as the ids passed.
        View[] rows = rows(screen, linked, animated, dead);

        assertTrue(rows[0].findViewById(R.id.quote_container).isShown());
        assertEquals("Launch plan", ActionsSheetTest.text(rows[0], R.id.quote_author));
        assertEquals("Dates & owners", ActionsSheetTest.text(rows[0], R.id.quote_text));
        // Clicking the link area must start an ACTION_VIEW activity for the page's own URL.
        rows[0].findViewById(R.id.link_container).performClick();
        Intent opened = SignedInApp.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getDataString());

        assertTrue(rows[1].findViewById(R.id.content_container).isShown());
        // For the image, the file name is shown in the sender-name view of the content card, and
        // no link card appears.
        assertEquals("wave.gif", ActionsSheetTest.text(rows[1], R.id.text_sender_name));
        assertFalse(rows[1].findViewById(R.id.quote_container).isShown());

        assertFalse(rows[2].findViewById(R.id.quote_container).isShown());
        assertFalse(rows[2].findViewById(R.id.content_container).isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPagesOEmbedAnswerMakesItsRichCard() throws Exception {
        SignedInApp.signIn("ada@example.test");
        String ben = StandIn.accessToken("ben@example.test");
        String thumbnail = served(ben, "cover.png", "image/png", image("png"));
        String answer = served(ben, "mix.json", "application/json", ("{\"type\":\"rich\",\"version\":\"1.0\","
                + "\"title\":\"Launch mix\",\"thumbnail_url\":\"" + thumbnail + "\",\"html\":\"<iframe></iframe>\","
                + "\"provider_name\":\"Mixes\",\"provider_url\":\"https://mixes.example.test\"}").getBytes(StandardCharsets.UTF_8));
        String rich = served(ben, "mix.html", "text/html", page("Mix page", answer));
        String plain = served(ben, "notes.html", "text/html", page("Notes", StandIn.url() + "files/999/none/gone.json"));
        long embedded = StandIn.post(ben, PAIR, "Listen " + rich);
        long fallback = StandIn.post(ben, PAIR, "Read " + plain);

        ActivityController<ViewConversationActivity> screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), PAIR)).setup();
        View[] rows = rows(screen, embedded, fallback);

        assertTrue(rows[0].findViewById(R.id.content_container).isShown());
        // A controller on the image view shows that an image load was set up for the thumbnail.
        assertNotNull(((ChatImageView) rows[0].findViewById(R.id.attachment_image)).getController());
        assertFalse(rows[0].findViewById(R.id.quote_container).isShown());
        // The preview opens the page the message linked to, not the oEmbed JSON or the thumbnail.
        rows[0].findViewById(R.id.preview_container).performClick();
        assertEquals(rich, SignedInApp.nextStartedActivity().getDataString());

        // This page's oEmbed link leads nowhere, so the row shows the page's link card with its
        // title instead of a content card.
        assertFalse(rows[1].findViewById(R.id.content_container).isShown());
        assertEquals("Notes", ActionsSheetTest.text(rows[1], R.id.quote_author));
        screen.pause().stop().destroy();
    }

    /** The open conversation's rows of these messages, once all of them show. */
    private static View[] rows(ActivityController<ViewConversationActivity> screen, long... messages) throws InterruptedException {
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        View[] rows = new View[messages.length];
        // Each poll searches the list again for every id and returns false at the first missing
        // row, so the array is complete only once await succeeds; earlier polls may leave it
        // partly filled.
        assertTrue(SignedInAccountGraph.await(() -> {
            for (int i = 0; i < messages.length; i++) {
                if ((rows[i] = ActionsSheetTest.rowView(list, messages[i])) == null) return false;
            }
            return true;
        }));
        return rows;
    }

    /** An 8-pixel square image in this format. */
    private static byte[] image(String format) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A blank 8×8 RGB image; ImageIO writes it in the named format, "gif" or "png" here.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, image);
        return image.toByteArray();
    }

    /** A page with a title, a description and a link to its oEmbed answer. */
    private static byte[] page(String title, String oEmbed) {
        // The link element has type application/json+oembed and points at the given answer URL;
        // the title and description follow the same title.
        return ("<html><head><title>" + title + "</title><meta name=\"description\" content=\"About " + title + "\">"
                + "<link rel=\"alternate\" type=\"application/json+oembed\" href=\"" + oEmbed + "\"></head></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Ben sends this file to the pair; its address on the stand-in, which needs no sign-in. */
    private static String served(String token, String name, String type, byte[] data) throws IOException {
        // Raw multipart POST to uploads with a bearer token, the file in a form part named "file"
        // with the given name and media type.
        Request upload = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve("uploads"))
                .header("Authorization", "Bearer " + token)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", name, RequestBody.create(MediaType.get(type), data)).build()).build();
        String tempId;
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            // Reads tempId from the JSON reply; try-with-resources closes the response.
            tempId = JsonParser.parseString(response.body().string()).getAsJsonObject().get("tempId").getAsString();
        }
        // Posts an empty-body message that carries only the file, so it becomes the newest message
        // for the next read.
        StandIn.call(token, "POST", "chat/v7/conversations/" + PAIR + "/messages.json",
                "{\"message\":{\"body\":\"\",\"file\":{\"tempId\":\"" + tempId + "\"}}}");
        // Takes messages[0] as the post just made and reads its file id.
        long file = JsonParser.parseString(StandIn.call(token, "GET", "chat/v7/conversations/" + PAIR + "/messages.json", null))
                .getAsJsonObject().getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonObject("file").get("id").getAsLong();
        // The attachment lookup's finalUrl is the address returned and then put into messages.
        return JsonParser.parseString(StandIn.call(token, "GET", "chat/attachments/" + file + ".json", null))
                .getAsJsonObject().get("finalUrl").getAsString();
    }
}
