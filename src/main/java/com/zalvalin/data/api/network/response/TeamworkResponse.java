/*
 * Pairs a raw OkHttp response with its parsed body and reads the API version and rate-limit
 * headers from the raw response. Missing or non-numeric limits become -1.
 */
package com.zalvalin.data.api.network.response;

import okhttp3.Response;

import androidx.annotation.Keep;

import data.request.HttpResponse;

@Keep
public class TeamworkResponse<T> implements HttpResponse {
    private static final String HEADER_API_VERSION = "Api-Version";
    private static final String HEADER_RATE_LIMIT = "X-Ratelimit-Limit";
    private static final String HEADER_RATE_LIMIT_REMAINING = "X-Ratelimit-Remaining";
    /**
     * The same -1 that the rate-limit getters return when a header is absent or unreadable.
     */
    public static final int NO_PAGINATION_VALUE = -1;
    protected final T body;
    protected final Response response;

    public String getApiVersion() {
        return this.response.header("Api-Version");
    }

    @Override
    public T getBody() {
        return this.body;
    }

    public int getRateLimit() {
        return getIntOrDefault(this.response.header("X-Ratelimit-Limit"), -1);
    }

    public Response getRaw() {
        return this.response;
    }

    public int getRemainingRateLimit() {
        return getIntOrDefault(this.response.header("X-Ratelimit-Remaining"), -1);
    }

    public TeamworkResponse(Response response, T body) {
        this.response = response;
        this.body = body;
    }

    /**
     * For example, "60" gives 60, while null or "6O" gives the default; Integer.parseInt also
     * rejects surrounding spaces.
     */
    protected static int getIntOrDefault(String str, int i) {
        if (str != null) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException unused) {
                return i;
            }
        } else {
            return i;
        }
    }
}
