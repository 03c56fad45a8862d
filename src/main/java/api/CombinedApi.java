package api;

import app.account.session.AccountSessionApi;

/**
 * Joins AccountSessionApi and ApiContract into one type and declares nothing itself.
 */
public interface CombinedApi extends AccountSessionApi, ApiContract {
}
