/*
 * Builds MessageRepository objects on demand from ten object providers. The constructor and the
 * static create method only store the providers, and nothing is resolved until get() runs. get()
 * pulls each collaborator, casts it to the type the repository constructor expects and passes it
 * through createRepository. Every get() call yields a new repository, so its room locks and
 * temporary-id map are not shared with repositories from earlier calls.
 */
package app.chat.db;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import app.account2.AccountPrefs;
import app.chat.request.FileRequestFactory;

import chat.api.messages.ChatApiDelegate;
import chat.events.ContextHelper;
import chat.reactions2.ReactionApi;

import inject.AccountActivationInteractor;

import person.request.PersonRequests;

import providers.ObjectProvider;
import providers.Provider;
import inject.Lazies;

/**
 * Creates {@link MessageRepository} instances from the providers of its
 * collaborators.
 */
public final class MessageRepositoryFactory
implements Provider {
    /**
     * Held unresolved until get(); the slot each provider fills in the repository constructor is
     * fixed by its position in get(), not by these field names.
     */
    private final ObjectProvider apiProvider;
    private final ObjectProvider storeProvider;
    private final ObjectProvider remoteApiProvider;
    private final ObjectProvider reactionApiProvider;
    private final ObjectProvider personStoreProvider;
    private final ObjectProvider uploaderProvider;
    private final ObjectProvider userProvider;
    private final ObjectProvider messageSourceProvider;
    private final ObjectProvider notificationSourceProvider;
    private final ObjectProvider processorProvider;

    public MessageRepositoryFactory(ObjectProvider apiProvider, ObjectProvider storeProvider, ObjectProvider remoteApiProvider, ObjectProvider reactionApiProvider, ObjectProvider personStoreProvider, ObjectProvider uploaderProvider, ObjectProvider userProvider, ObjectProvider messageSourceProvider, ObjectProvider notificationSourceProvider, ObjectProvider processorProvider) {
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
        this.remoteApiProvider = remoteApiProvider;
        this.reactionApiProvider = reactionApiProvider;
        this.personStoreProvider = personStoreProvider;
        this.uploaderProvider = uploaderProvider;
        this.userProvider = userProvider;
        this.messageSourceProvider = messageSourceProvider;
        this.notificationSourceProvider = notificationSourceProvider;
        this.processorProvider = processorProvider;
    }

    /**
     * Static entry point, equal to calling the constructor with the same ten providers in the same
     * order.
     */
    public static MessageRepositoryFactory create(ObjectProvider apiProvider, ObjectProvider storeProvider, ObjectProvider remoteApiProvider, ObjectProvider reactionApiProvider, ObjectProvider personStoreProvider, ObjectProvider uploaderProvider, ObjectProvider userProvider, ObjectProvider messageSourceProvider, ObjectProvider notificationSourceProvider, ObjectProvider processorProvider) {
        return new MessageRepositoryFactory(apiProvider, storeProvider, remoteApiProvider, reactionApiProvider, personStoreProvider, uploaderProvider, userProvider, messageSourceProvider, notificationSourceProvider, processorProvider);
    }

    /**
     * Passes the arguments to the package-private MessageRepository constructor; messageSource and
     * notificationSource fill the repository's two AccountActivationInteractor slots, in that
     * order.
     */
    public static MessageRepository createRepository(ContextHelper eventBus, MessageRepository2 localStore, ReactionApi messageApi, ChatApiDelegate remoteApi, PersonRequests personStore, FileRequestFactory uploader, AccountActivationInteractor messageSource, AccountActivationInteractor notificationSource, AccountPrefs currentUser, DataRequestProcessor requestProcessor) {
        return new MessageRepository(eventBus, localStore, messageApi, remoteApi, personStore, uploader, messageSource, notificationSource, currentUser, requestProcessor);
    }

    @Override
    public MessageRepository get() {
        // Resolves eight providers at once and casts them; userProvider and messageSourceProvider
        // are instead wrapped with Lazies.lazy and fill the two interactor slots. By position,
        // reactionApiProvider supplies the ChatApiDelegate, remoteApiProvider the ReactionApi and
        // notificationSourceProvider the AccountPrefs, so each provider's object must match its
        // slot or the cast throws ClassCastException.
        return MessageRepositoryFactory.createRepository((ContextHelper) this.apiProvider.get(), (MessageRepository2) this.storeProvider.get(), (ReactionApi) this.remoteApiProvider.get(), (ChatApiDelegate) this.reactionApiProvider.get(), (PersonRequests) this.personStoreProvider.get(), (FileRequestFactory) this.uploaderProvider.get(), Lazies.lazy(this.userProvider), Lazies.lazy(this.messageSourceProvider), (AccountPrefs) this.notificationSourceProvider.get(), (DataRequestProcessor) this.processorProvider.get());
    }
}
