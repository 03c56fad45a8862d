/*
 * Wraps an ApplicationComponent and forwards each call one to one, passing the module through
 * unchanged: create goes to getAuthRepository, plus to getRepositoryComponent and module to
 * getClient.
 */
package app.di4;

import chat.di.ActivityInjector;
import chat.di.ChatModule;
import chat.personlist.ApiService;
import chat.personlist.PersonEmptyScreenModule;
import conversationslist.presentation.ConversationsListDependencies;
import conversationslist.presentation.RenderCallbacks;

public final class ComponentAccessor {

    /**
     * This is the accessor's only state, and it is set once in the constructor.
     */
    private final ApplicationComponent applicationComponent;


    public ComponentAccessor(ApplicationComponent applicationComponent) {
        this.applicationComponent=applicationComponent;
    }

    public final RenderCallbacks create(ConversationsListDependencies module) {
        return applicationComponent.getAuthRepository(module);
    }

    public final ActivityInjector plus(ChatModule module) {
        return applicationComponent.getRepositoryComponent(module);
    }
    public final ApiService module(PersonEmptyScreenModule module) {
        return applicationComponent.getClient(module);
    }

}
