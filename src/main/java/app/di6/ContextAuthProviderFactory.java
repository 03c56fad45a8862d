package app.di6;

import Lg.z_2;

import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Supplies NetworkModule.provideImageLoaderBuilder's result, built from a context and a z_2 client
 * taken from two providers.
 */
public final class ContextAuthProviderFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 authClientProvider;

    public ContextAuthProviderFactory(f_2 contextProvider, f_2 authClientProvider) {
        this.contextProvider = contextProvider;
        this.authClientProvider = authClientProvider;
    }

    public static ContextAuthProviderFactory create(f_2 contextProvider, f_2 authClientProvider) {
        return new ContextAuthProviderFactory(contextProvider, authClientProvider);
    }

    public static p2.i_2.b_2 provide(Context context, z_2 authClient) {
        return (p2.i_2.b_2) e_2.d(NetworkModule.INSTANCE.provideImageLoaderBuilder(context, authClient));
    }

    @Override
    public p2.i_2.b_2 get() {
        // Both providers are read on every call, so nothing is cached here. A provider yielding
        // another type throws ClassCastException.
        return provide((Context) contextProvider.get(), (z_2) authClientProvider.get());
    }
}
