/*
 * Sets up analytics once at construction, then reports an app start to the tracker each time the
 * observed lifecycle owner reaches its started state.
 */
package com.zalvalin.components.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import tracking.AnalyticsConfigurator
import tracking.AnalyticsTracker

open class AnalyticsProcessLifecycleListener(
    analyticsConfigurator: AnalyticsConfigurator,
    private val analyticsTracker: AnalyticsTracker,
) : DefaultLifecycleObserver {

    init {
        // Runs before any lifecycle callback can arrive, because the observer can only be
        // registered after construction finishes.
        analyticsConfigurator.configure()
    }

    override fun onStart(owner: LifecycleOwner) {
        analyticsTracker.trackAppStart()
    }
}
