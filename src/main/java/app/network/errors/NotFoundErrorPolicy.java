/*
 * Abstract ErrorPolicy whose matches ignores obj and accepts only TeamworkHttpException errors
 * reporting isNotFoundError.
 */
package app.network.errors;

import com.zalvalin.data.api.network.TeamworkHttpException;

import config.ErrorPolicy;

public abstract class NotFoundErrorPolicy implements ErrorPolicy {
  @Override
  public boolean matches(Object obj, Exception error) {
    // instanceof also yields false for a null error.
    return error instanceof TeamworkHttpException && ((TeamworkHttpException) error).isNotFoundError();
  }
}
