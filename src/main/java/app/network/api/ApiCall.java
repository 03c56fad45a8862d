package app.network.api;

/**
 * The return type of the Retrofit service methods that give one body (SimpleResponseCall).
 */
public interface ApiCall<T> extends NetworkCall {
}
