/*
 * Hosts a platform ProgressDialog inside a DialogFragment, so it can be found again by tag through
 * the FragmentManager. newInstance stores the title, message and indeterminate flag as arguments.
 * onCreateDialog reads them back and hands construction to ProgressDialogs, passing this fragment
 * as the cancel listener so a back press reaches onCancel. findOrCreate reuses a fragment already
 * registered under the tag instead of showing a second one.
 */
package dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog.PresentedDialogFragment;
import app.ui.content.BaseFragmentDelegate;
import app.ui.content.ContentIdProvider;
import theme.color.SurfaceColors;

public class ProgressDialogFragment extends PresentedDialogFragment
{

	private ProgressDialog 								progressDialog;
	private DialogInterface.OnCancelListener 	cancelListener;

	public ProgressDialogFragment() {
		super(new BaseFragmentDelegate());
	}

	public static ProgressDialogFragment newInstance(CharSequence title, CharSequence message, boolean indeterminate) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putCharSequence("args_dialog_title", title);
		arguments.putCharSequence("args_dialog_message", message);
		arguments.putBoolean("args_dialog_indeterminate", indeterminate);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * The cast assumes only a ProgressDialogFragment uses this tag; any other fragment type under
	 * it throws ClassCastException. When a fragment already exists, the new title, message and
	 * flag are ignored.
	 */
	public static ProgressDialogFragment findOrCreate(FragmentManager fragmentManager, String tag, CharSequence title, CharSequence message, boolean indeterminate) {
		ProgressDialogFragment fragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = newInstance(title, message, indeterminate);
			fragment.show(fragmentManager, tag);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Applied after super.onCreateView, by which time DialogFragment has already built the
		// dialog in onCreateDialog.
		setWindowBackground(SurfaceColors.instance.getTopSurface());
		return view;
	}

	@Override
	public String getScreenId() {
		return "ProgressDialog";
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = requireActivity();
		Bundle arguments = requireArguments();
		progressDialog = ProgressDialogs.create(activity, arguments.getCharSequence("args_dialog_title"), arguments.getCharSequence
				("args_dialog_message"), arguments.getBoolean("args_dialog_indeterminate", true), this);
		return progressDialog;
	}

	@Override
	public ContentIdProvider createDelegate() {
		return this;
	}

	@Override
	protected boolean isScreenIdValid(String screenId) {
		return true;
	}

	/**
	 * The optional cancelListener is notified before the base class handles the cancel.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelListener != null) cancelListener.onCancel(dialog);
		super.onCancel(dialog);
	}

	/**
	 * Unlike show, commits with commitAllowingStateLoss, so it does not throw after
	 * onSaveInstanceState. The cost is that the transaction can be lost if state is later
	 * restored.
	 */
	public void showIn(FragmentManager fragmentManager, String tag) {
		fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
	}
}
