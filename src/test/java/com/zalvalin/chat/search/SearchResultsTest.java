/*
 * Exercises search with no screen. A signed-in client finds its pair conversation, posts a
 * message, searches for one of its words, maps each hit with SearchResultMapper, and feeds the
 * results to a search-result factory. The factory reports its rendered rows through a model
 * callback that runs on the main looper. The test idles the looper until the first batch arrives,
 * then checks the row's message id, its conversation title and that it takes no replies.
 */
package com.zalvalin.chat.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.cards.MessageRenderer;
import app.search.render.SearchResultFactories;
import app.search.render.SearchResultFactory;
import app.search.render2.UnfilteredListOptions;
import app.search.results.SearchResultItem;

import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.chat.data.api.messages.response.search.MessageSearchResponse;
import com.zalvalin.chat.data.api.messages.response.search.SearchResultMessageResponse;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import mapping.SearchResultMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Messages found on the stand-in become read-only search rows headed by their conversation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultsTest {
    /**
     * Person id given to the client and later to processAll.
     */
    private static final long BEN = 2L;

    @Test
    public void foundMessagesRenderAsSearchRows() throws Exception {
        SignedInClient ben = new SignedInClient("ben@example.test", BEN);
        // The first conversation on the first page of up to 20, sorted by lastActivityAt with pair
        // passed as a filter, is the one posted into.
        long pair = ((ConversationsResponse) ((HeaderPaginatedResponse) ben.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
        PostNewMessageResponse posted = (PostNewMessageResponse) ((TeamworkResponse) ben.messages
                .postMessage(pair, ReplyToRoomRequest.from("a haystack with one needle")).execute()).getBody();

        // The search the repository makes for the global search screen.
        List<SearchResultMessageResponse> found = ((MessageSearchResponse) ((HeaderPaginatedResponse) ben.messages
                .searchMessages(1, 40, "needle", "date", true).execute()).getBody()).getMessages();
        // Exactly one hit is expected: the message just posted.
        assertEquals(1, found.size());
        List<Object> messages = new ArrayList<>();
        SearchResultMapper mapper = new SearchResultMapper();
        for (SearchResultMessageResponse response : found) {
            messages.add(mapper.toSearchResult(response));
        }

        SearchResultFactory factory = SearchResultFactories.createSearchResultFactory(
                RuntimeEnvironment.getApplication().getResources(), new UnfilteredListOptions(true, true));
        // Filled by the callback; each completed processing adds one list of models.
        List<List> rendered = new ArrayList<>();
        factory.setModelCallback(new MessageRenderer.ModelCallback() {
            @Override public void onModelChanged() { }
            @Override public void onModelProcessingCompleted(List models) { rendered.add(models); }
        });
        factory.addMessages(messages);
        factory.processAll(BEN);
        // Polls up to 500 times, 10 ms apart with looper idling, about five seconds in all. If
        // nothing arrives, rendered.get(0) fails on the empty list.
        for (int i = 0; i < 500 && rendered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The first model of the first batch is the posted message's row.
        SearchResultItem row = (SearchResultItem) rendered.get(0).get(0);
        assertEquals(posted.getId(), row.messageId);
        // The row's title is the conversation's display title prefixed with "in ".
        assertEquals("in " + found.get(0).getConversation().getTitleToDisplay(), row.getConversationTitle());
        // Search rows take no replies.
        assertFalse(row.hasValidAuthor());
    }
}
