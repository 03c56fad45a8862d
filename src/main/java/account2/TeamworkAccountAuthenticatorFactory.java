/*
 * Dagger factory that assembles a TeamworkAccountAuthenticator from seven providers, one per
 * constructor argument. create and the constructor only store the providers; nothing is resolved
 * until get() is called, and each get() resolves every provider again and builds a fresh
 * authenticator. newInstance is the direct path when all seven dependencies are already at hand.
 */
package account2;

import android.accounts.AccountManager;

import accountkey.AccountKey;
import app.account2.AccountWriter;
import app.account8.AccountStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class TeamworkAccountAuthenticatorFactory implements Factory {
    /**
     * Each provider field is paired by position with a constructor parameter of
     * TeamworkAccountAuthenticator; accountTypeProvider must yield a String and
     * authTokenTypesProvider a List.
     */
    private final Provider accountManagerProvider;

    private final Provider storeTeamworkAccountsRepoProvider;
    private final Provider accountConverterProvider;
    private final Provider accountKeyGeneratorProvider;
    private final Provider credentialsRepoProvider;
    private final Provider accountTypeProvider;
    private final Provider authTokenTypesProvider;

    public TeamworkAccountAuthenticatorFactory(Provider accountManagerProvider, Provider storeTeamworkAccountsRepoProvider, Provider accountConverterProvider, Provider accountKeyGeneratorProvider, Provider credentialsRepoProvider, Provider accountTypeProvider, Provider authTokenTypesProvider) {
        this.accountManagerProvider = accountManagerProvider;

        this.storeTeamworkAccountsRepoProvider = storeTeamworkAccountsRepoProvider;
        this.accountConverterProvider = accountConverterProvider;
        this.accountKeyGeneratorProvider = accountKeyGeneratorProvider;
        this.credentialsRepoProvider = credentialsRepoProvider;
        this.accountTypeProvider = accountTypeProvider;
        this.authTokenTypesProvider = authTokenTypesProvider;
    }

    public static TeamworkAccountAuthenticatorFactory create(Provider accountManagerProvider, Provider storeTeamworkAccountsRepoProvider, Provider accountConverterProvider, Provider accountKeyGeneratorProvider, Provider credentialsRepoProvider, Provider accountTypeProvider, Provider authTokenTypesProvider) {
        return new TeamworkAccountAuthenticatorFactory(accountManagerProvider, storeTeamworkAccountsRepoProvider, accountConverterProvider, accountKeyGeneratorProvider, credentialsRepoProvider, accountTypeProvider, authTokenTypesProvider);
    }

    /**
     * Arguments are passed through in the order the authenticator constructor declares them, which
     * is also the order in which the superclass receives them.
     */
    public static TeamworkAccountAuthenticator newInstance(AccountManager accountManager, AccountStore storeTeamworkAccountsRepo, ChatAccountConverter accountConverter, AccountKey accountKeyGenerator, AccountWriter credentialsRepo, String accountType, List authTokenTypes) {
        return new TeamworkAccountAuthenticator(accountManager, storeTeamworkAccountsRepo, accountConverter, accountKeyGenerator, credentialsRepo, accountType, authTokenTypes);
    }

    @Override
    public TeamworkAccountAuthenticator get() {
        // Providers are resolved left to right as Java evaluates arguments, from the
        // AccountManager to the token-type list; each raw result is cast, so a provider bound to
        // the wrong type throws ClassCastException at this point, and a null result fails the
        // authenticator's null checks.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (AccountStore) this.storeTeamworkAccountsRepoProvider.get(), (ChatAccountConverter) this.accountConverterProvider.get(), (AccountKey) this.accountKeyGeneratorProvider.get(), (AccountWriter) this.credentialsRepoProvider.get(), (String) this.accountTypeProvider.get(), (List) this.authTokenTypesProvider.get());
    }
}
