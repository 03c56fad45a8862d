/*
 * Implements pe.c_2 so that each get() yields a fresh listener; the three providers are read at
 * call time, not at construction, and nothing is cached between calls.
 */
package login;

import android.content.Context;

import app.lifecycle3.Attachable;

import dagger.internal.Provider;

import java.util.concurrent.Executor;

/**
 * Builds an AuthorizationFailureListener on every get() from the app context, the logout
 * interactor and the executor it works on.
 */
public final class AuthorizationFailureListenerFactory implements pe.c_2 {
    /**
     * Raw providers: get() casts their results to Context, Attachable and Executor, so a provider
     * of another type fails with a ClassCastException there.
     */
    private final Provider contextProvider;
    private final Provider logoutInteractorProvider;
    private final Provider executorProvider;

    private AuthorizationFailureListenerFactory(Provider contextProvider, Provider logoutInteractorProvider, Provider executorProvider) {
        this.contextProvider = contextProvider;
        this.logoutInteractorProvider = logoutInteractorProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * The private constructor leaves create as the only way to build a factory.
     */
    public static AuthorizationFailureListenerFactory create(Provider contextProvider, Provider logoutInteractorProvider, Provider executorProvider) {
        return new AuthorizationFailureListenerFactory(contextProvider, logoutInteractorProvider, executorProvider);
    }

    @Override
    public AuthorizationFailureListener get() {
        return new AuthorizationFailureListener((Context) contextProvider.get(), (Attachable) logoutInteractorProvider.get(), (Executor) executorProvider.get());
    }
}
