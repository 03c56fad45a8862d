/*
 * Keeps the signed-in chat account in step with the server and stores the user's handle, exposing
 * both as DataRequest builders. Each builder's submitter gives the DataRequestProcessor a
 * RequestPipeline with a context name, a fallback string and actions. The source action does the
 * network work, and the query action rebuilds its result from what CombinedApi already holds.
 * Refreshing reads the old account data before saving the fetched account, so a role change can be
 * posted on ContextHelper along with a refresh event. Construction opens the chat settings
 * preferences and submits an async request whose only work is checking which token type is
 * present.
 */
package app.account5;

import app.account2.AccountReader;
import app.account2.AccountWriter;

import account.ConversationResult;

import currentuser.CurrentUserRepository;

import api.CombinedApi;

import Re.u_2;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import app.chat.people.PeopleHandleApiImpl;

import app.chat.api.ProfileComponentImpl;

import resources.ResourceIds;

import wh.a_2;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.auth.account.application.chat.ChatAccountResponse;
import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;
import com.zalvalin.chat.data.access.current_user.event.UserAccessLevelChangedEvent;
import com.zalvalin.chat.data.api.people.request.PutHandleRequest;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

import data.DataItem;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.Future;

public class ChatAccountManager implements CurrentUserRepository {
    private final AccountReader tokenStore;
    private final Context context;
    /**
     * CombinedApi supplies the user id, the Account, the account data and the login state, and it
     * receives the saved account.
     */
    private final CombinedApi chatAccountRepository;
    private final DataRequestProcessor dataRequestProcessor;
    private final PeopleHandleApiImpl accountRepository;
    private final ContextHelper eventBus;
    private final AccountWriter settingsStore;
    private final ProfileComponentImpl accountApi;
    /**
     * Holds the plain-text copy of the handle under a resource-string key; clear() wipes all of
     * it.
     */
    private final SharedPreferences preferences;

    /**
     * Created only in logUserAuthTokenType and handed to a_2.m rather than thrown here.
     */
    private static class LegacyChatTokenException extends IllegalStateException {
        private LegacyChatTokenException() {
            super("User is using the old legacy Chat auth token instead of the Launchpad token");
        }
    }

    ChatAccountManager(Context context, PeopleHandleApiImpl peopleApi, CombinedApi combinedApi, AccountReader tokenStore, AccountWriter accountWriter, DataRequestProcessor dataRequestProcessor, ContextHelper contextHelper, ProfileComponentImpl profileComponentImpl) {
        this.context = context;
        this.accountRepository = peopleApi;
        this.chatAccountRepository = combinedApi;
        this.tokenStore = tokenStore;
        this.settingsStore = accountWriter;
        this.dataRequestProcessor = dataRequestProcessor;
        this.eventBus = contextHelper;
        this.accountApi = profileComponentImpl;
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.zalvalin.chat.settings", 0);
        // Runs last because the submitted request's source action reads chatAccountRepository and
        // tokenStore, which must already be assigned.
        loadInitialAccount();
    }

    /**
     * Maps the server response into an Installation, passing null as the third constructor
     * argument.
     */
    private Installation toInstallation(ChatAccountResponseData chatAccountResponseData) {
        return new Installation(chatAccountResponseData.getInstallationId(), chatAccountResponseData.getInstallationName(), null, chatAccountResponseData.getRegion(), chatAccountResponseData.getUrl(), chatAccountResponseData.isChatEnabled());
    }

    private String getStringResource(int resId) {
        return this.context.getString(resId);
    }

    /**
     * This pipeline has only a context name and a source action, with no fallback or query action,
     * unlike the two pipelines below.
     */
    private Future submitUserAuthTokenLog(DataRequest dataRequest) {
        return this.dataRequestProcessor.fetch(new RequestPipeline.SourceBuilder().withContextName("logUserAuthTokenType").withSourceAction(this::logUserAuthTokenType).build(dataRequest));
    }

    /**
     * The incoming result is ignored and a fresh one is built from the data CombinedApi holds now,
     * so this throws IllegalStateException when nothing is stored.
     */
    private ConversationResult returnAccountData(ConversationResult conversationResult) {
        return buildChatAccountResult();
    }

