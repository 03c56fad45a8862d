/*
 * A page-returning call type that adds nothing to ApiCall2.
 */
package app.network.api;

public interface PagedCall<T> extends ApiCall2<T> {
}
