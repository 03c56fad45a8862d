/*
 * Declares what the chat graph exposes: getters for shared objects such as the emoji theme, avatar
 * loader and conversations navigator, and inject methods for the application, launcher, login and
 * main activities, the logout and push services and the avatar view. ChatSubcomponentImpl in
 * ChatComponentProvider implements all of them. The single ChatInjectorHolder, a
 * SingletonComponent typed to ChatInjector, is exposed as instance and holder.
 */
package app.di4;

import analytics.ConversationsNavigator;
import app.credentials.SessionInfo;
import emoji.EmojiTheme;
import app.lifecycle3.Attachable;
import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.launcher.ChatLauncherActivity;
import com.zalvalin.chat.login.LoginActivity;
import com.zalvalin.chat.logout.LogoutJobIntentService;
import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.push.ChatPushNotificationService;
import com.zalvalin.chat.push.service.RefreshNotificationsIntentService;
import com.zalvalin.chat.ui.ChatAvatarView;
import component.ComponentProvider;
import component.SingletonComponent;
import image.loader.ImageLoader;

public interface ChatInjector extends ComponentProvider {

    ChatInjectorHolder instance = ChatInjectorHolder.INSTANCE;

    /**
     * The same holder, under the name ChatApplication and the push service use.
     */
    ChatInjectorHolder holder = instance;

    EmojiTheme getPresenceStore();

    void injectAvatarView(ChatAvatarView chatAvatarView);

    void injectRefreshService(RefreshNotificationsIntentService refreshNotificationsIntentService);

    void injectApplication(ChatApplication chatApplication);

    SessionInfo getNotificationHelper();

    void inject(LogoutJobIntentService logoutJobIntentService);

    Attachable getApiService();

    /**
     * The inject overloads are resolved by the argument's declared type at compile time.
     */
    void inject(ChatLauncherActivity chatLauncherActivity);

    ImageLoader getAvatarLoader();

    void injectMainActivity(MainActivity mainActivity);

    void injectPushService(ChatPushNotificationService chatPushNotificationService);

    ConversationsNavigator getChatPresenter();

    void inject(LoginActivity loginActivity);

    /**
     * The private constructor leaves INSTANCE as the only ChatInjectorHolder.
     */
    final class ChatInjectorHolder extends SingletonComponent<ChatInjector> {
        static final ChatInjectorHolder INSTANCE = new ChatInjectorHolder();

        private ChatInjectorHolder() {}
    }
}
