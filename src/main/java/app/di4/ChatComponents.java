package app.di4;

import com.zalvalin.chat.ui.ChatAvatarView;
import android.content.Context;

import app.account4.AccountInitializer;
import app.account4.AccountInitializerInjector;
import app.attachment2.DownloadAttachmentFragment;
import app.channels.ChannelsFragment;
import app.channels.ChannelsFragmentInjector;
import app.channels.ChannelsPresenterProvider;
import app.attachment2.ImageViewerActivity;
import app.attachment2.MessageHandlerFactory;
import app.attachment3.ServiceFactory;
import app.dnd3.DndPresenter;
import app.reactions.PresenterFactory;
import app.reactions.ReactionPickerFragment;
import app.reactions.ReactionPickerInjector;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentInjector;
import app.settings.SettingsPresenterFactory;
import app.spans.ChatTextFormatterFactory;
import app.spans.ChatTextFormatterFactoryProvider;
import app.starred.StarredConversationMapperFactory;
import app.starred.StarredConversationsPresenter;
import app.starred.StarredConversationsPresenterFactory;
import chat.events.ContextHelper;
import chat.events.ContextHelperProvider;
import com.zalvalin.chat.common.attachment.AttachmentLoaderFactory;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerActivity;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerBinder;
import com.zalvalin.chat.imageviewer.ChatAttachmentViewerActivity;
import com.zalvalin.chat.imageviewer.ChatAttachmentViewerInjector;
import com.zalvalin.chat.settings.preference.FeedbackPreference;
import com.zalvalin.chat.settings.preference.FeedbackPreferenceAccessor;
import conversationslist.presentation.ConversationsListDependencies;
import conversationslist.presentation.ConversationsListPresenterProvider;
import conversationslist.presentation.MarkdownRendererProvider;
import conversationslist.presentation.RenderCallbacks;
import dnd2.DoNotDisturbFragment;
import timeline.TimelineFragment;
import timeline.TimelineFragmentInjector;
import app.factory.NetworkHelperFactory;
import app.inject.LaunchpadComponent;
import app.messages.ChatPresenter;
import app.messages.MessageListView;
import app.notifications.NotificationsContract;
import notification.NotificationHelper;
import notification.NotificationHelperFactory;
import notification.builder.MessageNotificationDisplayerFactory;

import dagger.internal.Preconditions;
import pe.DoubleCheck;
import pe.InstanceFactory;
import pe.Provider;

/**
 * The account's UI component (ApplicationComponent), hand-wired like ChatComponentProvider: built
 * at login from the app-wide ChatInjector and the account's LaunchpadComponent, cleared at logout.
 */
public abstract class ChatComponents {

    /**
     * Returns a new, stateless factory on every call.
     */
    public static ApplicationComponent.Factory builder() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements ApplicationComponent.Factory {
        @Override
        public ApplicationComponent create(Context appContext, ChatInjector parent, LaunchpadComponent statusNodeProvider) {
            Preconditions.checkNotNull(appContext);
            Preconditions.checkNotNull(parent);
            Preconditions.checkNotNull(statusNodeProvider);
            return new ApplicationComponentImpl(parent, statusNodeProvider, appContext);
        }
    }

    /**
     * Providers wrapped in DoubleCheck hold one object per account component; the screens'
     * presenters are new per injection.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {

        private final ChatInjector chatInjector;

        private final LaunchpadComponent launchpadComponent;

        Provider contextProvider;

        Provider notificationManagerProvider;

        Provider notificationDisplayerProvider;

        Provider notificationHelperProvider;

        Provider componentProvider;

        Provider componentAccessorProvider;

        Provider eventBusProvider;

        ApplicationComponentImpl(ChatInjector chatInjector, LaunchpadComponent launchpadComponent, Context context) {
            this.chatInjector = chatInjector;
            this.launchpadComponent = launchpadComponent;
            initialize(context);
        }

        @Override
        public void inject(ChatAvatarView chatAvatarView) {
            chatInjector.injectAvatarView(chatAvatarView);
        }

        private void initialize(Context context) {
            this.contextProvider = InstanceFactory.create(context);
            this.notificationManagerProvider = NetworkHelperFactory.create(contextProvider);
            this.notificationDisplayerProvider = DoubleCheck.provider(MessageNotificationDisplayerFactory.create(contextProvider, notificationManagerProvider));
            // One helper per account: the lifecycle initializes and registers it, and unregisters
            // the same object at logout.
            this.notificationHelperProvider = DoubleCheck.provider(NotificationHelperFactory.create(contextProvider, notificationManagerProvider, notificationDisplayerProvider));
            this.componentProvider = InstanceFactory.create(this);
            this.componentAccessorProvider = ComponentAccessorProvider.create(componentProvider);
            this.eventBusProvider = ContextHelperProvider.create(contextProvider);
        }

        private AccountInitializer injectAccountInitializer(AccountInitializer instance) {
            AccountInitializerInjector.setChatAnalytics(instance, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            AccountInitializerInjector.setNotificationPresenter(instance, (NotificationHelper) notificationHelperProvider.get());
            AccountInitializerInjector.setNotificationsInteractor(instance, Preconditions.checkNotNullFromComponent(launchpadComponent.getNotificationsContract()));
            return instance;
        }

        @Override
        public void injectGlobalLifecycle(AccountInitializer globalLifecycleDelegate) {
            injectAccountInitializer(globalLifecycleDelegate);
        }

        @Override
        public void injectItemView(SettingsFragment settingsFragment) {
            SettingsFragmentInjector.injectNavigator(settingsFragment, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            SettingsFragmentInjector.injectEventBus(settingsFragment, (ContextHelper) eventBusProvider.get());
            SettingsFragmentInjector.injectPresenter(settingsFragment, SettingsPresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getNotificationSettingsPresenter()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getApiService()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession())));
        }

        @Override
        public void injectFeedbackPreference(FeedbackPreference feedbackPreference) {
            FeedbackPreferenceAccessor.injectDeviceInfo(feedbackPreference, Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()));
        }

        @Override
        public void injectListView(DoNotDisturbFragment doNotDisturbFragment) {
            doNotDisturbFragment.presenter = new DndPresenter(Preconditions.checkNotNullFromComponent(launchpadComponent.getChatEventSource()));
        }

        @Override
        public void inject(ReactionPickerFragment reactionPickerFragment) {
            ReactionPickerInjector.injectTypefaceProvider(reactionPickerFragment, Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
            ReactionPickerInjector.injectPresenter(reactionPickerFragment, PresenterFactory.createPresenter(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getReactionsView())));
        }

        /**
         * The viewer has no injected fields of its own: its presenter comes from createPresenter.
         */
        @Override
        public void inject(ImageViewerActivity imageViewerActivity) {
        }

