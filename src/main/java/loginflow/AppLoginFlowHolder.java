package loginflow;

import app.api.AppLoginFlowApi;
import app.network.api.ApiCall;
import app.network.call.ServiceHolder;

import com.zalvalin.auth.data.login.appflow.api.request.PostTokenRequest;
import com.zalvalin.auth.data.login.appflow.api.response.LaunchpadResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * The token exchange API as the app uses it; hands each call to the service AppLaunchpadClient
 * bound.
 */
public final class AppLoginFlowHolder extends ServiceHolder implements AppLoginFlowApi {
    @Override
    public ApiCall<LaunchpadResponse> send(PostTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return ((AppLoginFlowService) getService()).send(request);
    }
}
