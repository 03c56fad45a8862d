/*
 * Logs users in and tracks the active session on top of Android accounts. A login maps the
 * installation and credentials to a Teamwork account and derives an Android account named by a
 * user key built from email and domain. It then adds or migrates that account, writes identity
 * data and encrypted tokens, and caches the account as active. The active Android account is
 * rebuilt on each call from the key held by credentialsRepo, and the active key, Teamwork account
 * and app data are read lazily from it. A failure while reading or parsing stored data clears all
 * data for that account, which logs the user out.
 */
package app.account.session;

import app.util.core.UnitValue;

import collections.CollectionUtils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;

import app.accounts.AccountManagerWrapper;
import app.account8.AccountStore;
import app.account2.AccountWriter;
import app.accounts2.AccountUpdateListener;
import auth.ChatKeys;
import auth4.AuthTokenPair;
import accountkey.AccountKey;
import login.AccountMapper;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import logging.Logger;
import app.text.util.StringUtils;
import urls.UrlUtils;
import listeners.AccountListenerAdapter;
import app.account.AccountAppData;

import com.zalvalin.launchpad.entity.account.KeyedAccountKt;
import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;
import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Abstract session manager built on the platform account store, a cached account repository and a
 * credentials writer. The active account and its app data are cached in two fields.
 * clearActiveAccount and activateAccount reset or set them together under the instance lock, and
 * the getters read and fill them under it too.
 */
public abstract class BaseAccountManager implements AccountSessionApi {

    /**
     * Wraps the platform AccountManager for the configured account type and is used for adding and
     * removing accounts, user data and token peeks.
     */
    private final AccountManagerWrapper accountsDelegate;
    private final AccountStore storeAccountsRepo;
    private final AccountMapper accountConverter;
    private final AccountKey accountKeyGenerator;
    /**
     * Holds per-key identity values, the active account key, and encrypted tokens per Android
     * account.
     */
    private final AccountWriter credentialsRepo;

    private final String accountType;
    private final String primaryAuthTokenType;
    /**
     * The token types this manager accepts: storeAuthTokens drops any other type, and
     * readStoredAuthTokens looks up only these.
     */
    private final List<String> authTokenTypes;

    /**
     * Cached active-session values, null until first read, guarded by the instance lock and reset
     * together.
     */
    private TeamworkAccount activeTeamworkAccount;
    private AccountAppData activeAccountData;

    public BaseAccountManager(
            AccountManagerWrapper accountsDelegate,
            AccountStore storeAccountsRepo,
            AccountMapper accountConverter,
            AccountKey accountKeyGenerator,
            AccountWriter credentialsRepo,
            String accountType,
            List<String> authTokenTypes) {
        this.accountsDelegate = accountsDelegate;
        this.storeAccountsRepo = storeAccountsRepo;
        this.accountConverter = accountConverter;
        this.accountKeyGenerator = accountKeyGenerator;
        this.credentialsRepo = credentialsRepo;
        this.accountType = accountType;
        this.authTokenTypes = authTokenTypes;

        // isAuthenticated checks the first listed type, so the list must hold at least one entry
        // or List.get throws IndexOutOfBoundsException.
        primaryAuthTokenType = authTokenTypes.get(0);
    }

    public BaseAccountManager(
            AccountManager accountManager,
            AccountStore storeAccountsRepo,
            AccountMapper accountConverter,
            AccountKey accountKeyGenerator,
            AccountWriter credentialsRepo,
            String accountType,
            List<String> authTokenTypes) {
        // Convenience form that wraps the platform manager for the same account type.
        this(new AccountManagerWrapper(accountType, accountManager), storeAccountsRepo, accountConverter,
                accountKeyGenerator, credentialsRepo, accountType, authTokenTypes);
    }

    private String generateAccountKey(TeamworkAccount teamworkAccount) {
        return accountKeyGenerator.keyOf(teamworkAccount);
    }

    private String readAccountKey(Account androidAccount) {
        return storeAccountsRepo.getAccountKey(androidAccount);
    }

    /* Returns false if the Android account already exists, true if it has just been added. */
    public final boolean addAccount(String accountKey, Account androidAccount, List<AuthTokenPair> authTokensList) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Android Account equality compares name and type, so an account with the same user key
        // and type counts as present and nothing else is done.
        if (storeAccountsRepo.getAll().contains(androidAccount)) {
            /* The account is already added. */
            return false;
        }

