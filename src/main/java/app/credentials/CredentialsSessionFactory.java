/*
 * Builds CredentialsRefreshPresenter objects. Each get call pulls AccountPrefs, a
 * CurrentUserRepository and a ContextHelper from three injected ObjectProviders and hands them to
 * newInstance.
 */
package app.credentials;

import app.account2.AccountPrefs;
import app.di.ObjectProvider;
import app.di.Provider;
import currentuser.CurrentUserRepository;
import chat.events.ContextHelper;

public final class CredentialsSessionFactory implements Provider {

    private final ObjectProvider accountProvider;

    /**
     * Expected to yield a CurrentUserRepository, because get casts its result to that type.
     */
    private final ObjectProvider credentialsProvider;

    /**
     * Expected to yield a ContextHelper, which get casts its result to.
     */
    private final ObjectProvider storeProvider;

    public CredentialsSessionFactory(
            ObjectProvider accountProvider
            , ObjectProvider credentialsProvider
            , ObjectProvider storeProvider
    ) {
        this.accountProvider = accountProvider;
        this.credentialsProvider = credentialsProvider;
        this.storeProvider = storeProvider;
    }

    public static CredentialsSessionFactory create(
            ObjectProvider accountProvider
            , ObjectProvider credentialsProvider
            , ObjectProvider storeProvider
    ) {
        return new CredentialsSessionFactory(accountProvider, credentialsProvider, storeProvider);
    }

    public static CredentialsRefreshPresenter newInstance(
            AccountPrefs accountPrefs
            , CurrentUserRepository userRepository
            , ContextHelper contextHelper
    ) {
        return new CredentialsRefreshPresenter(accountPrefs, userRepository, contextHelper);
    }

    @Override
    public CredentialsRefreshPresenter get() {
        // Every call resolves the providers again and returns a new presenter; the argument order
        // must match the constructor, and a wrong type from any provider throws
        // ClassCastException.
        return newInstance(
                (AccountPrefs) (this.accountProvider.get())
                , (CurrentUserRepository) (this.credentialsProvider.get())
                , (ContextHelper) (this.storeProvider.get())
        );
    }
}
