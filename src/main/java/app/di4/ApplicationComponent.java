/*
 * Declares the application-level graph. Its getters return graph objects, some built from a module
 * argument, and its inject methods fill the fields of a view plus everything inherited from
 * UiInjector. A Factory builds the graph from the app Context, a parent ChatInjector and a
 * LaunchpadComponent. One ApplicationComponentFactory, a ComponentBase typed to
 * ApplicationComponent, is exposed under three names, and ChatApplicationDelegate calls clear() on
 * it when the app terminates.
 */
package app.di4;

import android.content.Context;
import app.account4.AccountInitializer;
import app.inject.LaunchpadComponent;
import app.messages.ChatPresenter;
import app.messages.MessageListView;
import app.notifications.NotificationsContract;
import chat.di.ActivityInjector;
import chat.di.ChatModule;
import chat.personlist.ApiService;
import chat.personlist.PersonEmptyScreenModule;
import com.zalvalin.chat.ui.ChatAvatarView;
import com.zalvalin.chat.viewconversation.ViewConversationFragment;
import component.ComponentBase;
import conversationslist.presentation.ConversationsListDependencies;
import conversationslist.presentation.RenderCallbacks;
import injection.ConversationLoader;

public interface ApplicationComponent extends UiInjector {

    /**
     * instance, holder and Companion all refer to this one object, so a clear() through any name
     * is seen through the others.
     */
    ApplicationComponentFactory instance = ApplicationComponentFactory.INSTANCE;

    /**
     * The same holder, under the other names callers use.
     */
    ApplicationComponentFactory holder = instance;

    ApplicationComponentFactory Companion = instance;

    ChatPresenter getAccountComponent();

    void injectGlobalLifecycle(AccountInitializer globalLifecycleDelegate);

    MessageListView getSettings();

    /**
     * ComponentAccessor.plus forwards here with the same ChatModule.
     */
    ActivityInjector getRepositoryComponent(ChatModule module);

    NotificationsContract getSyncScheduler();

    /**
     * ComponentAccessor.module forwards here with the same PersonEmptyScreenModule.
     */
    ApiService getClient(PersonEmptyScreenModule module);

    /**
     * ComponentAccessor.create forwards here with the same ConversationsListDependencies.
     */
    RenderCallbacks getAuthRepository(ConversationsListDependencies module);

    void inject(ChatAvatarView chatAvatarView);

    /**
     * The conversation screen is filled in two steps: call module(loader) on this result, then
     * inject on the injector it returns.
     */
    ViewConversationComponent viewConversationComponent();

    /**
     * The conversation screen's graph: module(loader) builds it from the screen's ids and views.
     */
    interface ViewConversationComponent {
        ViewConversationInjector module(ConversationLoader loader);
    }

    /**
     * Second step of that chain, with a single method that fills a ViewConversationFragment.
     */
    interface ViewConversationInjector {
        void inject(ViewConversationFragment viewConversationFragment);
    }

    /**
     * ComponentAccessor forwards its calls to the module-taking getters above.
     */
    ComponentAccessor getComponentAccessor();

    interface Factory {
        ApplicationComponent create(
                Context appContext,
                ChatInjector parent,
                LaunchpadComponent statusNodeProvider
        );
    }

    final class ApplicationComponentFactory extends ComponentBase<ApplicationComponent> {
        static final ApplicationComponentFactory INSTANCE = new ApplicationComponentFactory();

        /**
         * The private constructor leaves INSTANCE as the only ApplicationComponentFactory.
         */
        private ApplicationComponentFactory() {}
    }
}
