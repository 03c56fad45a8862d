package criteria;

import params.QueryParams;

/**
 * A cached query over several keys.
 */
public interface CacheRequest extends QueryParams {
}
