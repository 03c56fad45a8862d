/*
 * Builds and configures a ProgressDialog with the given title, message and indeterminate flag. The
 * dialog can be cancelled with the back button but not by touching outside, and the given cancel
 * listener is attached.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

abstract class ProgressDialogs
{

	static ProgressDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {
		return configure(new ProgressDialog(context), title, message, indeterminate, cancelListener);
	}

	private static ProgressDialog configure(ProgressDialog dialog, CharSequence title, CharSequence message, boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// A null listener is accepted and means cancelling triggers no callback.
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
