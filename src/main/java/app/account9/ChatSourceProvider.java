/*
 * Builds ActiveAccountCredentials on demand from two injected providers: what sourceProvider
 * yields is passed as the ActiveAccountRepository and what listProvider yields as the
 * AccountReader. Each get call fetches both values and constructs a new instance, and nothing is
 * cached here.
 */
package app.account9;

import app.account.session.ActiveAccountRepository;
import app.account2.AccountReader;
import pe.c_2;
import pe.f_2;

public final class ChatSourceProvider implements c_2 {
   private final f_2 listProvider;
   private final f_2 sourceProvider;

   public ChatSourceProvider(f_2 sourceProvider, f_2 listProvider) {
      this.sourceProvider = sourceProvider;
      this.listProvider = listProvider;
   }

   public static ChatSourceProvider create(f_2 sourceProvider, f_2 listProvider) {
      return new ChatSourceProvider(sourceProvider, listProvider);
   }

   public static ActiveAccountCredentials createSource(ActiveAccountRepository repository, AccountReader reader) {
      return new ActiveAccountCredentials(repository, reader);
   }

   @Override
   public ActiveAccountCredentials get() {
      return createSource((ActiveAccountRepository)this.sourceProvider.get(), (AccountReader)this.listProvider.get());
   }
}
