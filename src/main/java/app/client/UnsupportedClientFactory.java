/*
 * Client builder whose buildClient never returns a client: it passes the options to b_2.a, reads
 * y4.a_2.M, then executes throw null, which raises a NullPointerException.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import h4.d_2;

/**
 * Client factory whose build step always throws.
 */
final class UnsupportedClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context, Looper looper,
            d_2 clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedCallbacks) {

        android.support.v4.media.session.b_2.a(options);
        int m = y4.a_2.M;
        throw null;
    }

}
