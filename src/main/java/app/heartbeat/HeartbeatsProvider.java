/*
 * Supplies the heartbeats header string asynchronously as a pending result.
 */
package app.heartbeat;

import async.PendingResult;

public interface HeartbeatsProvider {
  PendingResult<String> getHeartbeatsHeader();
}
