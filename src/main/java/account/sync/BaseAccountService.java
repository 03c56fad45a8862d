/*
 * Base for account-bound services that start and stop syncing around account lifecycle events.
 * initialize(), onAccountKey() and removeAccount() each hand one step to getLock().execute.
 * initialize prepares and then starts sync only when hasCredentials() holds, onAccountKey starts
 * sync unconditionally, and removeAccount stops it. Subclasses supply prepare, startSync and
 * stopSync. The four AccountStore methods null-check the key and forward it to a private
 * NoOpAccountStore.
 */
package account.sync;

import account.store.AccountStore;
import account.store.NoOpAccountStore;

import app.account7.AccountKeyListener;
import app.account.session.ActiveAccountRepository;
import credentials.CredentialsProvider;

import core.registry.Resettable;
import core.registry.ServiceRegistry;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class BaseAccountService extends ServiceRegistry implements Resettable, AccountKeyListener, AccountStore {
   /**
    * Shared by all four AccountStore methods; getAccountItems returns whatever list this holder
    * gives back.
    */
   private final NoOpAccountStore stateHolder = new NoOpAccountStore();
   private final CredentialsProvider credentialsProvider;
   private final ActiveAccountRepository activeAccountRepo;

   public BaseAccountService(CredentialsProvider credentialsProvider, ActiveAccountRepository activeAccountRepo) {
      super();
      Intrinsics.checkNotNullParameter(credentialsProvider, "credentialsProvider");
      Intrinsics.checkNotNullParameter(activeAccountRepo, "activeAccountRepo");
      this.credentialsProvider = credentialsProvider;
      this.activeAccountRepo = activeAccountRepo;
   }

   // Prepares the service, then starts syncing only when an active account has credentials.
   private static final void runStartup(BaseAccountService service) {
      service.prepare();
      if (service.hasCredentials()) {
         service.startSync();
      }

   }

   private static final void runSyncStart(BaseAccountService service) {
      service.startSync();
   }

   private static final void runSyncStop(BaseAccountService service) {
      service.stopSync();
   }

   /**
    * True only when the repository reports an active account and the credentials are non-null with
    * at least one character. An inactive account returns false before the credentials are read.
    */
   protected boolean hasCredentials() {
      if (this.activeAccountRepo.isActive()) {
         CharSequence credentials = this.credentialsProvider.getCredentials();
         if (credentials != null && credentials.length() != 0) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void initialize() {
      this.getLock().execute(() -> {
         runStartup(this);
      });
   }

   @Override
   public void removeAccount(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      // The key is only null-checked, so sync stops regardless of which account is named.
      this.getLock().execute(() -> {
         runSyncStop(this);
      });
   }

   protected abstract void startSync();

   protected abstract void stopSync();

   protected abstract void prepare();

   @Override
   public void addAccount(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      this.stateHolder.addAccount(accountKey);
   }

   @Override
   public void updateAccount(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      this.stateHolder.updateAccount(accountKey);
   }

   @Override
   public void resetAccount(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      this.stateHolder.resetAccount(accountKey);
   }

   @Override
   public List getAccountItems(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      return this.stateHolder.getAccountItems(accountKey);
   }

   @Override
   public void onAccountKey(String accountKey) {
      Intrinsics.checkNotNullParameter(accountKey, "accountKey");
      // Unlike initialize(), this path does not consult hasCredentials() before starting sync.
      this.getLock().execute(() -> {
         runSyncStart(this);
      });
   }
}
