/*
 * Builds a settings row that, when tapped, opens an email composer whose body is prefilled with
 * account and device details. Each constructor asks the application component to inject
 * dependencies, and that injection is what fills deviceInfo. buildFeedbackBody reads deviceInfo,
 * so injection has to have happened before any tap. A tap follows this path: the listener set in
 * onBindViewHolder calls onViewClick, then sendFeedbackEmail, which builds the body and starts the
 * activity returned by EmailIntents.create.
 */
package com.zalvalin.chat.settings.preference;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvalin.chat.R;

import app.account2.AccountPrefs;
import app.di4.ApplicationComponent;
import intents.EmailIntents;

public class FeedbackPreference extends Preference {

	/**
	 * Package-private so FeedbackPreferenceAccessor, in the same package, can assign it.
	 */
	AccountPrefs deviceInfo;

	public FeedbackPreference(final Context context) {
		super(context);
		registerWithBus();
	}

	public FeedbackPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		registerWithBus();
	}

	public FeedbackPreference(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		registerWithBus();
	}

	private String buildFeedbackBody(Context context) {
		// The body starts with empty lines, then a block framed by dashed lines that holds user
		// id, authority, app name, version, device and OS details.
		final StringBuilder result = new StringBuilder()
			.append("\n\n\n")
			.append("-------------------------\n")
			.append(context.getString(R.string.feedback_prefix_deviceInfo_userInfo,
				deviceInfo.getUserId()))
			.append('\n')
			.append(context.getString(R.string.feedback_prefix_deviceInfo_authority,
				deviceInfo.getAuthority()))
			.append('\n')
			.append(context.getString(R.string.feedback_prefix_deviceInfo_siteName,
				context.getString(R.string.app_name)))
			.append('\n');
			// If the package lookup fails, only the two version lines are left out; the rest of
			// the body is still built.
			try {
				final PackageManager packageManager = context.getPackageManager();
				final PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

				result.append(context.getString(R.string.feedback_prefix_deviceInfo_appVersion,
					packageInfo.versionName))
				.append('\n')
				.append(context.getString(R.string.feedback_prefix_deviceInfo_versionCode,
					packageInfo.versionCode))
				.append('\n');
			} catch (PackageManager.NameNotFoundException ignored) {}
			// Joins manufacturer and model with a space, so a manufacturer "Acme" and a model "P1"
			// give "Acme P1".
			result.append(context.getString(R.string.feedback_prefix_deviceInfo_deviceName,
				Build.MANUFACTURER + " " + Build.MODEL))
			.append('\n')
			.append(context.getString(R.string.feedback_prefix_deviceInfo_androidVersion,
				getOsVersion()))
			.append('\n')
			.append(context.getString(R.string.feedback_prefix_deviceInfo_buildNumber,
				Build.DISPLAY))
			.append('\n')
			.append("-------------------------\n");
		return result.toString();
	}

	private static String getOsVersion() {
		// Release name followed by API level, e.g. release "11" with SDK_INT 30 gives "11 (30)".
		return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
	}

	/**
	 * Hands this preference to the component's injectFeedbackPreference so its dependencies get
	 * filled in.
	 */
	private void registerWithBus() {
		((ApplicationComponent) ApplicationComponent.instance.get()).injectFeedbackPreference(this);
	}

	private void onViewClick(final View v) {
		sendFeedbackEmail();
	}

	private void sendFeedbackEmail() {
		final Context context = getContext();

		final String body = buildFeedbackBody(context);

		context.startActivity(EmailIntents.create(
			context.getString(R.string.teamwork_feedback),
			"support@company.example",
			context.getString(R.string.feedback_subject),
			body));
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// The listener is set again on every bind, so a recycled row view always calls back into
		// the preference it currently shows.
		holder.itemView.setOnClickListener((view) -> onViewClick(view));
	}
}
