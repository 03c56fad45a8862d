/*
 * Keeps a websocket alive with a ping-pong cycle run on a main-looper Handler. onResume arms the
 * cycle. Each tick sends a ping only if a pong arrived since the previous ping, then clears the
 * flag and schedules the next tick. handle sets the flag when a pong frame arrives. onPause,
 * onError and a lost connection cancel the pending tick.
 */
package app.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.data.websocket.message.outgoing.PingFrame;

import connection.ConnectionLifecycle;
import connection.ConversationObserver;

import app.chat.socket.WebSocketFrameHandler;

import java.util.concurrent.TimeUnit;

public class ChatPinger
        implements ConnectionLifecycle, WebSocketFrameHandler, ConversationObserver {
    private final WebSocketClient client;
    private final long intervalMillis;
    private final Handler handler;
    final Runnable pingRunnable;
    /**
     * Set by start and by each pong, cleared by stop. Example with a 30 s interval: resume at 0,
     * the ping at 30 clears the flag, a pong at 31 sets it, and the tick at 60 pings again. With
     * no pong by 60, that tick sends nothing and schedules no further tick until the next
     * onResume.
     */
    private volatile boolean pongReceived;

    public ChatPinger(WebSocketClient client, TimeUnit timeUnit, long interval) {
        this.handler = new Handler(Looper.getMainLooper());
        this.pingRunnable = new Runnable() {
            @Override
            public void run() {
                if (isPongReceived(ChatPinger.this)) {
                    getClient(ChatPinger.this).sendNow(new PingFrame());
                    stop();
                    getHandler(ChatPinger.this).postDelayed(this, getIntervalMillis(ChatPinger.this));
                }
            }
        };
        this.client = client;
        this.intervalMillis = timeUnit.toMillis(interval);
        this.pongReceived = false;
    }

    static boolean isPongReceived(ChatPinger p) {
        return p.pongReceived;
    }

    static WebSocketClient getClient(ChatPinger p) {
        return p.client;
    }

    static Handler getHandler(ChatPinger p) {
        return p.handler;
    }

    static long getIntervalMillis(ChatPinger p) {
        return p.intervalMillis;
    }

    private void start() {
        stop();
        // Set to true so the first tick pings even though no pong has been seen yet.
        pongReceived = true;
        handler.postDelayed(pingRunnable, intervalMillis);
    }

    @Override
    public void handle(WebSocketFrame message) {
        pongReceived = true;
    }

    @Override
    public void onError(Throwable ex) {
        stop();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (!connected) stop();
    }

    @Override
    public boolean accepts(String event) {
        return "pong".equals(event);
    }

    @Override
    public void onPause() {
        stop();
    }

    @Override
    public void onResume() {
        start();
    }

    void stop() {
        handler.removeCallbacks(pingRunnable);
        pongReceived = false;
    }
}
