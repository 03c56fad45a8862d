package params;

import app.request.Params;

/**
 * The parameters a paged sync store fetches a page with.
 */
public interface BaseParams extends Params {
}
