package session;

/**
 * The job a data request runs for; once it is cancelled, the request counts as cancelled.
 */
public interface SessionStore {
    boolean isCancelled();
}
