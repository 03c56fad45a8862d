package com.zalvalin.chat.conversation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import app.account.switching.AccountSwitchInteractor;
import app.credentials.AccountSessionFactory;
import app.credentials.SessionInfo;
import app.di4.ApplicationComponent;
import app.di4.ChatComponentProvider;
import app.di4.ChatComponents;
import app.di4.ChatSubcomponent;
import app.di5.ChatCacheComponent;
import app.di5.ChatNotificationComponent;
import app.inject.LaunchpadComponentFactory;
import app.inject.LaunchpadSubcomponent;
import app.inject.ProfileComponent;
import app.lifecycle3.Attachable;
import app.startup2.AppInitializer;

import com.zalvalin.auth.AccountCredentialStore;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.SignedInGlobal;
import com.zalvalin.chat.testing.StandIn;

import app.chat.presenter.CalendarSync;
import app.chat.presenter.CalendarSyncListener;
import app.messages.ChatPresenter;
import chat.listeners.ChatEventsHub;
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse;
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest;
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The account graph as the account's start builds it (account component, then the launchpad
 * component the screens are injected from), for a person signed in to the stand-in. The account
 * store (active account, its token) is played by the SignedInClient's account.
 */
public final class SignedInAccountGraph {
    public final SignedInClient client;
    public final ChatCacheComponent account;
    /** The account's start; its chat frame handler takes the socket's frames. */
    public final AppInitializer start;
    public final LaunchpadSubcomponent launchpad;
    private final ProfileComponent profile;

    public SignedInAccountGraph(String email, long personId) throws Exception {
        client = new SignedInClient(email, personId);
        Context app = RuntimeEnvironment.getApplication();
        ChatNotificationComponent global = SignedInGlobal.global(app);
        ChatNotificationComponent signedIn = (ChatNotificationComponent) Proxy.newProxyInstance(
                ChatNotificationComponent.class.getClassLoader(), new Class<?>[]{ChatNotificationComponent.class},
                (proxy, method, args) -> method.getName().equals("getActiveAccountRepository")
                        || method.getName().equals("getHttpSession") ? client.account : method.invoke(global, args));
        start = new AppInitializer();
        account = (ChatCacheComponent) start.createComponent(app, signedIn);
        // What the sign-in stores for the account: its server and its person.
        AccountCredentialStore prefs = (AccountCredentialStore) account.getAccountPrefs();
        prefs.putAuthToken(email, StandIn.url());
        prefs.setUserId(email, personId);
        start.onComponentCreated(app, account);
        // The account's session (what the screens read as getTaskQueue), over the same account; no logout is running.
        SessionInfo session = AccountSessionFactory.newInstance(client.account, prefs,
                new AccountSwitchInteractor(listener(Attachable.class, new ArrayList<>(), new HashMap<>())));
        profile = (ProfileComponent) Proxy.newProxyInstance(ProfileComponent.class.getClassLoader(),
                new Class<?>[]{ProfileComponent.class}, (proxy, method, args) -> method.getName().equals("getTaskQueue") ? session
                        : ChatNotificationComponent.class.getMethod(method.getName(), method.getParameterTypes()).invoke(global, args));
        launchpad = LaunchpadComponentFactory.factory().create(app, profile, account);
    }

    /** The account's screens component as the account start builds it (the chat component, then ChatComponents), published for the screens. */
    public ApplicationComponent screens() {
        Context app = RuntimeEnvironment.getApplication();
        ChatSubcomponent chat = ChatComponentProvider.factory().create(app, profile);
        ApplicationComponent screens = ChatComponents.builder().create(app, chat, launchpad);
        ApplicationComponent.instance.set(screens);
        return screens;
    }

    /** The id of the signed-in person's first pair conversation on the stand-in. */
    public long pairConversation() throws IOException {
        return ((ConversationsResponse) ((HeaderPaginatedResponse) client.conversations
                .getConversations(0, 20, null, "lastActivityAt", "pair", null).execute()).getBody())
                .getConversations().get(0).getId();
    }

    /** Posts a text to the conversation on the stand-in; the new message's id. */
    public long post(long conversation, String text) throws IOException {
        return ((PostNewMessageResponse) ((TeamworkResponse) client.messages
                .postMessage(conversation, ReplyToRoomRequest.from(text)).execute()).getBody()).getId();
    }

    /** The screen's messages interactor, opened on the conversation; its listener's calls go to calls and args. */
    ChatPresenter open(long conversation, List<String> calls, Map<String, Object[]> args) {
        ChatPresenter messages = launchpad.getChatPresenter();
        messages.registerListener(listener(ChatEventsHub.class, calls, args));
        messages.start();
        messages.selectConversation(conversation);
        return messages;
    }

    /** The composer's presenter joined to the messages interactor as the conversation screen joins them; its listener's calls go to calls and args. */
    CalendarSync composer(ChatPresenter messages, List<String> calls, Map<String, Object[]> args) {
        CalendarSync composer = launchpad.getCalendarSync();
        composer.setPagingSource(messages);
        composer.setListener(listener(CalendarSyncListener.class, calls, args));
        return composer;
    }

    /** A screen listener that notes the calls it gets, by name, and the arguments of the first of each. */
    @SuppressWarnings("unchecked")
    public static <T> T listener(Class<T> type, List<String> calls, Map<String, Object[]> args) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (a != null) {
                args.putIfAbsent(method.getName(), a);
            }
            calls.add(method.getName());
            if (method.getReturnType() == boolean.class) {
                return false;
            }
            return method.getReturnType() == long.class ? (Object) 0L : null;
        });
    }

    /** Runs the main looper until the condition holds (at most ~10 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
