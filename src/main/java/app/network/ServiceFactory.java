package app.network;

import app.api.ApiClient;
import app.di.ObjectProvider;
import app.di.Preconditions;
import app.di.Provider;
import app.retrofit.RetrofitService;

public final class ServiceFactory implements Provider {

    private final ObjectProvider serviceProvider;

    public ServiceFactory(ObjectProvider serviceProvider) {

        this.serviceProvider = serviceProvider;
    }

    public static ServiceFactory create(ObjectProvider serviceProvider) {

        return new ServiceFactory(serviceProvider);
    }

    /**
     * Wraps the service in a new DraweeImageLoader on every call. The cast to ApiClient applies to
     * the null-checked result.
     */
    public static ApiClient provideService(RetrofitService service) {

        return (ApiClient) Preconditions

                .checkNotNull(
                        NetworkModule.provideApi(service)
                );
    }

    @Override
    public ApiClient get() {

        // The service comes from the injected provider each time.
        return provideService((RetrofitService) this.serviceProvider.get());
    }
}
