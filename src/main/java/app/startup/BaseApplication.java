/*
 * Application base class that fixes the startup order: onCreate runs optional StrictMode setup,
 * then logging, then the library, database, network and event hooks, then a version check from a
 * subclass-supplied tracker. Subclasses fill in each init step, the StrictMode switch, the tracker
 * and cache clearing; low-memory callbacks from the system route to clearMemoryCaches.
 */
package app.startup;

import android.app.Application;
import android.os.StrictMode;

import logging.Logger;

/**
 * Base Application class with strict mode and initialization logic.
 */
public abstract class BaseApplication extends Application {

	/**
	 * The thread policy flags every check except disk reads, and the VM policy watches leaked
	 * activities, file URI exposure, registrations and SQLite objects; both only log violations.
	 */
	protected void setupStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .permitDiskReads()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectActivityLeaks()
                .detectFileUriExposure()
                .detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build());
    }

	/**
	 * Runs the four init hooks in this fixed order; logging is not in this chain and is called
	 * separately in onCreate before it.
	 */
	protected void initAll() {
		initLibraries();
		initDatabases();
		initNetwork();
		initEvents();
	}

	/**
	 * Initializes external libraries.
	 */
	protected abstract void initLibraries();

	/**
	 * Initializes databases.
	 */
	protected abstract void initDatabases();

	/**
	 * Initializes logging.
	 */
	protected abstract void initLogging();

	/**
	 * Initializes network.
	 */
	protected abstract void initNetwork();

	/**
	 * Initializes event tracking.
	 */
	protected abstract void initEvents();

	/**
	 * Returns if StrictMode is enabled or not.
	 */
	public abstract boolean isStrictModeEnabled();

	protected void initStrictMode() {
		if (isStrictModeEnabled()) {
			setupStrictMode();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// StrictMode is installed before any init hook, so violations during the rest of startup
		// are logged.
		initStrictMode();
		initLogging();
		initAll();
		VersionTracker tracker = createVersionTracker();
		tracker.checkVersionChange();
	}

	/**
	 * Creates version tracker for the application.
	 */
	protected abstract VersionTracker createVersionTracker();

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		clearMemoryCaches();
		Logger.logDebug("onLowMemory(): clearing memory caches");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the highest trim level clears caches; lower levels just pass through to super.
		if (level >= TRIM_MEMORY_COMPLETE) {
			Logger.logWarning("onTrimMemory() >= TRIM_MEMORY_COMPLETE: clearing memory caches");
			clearMemoryCaches();
		}
	}

	/**
	 * Clear any currently held memory caches.
	 */
	protected abstract void clearMemoryCaches();
}
