package api;

import app.account.session.AccountSource;

/**
 * Declares no members of its own; the whole contract comes from AccountSource.
 */
public interface ApiContract extends AccountSource {

}
