package app.network;

import app.api.ApiClient;
import app.locator.ServiceLocator;
import app.retrofit.RetrofitService;
import image.loader.DraweeImageLoader;
import image.loader.ImageLoader;

public abstract class NetworkModule {

    static RetrofitService provideService() {

        return ServiceLocator.getRetrofitService();
    }

    static ApiClient provideApi(RetrofitService service) {

        // asApiImpl later casts this object to ImageLoader.
        return new DraweeImageLoader(service);
    }

    static ImageLoader asApiImpl(ApiClient service) {

        // Unchecked downcast: an ApiClient that is not an ImageLoader throws ClassCastException.
        return (ImageLoader) service;
    }
}
