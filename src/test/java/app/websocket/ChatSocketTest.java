/*
 * Two Robolectric tests drive a real websocket connection to the StandIn chat server. connect()
 * wires the websocket client, the authentication handler, a pinger and a recording handler that
 * copies every frame into a queue; awaitFrame() then polls that queue while idling the main
 * looper. Failure strings the client reports to its view land in a second queue. The account-layer
 * interfaces the client asks for are dynamic proxies that answer one fixed value.
 */
package app.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import account.ConversationResult;

import api.CombinedApi;

import app.chat.data.ChatEndpointResolver;
import app.chat.socket.AuthenticationFrameHandler;
import app.chat.socket.AuthenticationFrameHandlerFactory;
import app.chat.socket.WebSocketFrameHandler;
import app.di5.ChatCacheComponent;
import app.di5.ChatNotificationComponent;
import app.startup2.AppInitializer;
import app.data.request.DataItemImpl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.data.websocket.message.incoming.WebSocketFrame;
import com.zalvalin.chat.testing.SignedInClient.SignedInAccount;
import com.zalvalin.chat.testing.SignedInGlobal;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.TeamworkAccountBuilder;
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountPermissions;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserCompany;

import credentials.AccountCredentialsProvider;
import currentuser.CurrentUserRepository;

