package di.factory;

import auth.callback.AbstractAccountCallback;

/**
 * The login listener of the notification permission (GlobalSessionController registers it with
 * the login interactor); SourceClient is the implementation.
 */
public abstract class NotificationsLoginListener extends AbstractAccountCallback {
}
