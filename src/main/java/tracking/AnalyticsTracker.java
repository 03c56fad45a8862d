package tracking;

/**
 * Records the start of the app (the process coming to the foreground).
 */
public interface AnalyticsTracker {
    void trackAppStart();
}
