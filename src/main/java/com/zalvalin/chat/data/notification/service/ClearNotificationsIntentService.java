/*
 * Background job that clears stored reaction data for one conversation, one message or everything,
 * chosen by which extra the queued intent carries. The static enqueue methods build the intent and
 * queue it under one fixed job id. The work does nothing unless an account is active and the chat
 * cache component is initialized. After a successful clear it queues a second job by class name;
 * any exception is logged instead.
 */
package com.zalvalin.chat.data.notification.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.di2.DefaultComponent;
import app.di5.ChatCacheComponent;
import logging.Logger;
import requests.ReactionsRequests;

public class ClearNotificationsIntentService extends JobIntentService {

    private static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    private static final String EXTRA_MESSAGE_ID = "extra_message_id";

    /**
     * Every enqueueWork call for this class passes this one id, as JobIntentService expects for a
     * single job class.
     */
    private static final int JOB_ID = 88560;

    /**
     * Blocks the worker thread until the returned completion finishes, so the follow-up job is
     * queued only after the work is done.
     */
    private void clearAll(ReactionsRequests r) {
        r.getAllReactions().blockingAwait();
    }

    private void clearConversation(ReactionsRequests r, long conversationId) {
        r.getCachedReactions(conversationId).blockingAwait();
    }

    private void clearMessage(ReactionsRequests r, long messageId) {
        r.getMessageReactions(messageId).blockingAwait();
    }

    public static void enqueueClearMessage(Context c, long messageId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        enqueue(c, intent);
    }

    /**
     * An intent with no extras falls through to clearAll in onHandleWork.
     */
    public static void enqueueClearAll(Context c) {
        enqueue(c, new Intent());
    }

    public static void enqueueClearConversation(Context c, long conversationId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        enqueue(c, intent);
    }

    private static void enqueue(Context c, Intent intent) {
        JobIntentService.enqueueWork(c, ClearNotificationsIntentService.class, JOB_ID, intent);
    }

    /**
     * Both conditions must hold, because onHandleWork reads the reaction requests from the chat
     * cache component right after this check.
     */
    private boolean isSessionReady() {
        return ((DefaultComponent) DefaultComponent.DEFAULT_COMPONENT.getInstance())
                .getActiveAccountRepository().hasActiveAccount()
                && ChatCacheComponent.instance.isInitialized();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // When the session is not ready the queued work is dropped, not retried.
        if (!isSessionReady()) {
            return;
        }
        ReactionsRequests r = ((ChatCacheComponent) ChatCacheComponent.instance.get())
                .getReactionsRequests();
        try {
            // The conversation extra is checked first, so an intent carrying both extras clears
            // only the conversation; the default of 0 is never used because hasExtra is checked
            // before each read.
            if (intent.hasExtra(EXTRA_CONVERSATION_ID)) {
                clearConversation(r, intent.getLongExtra(EXTRA_CONVERSATION_ID, 0));
            } else if (intent.hasExtra(EXTRA_MESSAGE_ID)) {
                clearMessage(r, intent.getLongExtra(EXTRA_MESSAGE_ID, 0));
            } else {
                clearAll(r);
            }
            // The shown notification is rebuilt from what is stored now, by
            // RefreshNotificationsIntentService (named here, so this data service does not load the UI graph).
            JobIntentService.enqueueWork(this, new ComponentName(this, "com.zalvalin.chat.push.service.RefreshNotificationsIntentService"),
                    127423, new Intent());
        } catch (Exception e) {
            // If a clear throws, the follow-up job is skipped, since that call sits inside the
            // same try block.
            Logger.logException(e);
        }
    }
}
