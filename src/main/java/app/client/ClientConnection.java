/*
 * Play services client that also takes a callback and connects on request.
 */
package app.client;

import com.google.android.gms.common.api.Api;

public interface ClientConnection extends Api.Client {

    void setCallback(y4.f_2 callback);
    void connect();

}
