package app.di4;

import android.content.Context;

import app.account4.AccountInitializer;
import app.account4.AccountInitializerInjector;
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

        ApplicationComponentImpl(ChatInjector chatInjector, LaunchpadComponent launchpadComponent, Context context) {
            this.chatInjector = chatInjector;
            this.launchpadComponent = launchpadComponent;
            initialize(context);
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
    }
}
