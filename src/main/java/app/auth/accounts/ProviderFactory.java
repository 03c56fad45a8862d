/*
 * Builds InvalidAccountCleaner instances from four providers held as f_2 values. The constructor
 * and the static create method only store the providers, and nothing is resolved until get() runs.
 * get() calls each provider, casts the results to AccountSource, AccountSessionApi, AccountReader
 * and Executor, and hands them to newInstance. newInstance can also be called directly with
 * concrete dependencies.
 */
package app.auth.accounts;

import app.account2.AccountReader;

import java.util.concurrent.Executor;

import pe.f_2;

import app.account.session.AccountSessionApi;
import app.account8.AccountSource;

public final class ProviderFactory implements pe.c_2 {

  private final f_2 accountSourceProvider;

  private final f_2 accountSessionApiProvider;

  private final f_2 accountReaderProvider;

  private final f_2 mainExecutorProvider;

  public ProviderFactory(f_2 accountSourceProvider,
      f_2 accountSessionApiProvider,
      f_2 accountReaderProvider,
      f_2 mainExecutorProvider) {
    this.accountSourceProvider = accountSourceProvider;
    this.accountSessionApiProvider = accountSessionApiProvider;
    this.accountReaderProvider = accountReaderProvider;
    this.mainExecutorProvider = mainExecutorProvider;
  }

  @Override
  public InvalidAccountCleaner get() {
    // Each call to get() asks every provider again. Whether the cleaners share dependencies
    // therefore depends on what the providers return. A provider that yields another type fails
    // here with ClassCastException.
    return newInstance((AccountSource) accountSourceProvider.get(), (AccountSessionApi) accountSessionApiProvider.get(), (AccountReader) accountReaderProvider.get(), (Executor) mainExecutorProvider.get());
  }

  public static ProviderFactory create(f_2 accountSourceProvider,
      f_2 accountSessionApiProvider,
      f_2 accountReaderProvider,
      f_2 mainExecutorProvider) {
    return new ProviderFactory(accountSourceProvider, accountSessionApiProvider, accountReaderProvider, mainExecutorProvider);
  }

  public static InvalidAccountCleaner newInstance(AccountSource accountSource,
      AccountSessionApi accountSessionApi, AccountReader accountReader, Executor mainExecutor) {
    return new InvalidAccountCleaner(accountSource, accountSessionApi, accountReader, mainExecutor);
  }
}
