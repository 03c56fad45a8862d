package app.network.call;

import okhttp3.OkHttpClient;

import app.network2.HttpClientFactory;
import app.text.util.StringUtils;

import core.registry.UrlPaths;

import retrofit2.Retrofit;
import retrofit2.Converter;

/**
 * Creates Retrofit services from a base Retrofit instance and a user bound one.
 */
public abstract class RetrofitServiceFactory {

    /**
     * retrofit is set by initRetrofit and serves as the template for buildRetrofit. baseRetrofit
     * depends on it, so initRetrofit must run before initBaseRetrofit.
     */
    protected volatile Retrofit retrofit;
    protected volatile Retrofit baseRetrofit;

    protected final OkHttpClient config;
    protected final NetworkCallAdapterFactory callAdapterFactory;
    protected final HttpClientFactory converterFactory;
    protected final Converter.Factory clientFactory;

    protected RetrofitServiceFactory(
            OkHttpClient config,
            NetworkCallAdapterFactory callAdapterFactory,
            Converter.Factory clientFactory,
            HttpClientFactory converterFactory) {

        this.config = config;
        this.callAdapterFactory = callAdapterFactory;
        this.clientFactory = clientFactory;
        this.converterFactory = converterFactory;
    }

    /**
     * Every url passes through here before use, including ones already passed through once.
     */
    protected static String normalizeUrl(String url) {
        return UrlPaths.joinPath(url, "");
    }

    public void initRetrofit(String apiBaseUrl) {
        retrofit = converterFactory.createRetrofit(config, normalizeUrl(apiBaseUrl), callAdapterFactory)
                .addConverterFactory(clientFactory)
                .build();
    }

    /**
     * Builds the user bound retrofit instance from {@link #retrofit}.
     *
     * @throws IllegalStateException in case if {@link #retrofit} instance not created
     *                               or the user bound base url is empty.
     */
    public void initBaseRetrofit() {
        // If either check throws, baseRetrofit keeps its previous value.
        baseRetrofit = buildRetrofit(resolveBaseUrl());
    }

    /**
     * Throws IllegalStateException until initBaseRetrofit has succeeded, because baseRetrofit is
     * still null.
     */
    public Object getService(Class serviceClass) {
        return createService(getBaseRetrofit(), serviceClass);
    }

    String resolveBaseUrl() {
        String baseUrl = getUserBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("User bound base url is null!");
        }
        return normalizeUrl(baseUrl);
    }

    protected abstract String getUserBaseUrl();

    /**
     * @return the user bound retrofit instance, or null if it is not created yet.
     */
    Retrofit getBaseRetrofit() {
        return baseRetrofit;
    }

    /**
     * Build retrofit instance with given base url
     *
     * @param baseUrl base url of the new instance.
     * @return new Retrofit instance built from {@link #retrofit} with the given base url.
     * @throws IllegalStateException in case if {@link #retrofit} instance not created.
     */
    public Retrofit buildRetrofit(String baseUrl) {
        // Read once into a local so the null check and the build use the same instance.
        Retrofit current = retrofit;
        if (current == null) {
            throw new IllegalStateException("Retrofit base instance not created");
        }

        // The url is normalized here too, so callers may pass either a raw url or one from
        // resolveBaseUrl.
        String url = normalizeUrl(baseUrl);
        return current
                .newBuilder()
                .baseUrl(url)
                .build();
    }

    protected static Object createService(Retrofit retrofit, Class serviceClass) {
        if (retrofit == null) {
            throw new IllegalStateException("Retrofit instance not created");
        }
        return retrofit.create(serviceClass);
    }
}
