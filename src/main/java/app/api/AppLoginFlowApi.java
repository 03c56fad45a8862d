package app.api;

import app.network.api.ApiCall;

import com.zalvalin.auth.data.login.appflow.api.request.PostTokenRequest;
import com.zalvalin.auth.data.login.appflow.api.response.LaunchpadResponse;

/**
 * The launchpad's token exchange: the code the sign-in page gave for an access token and the
 * installation (site) it belongs to.
 */
public interface AppLoginFlowApi {
    ApiCall<LaunchpadResponse> send(PostTokenRequest request);
}
