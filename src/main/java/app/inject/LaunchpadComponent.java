/*
 * Declares the launchpad graph. On top of CoreComponent's shared repositories, it exposes
 * presenters, loaders and services for conversations, channels, messages, reactions,
 * notifications, presence and downloads. LaunchpadComponentFactory supplies the implementation.
 * One InjectComponent holder is shared through INSTANCE, and resetting it also clears
 * LaunchpadSubcomponent's holder, so the two are torn down together.
 */
package app.inject;

import chat.channel2.CreateChannelKeyApi;
import app.chat.presenter.CalendarSync;
import app.chat.sync.ChatSyncRepository;
import app.conversation.ConversationListView;
import app.conversation.ConversationView;
import app.credentials.TimedSession;
import app.dnd.ChatEventSource;
import app.download.DownloadService;
import app.events.Scheduler;
import app.links.CrashReporter;
import app.messages.ChatPresenter;
import app.messages.MessageListView;
import app.notifications.NotificationsContract;
import app.pagination.PageLoader;
import app.paging4.PageRequest;
import chat.starred.BadgeCounter;
import component.ComponentBase;
import conversation.ConversationContract;
import reactions.ReactionsView;
import settings.notifications.NotificationSettingsPresenter;
import socket.away.AwayStatus;

public interface LaunchpadComponent extends CoreComponent {

    /**
     * This interface constant is public while InjectComponent.INSTANCE is package-private, so code
     * outside app.inject reaches the holder only through this field.
     */
    InjectComponent INSTANCE = InjectComponent.INSTANCE;

    AwayStatus getAwayStatus();

    PageLoader getPageLoader();

    ChatSyncRepository getChatSyncRepository();

    NotificationSettingsPresenter getNotificationSettingsPresenter();

    ReactionsView getReactionsView();

    ConversationView getConversationView();

    ConversationContract getConversationContract();

    ChatPresenter getChatPresenter();

    MessageListView getMessageListView();

    CrashReporter getCrashReporter();

    ConversationListView getConversationListView();

    CalendarSync getCalendarSync();

    TimedSession getTimedSession();

    CreateChannelKeyApi getCreateChannelKeyApi();

    PageRequest getPageRequest();

    Scheduler getScheduler();

    ChatEventSource getChatEventSource();

    NotificationsContract getNotificationsContract();

    app.chat.channels.ConversationListView getChannelListView();

    DownloadService getDownloadService();

    BadgeCounter getBadgeCounter();

    /**
     * The private constructor keeps INSTANCE the single holder;
     * LaunchpadApplicationDelegate.onTerminate resets it.
     */
    final class InjectComponent extends ComponentBase<LaunchpadComponent> {

        static final InjectComponent INSTANCE = new InjectComponent();

        private InjectComponent() {
        }

        // Resetting this component also resets the launchpad subcomponent
        @Override
        public void reset() {
            super.reset();
            // Runs after super.reset(), so if that call throws, the subcomponent holder is left
            // untouched.
            LaunchpadSubcomponent.INSTANCE.reset();
        }

    }

}
