package params;

/**
 * The parameters of a repository query.
 */
public interface QueryParams {
}
