/*
 * Turns the ImagePipeline from its ObjectProvider into an ImageLoader on each get call, delegating
 * construction to NetworkModule.provideApi and then passing the result through
 * Preconditions.checkNotNull.
 */
package app.network;

import image.loader.ImageLoader;
import app.di.ObjectProvider;
import app.di.Preconditions;
import app.di.Provider;
import com.facebook.imagepipeline.core.ImagePipeline;

public final class ServiceFactory implements Provider {

    private final ObjectProvider serviceProvider;

    public ServiceFactory(ObjectProvider serviceProvider) {

        this.serviceProvider = serviceProvider;
    }

    public static ServiceFactory create(ObjectProvider serviceProvider) {

        return new ServiceFactory(serviceProvider);
    }

    /**
     * Wraps the service in a new DraweeImageLoader on every call. The cast to ImageLoader applies to
     * the null-checked result.
     */
    public static ImageLoader provideService(ImagePipeline service) {

        return (ImageLoader) Preconditions

                .checkNotNull(
                        NetworkModule.provideApi(service)
                );
    }

    @Override
    public ImageLoader get() {

        // The provider must yield an ImagePipeline; since provideService builds a new loader, two
        // get calls return two different objects.
        return provideService((ImagePipeline) this.serviceProvider.get());
    }
}
