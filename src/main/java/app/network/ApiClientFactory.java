/*
 * Supplies the ImageLoader by resolving one from its ObjectProvider and passing it through
 * NetworkModule.asApiImpl and Preconditions.checkNotNull.
 */
package app.network;

import app.di.ObjectProvider;
import app.di.Preconditions;
import app.di.Provider;
import image.loader.ImageLoader;

public final class ApiClientFactory implements Provider {

    private final ObjectProvider factory;

    public ApiClientFactory(ObjectProvider factory) {

        this.factory = factory;
    }

    public static ApiClientFactory create(ObjectProvider factory) {

        return new ApiClientFactory(factory);
    }

    public static ImageLoader provideApi(ImageLoader service) {

        return Preconditions
                .checkNotNull(NetworkModule.asApiImpl(service));
    }

    @Override
    public ImageLoader get() {

        // Each call resolves the provider again; a result that is not an ImageLoader throws
        // ClassCastException at this cast.
        return provideApi((ImageLoader) (this.factory.get()));
    }
}
