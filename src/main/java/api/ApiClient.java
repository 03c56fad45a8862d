package api;

/**
 * Marker for the clients that load remote content (the image loader).
 */
public interface ApiClient {
}