    /**
     * Fetch and save come first, then the refresh event, then the saved data is read back; a
     * network or parse error propagates before any event is posted.
     */
    private ConversationResult fetchChatUserAccount() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        fetchAndSaveAccount();
        notifyAccountRefreshed();
        return buildChatAccountResult();
    }

    private Future submitChatUserAccountRequest(DataRequest dataRequest) {
        // The query action casts its input to ConversationResult, so any other value fails with
        // ClassCastException.
        return this.dataRequestProcessor.fetch(new RequestPipeline.SourceBuilder().withContextName("getChatUserAccount").withFallbackAction(() -> {
            return "me.json";
        }).withQueryAction((data) -> {
            return this.returnAccountData((ConversationResult) data);
        }).withSourceAction(this::fetchChatUserAccount).build(dataRequest));
    }

    /**
     * The source action PUTs the handle to the server, while both the query action and the
     * store-memory action write it locally through saveHandle.
     */
    private Future submitUpdateUserHandle(final String handle, DataRequest dataRequest) {
        return this.dataRequestProcessor.fetch(new RequestPipeline.SourceBuilder().withContextName("updateUserHandle").withFallbackAction(() -> {
            return "person/current";
        }).withQueryAction((data) -> {
            return this.saveHandleResult(handle, (Boolean) data);
        }).withSourceAction(() -> {
            return this.putUserHandle(handle);
        }).withStoreMemoryAction((str, dataItem) -> {
            this.onHandleUpdateFailed(handle, str, dataItem);
        }).build(dataRequest));
    }

    /**
     * The server's Boolean is ignored; the handle is saved whatever its value.
     */
    private Boolean saveHandleResult(String handle, Boolean bool2) {
        return saveHandle(handle);
    }

    /**
     * Resolves the person id from the stored user id, sends the PUT and returns TRUE once
     * execute() returns. A null user id throws NullPointerException before any request is sent,
     * and anything execute() throws propagates.
     */
    private Boolean putUserHandle(String handle) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        String userId = this.chatAccountRepository.getUserId();
        Objects.requireNonNull(userId);
        long personId = this.tokenStore.getPersonId(userId);
        PutHandleRequest request = PutHandleRequest.from(handle);
        this.accountRepository.putHandle(personId, request).execute();
        return Boolean.TRUE;
    }

    /**
     * Ignores the key and the DataItem it receives and only stores the handle.
     */
    private void onHandleUpdateFailed(String handle, String str, DataItem dataItem) {
        saveHandle(handle);
    }

    /**
     * Only logged-in users are checked. A missing access token sends a LegacyChatTokenException to
     * a_2.m, and a present token sends a message to a_2.h; logged-out users cause neither. u_2.a
     * is returned in every case.
     */
    private u_2 logUserAuthTokenType() {
        if (isLoggedIn()) {
            if (getLegacyChatToken() == null) {
                a_2.m(new LegacyChatTokenException());
            } else {
                a_2.h("User is using the Launchpad access token, not the legacy Chat token");
            }
        }
        return u_2.a;
    }

    /**
     * Writes the handle twice: encrypted in AccountWriter under the user id, and as plain text in
     * the settings preferences. apply() commits asynchronously. A null user id throws
     * NullPointerException before either write; otherwise the method returns true.
     */
    private boolean saveHandle(String handle) {
        String userId = this.chatAccountRepository.getUserId();
        Objects.requireNonNull(userId);
        this.settingsStore.putEncrypted(userId, handle);
        this.preferences.edit()
                .putString(getStringResource(ResourceIds.RESOURCE_ID), handle)
                .apply();
        return true;
    }

    /**
     * Returns the Launchpad access token, turning every exception, such as a missing account or a
     * missing token, into null.
     */
    private String getLegacyChatToken() {
        try {
            return getLaunchpadAccessToken();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The old data is captured before saving so that notifyRoleChange compares the previous role
     * with the saved one; reading it after the save would compare the new role with itself. A
     * failed save goes to a_2.n and then surfaces as an unchecked IllegalStateException("User not
     * logged in").
     */
    private void saveChatAccount(ChatAccountResponseData chatAccountResponseData) {
        ChatAccountData chatAccountData = (ChatAccountData) this.chatAccountRepository.getAccountData();
        try {
            this.chatAccountRepository.saveAccount(toInstallation(chatAccountResponseData), chatAccountResponseData);
        } catch (Exception e) {
            a_2.n(e, "Failed to save account in account repository");
            throw rethrow(notLoggedInException());
        }
        notifyRoleChange(chatAccountData);
    }

    /**
     * Builds and starts an async request whose only work is logUserAuthTokenType; no account is
     * loaded here.
     */
    private void loadInitialAccount() {
        new DataRequest.DataRequestBuilder(this::submitUserAuthTokenLog).buildAsync();
    }

    private static Exception notLoggedInException() {
        return new IllegalStateException("User not logged in");
    }

    /**
     * Calls the chat-account endpoint synchronously and saves the body's account; the casts fail
     * if the response is not a TeamworkResponse holding a ChatAccountResponse.
     */
    private void fetchAndSaveAccount() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        saveChatAccount(((ChatAccountResponse)((TeamworkResponse)this.accountApi.getChatAccount().execute()).getBody()).getAccount());
    }

    /**
     * Nothing is posted when there was no previous account data, as on a first save. Otherwise the
     * old role is compared with the stored one, so a change from "A" to "B" posts
     * UserAccessLevelChanged with ("A", "B").
     */
    private void notifyRoleChange(ChatAccountData chatAccountData) {
        if (chatAccountData != null) {
            String userRole = chatAccountData.getUserRole();
            String currentUserRole = requireChatAccountData().getUserRole();
            if (!userRole.equals(currentUserRole)) {
                this.eventBus.post(ChatEvent.UserAccessLevelChanged, new UserAccessLevelChangedEvent(userRole, currentUserRole));
            }
        }
    }

    private void notifyAccountRefreshed() {
        // The event carries a null payload, so listeners get only the event type.
        this.eventBus.post(ChatEvent.TeamworkAccountRefreshed, null);
    }

    private String getLaunchpadAccessToken() throws Exception {
        Account teamworkAccount = this.chatAccountRepository.getAccount();
        // Fails before the token store is read when CombinedApi has no Account.
        if (teamworkAccount == null) {
            throw notLoggedInException();
        }
        // A missing value raises IllegalArgumentException("Null com.zalvalin.access_token token").
        // getLegacyChatToken turns that into null.
        String userData = this.tokenStore.getAccountUserData(teamworkAccount, "com.zalvalin.access_token");
        if (userData == null) {
            throw new IllegalArgumentException(String.format("Null %s token", "com.zalvalin.access_token"));
        }
        return userData;
    }

    private ChatAccountData requireChatAccountData() {
        ChatAccountData chatAccountData = (ChatAccountData)this.chatAccountRepository.getAccountData();
        // An empty account is reported as the unchecked IllegalStateException("User not logged
        // in").
        if (chatAccountData == null) {
            throw rethrow(notLoggedInException());
        }
        return chatAccountData;
    }

    private ConversationResult buildChatAccountResult() {
        // Needs both the TeamworkAccount and the chat account data; if either is missing,
        // IllegalStateException is thrown.
        return new ConversationResult(requireTeamworkAccount(), requireChatAccountData());
    }

    private TeamworkAccount requireTeamworkAccount() {
        TeamworkAccount teamworkAccount = this.chatAccountRepository.getTeamworkAccount();
        if (teamworkAccount == null) {
            throw rethrow(notLoggedInException());
        }
        return teamworkAccount;
    }

    @Override
    public DataRequest.DataRequestBuilder chatUserAccountRequest() {
        // Each call returns a new builder that wraps submitChatUserAccountRequest.
        return new DataRequest.DataRequestBuilder(this::submitChatUserAccountRequest);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void clear() {
        // Clears every key in the settings preferences, including the plain handle; the encrypted
        // copy in AccountWriter is not touched here.
        this.preferences.edit().clear().apply();
    }

    @Override
    public boolean isLoggedIn() {
        return this.chatAccountRepository.isLoggedIn();
    }

    @Override
    public DataRequest.DataRequestBuilder updateUserHandle(String handle) {
        // The lambda captures handle, so each builder is tied to a single handle value.
        return new DataRequest.DataRequestBuilder(request -> this.submitUpdateUserHandle(handle, request));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
        // treats that path as ending; the method never returns normally.
        throw (T) thrown;
    }
}
