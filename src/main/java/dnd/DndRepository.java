/*
 * Network-backed source of do-not-disturb statuses built on DndRequestHandler and
 * DndStatusConverter. fetchActive synchronously runs the active-DND call and converts each entry,
 * enableDnd posts a duration and converts the reply, and sync sends the delete call. Per-user
 * lookups through fetch and getCacheKey always throw UnsupportedOperationException, because they
 * delegate to getStatus and getKey. getTableName returns the same table name that
 * DndStatusDao_Impl queries.
 */
package dnd;

import config.CacheDataSource;
import config.CacheFetcher;
import app.dnd.api.DndRequestHandler;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.api.dnd.response.ActiveDnd;
import com.zalvalin.chat.data.api.dnd.response.ActiveDndsResponse;
import com.zalvalin.chat.data.api.dnd.response.PostDndRequest;
import com.zalvalin.chat.data.api.dnd.response.PostDndResponse;
import com.zalvalin.chat.entity.dnd.DndStatus;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DndRepository implements CacheDataSource, CacheFetcher {

    private final DndRequestHandler api;
    private final DndStatusConverter converter;

    public DndRepository(DndRequestHandler doNotDisturbApi, DndStatusConverter dndStatusConverter) {
        Intrinsics.checkNotNullParameter(doNotDisturbApi, "doNotDisturbApi");
        Intrinsics.checkNotNullParameter(dndStatusConverter, "dndStatusConverter");
        this.api = doNotDisturbApi;
        this.converter = dndStatusConverter;
    }

    // Lookups of a single status are not supported by this source.
    public DndStatus getStatus(long userId) {
        throw new UnsupportedOperationException();
    }

    public String getKey(long userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List fetchActive() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        // execute() blocks the calling thread until the response arrives; if getBody returns null,
        // the getActiveDND call throws a NullPointerException.
        Iterable activeDnds = ((ActiveDndsResponse) ((TeamworkResponse) this.api.getActiveDnds().execute()).getBody()).getActiveDND();
        // collectionSizeOrDefault presizes the list to the source's size when it is a Collection,
        // and to 10 otherwise.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeDnds, 10));

        for (ActiveDnd item : (Iterable<ActiveDnd>) activeDnds) {
            destination.add(this.converter.fromActiveResponse(item));
        }

        return destination;
    }

    @Override
    public String getTableName() {
        return "dnd_statuses";
    }

    /**
     * Sends the delete call and discards the response body; no converter or cache is touched.
     */
    public final void sync() throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        ((TeamworkResponse) this.api.deleteDnd().execute()).getBody();
    }

    public final DndStatus enableDnd(int duration) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        DndStatusConverter converter = this.converter;
        Object body = ((TeamworkResponse) this.api.postDnd(new PostDndRequest(duration))
           .execute())
           .getBody();
        // A null body throws a NullPointerException here instead of inside the converter.
        Intrinsics.checkNotNullExpressionValue(body, "getBody(...)");
        return converter.fromPostResponse((PostDndResponse) body);
    }

    @Override
    public Object fetch(Object userId) {
        // Accepts any Number, for example Integer or Long, then always ends in getStatus's
        // exception.
        return getStatus(((Number) userId).longValue());
    }

    @Override
    public String getCacheKey(Object userId) {
        return getKey(((Number) userId).longValue());
    }
}
