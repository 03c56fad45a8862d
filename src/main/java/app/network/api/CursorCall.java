package app.network.api;

/**
 * The return type of the Retrofit service methods that page by cursor; the response is a
 * CursorResponse.
 */
public interface CursorCall<T> extends NetworkCall {
}
