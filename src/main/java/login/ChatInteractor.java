package login;

import callbacks.EventListener;

/**
 * The login use case: it tells its listeners when an account logs in or out and runs the
 * interactors registered for login. The sessions (global, account, app) register their listeners
 * and interactors with it.
 */
public interface ChatInteractor extends EventListener {
    void addListener(Object listener);

    void removeListener(Object listener);

    void addInteractor(Object interactor);

    void removeInteractor(Object interactor);

    /**
     * The name LoginInitializer uses for addListener.
     */
    default void addLoginListener(Object listener) {
        addListener(listener);
    }
}
