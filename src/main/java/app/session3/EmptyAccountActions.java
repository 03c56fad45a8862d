/*
 * Does-nothing AccountActions: getAccountData returns CollectionUtils.emptyList() for any key,
 * every notification hook ignores its argument, and store behaviour is inherited from
 * NoOpAccountStore.
 */
package app.session3;

import account.store.NoOpAccountStore;

import collections.CollectionUtils;

import java.util.List;

public class EmptyAccountActions extends NoOpAccountStore implements AccountActions {
   @Override
   public List getAccountData(String accountKey) {
      return CollectionUtils.emptyList();
   }

   @Override
   public void onAccountSelected(String accountKey) {
   }

   @Override
   public void onAccountChanged(String accountKey) {
   }

   @Override
   public void onAccountRemoved(String accountKey) {
   }

   @Override
   public void onAccountUpdated(String accountKey) {
   }
}
