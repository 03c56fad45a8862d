package app.websocket;

import android.os.Handler;
import android.os.Looper;

import api.CombinedApi;

import app.chat.data.ChatEndpointResolver;
import app.chat.socket.AuthenticationFrameHandler;
import app.listener.OnAuthorizationFailureListener;
import app.model.Model;
import app.presenter.contract.PresenterContract;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import connection.ConnectionListener;

import http.ChatSession;
import http.ChatSocket;

import java.util.concurrent.Executor;

import logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat websocket of the signed-in account (the app's "chat web socket"):
 * <ul>
 * <li>attachView(listener) starts it for the account (the listener is told when the server refuses
 * the credentials), attachView(null) stops it;</li>
 * <li>setBusy(false) closes it and, while it is started, opens a new one (the signed-in account
 * changed, or the device went offline: the new socket then fails and is retried as below),
 * setBusy(true) closes it for good (logout); dismiss() connects again once the device is back
 * online;</li>
 * <li>bindModel(model) adds a model that is kept informed of the connection.</li>
 * </ul>
 * Frames are read by the WebSocketClient (to the registered frame handlers) and written through
 * it. Once the socket is open the server asks for authentication (AuthenticationFrameHandler);
 * after its confirmation the session is resumed: the client sends its queued frames and the pinger
 * keeps the connection alive. A socket that closes or fails while the client is started is opened
 * again after RECONNECT_DELAY_MILLIS.
 */
public class ChatClient implements PresenterContract, ConnectionListener, socket.lifecycle.SocketConnectionLifecycle {

    private static final long RECONNECT_DELAY_MILLIS = 5000L;

    private final Executor executor;
    private final ChatSession session;
    private final WebSocketClient webSocketClient;
    private final ChatPinger chatPinger;
    private final ChatDispatcher dispatcher;
    private final AuthenticationFrameHandler authenticator;
    private final CombinedApi accounts;
    private final ChatEndpointResolver endpoints;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnect = this::connect;

    /**
     * The listener of the socket being opened or open; events of an older socket are ignored.
     */
    private Connection connection;
    private volatile boolean started;

    ChatClient(Executor executor, ChatSession session, WebSocketClient webSocketClient, ChatPinger chatPinger,
               ChatDispatcher dispatcher, AuthenticationFrameHandler authenticator, CombinedApi accounts,
               ChatEndpointResolver endpoints) {
        this.executor = executor;
        this.session = session;
        this.webSocketClient = webSocketClient;
        this.chatPinger = chatPinger;
        this.dispatcher = dispatcher;
        this.authenticator = authenticator;
        this.accounts = accounts;
        this.endpoints = endpoints;
        dispatcher.add(chatPinger);
        authenticator.addListener(this);
    }

    @Override
    public void attachView(OnAuthorizationFailureListener listener) {
        authenticator.setAccountListener(listener);
        started = listener != null;
        if (started) {
            connect();
        } else {
            disconnect();
        }
    }

    @Override
    public void setBusy(boolean loggedOut) {
        if (loggedOut) {
            started = false;
        }
        disconnect();
        connect();
    }

    @Override
    public void dismiss() {
        connect();
    }

    @Override
    public void bindModel(Model model) {
        dispatcher.add(model);
    }

    @Override
    public void onAttach(android.content.Context context) {
    }

    @Override
    public void onInit(android.content.Context context) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onAuthenticated() {
        Logger.d("Websocket authenticated");
        dispatcher.dispatchResume();
    }

    /**
     * The server refused the credentials or there is no account: the socket is closed, and it is
     * not opened again until the client is started or back online.
     */
    @Override
    public void onConnectionFailed() {
        Logger.d("Websocket authentication failed");
        disconnect();
    }

    private void connect() {
        handler.removeCallbacks(reconnect);
        if (!started) {
            return;
        }
        executor.execute(this::open);
    }

    private synchronized void open() {
        if (!started || connection != null) {
            return;
        }
        TeamworkAccount account = accounts.getActiveTeamworkAccount();
        if (account == null) {
            return;
        }
        authenticator.setAccount(account);
        String url = endpoints.getSocketUrl();
        Logger.d("Connecting to websocket %s", url);
        connection = new Connection();
        session.open(url, connection);
    }

    private void disconnect() {
        handler.removeCallbacks(reconnect);
        Connection closing;
        synchronized (this) {
            closing = connection;
            connection = null;
        }
        if (closing != null) {
            closing.close();
            connectionClosed();
        }
    }

    private void connectionClosed() {
        webSocketClient.setSocket(null);
        dispatcher.dispatchPause();
        dispatcher.dispatchConnectionChanged(false);
    }

    /**
     * Ends the given connection after the socket closed or failed on its own; true when it was the
     * current one.
     */
    private synchronized boolean release(Connection ended) {
        if (connection != ended) {
            return false;
        }
        connection = null;
        return true;
    }

    private final class Connection extends WebSocketListener {
        private volatile WebSocket webSocket;

        void close() {
            WebSocket socket = webSocket;
            if (socket != null) {
                socket.close(1000, null);
            }
        }

        private boolean isCurrent() {
            synchronized (ChatClient.this) {
                return connection == this;
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.webSocket = webSocket;
            if (!isCurrent()) {
                webSocket.close(1000, null);
                return;
            }
            Logger.d("Websocket open");
            webSocketClient.setSocket(new ChatSocket(webSocket));
            dispatcher.dispatchConnectionChanged(true);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (isCurrent()) {
                try {
                    webSocketClient.onMessage(text);
                } catch (Exception e) {
                    // A frame its handler cannot apply (e.g. about a person not cached yet) is
                    // dropped; the socket stays open for the frames that follow.
                    Logger.w(e, "Websocket frame not handled");
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            ended();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.w(t, "Websocket failed");
            if (isCurrent()) {
                dispatcher.dispatchError(t);
            }
            ended();
        }

        private void ended() {
            if (release(this)) {
                connectionClosed();
                if (started) {
                    handler.postDelayed(reconnect, RECONNECT_DELAY_MILLIS);
                }
            }
        }
    }
}
