package loginflow;

import app.network.api.ApiCall;

import com.zalvalin.auth.data.login.appflow.api.request.PostTokenRequest;
import com.zalvalin.auth.data.login.appflow.api.response.LaunchpadResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The Retrofit service of the token exchange, on the launchpad base URL (AppLaunchpadClient binds
 * it into AppLoginFlowHolder).
 */
public interface AppLoginFlowService {
    @POST("v1/token.json")
    ApiCall<LaunchpadResponse> send(@Body PostTokenRequest request);
}
