/*
 * Decides when to preload recent messages for conversations, reacting to sent messages, loaded
 * conversation pages and changes in the metered network state. Preloading runs right away only
 * while the connection is not metered; otherwise room ids wait in an ordered queue until
 * onMeteredChanged reports an unmetered link. Each load goes through the injected
 * MessageLocalStore with a page size of 40. After a load, the room stays in loadingRoomIds for 15
 * seconds through a delayed handler message, and requests during that window are queued and
 * replayed once when it ends. start registers the event receiver and metered listener, and stop
 * removes them.
 */
package app.chat.db;

import androidx.work.WorkManager;

import android.content.BroadcastReceiver;
import android.os.Message;
import android.os.Parcelable;

import actions.DelayedActionsHandler;

import com.zalvalin.chat.data.access.message.event.MessageEvent;
import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationPage;

import app.network3.ConnectivityMonitor;

import chat.events.ChatEvent;
import chat.events.ContextHelper;
import chat.message.MessageLocalStore;

import data.ConversationSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ConversationPrefetchScheduler implements ConnectivityMonitor.MeteredListener, ConversationSource {
    /**
     * Minimum spacing between two loads of the same room; a request that arrives sooner is queued
     * until this delay ends.
     */
    private static final long PREFETCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15L);

    /**
     * Rooms whose 15-second window is still open.
     */
    private final Set loadingRoomIds = new HashSet();
    /**
     * Rooms waiting for a load, kept in insertion order so replays follow arrival order without
     * duplicates.
     */
    private final Set queuedRoomIds = new LinkedHashSet();
    private final ContextHelper eventBus;
    private final WorkManager workManager;
    private final PrefetchHandler handler = new PrefetchHandler();
    private final MessageLocalStore prefetcher;
    private final ConnectivityMonitor networkMonitor;
    private BroadcastReceiver receiver;

    ConversationPrefetchScheduler(ContextHelper eventBus, WorkManager workManager,
                                   ConnectivityMonitor networkMonitor, MessageLocalStore prefetcher) {
        this.eventBus = eventBus;
        this.workManager = workManager;
        this.networkMonitor = networkMonitor;
        this.prefetcher = prefetcher;
    }

    static void dispatchTimeout(ConversationPrefetchScheduler scheduler, long roomId) {
        scheduler.onPrefetchDelayElapsed(roomId);
    }

    /**
     * Returns true when the connection is not metered; every scheduling decision in this class
     * treats that as the cue to load now.
     */
    private boolean isOffline() {
        return !this.networkMonitor.isMetered();
    }

    /**
     * Ends a room's window and replays the room once if it was queued in the meantime and the
     * connection is unmetered. If the link is metered, the room stays queued for onMeteredChanged.
     */
    private void onPrefetchDelayElapsed(long timeoutRoomId) {
        this.loadingRoomIds.remove(timeoutRoomId);
        if (this.queuedRoomIds.contains(timeoutRoomId) && this.isOffline()) {
            this.schedulePrefetch(timeoutRoomId);
        }
    }

    private void handleEvent(ChatEvent eventType, Parcelable parcelable) {
        ChatEvent chatEventType = eventType;
        switch (chatEventType) {
           case MessageCreated:
                if (parcelable instanceof MessageEvent) {
                    MessageEvent messageEvent = (MessageEvent) parcelable;
                    this.onMessageCreated(messageEvent);
                    break;
                }
                break;
        }
    }

    /**
     * Suppose a sent message in room 7 arrives at 0 s: it loads room 7 and opens the window.
     * Another at 5 s only queues 7. At 15 s the timeout finds 7 queued and loads it again, opening
     * a new window.
     */
    private void schedulePrefetch(long roomId) {
        if (this.loadingRoomIds.contains(roomId)) {
            this.queuedRoomIds.add(roomId);
            return;
        }

        this.loadingRoomIds.add(roomId);
        this.queuedRoomIds.remove(roomId);
        this.loadRecentMessages(roomId);
        this.handler.sendMessageDelayed(this.handler.createPrefetchMessage(roomId), PREFETCH_DELAY_MILLIS);
    }

    private void loadRecentMessages(long roomId) {
        // No MessageStore is passed, so the load only produces the prefetcher's own effects: the
        // saved cursor and the list-updated events.
        this.prefetcher.containsMessage(roomId, 40, null);
        wh.a_2.k("Preloading messages for conversation %d", roomId);
    }

    private void schedulePrefetchForRooms(List roomIds) {
        Iterator iterator = roomIds.iterator();

        while(iterator.hasNext()) {
            Long roomId = (Long)iterator.next();
            this.schedulePrefetch(roomId);
        }

    }

    private void unregisterReceiver() {
        if (this.receiver != null) {
            this.eventBus.unregister(this.receiver);
            this.receiver = null;
        }

    }

    /**
     * Only sent messages count; on a metered link the room is queued instead of loaded.
     */
    void onMessageCreated(MessageEvent event) {
        if (event.isSent()) {
            long roomId = event.getRoomId();
            if (this.isOffline()) {
                this.schedulePrefetch(roomId);
            } else {
                this.queuedRoomIds.add(roomId);
            }
        }

    }

    @Override
    public void clearQueued() {
        this.queuedRoomIds.clear();
    }

    /**
     * Unregisters any earlier receiver first, so calling start twice does not leave two receivers
     * registered.
     */
    public void start() {
        this.unregisterReceiver();
        this.receiver = this.eventBus.register(ChatEvent.MessageCreated, (eventType, parcelable) -> this.handleEvent((ChatEvent)eventType, parcelable));
        this.networkMonitor.addMeteredListener(this);
    }

    @Override
    public void clear() {
        this.loadingRoomIds.clear();
        this.clearQueued();
    }

    /**
     * Takes at most the first five conversations of the page, because the loop stops once the
     * fifth id is added.
     */
    public void onConversationsLoaded(ConversationPage page) {
        List roomIds = new ArrayList();
        Iterator iterator = page.list().iterator();

        while(iterator.hasNext()) {
            Conversation room = (Conversation)iterator.next();
            long roomId = room.id;
            roomIds.add(roomId);
            if (roomIds.size() >= 5) {
                break;
            }
        }

        if (this.isOffline()) {
            this.schedulePrefetchForRooms(roomIds);
        } else {
            this.queuedRoomIds.addAll(roomIds);
        }

    }

    @Override
    public void onMeteredChanged(boolean isMetered) {
        if (!isMetered) {
            // Copies the queue first, because schedulePrefetch removes ids from queuedRoomIds
            // while the loop runs.
            List paused = new ArrayList(this.queuedRoomIds);
            this.schedulePrefetchForRooms(paused);
        }

    }

    /**
     * Drops pending timeouts and open windows but keeps the queue. Queued rooms are replayed only
     * after the next start, once the link turns unmetered.
     */
    public void stop() {
        this.networkMonitor.removeMeteredListener(this);
        this.unregisterReceiver();
        this.handler.removeMessages(1);
        this.loadingRoomIds.clear();
    }

    public void setPrefetchEnabled(long roomId, boolean enabled) {
        MessagePrefetchWorker.schedulePrefetch(this.workManager, roomId, enabled);
    }

    /**
     * Turns messages with what == 1 into timeouts for the room id carried in obj.
     */
    private class PrefetchHandler extends DelayedActionsHandler {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    ConversationPrefetchScheduler.dispatchTimeout(ConversationPrefetchScheduler.this, (Long)msg.obj);
                default:
            }
        }

        Message createPrefetchMessage(long roomId) {
            return Message.obtain(this, 1, roomId);
        }
    }
}
