package app.markdown;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Defines a contract for components that can be configured with an Android context.
 */
public interface Configurable {
	/**
	 * Configures this component using the provided Android context.
	 *
	 * @param context the Android context to use for configuration
	 */
	void configure(@NonNull Context context);
}