        @Override
        public void inject(ChatAttachmentViewerActivity chatAttachmentViewerActivity) {
            Context context = (Context) contextProvider.get();
            ChatAttachmentViewerInjector.setPresenter(chatAttachmentViewerActivity, new DownloadAttachmentFragment(
                    Preconditions.checkNotNullFromComponent(chatInjector.getExecutorService()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getMainHandler()),
                    context.getContentResolver(),
                    ServiceFactory.newInstance(
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService()),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getFileRequestFactory()),
                            context.getPackageManager()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService()),
                    MessageHandlerFactory.newMessageHandler()));
        }

        @Override
        public void inject(RemovableAttachmentViewerActivity removableAttachmentViewerActivity) {
            RemovableAttachmentViewerBinder.bind(removableAttachmentViewerActivity, AttachmentLoaderFactory.create(
                    Preconditions.checkNotNullFromComponent(chatInjector.getExecutorService()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getMainHandler()),
                    ((Context) contextProvider.get()).getContentResolver()));
        }

        @Override
        public ChatPresenter getAccountComponent() {
            return Preconditions.checkNotNullFromComponent(launchpadComponent.getChatPresenter());
        }

        @Override
        public MessageListView getSettings() {
            return Preconditions.checkNotNullFromComponent(launchpadComponent.getMessageListView());
        }

        /**
         * The account's notifications presenter (the same one the account lifecycle registers
         * the notification helper with).
         */
        @Override
        public NotificationsContract getSyncScheduler() {
            return Preconditions.checkNotNullFromComponent(launchpadComponent.getNotificationsContract());
        }

        @Override
        public ComponentAccessor getComponentAccessor() {
            return (ComponentAccessor) componentAccessorProvider.get();
        }

        @Override
        public RenderCallbacks getAuthRepository(ConversationsListDependencies module) {
            Preconditions.checkNotNull(module);
            return new ConversationsListComponentImpl(module);
        }

        /**
         * The conversation list tabs (channels, timeline), built from the tab's module: its
         * comparator, empty state and markdown renderer.
         */
        private final class ConversationsListComponentImpl implements RenderCallbacks {

            private final ConversationsListDependencies module;

            ConversationsListComponentImpl(ConversationsListDependencies module) {
                this.module = module;
            }

            private ChatTextFormatterFactory chatTextFormatterFactory() {
                return ChatTextFormatterFactoryProvider.newInstance(MarkdownRendererProvider.provideMarkdownRenderer(module),
                        Preconditions.checkNotNullFromComponent(chatInjector.getNotificationHelper()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
            }

            private StarredConversationsPresenter starredConversationsPresenter() {
                return StarredConversationsPresenterFactory.newPresenter(StarredConversationMapperFactory.newInstance());
            }

            @Override
            public void inject(ChannelsFragment channelsFragment) {
                ChannelsFragmentInjector.injectPresenter(channelsFragment, ChannelsPresenterProvider.newInstance(
                        MarkdownRendererProvider.provideMarkdownRenderer(module),
                        chatTextFormatterFactory(),
                        module.getComparator(),
                        module.getEmptyScreenHelper(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getPageRequest()),
                        starredConversationsPresenter(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getRepository())));
            }

            @Override
            public void inject(TimelineFragment timelineFragment) {
                TimelineFragmentInjector.injectPresenter(timelineFragment, ConversationsListPresenterProvider.newPresenter(
                        MarkdownRendererProvider.provideMarkdownRenderer(module),
                        chatTextFormatterFactory(),
                        module.getComparator(),
                        module.getEmptyScreenHelper(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getChatSyncRepository()),
                        starredConversationsPresenter(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getRepository())));
            }
        }
    }
}
