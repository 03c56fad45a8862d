/*
 * Declares the account store contract: add, update, reset and remove an account by key, and list
 * its items.
 */
package account.store;

import java.util.List;

public interface AccountStore {

  void removeAccount(String accountKey);

  void addAccount(String accountKey);

  void updateAccount(String accountKey);

  void resetAccount(String accountKey);

  List getAccountItems(String accountKey);
}
