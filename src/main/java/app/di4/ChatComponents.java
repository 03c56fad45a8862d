/*
 * Hand-wires the per-account UI component. builder() gives a factory whose create checks its three
 * arguments and builds ApplicationComponentImpl. That component sets up a few context,
 * notification and event-bus providers once in initialize and then fills each screen's fields on
 * demand. Other dependencies are read through null checks from the two parent components,
 * ChatInjector and LaunchpadComponent, at each injection, while presenters, loaders and mappers
 * are built anew per call. Screens that need per-screen input get inner components fed by a
 * ConversationLoader, ChatModule, PersonEmptyScreenModule or ConversationsListDependencies.
 */
package app.di4;

import com.zalvalin.chat.ui.ChatAvatarView;
import androidx.fragment.app.FragmentActivity;
import app.chat.messageactions.MessageActionListener;
import app.cards.ChatMessageItem;
import chat.starred.BadgeCounter;
import app.presenter.api.PresenterContract;
import app.cards.MessageRenderer;
import app.chat.conversation.ConversationPresenterFactory;
import app.chat.conversation.ConversationViewPresenterFactory;
import app.chat.conversation.DraftComposerFactory;
import app.chat.conversation.MessagePaginator;
import app.chat.conversation.MessagePaginatorFactory;
import app.messages.ChatPresenter;
import chat3.SearchTextWatcher;
import com.zalvalin.chat.viewconversation.ViewConversationFragment;
import com.zalvalin.chat.viewconversation.ViewConversationFragmentInjector;
import injection.ConversationLoader;
import android.content.res.Resources;
import app.attachment.DownloadAttachmentPresenter;
import app.chat.message.MessageRowFactory;
import app.chat.message.StarredMessagesInjector;
import app.chat.message.StarredMessagesPresenter;
import app.chat.messageactions.MessageActionsPresenter;
import app.chat.ui.SearchPresenter;
import app.search.render.SearchRenderer;
import app.search.render.SearchResultFactories;
import app.search.render2.UnfilteredListOptions;
import app.search.results.SearchResultsFragmentFactory;
import app.search.results.SearchResultsPresenterFactory;
import chat.di.ActivityInjector;
import chat.di.ChatModule;
import chat.di.ChatModuleListenerFactory;
import chat.di.ChatModuleOptionsFactory;
import com.zalvalin.chat.message.starred.StarredMessagesFragment;
import com.zalvalin.chat.search.view.SearchResultsActivity;
import com.zalvalin.chat.search.view.SearchResultsInjector;
import com.zalvalin.chat.conversationslist.ConversationsListBinder;
import com.zalvalin.chat.conversationslist.ConversationsListFragment;
import com.zalvalin.chat.ui.CustomViewFactory;
import android.content.ClipboardManager;
import app.chat.conversation2.PreferencesProvider;
import app.chat.editmessage.EditMessageDialog;
import app.chat.editmessage.EditMessageDialogInjector;
import app.chat.editmessage.EditMessagePresenterFactory;
import app.chat.editmessage.MentionsLoaderFactory;
import app.conversation.title.ConversationTitleInteractorFactory;
import app.conversation.title.ConversationTitlePresenterFactory;
import app.conversation.title.EditConversationTitleDialog;
import app.conversation.title.EditTitleInjector;
import app.people2.PersonMapper;
import app.profile.presenter.ProfilePresenter;
import app.profile3.PersonProfileMapper;
import app.profile3.PersonProfileUiModelMapper;
import app.profile3.PersonUiModelMapper;
import chat.PersonDataSource;
import chat.videoviewer.injection.VideoViewerInjector;
import com.zalvalin.chat.createchannel.CreateChannelActivity;
import com.zalvalin.chat.createchannel.CreateChannelInjector;
import com.zalvalin.chat.createconversation.CreateConversationActivity;
import com.zalvalin.chat.createconversation.CreateConversationInjector;
import com.zalvalin.chat.imageviewer.video.VideoViewerActivity;
import com.zalvalin.chat.lanvera.view.LanveRaActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerFragment;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerFragmentInjector;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerPresenterFactory;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import conversation.people.ConversationPeopleFragment;
import conversation.people.ConversationPeopleInjector;
import conversation.people.ConversationPeoplePresenterFactory;
import lanvera.LanveRaActivityInjector;
import video.VideoPlayerPresenter;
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
import chat.PersonConverterFactory;
import chat.PersonDataSourceFactory;
import chat.PersonProcessorFactory;
import chat.events.ContextHelper;
import chat.events.ContextHelperProvider;
import chat.personlist.ApiService;
import chat.personlist.PersonEmptyScreenModule;
import chat.personlist.PersonListLoader;
import com.zalvalin.chat.people.all.PeopleFragment;
import com.zalvalin.chat.people.all.PeopleFragmentInjector;
import com.zalvalin.chat.people.all.PeoplePresenterFactory;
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
import app.messages.MessageListView;
import app.notifications.NotificationsContract;
import app.status.StatusMapperProvider;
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

    /**
     * Holds no fields, so two factories from builder() behave the same and a component depends
     * only on the arguments passed to create.
     */
    private static final class FactoryImpl implements ApplicationComponent.Factory {
        @Override
        public ApplicationComponent create(Context appContext, ChatInjector parent, LaunchpadComponent statusNodeProvider) {
            // Preconditions.checkNotNull throws NullPointerException on a null argument, so a
            // missing context or parent fails here at creation rather than at the first screen
            // injection.
            Preconditions.checkNotNull(appContext);
            Preconditions.checkNotNull(parent);
            Preconditions.checkNotNull(statusNodeProvider);
            // The constructor takes the parents first and the context last, unlike create's order.
            return new ApplicationComponentImpl(parent, statusNodeProvider, appContext);
        }
    }

    /**
     * Providers wrapped in DoubleCheck hold one object per account component; the screens'
     * presenters are new per injection.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {

        /**
         * The app-wide parent: executors, main handler, presence store, avatar loader,
         * notification helper, repository and the chat presenter used as navigator, tracker and
         * analytics.
         */
        private final ChatInjector chatInjector;

        /**
         * The account-level parent, read for the repositories, timed session, download service,
         * badge counter and the other per-account pieces the screens take.
         */
        private final LaunchpadComponent launchpadComponent;

        /**
         * The provider fields are set once in initialize and never reassigned, and the inner
         * screen components reach them through the outer instance.
         */
        Provider contextProvider;

        Provider notificationManagerProvider;

        Provider notificationDisplayerProvider;

        Provider notificationHelperProvider;

        Provider componentProvider;

        Provider componentAccessorProvider;

        Provider eventBusProvider;

        /**
         * The parents are stored before initialize runs so the component is fully built by the
         * time componentProvider captures it.
         */
        ApplicationComponentImpl(ChatInjector chatInjector, LaunchpadComponent launchpadComponent, Context context) {
            this.chatInjector = chatInjector;
            this.launchpadComponent = launchpadComponent;
            initialize(context);
        }

        @Override
        public void inject(ChatAvatarView chatAvatarView) {
            // Avatar views are filled entirely by the app-wide injector, so they need nothing from
            // the account.
            chatInjector.injectAvatarView(chatAvatarView);
        }

        /**
         * Each provider is built from ones created just before it: the manager needs the context,
         * the displayer needs both, and the helper needs all three. Moving a line above its inputs
         * would hand a null provider to its factory.
         */
        private void initialize(Context context) {
            this.contextProvider = InstanceFactory.create(context);
            // Feeds both the displayer and the helper below; it is not wrapped in DoubleCheck
            // itself.
            this.notificationManagerProvider = NetworkHelperFactory.create(contextProvider);
            this.notificationDisplayerProvider = DoubleCheck.provider(MessageNotificationDisplayerFactory.create(contextProvider, notificationManagerProvider));
            // One helper per account: the lifecycle initializes and registers it, and unregisters
            // the same object at logout.
            this.notificationHelperProvider = DoubleCheck.provider(NotificationHelperFactory.create(contextProvider, notificationManagerProvider, notificationDisplayerProvider));
            // InstanceFactory hands out this component itself, and the accessor provider below is
            // built on it, so getComponentAccessor works from the same component.
            this.componentProvider = InstanceFactory.create(this);
            this.componentAccessorProvider = ComponentAccessorProvider.create(componentProvider);
            // Unlike the notification providers, this one is not wrapped in DoubleCheck; every
            // injection below reads it through get().
            this.eventBusProvider = ContextHelperProvider.create(contextProvider);
        }

        /**
         * Sets three fields: analytics from the app-wide chat presenter, the notification helper
         * from the per-account provider, and the notifications contract from the account parent.
         * It returns the same instance it was given.
         */
        private AccountInitializer injectAccountInitializer(AccountInitializer instance) {
            AccountInitializerInjector.setChatAnalytics(instance, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            // Taken from notificationHelperProvider instead of built anew, so the initializer gets
            // the same helper as any other reader of that provider in this component.
            AccountInitializerInjector.setNotificationPresenter(instance, (NotificationHelper) notificationHelperProvider.get());
            AccountInitializerInjector.setNotificationsInteractor(instance, Preconditions.checkNotNullFromComponent(launchpadComponent.getNotificationsContract()));
            return instance;
        }

        @Override
        public void injectGlobalLifecycle(AccountInitializer globalLifecycleDelegate) {
            // The returned instance is the argument itself, so the result is dropped.
            injectAccountInitializer(globalLifecycleDelegate);
        }

        @Override
        public void injectItemView(SettingsFragment settingsFragment) {
            SettingsFragmentInjector.injectNavigator(settingsFragment, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            SettingsFragmentInjector.injectEventBus(settingsFragment, (ContextHelper) eventBusProvider.get());
            // A fresh settings presenter per injection, built from the notification settings
            // presenter, the API service and the timed session. checkNotNullFromComponent throws
            // if either parent returns null for one of them.
            SettingsFragmentInjector.injectPresenter(settingsFragment, SettingsPresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getNotificationSettingsPresenter()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getApiService()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession())));
        }

        @Override
        public void injectFeedbackPreference(FeedbackPreference feedbackPreference) {
            // The feedback preference takes the account prefs as its device info.
            FeedbackPreferenceAccessor.injectDeviceInfo(feedbackPreference, Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()));
        }

        @Override
        public void injectListView(DoNotDisturbFragment doNotDisturbFragment) {
            // The presenter is assigned straight to the fragment's field and is new on every
            // injection, built on the account's chat event source.
            doNotDisturbFragment.presenter = new DndPresenter(Preconditions.checkNotNullFromComponent(launchpadComponent.getChatEventSource()));
        }

        @Override
        public void inject(ReactionPickerFragment reactionPickerFragment) {
            // The presence store goes in as the picker's typeface provider, and the presenter is
            // built on the account's reactions view.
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
            // Read once so the content resolver and the package manager come from the same
            // application context.
            Context context = (Context) contextProvider.get();
            // The viewer's presenter is a new DownloadAttachmentFragment. The download service is
            // requested twice, once inside ServiceFactory and once as its own argument, and the
            // message handler is made fresh.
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
            // The loader works off the app-wide executor and main handler and reads content
            // through the application context's resolver.
            RemovableAttachmentViewerBinder.bind(removableAttachmentViewerActivity, AttachmentLoaderFactory.create(
                    Preconditions.checkNotNullFromComponent(chatInjector.getExecutorService()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getMainHandler()),
                    ((Context) contextProvider.get()).getContentResolver()));
        }

        @Override
        public void inject(VideoViewerActivity videoViewerActivity) {
            Context context = (Context) contextProvider.get();
            // The same ServiceFactory, download service and message handler wiring as the
            // attachment viewer, but without the executor, handler or content resolver.
            VideoViewerInjector.injectPresenter(videoViewerActivity, new VideoPlayerPresenter(
                    ServiceFactory.newInstance(
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService()),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getFileRequestFactory()),
                            context.getPackageManager()),
                    MessageHandlerFactory.newMessageHandler(),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService())));
        }

        /**
         * Built anew on each call from four account dependencies, so every screen that calls it
         * gets its own loader instance.
         */
        private PersonListLoader personListLoader() {
            return new PersonListLoader(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getPersonRequests()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getChatListRepository()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getApiContract()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()));
        }

        /**
         * Builds the chain status mapper to converter to processor to data source, all new per
         * call and using no component state.
         */
        private PersonDataSource personDataSource() {
            return PersonDataSourceFactory.newInstance(PersonProcessorFactory.newInstance(
                    PersonConverterFactory.newInstance(StatusMapperProvider.createMapper())));
        }

        @Override
        public void injectComposer(ConversationPeopleFragment conversationPeopleFragment) {
            // People in a conversation: a fresh presenter each time from the event bus, people,
            // chat and list repositories, a new list loader, the navigator and a new data source.
            ConversationPeopleInjector.injectPresenter(conversationPeopleFragment, ConversationPeoplePresenterFactory.create(
                    (ContextHelper) eventBusProvider.get(),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getPersonRequests()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getChatRequestRepository()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getChatListRepository()),
                    personListLoader(),
                    Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()),
                    personDataSource()));
        }

        @Override
        public void injectPersonProfile(PersonProfileActivity personProfileActivity) {
            // The inner app.profile3.ProfilePresenter and app.profile3.PersonMapper are written
            // out in full because the imported ProfilePresenter and PersonMapper are other
            // classes. The clipboard is cast from the application context's system service.
            personProfileActivity.presenter = new ProfilePresenter(
                    new app.profile3.ProfilePresenter(
                            new app.profile3.PersonMapper(new PersonUiModelMapper(StatusMapperProvider.createMapper())),
                            new PersonProfileMapper(new PersonProfileUiModelMapper())),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                    (ClipboardManager) ((Context) contextProvider.get()).getSystemService(Context.CLIPBOARD_SERVICE),
                    Preconditions.checkNotNullFromComponent(chatInjector.getAvatarLoader()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getScheduler()));
        }

        @Override
        public void injectEditMessageDialog(EditMessageDialog editMessageDialog) {
            // The mentions loader reads from the chat, list and message repositories off the
            // app-wide IO executor and takes the application context's main executor as its second
            // executor.
            EditMessageDialogInjector.injectPresenter(editMessageDialog, EditMessagePresenterFactory.create(
                    MentionsLoaderFactory.create(
                            (Context) contextProvider.get(),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getChatRequestRepository()),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getChatListRepository()),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getMessageRepository()),
                            Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()),
                            Preconditions.checkNotNullFromComponent(chatInjector.getIoExecutor()),
                            ((Context) contextProvider.get()).getMainExecutor()),
                    Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()),
                    personDataSource()));
        }

        @Override
        public void injectCreateConversation(CreateConversationActivity createConversationActivity) {
            // Seven separate setters, each reading its dependency fresh; the mention provider gets
            // its own new data source.
            CreateConversationInjector.injectMentionCache(createConversationActivity, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            // The shared preferences are wrapped by PreferencesProvider before being set as the
            // message sender.
            CreateConversationInjector.injectMessageSender(createConversationActivity, PreferencesProvider.createPreferences(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getSharedPreferences())));
            CreateConversationInjector.injectDraftStore(createConversationActivity, Preconditions.checkNotNullFromComponent(launchpadComponent.getConversationContract()));
            CreateConversationInjector.injectFileUploader(createConversationActivity, Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()));
            CreateConversationInjector.injectAttachmentRepository(createConversationActivity, Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
            CreateConversationInjector.injectMentionProvider(createConversationActivity, personDataSource());
            CreateConversationInjector.injectTypingNotifier(createConversationActivity, Preconditions.checkNotNullFromComponent(launchpadComponent.getPersonRequests()));
        }

        @Override
        public void injectCreateChannel(CreateChannelActivity createChannelActivity) {
            // app.people.PeoplePresenterFactory is written out in full because the imported
            // PeoplePresenterFactory is another class. The presenter uses the create-channel API,
            // a new list loader and a new mapper.
            CreateChannelInjector.injectPresenter(createChannelActivity, app.people.PeoplePresenterFactory.create(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getCreateChannelKeyApi()),
                    personListLoader(),
                    new PersonMapper()));
        }

        @Override
        public void injectPeoplePicker(PeoplePickerFragment peoplePickerView) {
            // Same inputs as the conversation people screen, minus the chat request repository and
            // navigator.
            PeoplePickerFragmentInjector.injectMembers(peoplePickerView, PeoplePickerPresenterFactory.createPresenter(
                    (ContextHelper) eventBusProvider.get(),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getPersonRequests()),
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getChatListRepository()),
                    personListLoader(),
                    personDataSource()));
        }

        /**
         * Each channel browser gets its own channel list presenter.
         */
        @Override
        public void injectLanveRa(LanveRaActivity lanveRaActivity) {
            LanveRaActivityInjector.injectTracker(lanveRaActivity, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
            // lanvera.LanveRaPresenter is written out in full and built on the account's channel
            // list view.
            LanveRaActivityInjector.injectPresenter(lanveRaActivity, new lanvera.LanveRaPresenter(
                    Preconditions.checkNotNullFromComponent(launchpadComponent.getChannelListView())));
        }

        @Override
        public void injectEditTitle(EditConversationTitleDialog editConversationTitleDialog) {
            // The title presenter's interactor works on the chat request repository, and the
            // presenter also gets the presence store and a new person data source.
            EditTitleInjector.injectPresenter(editConversationTitleDialog, ConversationTitlePresenterFactory.create(
                    ConversationTitleInteractorFactory.create(Preconditions.checkNotNullFromComponent(launchpadComponent.getChatRequestRepository())),
                    Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()),
                    personDataSource()));
        }

        @Override
        public ChatPresenter getAccountComponent() {
            // Reads through to the account parent on each call; a null there throws from
            // checkNotNullFromComponent.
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
            // The provider's value is cast; it was built over this component in initialize.
            return (ComponentAccessor) componentAccessorProvider.get();
        }

        @Override
        public RenderCallbacks getAuthRepository(ConversationsListDependencies module) {
            // A null module throws at once, and every call builds a new list component bound to
            // the module it was given.
            Preconditions.checkNotNull(module);
            return new ConversationsListComponentImpl(module);
        }

        /**
         * Shared by the conversation screen and the message-list screens. It builds the
         * action-sheet presenter from the view, the activity's support fragment manager, account
         * pieces and a new download presenter, and routes the listener through starring so star
         * actions bypass the screen.
         */
        private MessageActionsPresenter messageActionsPresenter(PresenterContract view, FragmentActivity activity,
                MessageActionListener actionListener) {
            Context context = (Context) contextProvider.get();
            return new MessageActionsPresenter(view,
                        activity.getSupportFragmentManager(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getCrashReporter()),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getAccountPrefs()),
                        (app.account.session.AccountSource) Preconditions.checkNotNullFromComponent(launchpadComponent.getActiveAccountRepository()),
                        starring(actionListener),
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE),
                        new DownloadAttachmentPresenter(
                                ServiceFactory.newInstance(
                                        Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService()),
                                        Preconditions.checkNotNullFromComponent(launchpadComponent.getFileRequestFactory()),
                                        context.getPackageManager()),
                                Preconditions.checkNotNullFromComponent(launchpadComponent.getDownloadService()),
                                MessageHandlerFactory.newMessageHandler()));
        }

        /**
         * The sheet's star and unstar go to the account's starred messages; every other action to
         * the screen's listener.
         */
        private MessageActionListener starring(MessageActionListener screen) {
            // Read once when the listener is built, not on each action; every star in this sheet
            // goes to this counter.
            BadgeCounter stars = Preconditions.checkNotNullFromComponent(launchpadComponent.getBadgeCounter());
            return new MessageActionListener() {
                @Override public void onResendMessage(ChatMessageItem item) { screen.onResendMessage(item); }
                @Override public void onQuoteMessage(ChatMessageItem item) { screen.onQuoteMessage(item); }
                // Only the message id reaches the counter, and the screen's own star handlers are
                // never called.
                @Override public void onStarMessage(ChatMessageItem item) { stars.starMessage(item.message.id); }
                @Override public void onUnstarMessage(ChatMessageItem item) { stars.unstarMessage(item.message.id); }
                @Override public void onMentionAuthor(ChatMessageItem item) { screen.onMentionAuthor(item); }
                @Override public void onDeleteMessage(ChatMessageItem item) { screen.onDeleteMessage(item); }
                @Override public void onShowMessageDetails(ChatMessageItem item) { screen.onShowMessageDetails(item); }
            };
        }

        @Override
        public ViewConversationComponent viewConversationComponent() {
            // Each call on the returned factory checks the loader and builds a new injector bound
            // to it, so two conversation screens never share loader values.
            return loader -> {
                Preconditions.checkNotNull(loader);
                return new ViewConversationInjectorImpl(loader);
            };
        }

        /**
         * The conversation screen: one messages interactor per screen, shared by its paginators,
         * the send presenter and the draft store.
         */
        private final class ViewConversationInjectorImpl implements ViewConversationInjector {

            /**
             * Supplies the per-screen values: the conversation, message and person ids, the view,
             * the activity and the empty-state helper.
             */
            private final ConversationLoader loader;

            ViewConversationInjectorImpl(ConversationLoader loader) {
                this.loader = loader;
            }

            @Override
            public void inject(ViewConversationFragment fragment) {
                // Builds all per-screen objects inside this call, so a new injection of the same
                // fragment gets a new paginator, renderer, send presenter and action sheet.
                Context context = (Context) contextProvider.get();
                // One options object is handed to the renderer, both paginators and every search
                // renderer here, so they all read the same settings.
                UnfilteredListOptions options = new UnfilteredListOptions(true, true);
                MessageRenderer renderer = new MessageRenderer(context.getResources(), options);
                ChatPresenter messagesInteractor = Preconditions.checkNotNullFromComponent(launchpadComponent.getChatPresenter());
                // A lambda rather than an object: each get() builds a new paginator with a new
                // SearchRenderer. It is called once below, so one paginator is made per injection.
                Provider<MessagePaginator> paginatorProvider = () -> MessagePaginatorFactory.newInstance(messagesInteractor, renderer, options,
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                        new SearchRenderer(options,
                                Preconditions.checkNotNullFromComponent(chatInjector.getNotificationHelper()),
                                Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore())),
                        Preconditions.checkNotNullFromComponent(chatInjector.getRepository()));
                // Opened at a message: the paginator that loads the page around it.
                Provider<MessagePaginator> singleMessageProvider = () -> chat3.ConversationPresenterFactory.newInstance(messagesInteractor,
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getMessageListView()),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()), renderer, options,
                        new SearchRenderer(options,
                                Preconditions.checkNotNullFromComponent(chatInjector.getNotificationHelper()),
                                Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore())),
                        Preconditions.checkNotNullFromComponent(chatInjector.getRepository()),
                        loader.provideConversationId(), loader.provideMessageId());
                // The draft composer is built on the shared interactor and the account's
                // preferences. The result serves both as the view presenter's send presenter and
                // as the screen listener passed to messageActionsPresenter, so resend, quote,
                // mention, delete and details from the sheet reach it.
                MessageActionListener sendMessagePresenter = ConversationPresenterFactory.createConversationPresenter(
                        DraftComposerFactory.createDraftComposer(messagesInteractor, PreferencesProvider.createPreferences(
                                Preconditions.checkNotNullFromComponent(launchpadComponent.getSharedPreferences()))),
                        renderer,
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getCalendarSync()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()),
                        personDataSource(),
                        messagesInteractor);
                ViewConversationFragmentInjector.setEventBus(fragment, Preconditions.checkNotNullFromComponent(launchpadComponent.getChatRequestRepository()));
                ViewConversationFragmentInjector.setViewFactory(fragment, new CustomViewFactory());
                ViewConversationFragmentInjector.setStickerProvider(fragment, Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
                ViewConversationFragmentInjector.setAttachmentLoader(fragment, Preconditions.checkNotNullFromComponent(chatInjector.getAvatarLoader()));
                // The action sheet is tied to the loader's view and activity, with
                // sendMessagePresenter as the screen listener behind the starring wrapper.
                ViewConversationFragmentInjector.setController(fragment, messageActionsPresenter(
                        loader.provideView(), loader.provideActivity(), sendMessagePresenter));
                ViewConversationFragmentInjector.setAvatarLoader(fragment, Preconditions.checkNotNullFromComponent(launchpadComponent.getReactionsView()));
                // The single-message paginator goes in through DoubleCheck.lazy rather than being
                // built here, while the regular paginator is built right away. The loader's
                // message, conversation and person ids go in last.
                ViewConversationFragmentInjector.setPresenter(fragment, ConversationViewPresenterFactory.newInstance(
                        DoubleCheck.lazy(singleMessageProvider),
                        sendMessagePresenter,
                        paginatorProvider.get(),
                        loader.provideEmptyStateHelper(),
                        new SearchTextWatcher(Preconditions.checkNotNullFromComponent(launchpadComponent.getAwayStatus())),
                        (ContextHelper) eventBusProvider.get(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getConversationView()),
                        StatusMapperProvider.createMapper(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getConversationListView()),
                        messagesInteractor,
                        loader.provideMessageId(),
                        loader.provideConversationId(),
                        loader.providePersonId()));
            }
        }

        @Override
        public ActivityInjector getRepositoryComponent(ChatModule module) {
            // A null module throws NullPointerException, and each call gives a new component bound
            // to that module.
            Preconditions.checkNotNull(module);
            return new ChatModuleComponentImpl(module);
        }

        /**
         * The message-list screens (starred messages, search results), built from the screen's
         * module: its activity, callback, list options and action listener.
         */
        private final class ChatModuleComponentImpl implements ActivityInjector {

            private final ChatModule module;

            ChatModuleComponentImpl(ChatModule module) {
                this.module = module;
            }

            /**
             * A new renderer per call with the module's options, so the starred and search screens
             * do not share one.
             */
            private SearchRenderer searchRenderer(UnfilteredListOptions options) {
                return new SearchRenderer(options,
                        Preconditions.checkNotNullFromComponent(chatInjector.getNotificationHelper()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
            }

            /**
             * Builds the shared action sheet from the module's callback and activity, with the
             * listener ChatModuleListenerFactory gets from the module.
             */
            private MessageActionsPresenter messageActionsPresenter() {
                return ApplicationComponentImpl.this.messageActionsPresenter(module.getCallback(), module.getActivity(),
                        ChatModuleListenerFactory.provideListener(module));
            }

            @Override
            public void injectStarredMessages(StarredMessagesFragment fragment) {
                // Options come from the module, not fixed as on the conversation screen, and are
                // passed to the row factory, the presenter and the search renderer alike.
                UnfilteredListOptions options = ChatModuleOptionsFactory.provideOptions(module);
                Resources resources = ((Context) contextProvider.get()).getResources();
                // The presenter takes the account's badge counter, the same kind of object the
                // action sheet's star routing uses.
                StarredMessagesInjector.injectPresenter(fragment, new StarredMessagesPresenter(
                        new MessageRowFactory(resources, options),
                        new SearchPresenter(),
                        options,
                        searchRenderer(options),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getBadgeCounter())));
                StarredMessagesInjector.injectImageDownloader(fragment, Preconditions.checkNotNullFromComponent(chatInjector.getAvatarLoader()));
                StarredMessagesInjector.injectEmojiTheme(fragment, Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
                StarredMessagesInjector.injectReactionInteractor(fragment, Preconditions.checkNotNullFromComponent(launchpadComponent.getReactionsView()));
                // Each call builds a fresh action sheet, so this fragment's sheet is its own.
                StarredMessagesInjector.injectMessageActionsDelegate(fragment, messageActionsPresenter());
            }

            @Override
            public void injectSearchResults(SearchResultsActivity activity) {
                UnfilteredListOptions options = ChatModuleOptionsFactory.provideOptions(module);
                Resources resources = ((Context) contextProvider.get()).getResources();
                // Built once and passed both to the results fragment factory and to
                // injectResultsPresenter below, so the two share one sheet.
                MessageActionsPresenter actionsPresenter = messageActionsPresenter();
                // The results presenter uses a result factory built from the resources and
                // options, plus the account's page loader; the fragment factory adds image
                // loading, the sheet, the presence store and reactions.
                SearchResultsInjector.injectSearchPresenter(activity, SearchResultsFragmentFactory.create(
                        SearchResultsPresenterFactory.create(
                                SearchResultFactories.createSearchResultFactory(resources, options),
                                options,
                                searchRenderer(options),
                                new SearchPresenter(),
                                Preconditions.checkNotNullFromComponent(launchpadComponent.getTimedSession()),
                                Preconditions.checkNotNullFromComponent(launchpadComponent.getPageLoader())),
                        Preconditions.checkNotNullFromComponent(chatInjector.getAvatarLoader()),
                        actionsPresenter,
                        Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getReactionsView())));
                SearchResultsInjector.injectResultsPresenter(activity, actionsPresenter);
            }
        }

        @Override
        public ApiService getClient(PersonEmptyScreenModule module) {
            // A null module throws at once, and every call builds a new component holding that
            // module.
            Preconditions.checkNotNull(module);
            return new PersonListComponentImpl(module);
        }

        /**
         * The people tab, built with the tab's own empty-state helper.
         */
        private final class PersonListComponentImpl implements ApiService {

            private final PersonEmptyScreenModule module;

            PersonListComponentImpl(PersonEmptyScreenModule module) {
                this.module = module;
            }

            @Override
            public void inject(PeopleFragment peopleFragment) {
                PeopleFragmentInjector.injectAdapterHelper(peopleFragment, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
                // The only dependency taken from the module is its empty-screen helper; the rest
                // match the people picker.
                PeopleFragmentInjector.injectPresenter(peopleFragment, PeoplePresenterFactory.provideInstance(
                        (ContextHelper) eventBusProvider.get(),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getPersonRequests()),
                        Preconditions.checkNotNullFromComponent(launchpadComponent.getChatListRepository()),
                        personListLoader(),
                        module.provideEmptyScreenHelper(),
                        personDataSource()));
            }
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

            /**
             * Builds a new formatter factory on every call. A tab injection calls it twice,
             * through injectListFragment and for the presenter, so fragment and presenter hold
             * different instances.
             */
            private ChatTextFormatterFactory chatTextFormatterFactory() {
                return ChatTextFormatterFactoryProvider.newInstance(MarkdownRendererProvider.provideMarkdownRenderer(module),
                        Preconditions.checkNotNullFromComponent(chatInjector.getNotificationHelper()),
                        Preconditions.checkNotNullFromComponent(chatInjector.getPresenceStore()));
            }

            /**
             * A new mapper and presenter per call, so each tab's presenter gets its own.
             */
            private StarredConversationsPresenter starredConversationsPresenter() {
                return StarredConversationsPresenterFactory.newPresenter(StarredConversationMapperFactory.newInstance());
            }

            /**
             * Sets the four fields both tabs share: navigator, a new CustomViewFactory as action
             * listener, a formatter factory and the module's markdown renderer.
             */
            private void injectListFragment(ConversationsListFragment fragment) {
                ConversationsListBinder.injectNavigator(fragment, Preconditions.checkNotNullFromComponent(chatInjector.getChatPresenter()));
                ConversationsListBinder.injectActionListener(fragment, new CustomViewFactory());
                ConversationsListBinder.injectContextBinder(fragment, chatTextFormatterFactory());
                ConversationsListBinder.injectFormatter(fragment, MarkdownRendererProvider.provideMarkdownRenderer(module));
            }

            @Override
            public void inject(ChannelsFragment channelsFragment) {
                // Shared fields first, then the channels presenter, which loads through the
                // account's page request.
                injectListFragment(channelsFragment);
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
                // Matches the channels tab except that the presenter loads through the account's
                // chat sync repository.
                injectListFragment(timelineFragment);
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
