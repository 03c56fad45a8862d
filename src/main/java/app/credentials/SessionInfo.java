/*
 * Lifecycle-managed contract for account session state: switch eligibility, active-account
 * presence and that account's tokens.
 */
package app.credentials;

import app.interactor.LifecycleController;

public interface SessionInfo extends LifecycleController {

    boolean canSwitchAccount();

    boolean hasActiveAccount();

    String getAuthToken();

    String getRefreshToken();
}
