/*
 * Compares the installed package version code with one saved in SharedPreferences under a
 * subclass-chosen key, and fires onFirstInstall or onUpdate when it is new or higher.
 * checkVersionChange stores the new code and resets the Play dialog flag in the same preferences;
 * its result is kept in updated for later isUpdated calls.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger;

import app.util.AirplaneModeUtils;

/**
 * Creates a tracker of application version number
 * and checks for updates.
 */

public abstract class VersionTracker {

	private static final String KEY_GOOGLE_PLAY_DIALOG_SHOWN = "key_google_play_dialog_shown";

	private final Context context;
	private final SharedPreferences prefs;

	protected VersionTracker(Context context, SharedPreferences prefs) {
		this.context = context;
		this.prefs = prefs;
	}

	protected abstract String getVersionKey();
	protected abstract void onFirstInstall(int versionCode);
	protected abstract void onUpdate(int oldVersion, int newVersion);

	/**
	 * Result of the last checkVersionChange; false until it has run.
	 */
	private boolean updated;

	/**
	 * Checks if application is first installed or updated.
	 * @return true if first or later app instance, false otherwise
	 */
	public boolean checkVersionChange() {
		String key = getVersionKey();
		int version;
		try {
			PackageInfo packageInfo = getPackageInfo();
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError(e);
			// If the package lookup fails, updated keeps its previous value and no hook runs.
			return false;
		}

		int prevVersion = getStoredVersionCode(key);
		updated = false;

		// -1 is the default from getStoredVersionCode when the key is absent, so it marks a first
		// install; e.g. stored 12 with installed 14 takes the update branch, while an equal or
		// lower code changes nothing.
		if (prevVersion == -1) {
			Logger.logInfo("Application first install, version code %d", version);
			storeVersionCode(key, version);
			onFirstInstall(version);
			updated = true;
			setGooglePlayDialogShown(false);
		} else if (prevVersion < version) {
			Logger.logInfo("Application update from version code %d to %d", prevVersion, version);
			storeVersionCode(key, version);
			onUpdate(prevVersion, version);
			updated = true;
			setGooglePlayDialogShown(false);
		}

		return updated;
	}

	public boolean isGooglePlayDialogShown() {
		return prefs.getBoolean(KEY_GOOGLE_PLAY_DIALOG_SHOWN, false);
	}

	int getStoredVersionCode(String versionKey) {
		return prefs.getInt(versionKey, -1);
	}

	PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		return AirplaneModeUtils.getPackageInfo(context);
	}

	public void setGooglePlayDialogShown(boolean shown) {
		prefs.edit().putBoolean(KEY_GOOGLE_PLAY_DIALOG_SHOWN, shown).apply();
	}

	void storeVersionCode(String versionKey, int version) {
		prefs.edit().putInt(versionKey, version).apply();
	}

	/**
	 * Checks if application has updated.
	 * @return true if first or later app instance, false otherwise
	 */
	public boolean isUpdated() {
		return updated;
	}
}
