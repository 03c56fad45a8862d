/*
 * Tests the conversation composer's attachment flow against the StandIn server. openConversation
 * opens the first pair conversation of the person with id 2. pick() drives the picker dialog and
 * returns the intent it starts. Each test then feeds a result back through the activity's shadow,
 * as the picking app would. Tests check the outcome in two places: the button's attachment state,
 * and the newest message as the server returns it through the field ben. sendPicked covers the
 * full round trip: a file written to the cache dir, picked as a content URI, sent with text and
 * found again as a drawn row.
 */
package com.zalvalin.chat.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvalin.chat.conversation.SignedInAccountGraph.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments.PickerFragment;
import app.chat.rich.MessageViewHolder;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A document or image picked through the composer's picker is previewed, uploaded and posted with the text; removed in the preview, the text goes alone. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AccountJobsTest.AccountService.class, NativeImageMemory.class},
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class ComposerAttachmentTest {
    // Client for person 2, used only to read messages back from the server in newest().
    private SignedInClient ben;
    // Id of the conversation under test; newest() reads from it.
    private long pair;
    private ActivityController<ViewConversationActivity> controller;
    private ViewConversationActivity conversation;
    // Shadow of the conversation activity; it records started activities and delivers activity
    // results to it.
    private ShadowActivity screen;
    private ChatAttachmentButton button;

    @BeforeClass
    public static void startServer() {
        // Starts the server once before any test, so each later url() call only reads the system
        // property.
        StandIn.url();
    }

    @Before
    public void openConversation() throws Exception {
        SignedInApp.signIn("ben@example.test");
        ben = new SignedInClient("ben@example.test", 2L);
        // Takes element 0 of the person's pair conversations; this throws when the person has
        // none.
        pair = MediaViewerTest.pair(ben);
        controller = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), pair)).setup();
        conversation = controller.get();
        screen = shadowOf(conversation);
        button = conversation.findViewById(R.id.attachmentButton);
    }

    /** The add button opens the picker (camera, document); a tap on the row asks the source's app: its intent. */
    private Intent pick(int row) {
        // The button's child view is what opens the picker; idling the main looper lets the dialog
        // fragment show before it is looked up.
        button.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of the first fragment the activity holds, found by its
        // tag; with another fragment first, the cast or lookup fails.
        Fragment fragment = conversation.getSupportFragmentManager().getFragments().get(0);
        PickerFragment picker = (PickerFragment) fragment.getChildFragmentManager().findFragmentByTag("tag_file_picker_dialog");
        // The dialog's window is never laid out by a real screen, so the list is measured and laid
        // out at 500×500 by hand. Without this, getChildAt would have no rows to click.
        RecyclerView rows = list(picker.getDialog().getWindow().getDecorView());
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 500);
        // Row 0 is the camera, row 1 the document source, as the tests' use of pick(0) and pick(1)
        // shows.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(row).performClick();
        // getNextStartedActivity consumes the intent, so a second call would return the activity
        // started after it.
        return screen.getNextStartedActivity();
    }

    @Test
    public void pickedDocumentIsPreviewedAndRemovedBeforeSending() throws Exception {
        // The document row is index 1.
        Intent open = pick(1);
        // No app here handles OPEN_DOCUMENT, so the picker asks for GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());

        // The picker's result: a PNG document.
        Bitmap dot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLUE);
        File file = new File(conversation.getCacheDir(), "plan.png");
        try (OutputStream out = new FileOutputStream(file)) {
            dot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri document = Uri.fromFile(file);
        screen.receiveResult(open, Activity.RESULT_OK, new Intent().setData(document));
        // The attachment is attached asynchronously, hence await rather than an immediate check.
        assertTrue(await(button::hasAttachment));

        // The thumbnail opens the preview; its remove action ends it with result 2, which clears the attachment.
        button.findViewById(R.id.button).performClick();
        Intent preview = screen.getNextStartedActivity();
        assertEquals(RemovableAttachmentViewerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(document, preview.getParcelableExtra("image_uri"));
        RemovableAttachmentViewerActivity viewer = Robolectric.buildActivity(RemovableAttachmentViewerActivity.class, preview)
                .setup().get();
        shadowOf(viewer).clickMenuItem(R.id.removeAction);
        assertTrue(await(viewer::isFinishing));
        assertEquals(2, shadowOf(viewer).getResultCode());
        // The viewer's result is handed back by hand, since the two activities are driven
        // separately here.
        screen.receiveResult(preview, 2, null);
        assertTrue(await(() -> !button.hasAttachment()));

        // Sent now, the message carries the text alone.
        ((EditText) conversation.findViewById(R.id.messageBody)).setText("no plan after all");
        conversation.findViewById(R.id.sendLayout).performClick();
        // Comparing the body first waits until the sent message is the newest one; only then is
        // the null file meaningful.
        assertTrue(await(() -> "no plan after all".equals(newest().getBody())));
        assertNull(newest().getFile());
    }

    @Test
    public void pickedDocumentAndImageArePostedWithTheirTextAndShownAsFileAndImageRows() throws Exception {
        // The documents come as content:// URIs from another app's provider (a FileProvider over the cache here).
        ProviderInfo documents = new ProviderInfo();
        documents.authority = "com.example.documents";
        documents.packageName = conversation.getPackageName();
        documents.name = FileProvider.class.getName();
        documents.grantUriPermissions = true;
        documents.metaData = new Bundle();
        documents.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths);
        shadowOf(conversation.getPackageManager()).addOrUpdateProvider(documents);
        // Creates and attaches the provider so the content resolver can open the URIs given out
        // below.
        Robolectric.buildContentProvider(FileProvider.class).create(documents);

        // The text file is shown as a file row, whose statusLabel carries the file's name.
        MessageViewHolder file = sendPicked(documents.authority, "notes.txt", "the notes".getBytes(StandardCharsets.UTF_8), "see the notes");
        assertTrue(file.statusLabel.isShown());
        assertEquals("notes.txt", file.statusLabel.getText().toString());

        Bitmap dot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        MessageViewHolder image = sendPicked(documents.authority, "plan.png", png.toByteArray(), "the plan");
        // A PNG picked the same way is posted as image/png and gets a media card and a shown
        // image.
        assertEquals("image/png", newest().getFile().getContentType());
        assertNotNull(image.getMessage().mediaCard);
        assertTrue(image.attachmentImage.isShown());
        // Tears down the activity this test leaves open.
        controller.pause().stop().destroy();
    }

    /** The file, picked as a document with the text typed, is sent: on the stand-in and in the list, text and file. */
    private MessageViewHolder sendPicked(String authority, String name, byte[] data, String text) throws Exception {
        // The file must lie under a root listed in the provider's paths, or getUriForFile throws
        // IllegalArgumentException.
        File file = new File(conversation.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        Intent open = pick(1);
        screen.receiveResult(open, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(conversation, authority, file)));
        assertTrue(await(button::hasAttachment));
        ((EditText) conversation.findViewById(R.id.messageBody)).setText(text);
        conversation.findViewById(R.id.sendLayout).performClick();
        // Waiting on the body ensures the newest message is this one before its file name and size
        // are compared. For "the notes" the size must be 9 bytes.
        assertTrue(await(() -> text.equals(newest().getBody())));
        assertEquals(name, newest().getFile().getName());
        assertEquals(data.length, newest().getFile().getBytes());
        long id = newest().getId();
        RecyclerView list = conversation.findViewById(R.id.recyclerView);
        // A one-element array lets the await lambda hand out the row it found.
        View[] row = new View[1];
        // The row is drawn again once the sent message carries its file: the row with its file.
        assertTrue(await(() -> (row[0] = ActionsSheetTest.rowView(list, id)) != null
                && list.getChildViewHolder(row[0]) instanceof MessageViewHolder));
        TextView body = row[0].findViewById(R.id.text_message_body);
        assertTrue(body.isShown());
        assertEquals(text, body.getText().toString());
        return (MessageViewHolder) list.getChildViewHolder(row[0]);
    }

    @Test
    public void cameraResultCarriesNoUriSoThePhotoGoesToTheUriGivenToTheCamera() {
        // Row 0 is the camera; its intent must carry EXTRA_OUTPUT, the Uri the camera writes to.
        Intent capture = pick(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // The camera's result has no data, so the attachment must come from the Uri given in
        // EXTRA_OUTPUT; the preview's image_uri proves this.
        screen.receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.hasAttachment());
        button.findViewById(R.id.button).performClick();
        assertEquals(photo, screen.getNextStartedActivity().getParcelableExtra("image_uri"));
    }

    // Depth-first search for the first RecyclerView under the view, or null when there is none;
    // leaves that are not ViewGroups end the loop at once.
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The newest message of the pair conversation on the stand-in. */
    private MessageResponse newest() {
        // The first message of the answer, taken as the newest. IOException becomes
        // AssertionError, so callers such as the await conditions need not handle it.
        try {
            return ((MessagesResponse) ((HeaderPaginatedResponse) ben.messages
                    .fetchMessagesUpdatedAfter(pair, 1, 1, null).execute()).getBody()).getMessages().get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
