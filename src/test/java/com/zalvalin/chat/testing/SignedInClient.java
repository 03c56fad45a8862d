/*
 * Builds the per-account chat client for one seed person, signed in with an access token from the
 * StandIn server and pointed at its URL. The constructor first makes a SignedInAccount to answer
 * the wiring's account, credential and preference queries. It then layers the HTTP client and
 * builds the credentialed API client on top of it. Finally it hands the public holders to
 * ChatPresenterFactory, which binds them on initialize. Tests then call the server through those
 * holders as that person.
 */
package com.zalvalin.chat.testing;

import android.accounts.Account;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import account2.TeamworkUrlFilter;

import app.account.AccountAppData;
import app.account.session.AccountSource;
import app.account.session.ActiveAccountRepository;
import app.account2.AccountPrefs;
import app.account2.AccountReader;
import app.auth.UnauthorizedInterceptor;
import app.chat.api.ProfileComponentImpl;
import app.chat.api2.ConversationApiDelegate;
import app.chat.data.AuthApiClient;
import app.chat.data.ChatEndpointResolver;
import app.chat.data.ChatPresenterFactory;
import app.chat.data.CredentialedApiClient;
import app.chat.people.PeopleHandleApiImpl;
import app.di6.NetworkModule;
import app.di7.HttpModule;
import app.dnd.api.DndRequestHandler;
import app.json.GsonGsonFactory;
import app.loader.DelegatingPageLoader;
import app.provider2.StoreProxy;

import chat.api.messages.ChatApiDelegate;
import chat.reactions2.ReactionApi;
import chatcore.ChatRepository;

import com.google.gson.Gson;
import com.zalvalin.chat.data.api.network.ChatNetworkConfigurator;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import credentials.AccountCredentialsProvider;
import credentials.CredentialsProvider;
import device.DeviceRegistrar;
import dispatch.DelegatingDispatcher;
import executors.CallbackExecutor;
import factory.ForwardingProvider;
import settings.data.GlobalSettingsRepository;

import java.io.IOException;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The per-account chat client as the program joins it, signed in to the stand-in as one seed
 * person: HttpModule's client with the account's auth interceptor, AuthApiClient, and ChatPresenter
 * binding the API holders. The account store is played by {@link Account}.
 */
public final class SignedInClient {
    public final SignedInAccount account;
    /**
     * The interceptor placed in the client's chain, kept public so a test reaches the very
     * instance the client uses.
     */
    public final UnauthorizedInterceptor unauthorized;
    /**
     * Holders passed to ChatPresenterFactory in the constructor; tests call the server through
     * them, e.g. messages.fetchMessagesUpdatedAfter or attachments.uploadAttachment.
     */
    public final ConversationApiDelegate conversations = new ConversationApiDelegate();
    public final ChatApiDelegate messages = new ChatApiDelegate();
    public final GlobalSettingsRepository globalSettings = new GlobalSettingsRepository();
    public final PeopleHandleApiImpl people = new PeopleHandleApiImpl();
    public final ChatRepository attachments = new ChatRepository();
    public final ReactionApi reactions = new ReactionApi();

    /**
     * Uses a fresh DeviceRegistrar, for tests that never look at device registration.
     */
    public SignedInClient(String email, long personId) throws IOException {
        this(email, personId, new DeviceRegistrar());
    }

