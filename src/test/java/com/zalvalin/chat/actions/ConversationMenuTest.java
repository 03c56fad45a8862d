package com.zalvalin.chat.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.conversation.ConversationListView;
import app.conversation.ConversationView;
import app.conversation.title.EditConversationTitleDialog;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.data.repository.request.DataStrategy;

import com.zalvalin.chat.R;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponseWrapper;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.conversation.response.PostNewRoomResponse;
import com.zalvalin.chat.data.api.messages.request.CreateConversationRequest;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.api.network.TeamworkHttpException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** C19: the conversation menu's star, rename and leave of a group reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationMenuTest {
    private static final long BEN = 2L;

    @Test
    public void menuStarsRenamesAndLeaves() throws Exception {
        // A group Ada started with Ben and Cleo (its creator could not leave it).
        SignedInClient ada = new SignedInClient("ada@example.test", 1L);
        long group = create(ada, Arrays.asList(BEN, 3L));
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        ben.screens();

        // Star (the menu's star item toggles the screen's conversation interactor).
        ConversationView conversation = ben.launchpad.getConversationView();
        conversation.selectRoom(group);
        conversation.setStarred(true);
        assertTrue(SignedInAccountGraph.await(() -> starred(ben, group)));

        // Rename through the title dialog the menu opens.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = screen.setup().get();
        EditConversationTitleDialog.show2(activity.getSupportFragmentManager(), "tag_edit_title", "Rename", group, "");
        assertTrue(SignedInAccountGraph.await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_edit_title") != null));
        AlertDialog dialog = (AlertDialog) ((EditConversationTitleDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_edit_title")).getDialog();
        ((EditText) dialog.findViewById(R.id.conversation_title)).setText("Plans");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(SignedInAccountGraph.await(() -> "Plans".equals(onServer(ben, group).getTitle())));

        // Leave (confirmed in the menu's dialog).
        ConversationListView leave = ben.launchpad.getConversationListView();
        leave.selectRoom(group);
        leave.setActive(true);
        // The menu offers leave once the conversation is known to be one Ben may leave.
        assertTrue(SignedInAccountGraph.await(leave::isArchived));
        leave.refresh();
        assertTrue(SignedInAccountGraph.await(() -> onServer(ben, group) == null));
    }

    @Test
    public void onlyConversationsSomeoneElseStartedAsAGroupCanBeLeft() throws Exception {
        SignedInClient ada = new SignedInClient("ada@example.test", 1L);
        long adas = create(ada, Arrays.asList(BEN, 3L));
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long bens = create(ben.client, Arrays.asList(1L, 3L));
        ChatRequestRepository conversations = ben.launchpad.getChatRequestRepository();

        // What the leave presenter asks of the loaded conversation before the menu offers leave.
        assertTrue(load(conversations, adas).canUserLeave(BEN));
        assertFalse(load(conversations, bens).canUserLeave(BEN));
        assertFalse(load(conversations, ben.pairConversation()).canUserLeave(BEN));
    }

    private static long create(SignedInClient client, List<Long> people) throws IOException {
        return ((PostNewRoomResponse) ((TeamworkResponse) client.conversations.createConversation(
                CreateConversationRequest.from("private", "hello", people, null)).execute()).getBody()).getRoomId();
    }

    private static Conversation load(ChatRequestRepository conversations, long id) throws Exception {
        return (Conversation) conversations.setStarred(id, false).withStrategy(DataStrategy.noCache).execute().get();
    }

    private static boolean starred(SignedInAccountGraph graph, long conversation) {
        try {
            for (ConversationResponse c : ((ConversationsResponse) ((HeaderPaginatedResponse) graph.client.conversations
                    .getStarredConversations(0, 50).execute()).getBody()).getConversations()) {
                if (c.getId() == conversation) return true;
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The conversation as the stand-in shows it to the person, or null once they are no longer in it. */
    private static ConversationResponse onServer(SignedInAccountGraph graph, long conversation) {
        try {
            Object body = ((TeamworkResponse) graph.client.conversations.getConversation(conversation, false).execute()).getBody();
            return body == null ? null : ((ConversationResponseWrapper) body).getConversation();
        } catch (Exception e) {
            if (e instanceof TeamworkHttpException) return null;
            throw new IllegalStateException(e);
        }
    }
}
