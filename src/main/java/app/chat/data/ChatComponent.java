/*
 * Combines Resettable, AccountKeyListener and AccountStore into one type and adds no members of
 * its own.
 */
package app.chat.data;

import account.store.AccountStore;
import app.account7.AccountKeyListener;
import core.registry.Resettable;

public interface ChatComponent extends Resettable, AccountKeyListener, AccountStore {
}
