/*
 * Exposes the active account's app data under the getAccountData name.
 */
package api;

import app.account.AccountAppData;
import app.account.session.AccountSource;

public interface ApiContract extends AccountSource {

    default AccountAppData getAccountData() {
        return getActiveAccountData();
    }
}
