/*
 * Wires the chat feature's services into an account-bound service container. prepare() starts
 * Retrofit on the auth client with a fixed launchpad base URL, registers the chat repository and
 * binds eleven delegates to their API interfaces. attachNetwork() gives the chat repository a
 * ChatService built against the account's base URL and gives the device registrar its
 * DeviceRegistrationApi. unbindAll() clears those two again. The auth client also serves as the
 * sync session returned by createSyncSession.
 */
package app.chat.data;

import app.account.session.ActiveAccountRepository;
import app.chat.api.ChatAccountApi;
import app.chat.api.ProfileComponentImpl;
import app.chat.api2.ConversationApi;
import app.chat.api2.ConversationApiDelegate;
import app.chat.people.PeopleHandleApi;
import app.chat.people.PeopleHandleApiImpl;
import app.dnd.api.DndRequestHandler;
import app.dnd.api.DndService;
import app.loader.DelegatingPageLoader;
import app.loader.PageApi;
import app.network.call.RetrofitServiceFactory;
import app.provider2.StoreApi;
import app.provider2.StoreProxy;
import chat.api.messages.ChatApiDelegate;
import chat.api.messages.MessagesApi;
import chat.reactions2.ReactionApi;
import chat.reactions2.ReactionsApi;
import chatcore.ChatRepository;
import chatcore.ChatService;
import account.sync.BindingAccountService;
import credentials.CredentialsProvider;
import device.DeviceRegistrar;
import device.DeviceRegistrationApi;
import dispatch.DelegatingDispatcher;
import dispatch.DispatchApi;
import factory.ForwardingApi;
import factory.ForwardingProvider;
import settings.data.GlobalSettingsApi;
import settings.data.GlobalSettingsRepository;

public class ChatPresenter extends BindingAccountService implements ChatComponent {
    private final ChatEndpointResolver endpoints;
    private final AuthApiClient authClient;
    private final ProfileComponentImpl pushService;
    private final PeopleHandleApiImpl roomRepo;
    private final ChatRepository chatRepo;
    private final ChatApiDelegate inboxRepo;
    private final ConversationApiDelegate notificationRepo;
    private final DelegatingDispatcher membersRepo;
    private final DndRequestHandler reactionsRepo;
    private final StoreProxy typingRepo;
    private final ReactionApi presenceRepo;
    /**
     * Unlike the other delegates, this one is not bound in prepare(). It receives its API only in
     * attachNetwork and loses it in unbindAll.
     */
    private final DeviceRegistrar callStateRepo;
    private final DelegatingPageLoader pollsRepo;
    private final ForwardingProvider filesRepo;
    private final GlobalSettingsRepository tasksRepo;

    /**
     * The constructor is package-private, so instances are created through
     * ChatPresenterFactory.newInstance in this package. credentialsProvider and activeAccountRepo
     * go only to the superclass and are not kept in fields here.
     */
    ChatPresenter(
            CredentialsProvider credentialsProvider,
            ChatEndpointResolver endpoints,
            ActiveAccountRepository activeAccountRepo,
            AuthApiClient authClient,
            ProfileComponentImpl pushService,
            PeopleHandleApiImpl roomRepo,
            ChatApiDelegate inboxRepo,
            ChatRepository chatRepo,
            ConversationApiDelegate notificationRepo,
            DelegatingDispatcher membersRepo,
            DndRequestHandler reactionsRepo,
            StoreProxy typingRepo,
            ReactionApi presenceRepo,
            DeviceRegistrar callStateRepo,
            DelegatingPageLoader pollsRepo,
            ForwardingProvider filesRepo,
            GlobalSettingsRepository tasksRepo
    ) {
        super(credentialsProvider, activeAccountRepo);
        this.endpoints = endpoints;
        this.authClient = authClient;
        this.pushService = pushService;
        this.roomRepo = roomRepo;
        this.chatRepo = chatRepo;
        this.inboxRepo = inboxRepo;
        this.notificationRepo = notificationRepo;
        this.membersRepo = membersRepo;
        this.reactionsRepo = reactionsRepo;
        this.typingRepo = typingRepo;
        this.presenceRepo = presenceRepo;
        this.callStateRepo = callStateRepo;
        this.pollsRepo = pollsRepo;
        this.filesRepo = filesRepo;
        this.tasksRepo = tasksRepo;
    }

    private ChatService resolveConversationScope() {
        // getBaseUrl throws IllegalStateException when no base URL is stored, so this may only run
        // once the account has one.
        String base = endpoints.getBaseUrl();
        Object rec = resolveService(ChatService.class, base);
        return (ChatService) rec;
    }

    @Override
    protected void prepare() {
        // createSyncSession returns the injected authClient, so this initialises the same client
        // that resolveService later uses to build per-URL services.
        createSyncSession().initRetrofit("https://www.service.example/launchpad/");
        register(ChatRepository.class, chatRepo);
        // Each bind takes the delegate's own class, the instance and the API interface it serves.
        // The chat repository above is registered alone, without an API type.
        bind(ConversationApiDelegate.class, notificationRepo, ConversationApi.class);
        bind(ChatApiDelegate.class, inboxRepo, MessagesApi.class);
        bind(ProfileComponentImpl.class, pushService, ChatAccountApi.class);
        bind(PeopleHandleApiImpl.class, roomRepo, PeopleHandleApi.class);
        bind(DelegatingDispatcher.class, membersRepo, DispatchApi.class);
        bind(DndRequestHandler.class, reactionsRepo, DndService.class);
        bind(StoreProxy.class, typingRepo, StoreApi.class);
        bind(ReactionApi.class, presenceRepo, ReactionsApi.class);
        bind(DelegatingPageLoader.class, pollsRepo, PageApi.class);
        bind(GlobalSettingsRepository.class, tasksRepo, GlobalSettingsApi.class);
        bind(ForwardingProvider.class, filesRepo, ForwardingApi.class);
    }

    @Override
    protected void attachNetwork(RetrofitServiceFactory client) {
        // The chat service is built against the endpoint resolver's base URL, while the device
        // registration API comes from the client passed in. Both are set before the superclass's
        // attachNetwork runs.
        ChatService conversationApi = resolveConversationScope();
        getChatRepo().setApi(conversationApi);
        Object regApiObj = client.getService(DeviceRegistrationApi.class);
        callStateRepo.setApi((DeviceRegistrationApi) regApiObj);
        super.attachNetwork(client);
    }

    @Override
    protected RetrofitServiceFactory createSyncSession() {
        return authClient;
    }

    @Override
    protected void unbindAll() {
        // The superclass unbinds first, then the chat repo's and device registration APIs are cleared to undo attachNetwork.
        super.unbindAll();
        getChatRepo().setApi(null);
        callStateRepo.setApi(null);
    }

    /**
     * Package-private accessor used by attachNetwork and unbindAll to reach the same repository
     * that prepare() registered.
     */
    ChatRepository getChatRepo() {
        return chatRepo;
    }

    /**
     * Builds a Retrofit instance for the given base URL through the auth client and creates the
     * service interface from it. The result is returned as Object, so callers must cast it, as
     * resolveConversationScope does for ChatService.
     */
    public Object resolveService(Class serviceClass, String baseUrl) {
        return authClient.buildRetrofit(baseUrl).create(serviceClass);
    }
}
