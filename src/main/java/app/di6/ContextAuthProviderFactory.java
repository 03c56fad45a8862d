/*
 * Produces an ImagePipelineConfig.Builder from a Context and the OkHttpClient supplied by
 * authClientProvider. The builder setup itself lives in NetworkModule, so this class only reads,
 * casts and orders the inputs.
 */
package app.di6;

import okhttp3.OkHttpClient;

import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Supplies NetworkModule.provideImageLoaderBuilder's result, built from a context and an OkHttpClient client
 * taken from two providers.
 */
public final class ContextAuthProviderFactory implements c_2 {
    private final f_2 contextProvider;
    private final f_2 authClientProvider;

    /**
     * Provider order is context first, then client. create mirrors that order, and get() relies on
     * it when casting each provider's value.
     */
    public ContextAuthProviderFactory(f_2 contextProvider, f_2 authClientProvider) {
        this.contextProvider = contextProvider;
        this.authClientProvider = authClientProvider;
    }

    public static ContextAuthProviderFactory create(f_2 contextProvider, f_2 authClientProvider) {
        return new ContextAuthProviderFactory(contextProvider, authClientProvider);
    }

    public static com.facebook.imagepipeline.core.ImagePipelineConfig.Builder provide(Context context, OkHttpClient authClient) {
        return (com.facebook.imagepipeline.core.ImagePipelineConfig.Builder) e_2.d(NetworkModule.INSTANCE.provideImageLoaderBuilder(context, authClient));
    }

    /**
     * Both providers are read on each call, context before client, and the returned Builder is not
     * cached.
     */
    @Override
    public com.facebook.imagepipeline.core.ImagePipelineConfig.Builder get() {
        return provide((Context) contextProvider.get(), (OkHttpClient) authClientProvider.get());
    }
}
