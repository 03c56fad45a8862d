package app.di4;

import app.notifications.di.NotificationModule;
import app.notifications.di.NotificationRepository;
import chat.di.ActivityInjector;
import chat.di.ChatModule;
import chat.personlist.ApiModule;
import chat.personlist.ApiService;
import conversationslist.presentation.ConversationsListDependencies;
import conversationslist.presentation.RenderCallbacks;

/**
 * Stateless pass-through to ApplicationComponent. Each module goes straight to the matching
 * component method, so results are identical to calling the component directly.
 */
public final class ComponentAccessor {

    private final ApplicationComponent applicationComponent;


    public ComponentAccessor(ApplicationComponent applicationComponent) {
        this.applicationComponent=applicationComponent;
    }

    public final RenderCallbacks getAuthComponent(ConversationsListDependencies module) {
        // This accessor is named getAuthComponent, but it forwards to getAuthRepository.
        return applicationComponent.getAuthRepository(module);
    }

    public final ActivityInjector getRepositoryComponent(ChatModule module) {
        return applicationComponent.getRepositoryComponent(module);
    }
    public final ApiService getClientComponent(ApiModule module) {
        return applicationComponent.getClient(module);
    }

    public final NotificationRepository getNotificationComponent(NotificationModule module) {
        return applicationComponent.getNotificationRepository(module);
    }
}
