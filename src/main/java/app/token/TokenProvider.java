/*
 * Hands out a token and an id, each as an AsyncResult.
 */
package app.token;

import async.AsyncResult;

public interface TokenProvider {
  AsyncResult getToken(boolean refresh);
  AsyncResult getId();
}
