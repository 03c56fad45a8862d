package activation;

import callbacks.EventListener;

/**
 * Makes a stored account the active one. BaseLogoutInteractor hands it the next cached account
 * after a logout, through EventListener.onError(accountKey); the login interactor implements it.
 */
public interface AccountActivationInteractor extends EventListener {
}
