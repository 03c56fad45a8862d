/*
 * Checks the message-edit dialog against the test server inside a Robolectric activity. Each test
 * signs in an account graph, gets a message in the pair conversation, opens EditMessageDialog with
 * open(), types and taps send with send(), then polls the server through body() until the outcome
 * shows. Editing the account's own message must change the stored body and dismiss the dialog.
 * Editing another author's message must be refused, leaving the dialog open with sending enabled
 * again. open() must run before anything touches screen, which it assigns.
 */
package com.zalvalin.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.chat.editmessage.EditMessageDialog;

import com.zalvalin.chat.R;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The edit dialog, as the conversation screen opens it, changes the message on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditMessageTest {
    /**
     * Numeric account id given to SignedInAccountGraph along with the sign-in email.
     */
    private static final long BEN = 2L;
    /**
     * Activity controller from the latest open(), kept so a test can drive the host's lifecycle;
     * null until open() runs.
     */
    private ActivityController<FragmentActivity> screen;

    @Test
    public void editedTextReachesTheServer() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "edit me");
        ben.screens();

        EditMessageDialog dialog = open(pair, posted, "edit me");
        // Left and come back to before sending: the dialog still sends.
        screen.pause().resume();
        send(dialog, "edited text");

        // body() returns null while the message is missing from the fetched page, which only fails
        // the equals check, so polling continues.
        assertTrue(SignedInAccountGraph.await(() -> "edited text".equals(body(ben.client, pair, posted))));
        // Once the server took the edit, the dialog closes.
        assertTrue(SignedInAccountGraph.await(() -> dialog.getDialog() == null));
    }

    @Test
    public void editRefusedByTheServerKeepsTheDialogOpenForAnotherTry() throws Exception {
        SignedInClient ada = new SignedInClient("ada@example.test", 1L);
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        // The other account posts through its own client, so the message's author is not the
        // signed-in account; the body is cast through TeamworkResponse to read the new id.
        long adas = ((PostNewMessageResponse) ((TeamworkResponse) ada.messages
                .postMessage(pair, ReplyToRoomRequest.from("ada's words")).execute()).getBody()).getId();
        ben.screens();

        EditMessageDialog dialog = open(pair, adas, "ada's words");
        Button send = send(dialog, "ben's words");
        // Sending is off while the edit runs, and on again once the server refused it (only the author edits).
        assertFalse(send.isEnabled());

        // Sending turning back on is the sign that the refused request has finished.
        assertTrue(SignedInAccountGraph.await(send::isEnabled));
        assertTrue(dialog.getDialog().isShowing());
        // The server still holds the original text, so the refusal changed nothing.
        assertEquals("ada's words", body(ben.client, pair, adas));
    }

    /**
     * Builds a fresh FragmentActivity and shows the dialog in it under a fixed tag. The theme is
     * set before setup() so the activity and its AppCompat dialog are created under AppTheme.
     */
    private EditMessageDialog open(long conversation, long message, String body) throws InterruptedException {
        screen = Robolectric.buildActivity(FragmentActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = screen.setup().get();
        EditMessageDialog.show(activity.getSupportFragmentManager(), "tag_edit_message_dialog",
                "Edit message", conversation, message, body);
        // The fragment transaction started by show() need not have run yet, so the lookup is
        // polled. If the wait times out, the cast on the next line yields null.
        SignedInAccountGraph.await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_edit_message_dialog") != null);
        return (EditMessageDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_edit_message_dialog");
    }

    /** Types the text over the message and taps the dialog's send button; the button. */
    private static Button send(EditMessageDialog dialog, String text) {
        // The cast holds because the dialog is an AppCompat AlertDialog whose custom view contains
        // message_editor.
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        EditText editor = shown.findViewById(R.id.message_editor);
        editor.setText(text);
        Button send = shown.getButton(AlertDialog.BUTTON_POSITIVE);
        // The click returns before the edit request finishes, so the returned button lets the
        // caller check its enabled state right away.
        send.performClick();
        return send;
    }

    /**
     * Fetches up to 50 messages of the conversation (page 1, no updated-after filter) and returns
     * the body stored for the given id, or null when it is not on that page. IOException is
     * rethrown unchecked so the method can run inside await lambdas.
     */
    private static String body(SignedInClient client, long conversation, long message) {
        try {
            for (MessageResponse m : ((MessagesResponse) ((HeaderPaginatedResponse) client.messages
                    .fetchMessagesUpdatedAfter(conversation, 1, 50, null).execute()).getBody()).getMessages()) {
                if (m.getId() == message) return m.getBody();
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
