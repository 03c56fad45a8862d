/*
 * A static setter that lets injection code assign FeedbackPreference's package-private deviceInfo
 * from outside that class.
 */
package com.zalvalin.chat.settings.preference;

import app.account2.AccountPrefs;

public abstract class FeedbackPreferenceAccessor {

	public static void injectDeviceInfo(FeedbackPreference preference, AccountPrefs deviceInfo) {
		preference.deviceInfo = deviceInfo;
	}
}
