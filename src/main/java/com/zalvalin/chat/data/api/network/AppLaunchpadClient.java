/*
 * Builds Retrofit services against a launchpad base URL that is not tied to a user. Construction
 * creates the main Retrofit instance and at once binds the app login flow service into its holder.
 * Later, getUserLoginApi builds a separate Retrofit instance for whatever base URL the caller
 * passes and binds the account auth service into the shared user login holder. Both holders are
 * injected and handed back by reference, so a caller holding one sees later rebinds.
 */
package com.zalvalin.chat.data.api.network;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import app.chat.api.ChatAccountAuthApi;
import app.chat.api.SearchComponentImpl;
import app.network.call.RetrofitServiceFactory;
import app.network.call.ServiceHolder;
import app.network2.HttpClientFactory;
import loginflow.AppLoginFlowHolder;
import loginflow.AppLoginFlowService;
import nullsafety.NullChecks;
import app.network.ChatServerSetting;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Factory for service clients using the application-level launchpad.
 * This isn't user-specific.
 */
public final class AppLaunchpadClient extends RetrofitServiceFactory {

    @NonNull
    private final AppLoginFlowHolder appLoginFlowApi;
    @NonNull
    private final SearchComponentImpl userLoginApi;

    public AppLaunchpadClient(@NonNull AppLoginFlowHolder appLoginFlowApi,
                              @NonNull SearchComponentImpl userLoginApi,
                              @NonNull OkHttpClient authHttpClient,
                              @NonNull LaunchpadNetworkAdapter adapterFactory,
                              Converter.Factory converterFactory,
                              HttpClientFactory networkConfigurator) {
        // The superclass receives the arguments before the null checks below run.
        super(authHttpClient, adapterFactory, converterFactory, networkConfigurator);
        NullChecks.checkNotNullParameter(appLoginFlowApi, "appLoginFlowApi");
        NullChecks.checkNotNullParameter(userLoginApi, "userLoginApi");
        NullChecks.checkNotNullParameter(authHttpClient, "authHttpClient");
        NullChecks.checkNotNullParameter(adapterFactory, "adapterFactory");
        NullChecks.checkNotNullParameter(converterFactory, "converterFactory");
        NullChecks.checkNotNullParameter(networkConfigurator, "networkConfigurator");
        this.appLoginFlowApi = appLoginFlowApi;
        this.userLoginApi = userLoginApi;
        // Must come before registerAppLoginApi, which reads the retrofit field this call sets.
        initRetrofit(ChatServerSetting.launchpadUrl("https://www.service.example/launchpad/"));
        registerAppLoginApi();
    }

    private void registerApi(@NonNull Retrofit retrofit, @NonNull ServiceHolder serviceHolder, Class apiClass) {
        // Creates the service proxy for apiClass from the given Retrofit and stores it in the
        // holder.
        serviceHolder.setService(retrofit.create(apiClass));
    }

    private void registerAppLoginApi() {
        Retrofit retrofit = this.retrofit;
        NullChecks.checkNotNull(retrofit);
        registerApi(retrofit, appLoginFlowApi, AppLoginFlowService.class);
    }

    private void registerApiAt(@NonNull ServiceHolder serviceHolder, Class apiClass, String baseUrl) {
        Retrofit retrofit = buildRetrofit(baseUrl);
        NullChecks.checkNotNullExpressionValue(retrofit, "newRetrofitFromBase(...)");
        registerApi(retrofit, serviceHolder, apiClass);
    }

    @Override
    protected String getUserBaseUrl() {
        // Any base-class path that needs a user base URL fails here.
        throw new UnsupportedOperationException("No user-bound APIs supported here");
    }

    public SearchComponentImpl getUserLoginApi(String baseUrl) {
        NullChecks.checkNotNullParameter(baseUrl, "baseUrl");
        // Each call builds a fresh Retrofit for this URL and rebinds the same holder, which is
        // returned rather than a new object.
        registerApiAt(userLoginApi, ChatAccountAuthApi.class, baseUrl);
        return userLoginApi;
    }
}
