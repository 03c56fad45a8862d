/*
 * Account store that also returns data for an account key and takes notifications when an account
 * is selected, changed, removed or updated.
 */
package app.session3;

import account.store.AccountStore;

import java.util.List;

public interface AccountActions extends AccountStore {
   List getAccountData(String accountKey);

   void onAccountSelected(String accountKey);

   void onAccountChanged(String accountKey);

   void onAccountRemoved(String accountKey);

   void onAccountUpdated(String accountKey);
}
