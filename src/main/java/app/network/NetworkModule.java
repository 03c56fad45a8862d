package app.network;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import image.loader.DraweeImageLoader;
import image.loader.ImageLoader;

public abstract class NetworkModule {

    static ImagePipeline provideService() {

        return Fresco.getImagePipeline();
    }

    static ImageLoader provideApi(ImagePipeline service) {

        // asApiImpl later hands this object on as the ImageLoader.
        return new DraweeImageLoader(service);
    }

    static ImageLoader asApiImpl(ImageLoader service) {

        // The client built by provideApi is the image loader itself.
        return (ImageLoader) service;
    }
}
