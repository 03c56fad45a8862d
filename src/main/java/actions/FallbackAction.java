package actions;

/**
 * The key step of a request pipeline: the key the request's result is cached and deduplicated
 * under (null for none).
 */
public interface FallbackAction extends KeyProvider {
}
