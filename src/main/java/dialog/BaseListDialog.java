/*
 * Builds a themed alert dialog whose body is a single RecyclerView list, while subclasses supply
 * the title and the adapter. onCreateDialog resolves the activity theme's list-dialog style into a
 * ContextThemeWrapper and inflates the list through createRecyclerView. It then asks createAdapter
 * for an adapter, attaches it with a vertical LinearLayoutManager, and lets configureBuilder
 * adjust the MaterialAlertDialogBuilder before creating the dialog. The list and adapter fields
 * are set in onCreateDialog and cleared in onDestroyView.
 */
package dialog;

import app.picker.resources.ColorAttributes;
import app.picker.resources.ListLayouts;
import app.ui.content.BaseFragmentDelegate;
import app.ui.content.ContentIdProvider;
import app.ui.util.ThemeUtils;
import app.dialog.PresentedDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListDialog extends PresentedDialogFragment
{

	protected RecyclerView	recyclerView;
	private RecyclerView.Adapter	adapter;

	public BaseListDialog() {
		super(new BaseFragmentDelegate());
	}

	public abstract String getTitle();

	/**
	 * createAdapter receives the already-inflated recyclerView. If it returns null, the list gets
	 * neither an adapter nor a layout manager, and getAdapter keeps returning null.
	 */
	private void setupRecyclerView(LayoutInflater inflater, Context context) {
		RecyclerView.Adapter adapter = createAdapter(inflater, context, recyclerView);

		if (adapter != null) {
			this.adapter = adapter;
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
	}

	/**
	 * Returns the resource id of the theme that the listDialogTheme attribute points to. The
	 * caller uses it as the ContextThemeWrapper style, not as a colour value.
	 */
	private int resolveDialogColor(Resources.Theme theme) {return ThemeUtils.resolveThemeId(theme, ColorAttributes.listDialogTheme);}

	protected void configureBuilder(AlertDialog.Builder builder)
	{
	}

	protected abstract RecyclerView.Adapter createAdapter(LayoutInflater inflater, Context context, RecyclerView recyclerView);

	/**
	 * Both references are dropped so the fragment does not hold the destroyed view hierarchy.
	 * Calling getItemPosition after this point throws a NullPointerException.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recyclerView = null;
		adapter = null;
	}

	/**
	 * An override must still assign recyclerView, because onCreateDialog checks that field rather
	 * than the returned view.
	 */
	protected View createRecyclerView(LayoutInflater inflater){
		return recyclerView = (RecyclerView) inflater.inflate(ListLayouts.dialog_list, null);
	}

	@Override
	public String getScreenId() {
		return "ListDialog";
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Resources.Theme theme = getActivity().getTheme();
		int colorId = resolveDialogColor(theme);

		Context context = new ContextThemeWrapper(getContext(), colorId);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = createRecyclerView(inflater);

		if (recyclerView == null) {
			throw new IllegalStateException("RecyclerView must not be null, did you forget to assign it when overriding onCreateViewForDialog()");
		}

		setupRecyclerView(inflater, context);

		AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
				.setTitle(getTitle())
				.setView(dialogView);

		// Runs after the title and view are set, so an override can add buttons or replace either
		// one.
		configureBuilder(builder);

		return builder.create();
	}

	@Override
	public ContentIdProvider createDelegate() {
		return this;
	}

	@Override
	protected boolean isScreenIdValid(String screenId) {
		return true;
	}

	protected RecyclerView.Adapter getAdapter() {return adapter;}

	public int getItemPosition(View view) {return recyclerView.getChildLayoutPosition(view);}
}
