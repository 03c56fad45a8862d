package app.request;

/**
 * The parameters of a paged request (RequestParams and its subclasses).
 */
public interface Params {
}
