/*
 * Checks the action menu that the starred screen's MessageActionsPresenter builds for a message.
 * open() sets up the scene: a second client posts beside the signed-in account's own message, both
 * messages are starred through BadgeCounter, and the conversation's StarredMessagesFragment is
 * shown. Its two rows and its presenter are kept in fields. The tests list actions through
 * buildActions, or run one with onSelected and read the clipboard. Every test calls open() first,
 * since the fields start empty.
 */
package com.zalvalin.chat.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;
import app.cards.ChatMessageItem;
import app.chat.messageactions.MessageActionItem;
import app.chat.messageactions.MessageActionsPresenter;

import com.zalvalin.auth.AccountCredentialStore;
import com.zalvalin.chat.R;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.message.starred.StarredMessagesFragment;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import chat.starred.BadgeCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The actions offered for a message in a message list (here the conversation's starred screen) and what they do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageActionsTest {
    private static final long BEN = 2L;

    /**
     * Pair conversation id, set by open() and used to build the expected link.
     */
    private long pair;
    /**
     * List rows for the signed-in account's message and the other client's message, assigned
     * inside the await condition in open().
     */
    private ChatMessageItem own;
    private ChatMessageItem adas;
    /**
     * Presenter taken from the shown screen; both buildActions and onSelected go through it.
     */
    private MessageActionsPresenter actions;

    @Test
    public void copyTextAndCopyLinkFillTheClipboard() throws Exception {
        open();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        actions.onSelected(action(own, "copy_text"));
        // copy_text puts the message body itself on the clipboard as the primary clip's first
        // item.
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        actions.onSelected(action(own, "copy_link"));
        // The link ends with the conversation and message ids; its host depends on the site value
        // open() stores for the account.
        assertEquals("https://example.workspace.example/chat/conversations/" + pair + "/messages/" + own.messageId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void onlyOwnMessagesCanBeEditedAndDeletedByAPlainUser() throws Exception {
        open();
        // Order is checked too: both lists share the first five types, and edit and delete follow
        // only for the account's own message. unstar appears because open() starred both.
        assertEquals(Arrays.asList("copy_text", "copy_link", "unstar", "quote", "reply", "edit", "delete"), types(own));
        assertEquals(Arrays.asList("copy_text", "copy_link", "unstar", "quote", "reply"), types(adas));
    }

    /** Ben's and Ada's messages, starred by Ben, on Ben's starred screen of their conversation. */
    private void open() throws Exception {
        SignedInClient ada = new SignedInClient("ada@example.test", 1L);
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        pair = ben.pairConversation();
        long bens = ben.post(pair, "copy me");
        long adasId = ((PostNewMessageResponse) ((TeamworkResponse) ada.messages
                .postMessage(pair, ReplyToRoomRequest.from("ada writes")).execute()).getBody()).getId();
        // What the sign-in stores for the account: its site's domain.
        ((AccountCredentialStore) ben.account.getAccountPrefs()).putSecretValue("ben@example.test", "example");
        ben.screens();
        // Collects the names of callback methods the listener proxy receives; a copy-on-write list
        // because callbacks may arrive off the test thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        BadgeCounter stars = ben.launchpad.getBadgeCounter();
        stars.setStarCallbacks(SignedInAccountGraph.listener(BadgeCounter.StarCallbacks.class, calls, new HashMap<>()));
        stars.starMessage(bens);
        stars.starMessage(adasId);
        // Two recorded calls mean both star requests have been answered.
        assertTrue(SignedInAccountGraph.await(() -> calls.size() == 2));

        // Hosts the screen for this conversation with StarredMessagesTest.show.
        StarredMessagesFragment screen = StarredMessagesTest.show(StarredMessagesFragment.FACTORY.newInstance(pair));
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        // Both fields are assigned inside the condition, so they hold the found rows once the wait
        // succeeds.
        assertTrue(SignedInAccountGraph.await(() -> (own = row(list, bens)) != null && (adas = row(list, adasId)) != null));
        actions = screen.getMessageActionsDelegate();
    }

    /**
     * Scans the adapter's items for a ChatMessageItem with the id, skipping items of other types;
     * null when the row is not yet listed.
     */
    private static ChatMessageItem row(RecyclerView list, long messageId) {
        for (Object item : ((DelegateAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ChatMessageItem && ((ChatMessageItem) item).messageId == messageId) {
                return (ChatMessageItem) item;
            }
        }
        return null;
    }

    /**
     * Action type strings in the order the presenter builds them.
     */
    private List<String> types(ChatMessageItem item) {
        List<String> types = new ArrayList<>();
        for (MessageActionItem action : actions.buildActions(item)) {
            types.add(action.type);
        }
        return types;
    }

    /**
     * First action of the given type; throwing AssertionError fails the test and names the type
     * that is missing.
     */
    private MessageActionItem action(ChatMessageItem item, String type) {
        for (MessageActionItem action : actions.buildActions(item)) {
            if (action.type.equals(type)) return action;
        }
        throw new AssertionError(type + " not offered");
    }
}