        // Looks up Android accounts already registered under the account key to choose between
        // creating the account and migrating.
        List<Account> oldAccounts = storeAccountsRepo.findByQuery(accountKey);
        if (oldAccounts.size() == 0) {
            /* No Android account for this key yet, create it. */
            removeAndroidAccount(accountKey, androidAccount);
        } else {
            /* Migrate credentials or clear previous Android accounts credentials. */
            syncCredentials(accountKey, androidAccount, oldAccounts, authTokensList);
        }

        return true;
    }

    /* Returns the stored TeamworkAccount, or null after clearing all account data if it can't be read. */
    private TeamworkAccount fetchActiveTeamworkAccount(String activeAccountKey, Account activeAndroidAccount) {
        try {
            KeyedTeamworkAccount tworkAccount = (KeyedTeamworkAccount) storeAccountsRepo.getRequest(activeAndroidAccount).execute().get();
            return tworkAccount.getAccountRef();
        } catch (Exception e) {
            Logger.INSTANCE.error(e, "Can't get active Teamwork account for '" + activeAccountKey + " (" + activeAndroidAccount + ")', removing all account data");
            /* Un-logging the user. */
            clearAllAccountData(activeAccountKey, activeAndroidAccount);
            // The field stays null after this, so the next getActiveTeamworkAccount call tries the
            // read again.
            return null;
        }
    }

    private AccountAppData loadAccountAppData(String accountKey, Account androidAccount) {
        // No stored user data means no app data, and nothing is cleared in that case.
        String strAppData = accountsDelegate.getUserData(androidAccount);
        if (strAppData == null) {
            return null;
        }
        try {
            /* The parser may throw IOException without declaring it. */
            if (false) {
                throw (IOException) null;
            }
            return accountConverter.getAccountRecord(strAppData);
        } catch (IOException e) {
            Logger.INSTANCE.error(e,"Error while parsing the stored account app data, removing all account data");
            /* Un-logging the user. */
            clearAllAccountData(accountKey, androidAccount);
            return null;
        }
    }

    private void clearAccountByKey(String accountKey, Account androidAccount) throws AuthenticatorException {
        // Removes every Android account stored under the key and then adds the given account back
        // through removeAndroidAccount, so the new account replaces the old ones. If the key is
        // active, its cached session is also dropped.
        removeAccount(accountKey);
        removeAndroidAccount(accountKey, androidAccount);
    }

    private void syncCredentials(String accountKey, Account androidAccount, List<Account> oldAccounts, List<AuthTokenPair> authTokensList) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A non-null token list means fresh tokens arrive with this login, so old credentials are
        // dropped. Null means the login relies on tokens already stored on an old account.
        if (authTokensList != null) {
            /* Clean up all the old account data if I'm just register a new account. */
            clearAccountByKey(accountKey, androidAccount);
        } else {
            /* The account already exist, legacy mode, I need to migrate the old credentials... basically its auth tokens. */
            migrateLegacyCredentials(accountKey, oldAccounts, androidAccount);
        }
    }

    private void migrateLegacyCredentials(String accountKey, List<Account> oldAccounts, Account androidAccount) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        /* Get the stored credentials before clearing it. */
        Account currAccount = CollectionUtils.first(oldAccounts);
        // Tokens are read from the one old account that CollectionUtils.first picks, before
        // clearAccountByKey removes all of them.
        List<AuthTokenPair> authTokensList = fetchAuthTokensSafely(accountKey, currAccount);

        /* Clearing old account data. */
        clearAccountByKey(accountKey, androidAccount);

        /* Finally store the migrated auth tokens for the account. */
        storeAuthTokens(androidAccount, authTokensList);
    }

    private List<AuthTokenPair> fetchAuthTokensSafely(String accountKey, Account androidAccount) {
        // Any read failure is logged and becomes an empty list, so the migration goes on without
        // tokens instead of failing the login.
        try {
            return readStoredAuthTokens(androidAccount);
        } catch (Exception ex) {
            Logger.INSTANCE.warn(ex, "Migration of existing credentials failed for '" + accountKey + "':" + accountKey);
        }
        return CollectionUtils.emptyList();
    }

    private void storeAuthTokens(Account androidRecord, List<AuthTokenPair> authTokensList) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Example: with types [a, b], the pairs (a, x) and (c, y) store x under a and only log a
        // warning for c.
        for (AuthTokenPair tokenPair : authTokensList) {
            String authTokenType = tokenPair.getAuthTokenType();
            if (authTokenTypes.contains(authTokenType)) {
                credentialsRepo.storeEncryptedToken(androidRecord, authTokenType, tokenPair.getAuthTokenValue());
            } else {
                Logger.INSTANCE.warn("Passing unrecognized auth token type '%s'", authTokenType);
            }
        }
    }

    /**
     * The cached fields are set under the lock before the account is persisted, so getters see the
     * new session even while the writes below are still running.
     */
    private void activateAccount(String activeAccountKey, Account activeAndroidAccount, TeamworkAccount activeTeamworkAccount, AccountAppData activeAccountData) {
        synchronized (this) {
            this.activeTeamworkAccount = activeTeamworkAccount;
            this.activeAccountData = activeAccountData;
        }
        /* Storing the serialized account data into the Android account record. */
        String activeAccRecordId = accountConverter.getRecordId(activeAccountData);

        // Links the Android account to the key and stores the Teamwork entry tagged with that key.
        // It then saves the app data's record id as the account's user data, which
        // loadAccountAppData later parses.
        storeAccountsRepo.renameAccount(activeAndroidAccount, activeAccountKey);
        storeAccountsRepo.updateAccount(activeAndroidAccount, KeyedAccountKt.withAccountKey(activeTeamworkAccount, activeAccountKey));
        accountsDelegate.setUserData(activeAndroidAccount, activeAccRecordId);
    }

    /**
     * Writes each identity field, and then the user key, through a separate credentialsRepo call
     * keyed by the active account key.
     */
    private void storeAccountInfo(String activeAccountKey, String userKey, AccountIdentifierInfo identityInfo) {
        credentialsRepo.putInstallationId(activeAccountKey, identityInfo.getInstallationId());
        credentialsRepo.putRegion(activeAccountKey, identityInfo.getRegion());

        credentialsRepo.putAuthToken(activeAccountKey, identityInfo.getBaseUrl());
        credentialsRepo.putSecretValue(activeAccountKey, identityInfo.getDomain());
        credentialsRepo.setUserId(activeAccountKey, identityInfo.getUserId());
        credentialsRepo.putUserData(activeAccountKey, identityInfo.getEmail());
        credentialsRepo.putEncrypted(activeAccountKey, identityInfo.getHandle());
        credentialsRepo.putSecret(activeAccountKey, userKey);
    }

    /**
     * Adds the Android account through the delegate. On AuthenticatorException it clears any data
     * left for the key and account, then rethrows.
     */
    private void removeAndroidAccount(String accountKey, Account androidAccount) throws AuthenticatorException {
        try {
            accountsDelegate.addAccount(androidAccount);
        } catch (AuthenticatorException e) {
            /* Making sure that there won't be dangling references in the repo cache. */
            clearAllAccountData(accountKey, androidAccount);
            throw e;
        }
    }

    private void clearCredentials(String accountKey, Account androidAccount) {
        // Passes the key, the account and every known token type to credentialsRepo.
        credentialsRepo.storeAccountList(accountKey, androidAccount, authTokenTypes);
    }

    /**
     * Clears in this order: credentials, the repository entry through a no-cache delete, the key
     * link (set to null), and finally the platform user data.
     */
    private void clearAllAccountData(String accountKey, Account androidAccount) {
        clearCredentials(accountKey, androidAccount);
        storeAccountsRepo.deleteAccount(androidAccount);
        storeAccountsRepo.renameAccount(androidAccount, null);
        accountsDelegate.clearUserData(androidAccount);
    }

    @Override
    public void removeAccount(String accountKey) {
        // The cached session is dropped first so that getters reload instead of returning a
        // removed account.
        if (Objects.equals(getActiveAccountKey(), accountKey)) {
            clearActiveAccount();
        }

        // Each Android account under the key is cleared and then removed from the platform. An
        // empty result leaves nothing to do.
        List<Account> accountList = storeAccountsRepo.findByQuery(accountKey);
        for (Account androidAccount : accountList) {
            clearAllAccountData(accountKey, androidAccount);

            Logger.INSTANCE.debug("Removing Android account for '" + accountKey + "':" + androidAccount);
            accountsDelegate.removeAccount(androidAccount);
        }
    }

    @Override
    public void setActiveAccountKey(String accountKey) {
        // Setting the key that is already active is a no-op; this includes null when there is no
        // active account, since getActiveAccountKey then returns null.
        if (Objects.equals(accountKey, getActiveAccountKey())) {
            Logger.INSTANCE.info("Attempting to set '" + accountKey + "' but the account is already active!");
            return;
        }

        if (accountKey == null) {
            Logger.INSTANCE.debug("Resetting active account key");
        } else {
            Logger.INSTANCE.debug("Setting active account key: " + accountKey);
        }

        // The key goes to credentialsRepo.remove and the cached session is cleared, so the next
        // getter reloads from the new state.
        credentialsRepo.remove(accountKey);
        clearActiveAccount();
    }

    @Override
    public boolean isAuthenticated() {
        Account activeAndroidAccount = getActiveAndroidAccount();
        // True only with an active account and a stored token of the primary type.
        return activeAndroidAccount != null &&
                accountsDelegate.peekAuthToken(activeAndroidAccount, primaryAuthTokenType) != null;
    }

    @Override
    public final String getActiveAccountKey() {
        Account androidAccount = getActiveAndroidAccount();
        if (androidAccount != null) {
            // Returns null when there is no active account, and an empty string when the account
            // exists but has no stored key, the form migrateLegacyAccountKey leaves behind.
            String accountKey = readAccountKey(androidAccount);
            return accountKey != null ? accountKey : "";
        }

        return null;
    }

    /**
     * Lazy load under the instance lock. A cached value is returned as is; otherwise the stored
     * user data is parsed and cached. A parse failure clears the account and leaves the field
     * null.
     */
    @Override
    public final synchronized AccountAppData getActiveAccountData() {
        if (activeAccountData != null) {
            return activeAccountData;
        }

        Account activeAndroidAccount = getActiveAndroidAccount();
        if (activeAndroidAccount == null) {
            return null;
        }

        String activeAccountKey = getActiveAccountKey();
        if (activeAccountKey == null) {
            return null;
        }

        activeAccountData = loadAccountAppData(activeAccountKey, activeAndroidAccount);
        return activeAccountData;
    }

    private void clearActiveAccount() {
        synchronized (this) {
            activeTeamworkAccount = null;
            activeAccountData = null;
        }
    }

    /**
     * Same lazy pattern as getActiveAccountData, reading the Teamwork entry from the repository on
     * a cache miss.
     */
    @Override
    public final synchronized TeamworkAccount getActiveTeamworkAccount() {
        if (activeTeamworkAccount != null) {
            return activeTeamworkAccount;
        }

        Account activeAndroidAccount = getActiveAndroidAccount();
        if (activeAndroidAccount == null) {
            return null;
        }

        String activeAccountKey = getActiveAccountKey();
        if (activeAccountKey == null) {
            return null;
        }

        activeTeamworkAccount = fetchActiveTeamworkAccount(activeAccountKey, activeAndroidAccount);

        return activeTeamworkAccount;
    }

    @Override
    public final Account getActiveAndroidAccount() {
        String accountKey = readActiveAccountKey();
        // A new Account is built on each call from the stored key and this manager's type. With
        // key k and type t, the result equals any Account named k of type t.
        return accountKey != null ? new Account(accountKey, accountType) : null;
    }

    @Override
    public final void migrateLegacyAccountKey() {
        // Runs only for an authenticated session: it clears the credentials entry for the empty
        // key and links the active Android account to the empty key.
        if (isAuthenticated()) {
            Logger.INSTANCE.info("Running legacy account key migration");

            credentialsRepo.remove("");

            Account androidAccount = getActiveAndroidAccount();
            if (androidAccount != null) {
                storeAccountsRepo.renameAccount(androidAccount, "");
            }
        }
    }

    @Override
    public void addListener(AccountUpdateListener listener) {
        accountsDelegate.addAccountsUpdatedListener(new AccountListenerAdapter(this, listener));
    }

    @Override
    public final void runInstallationIdMigrationAsync() {
        if (!isAuthenticated()) {
            /* No authenticated account, cannot run installation id update. */
            return;
        }

        // Emits one value on the io scheduler, so the migration runs off the calling thread and
        // this method returns before it finishes.
        Observable.just(UnitValue.INSTANCE)
                .subscribeOn(Schedulers.io())
                .subscribe(given -> migrateInstallationId());
    }

    private void migrateInstallationId() {
        // Reads through the synchronized getter, so this background call may load and cache the
        // Teamwork account.
        TeamworkAccount teamworkAccount = getActiveTeamworkAccount();
        if (teamworkAccount != null) {
            /* Migrating the old installation id scheme. */
            Logger.INSTANCE.info("Running installation id migration");
            // Overwrites the installation id stored for the active key with the one on the
            // Teamwork account.
            credentialsRepo.putInstallationId(getActiveAccountKey(), teamworkAccount.getInstallationId());
        }
    }

    private List<AuthTokenPair> readStoredAuthTokens(Account androidAccount) {
        // Types with no stored token are skipped, so the result may be shorter than authTokenTypes
        // or empty.
        List<AuthTokenPair> authTokens = new ArrayList<>();
        for (String authTokenType : authTokenTypes) {
            String token = credentialsRepo.getAccountUserData(androidAccount, authTokenType);
            if (token != null) {
                authTokens.add(new AuthTokenPair(authTokenType, token));
            }
        }
        return authTokens;
    }

    /**
     * Immutable value holding the identity fields of one login. equals and hashCode cover all
     * seven fields and call methods on each string field, so none of those may be null.
     */
    private static final class AccountIdentifierInfo {
        private final String baseUrl;
        private final String email;
        private final String handle;
        private final long installationId;
        private final String region;
        private final String domain;
        private final long userId;

        public AccountIdentifierInfo(
                long installationId,
                String region,
                String baseUrl,
                String domain,
                long userId,
                String email,
                String handle
        ) {
            this.installationId = installationId;
            this.region = region;
            this.baseUrl = baseUrl;
            this.domain = domain;
            this.userId = userId;
            this.email = email;
            this.handle = handle;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getDomain() {
            return domain;
        }

        public String getEmail() {
            return email;
        }

        public String getHandle() {
            return handle;
        }

        public long getInstallationId() {
            return installationId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AccountIdentifierInfo)) return false;
            AccountIdentifierInfo accountIdentifierInfo = (AccountIdentifierInfo) other;
            if (installationId != accountIdentifierInfo.installationId) return false;
            if (!region.equals(accountIdentifierInfo.region)) return false;
            if (!baseUrl.equals(accountIdentifierInfo.baseUrl)) return false;
            if (!domain.equals(accountIdentifierInfo.domain)) return false;
            if (userId != accountIdentifierInfo.userId) return false;
            if (!email.equals(accountIdentifierInfo.email)) return false;
            if (!handle.equals(accountIdentifierInfo.handle)) return false;
            return true;
        }

        public String getRegion() {
            return region;
        }

        public long getUserId() {
            return userId;
        }

        @Override
        public int hashCode() {
            // Folds the fields in constructor order with a factor of 31. For installationId 5, c
            // starts at 5 and then becomes 155 plus the region's hash.
            int c = Long.hashCode(installationId);
            c = 31 * c + region.hashCode();
            c = 31 * c + baseUrl.hashCode();
            c = 31 * c + domain.hashCode();
            c = 31 * c + Long.hashCode(userId);
            c = 31 * c + email.hashCode();
            c = 31 * c + handle.hashCode();
            return c;
        }

        @Override
        public String toString() {
            return "AccountIdentifierInfo(installationId=" + installationId + ", region=" + region + ", baseUrl=" + baseUrl + ", domain=" + domain + ", userId=" + userId + ", email=" + email + ", handle=" + handle + ")";
        }
    }

    private KeyedTeamworkAccount createAccount(Installation installation, Object accountCredentials, List<AuthTokenPair> authTokenPairs) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The steps run in this order: map the account; derive identity and app data; build the
        // Android account from the user key; resolve the stored key; add or migrate the account;
        // write identity; activate; store tokens.
        TeamworkAccount account = accountConverter.createAccount(installation, accountCredentials);
        AccountIdentifierInfo identityInfo = buildAccountInfo(account, installation);
        AccountAppData accountAppData = accountConverter.toRecord(accountCredentials);

        String userKey = buildAccountKey(identityInfo);
        // The Android account name is the user key built from email and domain, so logging in
        // again with the same email on the same domain reuses the same account.
        Account accountRecord = new Account(userKey, accountType);

        /* Resolve the account key, keeping a legacy empty key of an existing account. */
        String activeAccoKey = resolveAccountKey(accountRecord, account);
        // addAccount returns false for an account that already exists, and only a newly added
        // account triggers the notification below.
        boolean accountCreated = addAccount(activeAccoKey, accountRecord, authTokenPairs);

        storeAccountInfo(activeAccoKey, userKey, identityInfo);

        activateAccount(activeAccoKey, accountRecord, account, accountAppData);

        /* Stores the auth tokens for this brand new account */
        if (authTokenPairs != null) {
            try {
                // Every security exception that storeAuthTokens declares extends
                // GeneralSecurityException, and the rethrow keeps their precise types. The
                // account's stored data is cleared before the rethrow.
                storeAuthTokens(accountRecord, authTokenPairs);
            } catch (GeneralSecurityException gse) {
                clearAllAccountData(activeAccoKey, accountRecord);
                throw gse;
            }
        }

        if (accountCreated) {
            accountsDelegate.notifyAccountAuthenticated(accountRecord);
        }

        return KeyedAccountKt.withAccountKey(account, activeAccoKey);
    }

    private AccountIdentifierInfo buildAccountInfo(TeamworkAccount account, Installation installation) {
        long installationId = installation.getId();
        String region = installation.getRegion();
        String baseUrl = installation.getBaseEndpointUrl();
        String domain = UrlUtils.getDomainFromUrl(baseUrl);
        long userId = account.getId();
        String email = account.getUserBaseInfo().getEmail();
        String handle = account.getUserBaseInfo().getHandle();

        // Email and base url are needed for the user key and domain, so a blank one aborts the
        // login with IllegalStateException before anything is stored.
        if (StringUtils.isBlank(email) || StringUtils.isBlank(baseUrl)) {
            throw new IllegalStateException("Teamwork account has no email or base url!");
        }

        return new AccountIdentifierInfo(installationId, region, baseUrl, domain, userId, email, handle);
    }

    private String resolveAccountKey(Account accountRecord, TeamworkAccount account) {
        // Example: an existing account whose stored key is null or empty keeps the empty key. A
        // new account, or one with any other key, gets a freshly generated key.
        if (storeAccountsRepo.getAll().contains(accountRecord)) {
            /* An existing account with an empty or missing key keeps the empty key. */
            String accountKey = readAccountKey(accountRecord);
            if (accountKey == null || "".equals(accountKey)) {
                return "";
            }
        }

        return generateAccountKey(account);
    }

    private String buildAccountKey(AccountIdentifierInfo identityInfo) {
        return ChatKeys.buildUserKey(identityInfo.getEmail(), identityInfo.getDomain());
    }

    @Override
    public KeyedTeamworkAccount loginWithInstallation(Installation installation, Object accountCredentials) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null token list selects the legacy path in addAccount, which migrates tokens from an
        // older account under the same key.
        return createAccount(installation, accountCredentials, null);
    }

    @Override
    public KeyedTeamworkAccount loginWithAuthTokens(Installation installation, Object accountCredentials, List<AuthTokenPair> authTokenPairs) throws AuthenticatorException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Supplied pairs make addAccount replace old accounts for the key, and the pairs are
        // stored after activation.
        return createAccount(installation, accountCredentials, authTokenPairs);
    }

    @Override
    public String getAccountType() {
        return accountType;
    }

    @Override
    public final String readActiveAccountKey() {
        String storedKey = credentialsRepo.getActiveAccountKey();
        // A missing stored key is looked up as the empty string, so legacy accounts with an empty
        // key still resolve.
        return credentialsRepo.getAccountName(storedKey == null ? "" : storedKey);
    }
}
