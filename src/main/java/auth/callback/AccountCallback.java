/*
 * Adds account-ready and account-removed events to the sign-in callback contract.
 */
package auth.callback;

import signin.SignInCallback;

public interface AccountCallback extends SignInCallback {

    void onAccountReady();

    void onAccountRemoved();

}
