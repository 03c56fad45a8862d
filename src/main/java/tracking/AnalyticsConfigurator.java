package tracking;

/**
 * Sets up the analytics and crash-reporting collection when the process starts.
 */
public interface AnalyticsConfigurator {
    void configure();
}
