/*
 * Callback pair for components that receive a Context when attached and again when initialized.
 */
package app.startup;

import android.content.Context;

public interface InitListener {
	void onAttach(Context context);
	void onInit(Context context);
}
