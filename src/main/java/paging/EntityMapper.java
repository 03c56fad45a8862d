package paging;

import app.module.ResponseModule;
import app.paging2.AccountMarker;

import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

/**
 * Reads a paged sync store's responses: the entity of one item, and the item count of a page.
 */
public interface EntityMapper extends ResponseModule {
    AccountMarker toEntity2(Object response);

    int countItems(TeamworkPaginatedResponse response);

    @Override
    default int getItemCount(TeamworkPaginatedResponse response) {
        return countItems(response);
    }
}