import http.ChatSession;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat websocket of a signed-in account against the chat-server stand-in: ChatClient opens the
 * socket named by the account's chat config, AuthenticationFrameHandler answers the server's
 * request with the account's token, and frames reach the WebSocketClient's handlers; the handlers
 * the account's start registers store a new message. The account layer (account store, active
 * account, chat config) is played by the test's signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSocketTest {
    /**
     * User id handed to SignedInAccount for the signed-in user of both tests.
     */
    private static final long BEN = 2L;
    /**
     * Id of the pair conversation the other user posts into; the stored message is later looked up
     * by this same id.
     */
    private static final long ADA_AND_BEN = 11L;

    /**
     * Every frame the recorder sees, in arrival order; awaitFrame takes from it and discards
     * frames whose name does not match.
     */
    private final BlockingQueue<WebSocketFrame> frames = new LinkedBlockingQueue<>();
    /**
     * Strings the client passes to its attached view through failures::add, read by the
     * authentication error test.
     */
    private final BlockingQueue<String> failures = new LinkedBlockingQueue<>();

    @Test
    public void messagePostedByAnotherUserArrivesOverTheSocket() throws Exception {
        // The user's token is issued by the StandIn server, so the socket's authentication should
        // be confirmed.
        String server = StandIn.url();
        SignedInAccount ben = new SignedInAccount("ben@example.test", BEN, server, StandIn.accessToken("ben@example.test"));
        ChatClient socket = connect(ben);
        // Waits for the confirmation so the socket is authenticated before the post; frames that
        // arrive earlier are consumed and dropped.
        awaitFrame("authentication.confirmation");

        // Ada posts to her pair conversation with Ben through the server's REST API.
        Request post = new Request.Builder()
                .url(HttpUrl.get(server).resolve("chat/v7/conversations/" + ADA_AND_BEN + "/messages.json"))
                .header("Authorization", "Bearer " + StandIn.accessToken("ada@example.test"))
                .post(RequestBody.create(MediaType.get("application/json"), "{\"message\":{\"body\":\"live from Ada\"}}"))
                .build();
        // try-with-resources closes the response, releasing its connection before the test waits
        // on the socket.
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertTrue(response.isSuccessful());
        }

        // The server pushes the new message as a frame of this name; other frames that arrive
        // first are skipped by awaitFrame.
        WebSocketFrame created = awaitFrame("room.message.created");
        assertTrue(created.getContents().toString().contains("live from Ada"));
        socket.attachView(null);

        // The account's own frame handlers, as the account's start registers them, store it.
        Context app = RuntimeEnvironment.getApplication();
        ChatNotificationComponent signedIn = SignedInGlobal.create(app, ben);
        AppInitializer start = new AppInitializer();
        // The component is cast to ChatCacheComponent so its message repository can be read after
        // the frame is handled.
        ChatCacheComponent account = (ChatCacheComponent) start.createComponent(app, signedIn);
        start.onComponentCreated(app, account);
        // Rebuilds a text frame from the recorded one with its name, contentType and contents, in
        // the form onMessage takes as a string.
        JsonObject raw = new JsonObject();
        raw.addProperty("name", created.getName());
        raw.addProperty("contentType", "object");
        raw.add("contents", created.getContents());
        // Handler and repository run on one background thread and each call is waited on with
        // get(), so the store finishes before the lookup and neither runs on the main thread.
        ExecutorService socketThread = Executors.newSingleThreadExecutor();
        socketThread.submit(() -> start.getChatFrameHandler().onMessage(raw.toString())).get();
        // Reads the stored message back by the conversation id.
        Message latest = socketThread.submit(() -> account.getChatMessageRepository().findMessage(ADA_AND_BEN)).get();
        assertEquals("live from Ada", latest.body);
    }

    @Test
    public void authenticationErrorLogsOut() throws Exception {
        String server = StandIn.url();
        // A token the StandIn server did not issue, so the server answers with an authentication
        // error frame.
        ChatClient socket = connect(new SignedInAccount("ben@example.test", BEN, server, "not-a-token"));
        awaitFrame("authentication.error");
        // The client reports the error to its view, the failures queue; nothing within ten seconds
        // gives null and fails the assertion.
        String reason = failures.poll(10, TimeUnit.SECONDS);
        assertTrue(reason != null && reason.contains("not valid"));
        socket.attachView(null);
    }

    private ChatClient connect(SignedInAccount signedIn) {
        // One single-thread executor is shared by the websocket client, the authentication handler
        // and the chat client, so their tasks run one at a time in submission order.
        Executor executor = Executors.newSingleThreadExecutor();
        WebSocketClient webSocketClient = WebSocketClientFactory.newInstance(executor, new Gson());
        AuthenticationFrameHandler auth = AuthenticationFrameHandlerFactory.newInstance(webSocketClient,
                signedIn, signedIn, executor);
        ChatPinger pinger = new ChatPinger(webSocketClient, TimeUnit.SECONDS, 5);
        // The recorder accepts every frame type and sits beside the authentication handler and
        // pinger, so the test sees each frame without changing how they react.
        webSocketClient.addListeners(List.of(auth, pinger, recorder()));

        TeamworkAccount account = account(signedIn);
        // The socket endpoint is the server url with a leading https swapped for wss and socket
        // appended; a url not starting with https keeps its scheme. The first two endpoints are
        // empty.
        ConversationResult config = new ConversationResult(account, new ChatAccountData(null, true, "user",
                new ChatAccountData.ApiEndpoints("", "", StandIn.url().replaceFirst("^https", "wss") + "socket")));
        // Every CurrentUserRepository method whose return type fits a DataRequestBuilder answers
        // this builder, whose request completes at once with the config as a me.json item.
        CurrentUserRepository currentUser = proxy(CurrentUserRepository.class, new DataRequest.DataRequestBuilder(
                request -> CompletableFuture.completedFuture(new DataItemImpl(config, "me.json", true, false, false))));
        // The CombinedApi proxy answers the account to each method whose return type the account
        // fits, and null to all others.
        ChatClient client = ChatClientFactory.newInstance(executor, new ChatSession(new OkHttpClient()),
                webSocketClient, pinger, new ChatDispatcher(), auth, proxy(CombinedApi.class, account),
                new ChatEndpointResolver(() -> currentUser,
                        new AccountCredentialsProvider(signedIn, signedIn, signedIn), signedIn));
        client.bindModel(webSocketClient);
        // A method reference into the failures queue serves as the view, so each failure string
        // the client reports is recorded.
        client.attachView(failures::add);
        return client;
    }

    private WebSocketFrameHandler recorder() {
        // Accepts every frame type and queues each frame for awaitFrame.
        return new WebSocketFrameHandler() {
            @Override
            public boolean accepts(String type) {
                return true;
            }

            @Override
            public void handle(WebSocketFrame frame) {
                frames.add(frame);
            }
        };
    }

    /**
     * Polls in 100 ms slices for up to ten seconds, idling the main looper each round so work the
     * client posts to the main thread runs; a frame of another name is taken and lost.
     */
    private WebSocketFrame awaitFrame(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WebSocketFrame frame = frames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && name.equals(frame.getName())) {
                return frame;
            }
        }
        // Fails the test once ten seconds pass without a frame of that name.
        throw new AssertionError("no " + name + " frame");
    }

    private static TeamworkAccount account(SignedInAccount signedIn) {
        // Minimal account carrying the signed-in user's id and the StandIn url as the account's
        // address; the other values are fixed fixture data.
        return new TeamworkAccountBuilder()
                .setId(signedIn.getUserId())
                .setAccountConfig(new TeamworkAccountConfig(5001, "Example Company", StandIn.url(), "US"))
                .setAccountPermissions(new TeamworkAccountPermissions(false, true, false, false))
                .setUserBaseInfo(new TeamworkUserBaseInfo.Builder().build())
                .setUserCompany(new TeamworkUserCompany(1, "Example Company", false))
                .build();
    }

    /** A stand-in of the account layer: every call of the interface answers the given value. */
    private static <T> T proxy(Class<T> type, Object answer) {
        // The answer is returned only when the method's return type can hold it; any method with a
        // primitive return type, such as hashCode or equals, gets null, which the proxy turns into
        // a NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> method.getReturnType().isInstance(answer) ? answer : null));
    }
}
