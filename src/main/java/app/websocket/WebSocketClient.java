/*
 * Sends outgoing frames as JSON over the current chat socket and routes incoming frames to the
 * registered handlers. While the socket is missing, paused or not ready, outgoing text waits in a
 * queue. The queue drains up to five messages at a time when a send or a resume finds the socket
 * usable. Typing frames go through the executor, read receipts are sent on the caller's thread,
 * and sendNow bypasses the queue. onMessage parses incoming text and hands it to every listener
 * whose accepts matches the frame name.
 */
package app.websocket;

import com.google.gson.Gson;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.data.websocket.message.outgoing.MarkConversationAsReadFrame;
import com.zalvalin.chat.data.websocket.message.outgoing.OutgoingFrame;
import com.zalvalin.chat.data.websocket.message.outgoing.RoomTypingOutgoingFrame;

import connection.ConnectionLifecycle;
import connection.ConversationObserver;

import app.chat.events.ChatEventCallback;

import http.ChatSocket;

import logging.Logger;

import app.chat.socket.WebSocketFrameHandler;

import stream.Streams;

import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class WebSocketClient
        implements ConnectionLifecycle, ConversationObserver, ChatEventCallback {
    private final Executor executor;
    private final Gson gson;
    private final WebSocketFrameParser frameParser;
    /**
     * Holds JSON strings in arrival order. Every add and removal happens under this object's lock,
     * so that order is kept.
     */
    final Queue pendingQueue;
    /**
     * Copy-on-write, so onMessage can iterate while addListeners appends. Duplicate handlers are
     * kept and each copy is called.
     */
    final List listeners;
    private volatile ChatSocket socket;
    /**
     * active follows onPause and onResume, and ready follows onConnectionChanged. A queued send
     * needs both flags; flushQueue checks only active, and sendNow only ready.
     */
    private volatile boolean active;
    private volatile boolean ready;

    WebSocketClient(Executor executor, Gson gson) {
        this.executor = executor;
        this.gson = gson;
        this.frameParser = new WebSocketFrameParser();
        this.pendingQueue = new ConcurrentLinkedQueue();
        this.listeners = new CopyOnWriteArrayList();
    }

    private void dispatch(OutgoingFrame frame) {
        send(frame);
    }

    /**
     * Synchronized with flushQueue, so queued and direct writes never interleave. At most five
     * queued messages go out first. With a longer backlog, the new message joins the end of the
     * queue behind the remainder.
     */
    private synchronized void sendOrQueue(String message) {
        final ChatSocket socket = this.socket;
        if (socket == null || !active || !ready) {
            pendingQueue.add(message);
            Logger.d("Websocket not connected, queuing frame");
        } else {
            flushQueue();
            // Example: with seven messages queued, flushQueue sends five and two remain, so this
            // message is queued third in line.
            if (pendingQueue.isEmpty()) {
                writeToSocket(socket, message);
            } else {
                pendingQueue.add(message);
            }
        }
    }

    private void sendAsync(OutgoingFrame frame) {
        executor.execute(() -> {
            dispatch(frame);
        });
    }

    private void writeToSocket(ChatSocket socket, String message) {
        socket.send(message);
        Logger.d("Sent message to socket: %s", message);
    }

    @Override
    public void onFlagChanged(long objectID, boolean isTyping) {
        // The executor takes the JSON encoding and any socket write off the caller's thread.
        sendAsync(new RoomTypingOutgoingFrame(objectID, isTyping));
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onConnectionChanged(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void onCountChanged(long conversationId, long messageId) {
        send(new MarkConversationAsReadFrame(conversationId, messageId));
    }

    @Override
    public void onPause() {
        setActive(false);
    }

    @Override
    public void onResume() {
        setActive(true);
    }

    void addListeners(Collection listeners) {
        this.listeners.addAll(listeners);
    }

    synchronized void flushQueue() {
        // Send at most 5 queued messages
        final ChatSocket socket = this.socket;
        // Only the socket and active are checked here, not ready.
        if (socket != null && active) {
            int iterations = 5;
            while (!pendingQueue.isEmpty() && iterations > 0) {
                writeToSocket(socket, (String) pendingQueue.remove());
                iterations--;
            }
        }
    }

    void onMessage(String payload) {
        // The parser needs a JSON object. Other text throws here, before any listener sees the
        // frame.
        final WebSocketFrame frame = frameParser.parse(payload);
        final String name = frame.getName();
        Streams.stream(listeners)
                .filter(given0 -> ((WebSocketFrameHandler) given0).accepts(name))
                .forEach(given0 -> ((WebSocketFrameHandler) given0).handle(frame));
    }

    public void send(OutgoingFrame frame) {
        sendOrQueue(gson.toJson(frame));
    }

    /**
     * Send a message immediately along the socket if it is open. This is used
     * for time-sensitive messages like ping/pong.
     */
    public void sendNow(OutgoingFrame frame) {
        final ChatSocket socket = this.socket;
        if (socket != null && ready) {
            writeToSocket(socket, gson.toJson(frame));
        }
    }

    void setActive(boolean active) {
        // Resuming sends up to five queued messages at once; the rest wait for the next send or
        // resume.
        this.active = active;
        if (active) flushQueue();
    }

    void setSocket(ChatSocket websocket) {
        // Only swaps the reference. Queued messages are not sent until the next send or resume.
        this.socket = websocket;
    }
}
