/*
 * Shows items of type T in a list and reports the tapped one to a SelectionListener after
 * dismissing. Items can be given before or after the view exists: setItems stores them and also
 * pushes them to the live adapter if there is one, and createAdapter uses the stored list. Each
 * class from getItemClasses gets its own OptionAdapter, and all of them route taps to
 * onItemSelected.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SelectionDialog<T extends DialogOption> extends BaseListDialog
{

	private 	 SelectionListener 	listener;

	private final List<T> 				items 	= new ArrayList<>();

	@Override
	public String getTitle() {
		return requireBundle().getString("args_title");
	}

	@Override
	protected RecyclerView.Adapter createAdapter(LayoutInflater inflater, Context context, RecyclerView recyclerView) {
		DelegateAdapter adapter = new DelegateAdapter(inflater);
		List<Class<? extends T>> classes = getItemClasses();
		for (Class<? extends T> clazz : classes) {
			adapter.register(clazz, new OptionAdapter(context.getTheme(), this::onItemSelected));
		}
		adapter.setItems(items);
		return adapter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listener = null;
	}

	/**
	 * Every tapped item is reported, including ones with state 1. The listener is copied into a
	 * local, so the null check and the call use the same reference.
	 */
	protected void onItemSelected(Object item) {
		dismiss();
		SelectionListener listener = this.listener;
		if (listener != null) {
			listener.onSelected(item);
		}
	}

	/**
	 * The raw cast lets subclasses whose items are plain DialogOption use this default. Subclasses
	 * showing other item classes override it to register those classes.
	 */
	protected List<Class<? extends T>> getItemClasses() {
		return (List) Collections.singletonList(DialogOption.class);
	}

	public void setListener(SelectionListener listener) {this.listener = listener;}

	/**
	 * Hands the caller's list to the live adapter, not the field copy, whereas createAdapter
	 * passes the field.
	 */
	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		DelegateAdapter adapter = (DelegateAdapter) getAdapter();
		if (adapter != null) {
			adapter.setItems(items);
		}
	}

	private Bundle requireBundle() {
		final Bundle arguments = getArguments();

		if (arguments == null) {
			throw new IllegalArgumentException("Arguments must not be null for " + SelectionDialog.class.getSimpleName());
		}
		return arguments;
	}

	/**
	 * Declared generic but used raw in this class, so onSelected receives a plain Object.
	 */
	public interface SelectionListener<T>{
		void onSelected(T item);
	}
}
