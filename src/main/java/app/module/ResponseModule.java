package app.module;

import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse;

/**
 * Tells how many items a page response holds.
 */
public interface ResponseModule {
    int getItemCount(TeamworkPaginatedResponse response);
}
