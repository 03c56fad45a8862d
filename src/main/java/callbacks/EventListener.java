/*
 * Callback contract that reports an AccountKeyListener as added or loaded, or reports an error
 * message.
 */
package callbacks;

import app.account7.AccountKeyListener;

public interface EventListener {
  void onAdded(AccountKeyListener listener);

  void onLoaded(AccountKeyListener listener);

  void onError(String message);
}
