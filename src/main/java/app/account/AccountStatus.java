/*
 * Contract for a lifecycle controller that reports whether the account is active.
 */
package app.account;

import app.interactor.LifecycleController;

public interface AccountStatus extends LifecycleController {
    boolean isActive();
}
