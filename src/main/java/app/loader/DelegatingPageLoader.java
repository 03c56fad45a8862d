/*
 * Forwards each buildPage call, with its offset, limit and updatedAfter arguments unchanged, to
 * the inherited service cast to PageApi.
 */
package app.loader;

import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

public final class DelegatingPageLoader extends ServiceHolder implements PageApi {

    @Override
    public ApiCall2 buildPage(int offset, int limit, String updatedAfter) {
        return ((PageApi) getService()).buildPage(offset, limit, updatedAfter);
    }
}
