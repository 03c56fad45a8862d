/*
 * Assembles a ConversationRepository2 from fourteen dependencies, matching each f_2 field to one
 * constructor argument by position. The constructor stores the arguments in order. get reads each
 * field, casts the result to the matching type and hands all fourteen to createManager, which
 * passes them straight to the ConversationRepository2 constructor. Because every field has the
 * same type, swapping two arguments still compiles. The mismatch shows up only when get runs its
 * casts, or not at all if both values share a type.
 */
package app.chat.conversation2;

import androidx.work.WorkManager;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import app.account2.AccountPrefs;
import app.chat.api2.ConversationApiDelegate;
import app.chat.request.FileRequestFactory;
import chat.conversation.mapper.ConversationMapper;
import chat.conversation.mapper.UserSettingsRequestMapper;
import dispatch.DelegatingDispatcher;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;
import pe.f_2;
import chat.events.ContextHelper;

public final class ConversationManagerProvider implements pe.c_2 {
    private final f_2 conversationRepositoryProvider;

    private final f_2 conversationApisProvider;

    private final f_2 delegatingDispatcherProvider;

    private final f_2 contextHelperProvider;

    private final f_2 chatListRepositoryProvider;

    private final f_2 fileRequestsProvider;

    private final f_2 personRequestsProvider;

    private final f_2 accountPrefsProvider;

    /**
     * Its get result is cast to WorkManager and passed as the appContext argument.
     */
    private final f_2 appContextProvider;

    private final f_2 requestProcessorProvider;

    private final f_2 historyManagerProvider;

    private final f_2 conversationPreferencesProvider;

    private final f_2 conversationsMapperProvider;

    /**
     * Its get result is cast to UserSettingsRequestMapper and given as the last constructor
     * argument.
     */
    private final f_2 pendingActivityRequestMapperProvider;

    /**
     * Argument n is stored in the nth field as declared above, and create and get follow the same
     * order.
     */
    public ConversationManagerProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4, f_2 objectProvider5, f_2 objectProvider6, f_2 objectProvider7, f_2 objectProvider8, f_2 objectProvider9, f_2 objectProvider10, f_2 objectProvider11, f_2 objectProvider12, f_2 objectProvider13, f_2 objectProvider14) {
        this.conversationRepositoryProvider = objectProvider;
        this.conversationApisProvider = objectProvider2;
        this.delegatingDispatcherProvider = objectProvider3;
        this.contextHelperProvider = objectProvider4;
        this.chatListRepositoryProvider = objectProvider5;
        this.fileRequestsProvider = objectProvider6;
        this.personRequestsProvider = objectProvider7;
        this.accountPrefsProvider = objectProvider8;
        this.appContextProvider = objectProvider9;
        this.requestProcessorProvider = objectProvider10;
        this.historyManagerProvider = objectProvider11;
        this.conversationPreferencesProvider = objectProvider12;
        this.conversationsMapperProvider = objectProvider13;
        this.pendingActivityRequestMapperProvider = objectProvider14;
    }

    /**
     * Static factory with the same positional contract as the constructor. Every call yields a
     * fresh provider.
     */
    public static ConversationManagerProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4, f_2 objectProvider5, f_2 objectProvider6, f_2 objectProvider7, f_2 objectProvider8, f_2 objectProvider9, f_2 objectProvider10, f_2 objectProvider11, f_2 objectProvider12, f_2 objectProvider13, f_2 objectProvider14) {
        return new ConversationManagerProvider(objectProvider, objectProvider2, objectProvider3, objectProvider4, objectProvider5, objectProvider6, objectProvider7, objectProvider8, objectProvider9, objectProvider10, objectProvider11, objectProvider12, objectProvider13, objectProvider14);
    }

    /**
     * Passes the fourteen arguments in order to the ConversationRepository2 constructor and does
     * not check any of them for null here.
     */
    public static ConversationRepository2 createManager(ConversationRepository conversationRepository, ConversationApiDelegate conversationApis, DelegatingDispatcher delegatingDispatcher, ContextHelper contextHelper, ChatListRepository chatListRepository, FileRequestFactory fileRequests, PersonRequests personRequests, AccountPrefs accountPrefs, WorkManager appContext, DataRequestProcessor requestProcessor, ConversationHistoryManager historyManager, ConversationPreferences conversationPreferences, ConversationMapper conversationsMapper, UserSettingsRequestMapper pendingActivityRequestMapper) {
        return new ConversationRepository2(conversationRepository, conversationApis, delegatingDispatcher, contextHelper, chatListRepository, fileRequests, personRequests, accountPrefs, appContext, requestProcessor, historyManager, conversationPreferences, conversationsMapper, pendingActivityRequestMapper);
    }

    @Override
    public ConversationRepository2 get() {
        // Every call pulls all fourteen dependencies afresh and builds a new
        // ConversationRepository2. The get calls run in field order.
        return createManager((ConversationRepository) this.conversationRepositoryProvider.get(), (ConversationApiDelegate) this.conversationApisProvider.get(), (DelegatingDispatcher) this.delegatingDispatcherProvider.get(), (ContextHelper) this.contextHelperProvider.get(), (ChatListRepository) this.chatListRepositoryProvider.get(), (FileRequestFactory) this.fileRequestsProvider.get(), (PersonRequests) this.personRequestsProvider.get(), (AccountPrefs) this.accountPrefsProvider.get(), (WorkManager) this.appContextProvider.get(), (DataRequestProcessor) this.requestProcessorProvider.get(), (ConversationHistoryManager) this.historyManagerProvider.get(), (ConversationPreferences) this.conversationPreferencesProvider.get(), (ConversationMapper) this.conversationsMapperProvider.get(), (UserSettingsRequestMapper) this.pendingActivityRequestMapperProvider.get());
    }
}
