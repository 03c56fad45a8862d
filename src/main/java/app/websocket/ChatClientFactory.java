/*
 * Injection factory for ChatClient. It holds eight untyped providers and, on each get call, takes
 * one value from each, casts it to the matching parameter type and passes them on in the same
 * order. create builds the factory from the same eight providers. newInstance skips the providers
 * for callers that already hold the parts.
 */
package app.websocket;

import api.CombinedApi;

import app.chat.data.ChatEndpointResolver;

import http.ChatSession;

import inject.InstanceFactory;
import inject.ObjectProvider;

import app.chat.socket.AuthenticationFrameHandler;

import java.util.concurrent.Executor;

public final class ChatClientFactory
        implements InstanceFactory {
    /**
     * Providers are kept instead of their values, so each get call receives whatever instance the
     * provider hands out at that moment, new or shared.
     */
    private final ObjectProvider executorProvider;

    private final ObjectProvider sessionProvider;

    private final ObjectProvider webSocketClientProvider;

    private final ObjectProvider chatPingerProvider;

    private final ObjectProvider dispatchProvider;

    private final ObjectProvider authProvider;

    private final ObjectProvider pingPolicyProvider;

    private final ObjectProvider frameParserProvider;

    /**
     * Only stores the providers. Nothing is fetched or checked until get runs, so a provider that
     * is wrong for its slot shows up only then.
     */
    public ChatClientFactory(ObjectProvider executorProvider,
                             ObjectProvider sessionProvider,
                             ObjectProvider webSocketClientProvider,
                             ObjectProvider chatPingerProvider,
                             ObjectProvider dispatchProvider,
                             ObjectProvider authProvider,
                             ObjectProvider pingPolicyProvider,
                             ObjectProvider frameParserProvider) {
        this.executorProvider = executorProvider;
        this.sessionProvider = sessionProvider;
        this.webSocketClientProvider = webSocketClientProvider;
        this.chatPingerProvider = chatPingerProvider;
        this.dispatchProvider = dispatchProvider;
        this.authProvider = authProvider;
        this.pingPolicyProvider = pingPolicyProvider;
        this.frameParserProvider = frameParserProvider;
    }

    /**
     * Static form of the constructor; the eight providers keep the same order.
     */
    public static ChatClientFactory create(ObjectProvider executorProvider,
                                           ObjectProvider sessionProvider,
                                           ObjectProvider webSocketClientProvider,
                                           ObjectProvider chatPingerProvider,
                                           ObjectProvider dispatchProvider,
                                           ObjectProvider authProvider,
                                           ObjectProvider pingPolicyProvider,
                                           ObjectProvider frameParserProvider) {
        return new ChatClientFactory(executorProvider, sessionProvider, webSocketClientProvider, chatPingerProvider, dispatchProvider, authProvider, pingPolicyProvider, frameParserProvider);
    }

    /**
     * Builds a ChatClient directly from typed parts. A wrong or swapped argument is then a compile
     * error rather than a runtime cast failure.
     */
    public static ChatClient newInstance(Executor executor, ChatSession session,
                                         WebSocketClient webSocketClient,
                                         ChatPinger chatPinger,
                                         ChatDispatcher dispatch,
                                         AuthenticationFrameHandler auth,
                                         CombinedApi pingPolicy,
                                         ChatEndpointResolver frameParser) {
        return new ChatClient(executor, session, webSocketClient, chatPinger, dispatch, auth, pingPolicy, frameParser);
    }

    @Override
    public ChatClient get() {
        // Each provider is called once per get, in field order. ObjectProvider is untyped, so the
        // order here must match the parameter order of newInstance; a provider bound to the wrong
        // object fails at its cast with ClassCastException.
        return newInstance((Executor) executorProvider.get(), (ChatSession) sessionProvider.get(), (WebSocketClient) webSocketClientProvider.get(), (ChatPinger) chatPingerProvider.get(), (ChatDispatcher) dispatchProvider.get(), (AuthenticationFrameHandler) authProvider.get(), (CombinedApi) pingPolicyProvider.get(), (ChatEndpointResolver) frameParserProvider.get());
    }
}
