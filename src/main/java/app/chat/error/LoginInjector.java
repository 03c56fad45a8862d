/*
 * Static helper that writes a NetworkErrorViewModel into a LoginActivity's presenter field.
 */
package app.chat.error;

import com.zalvalin.chat.login.LoginActivity;

public abstract class LoginInjector {

    public static void injectPresenter(LoginActivity activity, NetworkErrorViewModel presenter) {
        activity.presenter = presenter;
    }
}
