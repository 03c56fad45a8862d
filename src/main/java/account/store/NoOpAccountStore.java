/*
 * Implements AccountStore with methods that only reject a null accountKey and otherwise do
 * nothing, so callers can hold a store that keeps no state.
 */
package account.store;

import Se.q_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class NoOpAccountStore implements AccountStore {
  @Override
  public void removeAccount(String accountKey) {
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");
  }

  @Override
  public void addAccount(String accountKey) {
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");
  }

  @Override
  public void updateAccount(String accountKey) {
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");
  }

  @Override
  public void resetAccount(String accountKey) {
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");
  }

  @Override
  public List getAccountItems(String accountKey) {
    Intrinsics.checkNotNullParameter(accountKey, "accountKey");
    // Nothing is stored, so the list comes from q_2.j() without using accountKey.
    return q_2.j();
  }
}
