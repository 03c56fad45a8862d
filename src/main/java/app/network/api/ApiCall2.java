package app.network.api;

/**
 * The return type of the Retrofit service methods that give a page (PagedResponseCall); the
 * response is a HeaderPaginatedResponse.
 */
public interface ApiCall2<T> extends NetworkCall {
}
