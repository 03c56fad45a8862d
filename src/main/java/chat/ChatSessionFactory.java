package chat;

import app.inject.TextListener;

import dagger.internal.Provider;

/**
 * Gives the login interactor the app's components manager (TextListener: the application, which
 * builds and tears down an account's components).
 */
public final class ChatSessionFactory implements pe.c_2 {
    private final Provider componentsManagerProvider;

    private ChatSessionFactory(Provider componentsManagerProvider) {
        this.componentsManagerProvider = componentsManagerProvider;
    }

    public static ChatSessionFactory create(Provider componentsManagerProvider) {
        return new ChatSessionFactory(componentsManagerProvider);
    }

    @Override
    public TextListener get() {
        return (TextListener) componentsManagerProvider.get();
    }
}
