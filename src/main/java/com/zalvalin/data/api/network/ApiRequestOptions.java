/*
 * Holds one auth cookie string, fixed at construction by the only constructor, which is private.
 */
package com.zalvalin.data.api.network;

import androidx.annotation.Keep;

@Keep
public class ApiRequestOptions {
    public final String authCookie;

    private ApiRequestOptions(String authCookie) {
        this.authCookie = authCookie;
    }
}