    /** As above, binding the account's device registration API into the given holder. */
    public SignedInClient(String email, long personId, DeviceRegistrar devices) throws IOException {
        // Built first because the URL filter, the credentials and the endpoint resolver below all
        // read it. StandIn.url() starts the server on its first call in the JVM. accessToken
        // throws IOException when the sign-in answer has no code or no token, so construction
        // fails before any wiring.
        account = new SignedInAccount(email, personId, StandIn.url(), StandIn.accessToken(email));
        Context context = RuntimeEnvironment.getApplication();
        HttpModule http = HttpModule.INSTANCE;
        // One cache object is shared by the cached client and by both client builders below.
        okhttp3.Cache cache = http.provideHttpCache(context);
        unauthorized = http.provideExecutor(new CallbackExecutor());
        // Two layers: HttpModule's client (cache, interceptor, user-agent and error interceptors)
        // is wrapped by NetworkModule with a TeamworkUrlFilter that takes the account for both of
        // its arguments.
        OkHttpClient client = NetworkModule.INSTANCE.provideHttpClient(
                http.provideHttpClient(http.provideCachedClient(cache), cache, unauthorized,
                        http.provideUserAgentInterceptor(http.provideUserAgent(context)), http.provideErrorInterceptor()),
                cache, new TeamworkUrlFilter(account, account));
        Gson gson = http.provideGson();
        // One account object fills all three arguments, as SignedInAccount implements
        // AccountSource, AccountReader and AccountPrefs at once.
        CredentialsProvider credentials = new AccountCredentialsProvider(account, account, account);
        // The credentialed client runs calls on its own single-thread executor and shares the
        // credentials and Gson instance with the outer client.
        AuthApiClient authClient = new AuthApiClient(credentials, client,
                new CredentialedApiClient(credentials, Executors.newSingleThreadExecutor(), new CallbackExecutor(),
                        GsonGsonFactory.newInstance(gson)),
                http.provideRetrofitAdapter(gson), ChatNetworkConfigurator.INSTANCE);
        // The endpoint resolver's supplier always answers null; initialize() at the end binds the
        // holders.
        ChatPresenterFactory.newInstance(credentials, new ChatEndpointResolver(() -> null, credentials, account),
                account, authClient, new ProfileComponentImpl(), people, messages, attachments,
                conversations, new DelegatingDispatcher(), new DndRequestHandler(), new StoreProxy(), reactions,
                devices, new DelegatingPageLoader(), new ForwardingProvider(), globalSettings)
                .initialize();
    }

    /** The signed-in account as the account store gives it: its key, base URL, person and token. */
    public static final class SignedInAccount implements AccountSource, AccountReader, AccountPrefs {
        /**
         * Its name, the email, also serves as the account key, the user name and the answer to any
         * getString2 key.
         */
        final Account android;
        final long personId;
        final String baseUrl;
        /**
         * Public and volatile so a test can swap or clear it from any thread; a null token makes
         * isAuthenticated false.
         */
        public volatile String token;

        public SignedInAccount(String email, long personId, String baseUrl, String token) {
            this.android = new Account(email, "com.zalvalin.account");
            this.personId = personId;
            this.baseUrl = baseUrl;
            this.token = token;
        }

        @Override public Account getActiveAndroidAccount() { return android; }
        @Override public String getActiveAccountKey() { return android.name; }
        @Override public boolean isAuthenticated() { return token != null; }
        @Override public String readActiveAccountKey() { return android.name; }
        /**
         * The token is given only through getAccountUserData; auth token and user data answer null
         * for any key.
         */
        @Override public String getAuthToken(String accountKey) { return null; }
        @Override public String getUserData(String accountKey) { return null; }
        /**
         * Answers the person id whatever key is asked, and hasValue reports a value for every key.
         */
        @Override public long getLong2(String accountKey) { return personId; }
        @Override public String getString2(String key) { return android.name; }
        @Override public boolean hasValue(String key) { return true; }
        /**
         * Only the key com.zalvalin.access_token has an answer, the current token; the Account
         * argument is ignored.
         */
        @Override public String getAccountUserData(Account account, String key) {
            return "com.zalvalin.access_token".equals(key) ? token : null;
        }
        @Override public String getAuthority() { return null; }
        @Override public long getUserId() { return personId; }
        @Override public String getUserName() { return android.name; }
        @Override public String getRefreshToken() { return null; }
        @Override public String getBaseUrl() { return baseUrl; }
        // No stored app data and no account record (so no admin permissions) for this account.
        @Override public AccountAppData getActiveAccountData() { return null; }
        @Override public TeamworkAccount getActiveTeamworkAccount() { return null; }
        @Override public String getAccountType() { return android.type; }
    }
}
