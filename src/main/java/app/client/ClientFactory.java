/*
 * Builds the Play services client for this API as a y4.a_2, passing the caller's looper, client
 * settings and both connection listeners through unchanged.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import h4.d_2;

/**
 * Client factory.
 */
final class ClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context, Looper looper, d_2 clientSettings,
            Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedCallbacks) {

        // Options must be a ClientOptions, or this cast throws ClassCastException.
        ClientOptions clientOptions = (ClientOptions) options;
        return new y4.a_2(context, looper, true, clientSettings,
                y4.a_2.l0(clientSettings),
                connectionCallbacks, failedCallbacks);
    }

}
