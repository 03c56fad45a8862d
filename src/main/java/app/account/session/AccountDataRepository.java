/*
 * Serves Android accounts and their Teamwork account entries through the base list repository. It
 * acts as its own item store and list config, so the request machinery calls back into this object
 * for cache keys. Reads are built with the cache-only strategy and writes with the no-cache
 * strategy. Listing, key lookup, renaming and name search go straight to the shared account cache.
 * Fetching from a source is unsupported and throws UnsupportedOperationException.
 */
package app.account.session;

import android.accounts.Account;

import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;

import com.zalvalin.launchpad.entity.account.KeyedTeamworkAccount;

import account.AccountCache;

import app.account8.AccountSource;
import app.account8.AccountStore;

import chat.search.ChatQuerySource;

import java.util.List;

import app.query.BaseListRepository;

import config.CacheDataSource;
import config.CacheFetcher;

public class AccountDataRepository extends BaseListRepository implements CacheDataSource, CacheFetcher, AccountSource, AccountStore, ChatQuerySource {

    /**
     * The same cache is handed to the base class and kept here for the direct delegating calls, so
     * both paths work on one store.
     */
    private final AccountCache accountsSecondaryCache;

    public AccountDataRepository(
            DataRequestProcessor requestProcessor,
            AccountCache accountsSecondaryCache
    ) {
        super(requestProcessor, null, accountsSecondaryCache);
        this.accountsSecondaryCache = accountsSecondaryCache;
    }

    @Override
    public DataRequest.DataRequestBuilder getRequest(Account androidAccount) {
        // Reads use the cache-only strategy, and the builder is returned for the caller to run. A
        // fetch from source, reached through fetch, throws instead of loading anything.
        return buildGetItemRequest(androidAccount)
                .withDefaultContext()
                .withStrategy(DataStrategy.cacheOnly);
    }

    public KeyedTeamworkAccount fetchTeamworkAccount(
            Account itemId
    ) {
        throw new UnsupportedOperationException("Can't retrieve a Teamwork account from source with this repo");
    }

    /**
     * Casts the id to Account, so an id of any other type fails with ClassCastException before the
     * unsupported-operation error.
     */
    @Override
    public Object fetch(Object itemId) {
        return fetchTeamworkAccount((Account) itemId);
    }

    public String buildAccountCacheKey(
            Account itemId
    ) {
        // The key is the prefix followed by the Account's hash, which Android computes from its
        // name and type. Two Account objects with the same name and type therefore map to the same
        // key.
        return "account:" + itemId.hashCode();
    }

    @Override
    public DataRequest.DataRequestBuilder getDefaultRequest() {
        return buildItemsRequest()
                .withDefaultContext()
                .withStrategy(DataStrategy.cacheOnly);
    }

    public List getAllTeamworkAccounts() {
        throw new UnsupportedOperationException("Can't retrieve Teamwork accounts from source with this repo");
    }

    @Override
    public List getAll() {
        return accountsSecondaryCache.getAccounts();
    }

    @Override
    public void renameAccount(Account androidAccount, String accountKey) {
        accountsSecondaryCache.renameAccount(androidAccount, accountKey);
    }

    @Override
    public String getAccountKey(Account androidAccount) {
        return accountsSecondaryCache.getAccountKey(androidAccount);
    }

    /**
     * Removal here, and saving in updateAccount, use the no-cache strategy and run at once through
     * execute. The read builders above are only returned, not run.
     */
    @Override
    public void deleteAccount(Account androidAccount) {
        removeItem(androidAccount)
                .withStrategy(DataStrategy.noCache)
                .withDefaultContext()
                .execute();
    }

    @Override
    public void updateAccount(Account androidAccount, KeyedTeamworkAccount teamworkAccount) {
        saveItem(androidAccount, teamworkAccount)
                .withStrategy(DataStrategy.noCache)
                .withDefaultContext()
                .execute();
    }

    @Override
    public List findByQuery(String nameQuery) {
        return accountsSecondaryCache.findByQuery(nameQuery);
    }

    @Override
    public String toCacheKey(Object item) {
        return buildAccountCacheKey((Account) item);
    }

    /**
     * Both hooks return this, so item cache keys come from toCacheKey and the list key comes from
     * getListCacheKey.
     */
    @Override
    protected CacheDataSource getItemStore() {
        return this;
    }

    @Override
    protected CacheFetcher getItemsListConfig() {
        return this;
    }

    /**
     * Every list request uses this fixed key, so there is a single cached account list.
     */
    @Override
    public String getListCacheKey() {
        return "accounts:list";
    }
}
