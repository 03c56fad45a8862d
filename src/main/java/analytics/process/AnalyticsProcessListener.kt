package analytics.process

import com.zalvalin.components.analytics.AnalyticsProcessLifecycleListener
import tracking.AnalyticsConfigurator
import tracking.AnalyticsTracker

/**
 * The app's process lifecycle observer for analytics: configures the collection once and records
 * each app start.
 */
class AnalyticsProcessListener(
    analyticsConfigurator: AnalyticsConfigurator,
    analyticsTracker: AnalyticsTracker,
) : AnalyticsProcessLifecycleListener(analyticsConfigurator, analyticsTracker)
