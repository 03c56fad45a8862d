/*
 * Posts a message as account 2 into its pair conversation, then opens that conversation through
 * SignedInAccountGraph with recorders for call names and their arguments. It waits until
 * onValueResult is recorded. That call's first argument is a DataItem wrapping the page, and the
 * page's first element must be the message just posted.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.messages.ChatPresenter;


import com.zalvalin.chat.entity.message.Message;

import data.DataItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening a conversation loads its first page, newest message included, through the screen's messages interactor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationFirstPageTest {
    private static final long BEN = 2L;

    @Test
    public void openedConversationDeliversItsFirstPage() throws Exception {
        SignedInAccountGraph ben = new SignedInAccountGraph("ben@example.test", BEN);
        long pair = ben.pairConversation();
        long posted = ben.post(pair, "first page please");

        // Concurrent collections, because callbacks may add to them while the polling below reads
        // them from the test thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        Map<String, Object[]> args = new ConcurrentHashMap<>();
        ChatPresenter messages = ben.open(pair, calls, args);

        // The failure message lists every recorded call name, so a timeout shows what did arrive.
        assertTrue("calls: " + calls, SignedInAccountGraph.await(() -> calls.contains("onValueResult")));
        List<?> page = (List<?>) ((DataItem) args.get("onValueResult")[0]).get();
        // More than one entry shows the page holds earlier messages besides the new post; index 0
        // is the newest.
        assertTrue(page.size() > 1);
        assertEquals(posted, ((Message) page.get(0)).id);
        assertEquals("first page please", ((Message) page.get(0)).body);
    }
}
